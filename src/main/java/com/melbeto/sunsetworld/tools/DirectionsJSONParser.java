/*
 * Turns a directions JSON response into drawable routes. parse walks routes, then legs, then
 * steps, and decodes each step's encoded polyline with decodePoly. It flattens the points into one
 * list per route, with each point stored as a map holding "lat" and "lng" strings.
 */
package com.melbeto.sunsetworld.tools;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirectionsJSONParser {


    /** Receives a JSONObject and returns a list of lists containing latitude and longitude */
    public List<List<HashMap<String,String>>> parse(JSONObject jObject){
        List<List<HashMap<String, String>>> routes = new ArrayList<List<HashMap<String,String>>>() ;
        JSONArray jRoutes = null;
        JSONArray jLegs = null;
        JSONArray jSteps = null;
        
        // Any failure stops parsing and returns the routes finished so far. The route in progress
        // is dropped, because it is only added after all its legs are read. JSON errors print a
        // stack trace; others, such as a truncated polyline running past the string's end, are
        // swallowed silently.
        try {
        	
        	jRoutes = jObject.getJSONArray("routes");
            
            /** Traversing all routes */
            for(int i=0;i<jRoutes.length();i++){
                jLegs = ( (JSONObject)jRoutes.get(i)).getJSONArray("legs");
                List<HashMap<String, String>> path = new ArrayList<HashMap<String, String>>();

                /** Traversing all legs */
                for(int j=0;j<jLegs.length();j++){
                    jSteps = ( (JSONObject)jLegs.get(j)).getJSONArray("steps");

                    /** Traversing all steps */
                    for(int k=0;k<jSteps.length();k++){
                        String polyline = (String)((JSONObject)((JSONObject)jSteps.get(k)).get("polyline")).get("points");
                        List<LatLng> list = decodePoly(polyline);

                        /** Traversing all points */
                        for(int l=0;l<list.size();l++){
                            HashMap<String, String> hm = new HashMap<String, String>();
                            hm.put("lat", Double.toString(list.get(l).latitude) );
                            hm.put("lng", Double.toString(list.get(l).longitude) );
                            path.add(hm);
                        }
                    }
                }
                // One path per route, with the points of all its legs.
                routes.add(path);
            }

        }catch (JSONException e) {e.printStackTrace();
        }catch (Exception e){
        }
        return routes;
    }

    // Decodes an encoded polyline string into a list of points
    private List<LatLng> decodePoly(String encoded) {
        List<LatLng> poly = new ArrayList<LatLng>();
        int index = 0, len = encoded.length();
        int lat = 0, lng = 0;
        // Each point is two variable-length numbers, latitude then longitude, each stored as the
        // change from the previous point.
        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                // A character minus 63 gives a 6-bit chunk. Its low 5 bits are data, placed at an
                // increasing shift, and bit 0x20 says another chunk follows; for example '_' gives
                // 32, meaning no data and continue.
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            }while (b >= 0x20);
            // The lowest bit marks a negative value. 'A' decodes to result 2 and a delta of +1,
            // while '@' gives result 1 and a delta of ~0, that is -1.
            int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lat += dlat;

            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lng += dlng;
            // Coordinates are carried as integer hundred-thousandths of a degree, so "A@" yields
            // the point (0.00001, -0.00001).
            LatLng p = new LatLng(lat / 1E5, lng / 1E5);
            poly.add(p);
        }
        return poly;
    }
}
