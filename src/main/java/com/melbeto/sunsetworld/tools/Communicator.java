/*
 * Sends a JSON object's fields as a URL-encoded form body over HTTP and parses the reply as a JSON
 * object. execute builds the body with getPostDataString and writes it, then reads the response
 * only when the status is 200. Any other status or any exception makes it return null, so callers
 * must check for null.
 */
package com.melbeto.sunsetworld.tools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

public class Communicator {


    /**
     * Each call opens and disconnects its own connection. Both timeouts are 15 seconds, and a
     * timeout surfaces as an exception, so it also returns null.
     */
    public JSONObject execute(String Url, String Method, JSONObject data) {
        JSONObject result = new JSONObject();
        HttpURLConnection urlConnection = null;
        try {

            URL url = new URL(Url);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod(Method);
            urlConnection.setReadTimeout(15000 /*milliseconds*/);
            urlConnection.setConnectTimeout(15000 /* milliseconds */);
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);

            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, "UTF-8"));
            // The body must be fully written and its stream closed before getResponseCode is
            // called, because reading the status completes the request.
            writer.write(getPostDataString(data));

            writer.flush();
            writer.close();
            os.close();

            int responseCode = urlConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {

                BufferedReader in = new BufferedReader(
                        new InputStreamReader(
                                urlConnection.getInputStream()));

                StringBuffer sb = new StringBuffer("");
                String line = "";

                // readLine strips line breaks, so the lines are joined with no separator. JSON
                // still parses, but a body that is not a JSON object throws and so returns null.
                while ((line = in.readLine()) != null) {

                    sb.append(line);
                }

                in.close();
                result = new JSONObject(sb.toString());
            }
            else {
                result = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        } finally {
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        return result;

    }

    /**
     * Joins each key and value as key=value pairs separated by "&", in the iteration order of
     * params.keys(), with each part URL-encoded as UTF-8. For example {"q":"a b"} becomes q=a+b,
     * and an empty object gives an empty string.
     */
    public String getPostDataString(JSONObject params) throws Exception {

        StringBuilder result = new StringBuilder();
        boolean first = true;

        Iterator<String> itr = params.keys();

        while (itr.hasNext()) {

            String key = itr.next();
            Object value = params.get(key);

            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));

        }
        return result.toString();
    }
}
