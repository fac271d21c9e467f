/*
 * Runs Robolectric tests of Communicator, DirectionsJSONParser and DateTime. Before each test, a
 * local HttpServer starts on a free port. It records the method, Content-Type and body of the
 * latest request into fields, and the Communicator tests assert on those fields after execute
 * returns. The parser test gives the parser a hand-built one-route, one-step JSON. The date test
 * moves the default time zone so that the local hour is known, and it restores the zone
 * afterwards.
 */
package com.melbeto.sunsetworld;

import com.melbeto.sunsetworld.tools.Communicator;
import com.melbeto.sunsetworld.tools.DateTime;
import com.melbeto.sunsetworld.tools.DirectionsJSONParser;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The public calls Communicator.execute, DirectionsJSONParser.parse, DateTime. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    private HttpServer http;
    /**
     * The server handler sets method, contentType and body for each request, so they hold the
     * values of the last request; url is set once the bound port is known.
     */
    private String url, method, contentType, body;

    /** A tiny server: /ok replies JSON, /bad replies non-JSON, /fail replies 202 with JSON (not 200). */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and url reads that port back from the bound
        // address.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            method = ex.getRequestMethod();
            contentType = ex.getRequestHeaders().getFirst("Content-Type");
            // The \A delimiter makes next() return the whole body as one token; an empty body
            // would make next() throw.
            body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            String path = ex.getRequestURI().getPath();
            // The JSON reply holds a newline, so the client must read past its first line to reach
            // id.
            byte[] reply = (path.equals("/bad") ? "<html>not json</html>" : "{\"ok\":true,\n\"id\":7}")
                    .getBytes(StandardCharsets.UTF_8);
            // /fail still sends valid JSON, so a null from execute there comes from the 202 status
            // and not from parsing.
            ex.sendResponseHeaders(path.equals("/fail") ? 202 : 200, reply.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply);
            }
        });
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // Stopping with delay 0 closes the server at once; every test gets a fresh server from
        // startServer.
        http.stop(0);
    }

    private static JSONObject params() throws Exception {
        // The value has a space and a non-ASCII letter, and the key and value contain & and =, so
        // the test checks how both keys and values are encoded.
        return new JSONObject().put("name", "Ana María").put("qty", 2).put("a&b", "x=y");
    }

    // A form-encoded POST of the parameters; the JSON reply comes back parsed.
    @Test
    public void communicatorPostsFormAndParsesReply() throws Exception {
        JSONObject reply = new Communicator().execute(url + "/ok", "POST", params());
        assertEquals("POST", method);
        assertEquals("application/x-www-form-urlencoded", contentType);
        // Traced: the space becomes +, í becomes its UTF-8 bytes %C3%AD, and the & and = inside
        // the third pair become %26 and %3D.
        assertEquals("name=Ana+Mar%C3%ADa&qty=2&a%26b=x%3Dy", body);
        assertTrue(reply.getBoolean("ok"));
        assertEquals(7, reply.getInt("id"));
    }

    // Null on a non-200 reply and on a reply that is not JSON.
    @Test
    public void communicatorNullOnErrorStatusOrBadJson() throws Exception {
        assertNull(new Communicator().execute(url + "/fail", "POST", params()));
        // /bad replies 200 with HTML, so the null here can only come from the JSON parse.
        assertNull(new Communicator().execute(url + "/bad", "POST", params()));
    }

    // Google's documented example decodes to its three points.
    @Test
    public void directionsParserDecodesKnownPolyline() throws Exception {
        String step = "{\"polyline\":{\"points\":\"_p~iF~ps|U_ulLnnqC_mqNvxq`@\"}}";
        // Nests the step as routes[0].legs[0].steps[0], which is the path the parser walks.
        JSONObject json = new JSONObject("{\"routes\":[{\"legs\":[{\"steps\":[" + step + "]}]}]}");
        List<List<HashMap<String, String>>> routes = new DirectionsJSONParser().parse(json);
        assertEquals(1, routes.size());
        double[][] expected = {{38.5, -120.2}, {40.7, -120.95}, {43.252, -126.453}};
        assertEquals(3, routes.get(0).size());
        for (int i = 0; i < 3; i++) {
            // The points come back as strings in the map, so they are parsed, and a small
            // tolerance absorbs floating-point rounding.
            assertEquals(expected[i][0], Double.parseDouble(routes.get(0).get(i).get("lat")), 1e-9);
            assertEquals(expected[i][1], Double.parseDouble(routes.get(0).get(i).get("lng")), 1e-9);
        }
    }

    // getdatetime is now as "dd/MM/yyyy HH:mm:ss", getdate is "yyyy-MM-dd". The zone is
    // set so that it is 15:xx locally: a 12-hour clock would show 03.
    @Test
    public void dateTimeFormatsNow() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Whole hours since the epoch, mod 24, give the current UTC hour; for example, at 09:40
        // UTC this is 9.
        int utcHour = (int) (System.currentTimeMillis() / 3600000 % 24);
        // An offset of 15 - utcHour puts the local hour at 15; with utcHour 9, %+03d writes +06,
        // so the zone is GMT+06:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 15 - utcHour)));
        try {
            // Truncated to whole seconds, because the formatted time has no milliseconds and
            // parses back to the start of its second.
            long before = System.currentTimeMillis() / 1000 * 1000;
            String dateTime = new DateTime().getdatetime();
            String date = new DateTime().getdate();
            long after = System.currentTimeMillis();
            // 1[56] allows 16 in case the hour changes between reading utcHour and the call.
            assertTrue(dateTime, dateTime.matches("\\d{2}/\\d{2}/\\d{4} 1[56]:\\d{2}:\\d{2}"));
            long parsed = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(dateTime).getTime();
            assertTrue(dateTime, parsed >= before && parsed <= after);
            // At about 15:00 local time, both calls fall on the same date, so the parsed instant
            // formatted as a date must equal getdate.
            assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(parsed)), date);
        } finally {
            // The default zone is JVM-wide, so it is restored even when an assertion fails, to
            // keep it from reaching other tests.
            TimeZone.setDefault(zone);
        }
    }
}
