/*
 * Builds the back-office base URLs and the Basic auth header, and keeps a process-wide list of
 * hotels read live from the Firebase "hotel" node. onCreate enables disk persistence, then
 * attaches a listener that rebuilds the static hotels list on every change, dropping null entries
 * and invisible rooms, bars and restaurants before notifying the one registered Listener. getHotel
 * and getHotelName search that shared list, so they return nothing useful until the first snapshot
 * arrives. The URL getters all write the same static urlAPIPMS field, which ends up holding
 * whichever URL was built last.
 */
package com.melbeto.sunsetworld.common;

import android.app.Application;
import android.util.Base64;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.melbeto.sunsetworld.entities.Hotel;
import com.melbeto.sunsetworld.tools.HotelDeserializing;

import io.fabric.sdk.android.Fabric;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SunsetWorldApplication extends Application {
    /**
     * Chooses port 9085 over 9081 and "PRODUCCION" over "PRUEBAS".
     */
    public static boolean isProduction = true;
    // The back office's host; the system property points it elsewhere (tests: this machine).
    public static final String HOST = System.getProperty("sunsetworld.api.host", "api.resort-pms.example");
    public static String urlAPIPMS = "";
    /**
     * Replaced by a new list on each snapshot, so code holding the old reference keeps the old
     * data.
     */
    public static List<Hotel> hotels = new ArrayList<>();
    /**
     * Only one listener is kept; setdata replaces any earlier one.
     */
    Listener mlistener;

    public String getUrlPMS() {
        urlAPIPMS = "https://" +
                HOST + ":" +
                (isProduction ? "9085" : "9081") +
                "/PMSProxyServices/" +
                "pms/";
        return urlAPIPMS;
    }

    public static String getUrlAyB() {
        urlAPIPMS = "https://" +
                HOST + ":" +
                (isProduction?"9085":"9081")+
                "/AyBProxyServices/" +
                "ayb/";
        return urlAPIPMS;
    }

    public String getUrlExpressLine() {
        // The port is fixed at 9085 whatever isProduction says.
        urlAPIPMS = "https://" +
                HOST + ":" +
                "9085"+
                "/ExpressLineProxyServices/" +
                "api/";
        return urlAPIPMS;
    }

    public String getHabient(){
        return isProduction?"PRODUCCION":"PRUEBAS";
    }

    public static String getAuthToken(){
        // NO_WRAP keeps Base64 from adding a line break, which would break the header value.
        return "Basic "+Base64.encodeToString("YOUR_API_USER:YOUR_API_PASSWORD".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        // Must run before any other use of the database instance, or Firebase throws; it also lets
        // the listener fire from cached data.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        // The listener receives the whole node at once and again on every change, with children in
        // ascending "order".
        FirebaseDatabase.getInstance().getReference("hotel")
                .orderByChild("order")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // A fresh list per snapshot keeps a rebuild from appending to the previous
                        // hotels.
                        hotels = new ArrayList<>();
                        for (DataSnapshot child : dataSnapshot.getChildren()){
                            Hotel h = HotelDeserializing.deserializing(child);
                            // The child key becomes the uid that getHotel matches.
                            h.setUid(child.getKey());
                            h.getSocial().removeAll(Collections.singleton(null));

                            // Drop null entries and hidden items
                            h.getRoom().removeAll(Collections.singleton(null));
                            // Stepping i back after a removal rechecks the element that shifted
                            // into slot i; for [hidden, hidden, shown] both hidden rooms go.
                            for( int i=0;i<h.getRoom().size();i++){
                                if(!h.getRoom().get(i).isVisible()) {
                                    h.getRoom().remove(i);
                                    i--;
                                }
                            }
                            // Nested lists are cleaned only for rooms that survived the visibility
                            // filter.
                            for( int i=0;i<h.getRoom().size();i++){
                                h.getRoom().get(i).getAmenity().removeAll(Collections.singleton(null));
                                h.getRoom().get(i).getGallery().removeAll(Collections.singleton(null));
                            }

                            h.getBar().removeAll(Collections.singleton(null));
                            for( int i=0;i<h.getBar().size();i++) {
                                if (!h.getBar().get(i).isVisible()) {
                                    h.getBar().remove(i);
                                    i--;
                                }
                            }
                            for( int i=0;i<h.getBar().size();i++){
                                h.getBar().get(i).getGallery().removeAll(Collections.singleton(null));
                                h.getBar().get(i).getOpened().removeAll(Collections.singleton(null));
                            }

                            h.getRestaurant().removeAll(Collections.singleton(null));
                            for( int i=0;i<h.getRestaurant().size();i++){
                                if(!h.getRestaurant().get(i).isVisible()) {
                                    h.getRestaurant().remove(i);
                                    i--;
                                }
                            }
                            for( int i=0;i<h.getRestaurant().size();i++){
                                h.getRestaurant().get(i).getGallery().removeAll(Collections.singleton(null));
                                h.getRestaurant().get(i).getOpened().removeAll(Collections.singleton(null));
                            }

                        hotels.add(h);
                        }
                        // Called once per snapshot, after every hotel has been rebuilt.
                        if (mlistener!=null)
                            mlistener.Onchange();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    /**
     * Calls the listener at once so it sees the current list even if data already arrived; the
     * argument must not be null.
     */
    public void setdata(Listener mlistener){
        this.mlistener=mlistener;
        this.mlistener.Onchange();
    }


    /**
     * Linear search on the Firebase key; null when no hotel matches.
     */
    public Hotel getHotel(String uid){
        for( int i=0;i<hotels.size();i++){
            if(hotels.get(i).getUid().equals(uid))
                return hotels.get(i);
        }
        return null;

    }

    /**
     * Matches on the back-office id rather than the key and falls back to "Hotel Group".
     */
    public String getHotelName(String idhotel){
        for( int i=0;i<hotels.size();i++){
            if(hotels.get(i).getSunsetId().equals(idhotel))
                return hotels.get(i).getName();
        }
        return "Hotel Group";
    }

    public interface Listener{
        void Onchange();
    }
}
