/*
 * Builds a Hotel from a Firebase snapshot by reading fixed child names. Static helpers handle each
 * nested part: restaurants and bars, rooms with beds, social links, spas with services and
 * treatments, and per-language text maps from getLang. A missing child reads as null or as having
 * no children, so absent lists simply stay empty. List items are parsed one at a time inside try
 * blocks, so a malformed item is logged and skipped rather than failing the hotel. The helpers
 * themselves let exceptions propagate to those blocks.
 */
package com.melbeto.sunsetworld.tools;

import com.google.firebase.database.DataSnapshot;
import com.melbeto.sunsetworld.entities.Amenity;
import com.melbeto.sunsetworld.entities.Hotel;
import com.melbeto.sunsetworld.entities.Lang;
import com.melbeto.sunsetworld.entities.Opened;
import com.melbeto.sunsetworld.entities.Restaurant;
import com.melbeto.sunsetworld.entities.Room;
import com.melbeto.sunsetworld.entities.Service;
import com.melbeto.sunsetworld.entities.Social;
import com.melbeto.sunsetworld.entities.Spa;
import com.melbeto.sunsetworld.entities.SpaLang;
import com.melbeto.sunsetworld.entities.Treatment;

import java.util.HashMap;

public class HotelDeserializing {
    public static Hotel deserializing(DataSnapshot dataSnapshot) {
        Hotel hotel = new Hotel();
        hotel.setAddress((String) dataSnapshot.child("address").getValue());
        // getValue(Amenity.class) maps each child onto Amenity's properties. A child that cannot
        // be mapped throws here, outside any try, and fails the whole hotel.
        for (DataSnapshot ds : dataSnapshot.child("amenity").getChildren()) {
            hotel.getAmenity().add(ds.getValue(Amenity.class));
        }
        for (DataSnapshot ds : dataSnapshot.child("bar").getChildren()) {
            try {
                hotel.getBar().add(getRestaurant(ds));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        hotel.setCheckIn((String) dataSnapshot.child("checkIn").getValue());
        hotel.setCheckOut((String) dataSnapshot.child("checkOut").getValue());
        hotel.setEmail((String) dataSnapshot.child("email").getValue());
        // Image, lang and location are guarded separately, so a failure in one leaves only that
        // field unset.
        try {
            hotel.setImage(getImage(dataSnapshot.child("image")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            hotel.setLang(getLang(dataSnapshot.child("lang")));
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            hotel.setLocation(getLocation(dataSnapshot.child("location")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        hotel.setName((String) dataSnapshot.child("name").getValue());
        // Firebase returns whole numbers as Long. A missing "order" makes intValue throw a
        // NullPointerException, and a fractional value fails the Long cast; neither is caught
        // here.
        hotel.setOrder(((Long) dataSnapshot.child("order").getValue()).intValue());
        hotel.setPhone((String) dataSnapshot.child("phone").getValue());
        for (DataSnapshot ds : dataSnapshot.child("restaurant").getChildren()) {
            try {
                hotel.getRestaurant().add(getRestaurant(ds));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (DataSnapshot ds : dataSnapshot.child("room").getChildren()) {
            try{
                hotel.getRoom().add(getRoom(ds));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        for(DataSnapshot ds : dataSnapshot.child("social").getChildren()){
            try{
                hotel.getSocial().add(getSocial(ds));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        for(DataSnapshot ds : dataSnapshot.child("spa").getChildren()){
            try{
                hotel.getSpa().add(getSpa(ds));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        hotel.setSunsetId((String) dataSnapshot.child("sunsetId").getValue());
        hotel.setVisible((Boolean) dataSnapshot.child("visible").getValue());
        return hotel;
    }

    /**
     * Shared by bars and restaurants. Any failure, including one bad "opened" entry, abandons the
     * whole restaurant, so the caller skips it.
     */
    static Restaurant getRestaurant(DataSnapshot ds) {
        Restaurant restaurant = new Restaurant();
        for (DataSnapshot ds1 : ds.child("gallery").getChildren()) {
            restaurant.getGallery().add((String) ds1.getValue());
        }
        restaurant.setLang(getLang(ds.child("lang")));
        restaurant.setName((String) ds.child("name").getValue());
        for (DataSnapshot ds1 : ds.child("opened").getChildren()) {
            restaurant.getOpened().add(getOpened(ds1));
        }
        restaurant.setVisible((Boolean) ds.child("visible").getValue());
        return restaurant;
    }

    /**
     * Keys the map by each child's key and maps that child's fields onto Lang. A missing node
     * yields an empty map.
     */
    static HashMap<String, Lang> getLang(DataSnapshot ds) {
        HashMap<String, Lang> lang = new HashMap<>();
        for (DataSnapshot ds1 : ds.getChildren()) {
            lang.put(ds1.getKey(), ds1.getValue(Lang.class));
        }
        return lang;
    }

    /**
     * Reads the time string and language map of one entry in a restaurant's "opened" list.
     */
    static Opened getOpened(DataSnapshot ds) {
        Opened opened = new Opened();
        opened.setLang(getLang(ds.child("lang")));
        opened.setTime((String) ds.child("time").getValue());
        return opened;
    }

    /**
     * Gallery keeps child order as a list of strings, while header keeps child keys as a map. A
     * non-string value fails its cast and, through the caller's try, leaves the image unset.
     */
    static Hotel.Image getImage(DataSnapshot ds) {
        Hotel.Image image = new Hotel.Image();
        for (DataSnapshot ds1 : ds.child("gallery").getChildren()) {
            image.getGallery().add((String) ds1.getValue());
        }
        for (DataSnapshot ds1 : ds.child("header").getChildren()) {
            image.getHeader().put(ds1.getKey(), (String) ds1.getValue());
        }
        return image;
    }

    /**
     * Latitude and longitude are read as strings, so a numeric value stored in the database fails
     * the cast.
     */
    static Hotel.Location getLocation(DataSnapshot ds) {
        Hotel.Location location = new Hotel.Location();
        location.setLatitude((String) ds.child("latitude").getValue());
        location.setLongitude((String) ds.child("longitude").getValue());
        return location;
    }

    /**
     * Capacity and dimension must be present whole numbers, and beds must hold king and queen
     * counts. Otherwise unboxing or casting throws, and the caller drops the room.
     */
    static Room getRoom(DataSnapshot ds) {
        Room room = new Room();
        for (DataSnapshot ds1 : ds.child("amenity").getChildren()) {
            room.getAmenity().add(ds1.getValue(Amenity.class));
        }
        room.setBeds(getBed(ds.child("beds")));
        room.setCapacity(((Long) ds.child("capacity").getValue()).intValue());
        room.setDimension(((Long) ds.child("dimension").getValue()).intValue());
        for(DataSnapshot ds1 : ds.child("gallery").getChildren()){
            room.getGallery().add((String) ds1.getValue());
        }
        room.setKind((String) ds.child("kind").getValue());
        room.setLang(getLang(ds.child("lang")));
        room.setVisible((Boolean) ds.child("visible").getValue());
        return room;
    }

    /**
     * "operator" is only cast, so a missing value passes as null. A missing king or queen count
     * throws.
     */
    static Room.Bed getBed(DataSnapshot ds) {
        Room.Bed bed = new Room.Bed();
        bed.setKing(((Long) ds.child("king").getValue()).intValue());
        bed.setOperator((String) ds.child("operator").getValue());
        bed.setQueen(((Long) ds.child("queen").getValue()).intValue());
        return bed;
    }

    /**
     * Reads three strings; any missing one is passed to its setter as null.
     */
    static Social getSocial(DataSnapshot ds) {
        Social social = new Social();
        social.setName((String) ds.child("name").getValue());
        social.setScheme((String) ds.child("scheme").getValue());
        social.setUrl((String) ds.child("url").getValue());
        return social;
    }

    /**
     * A missing service or treatment node gives an empty map rather than a failure.
     */
    static Spa getSpa(DataSnapshot ds) {
        Spa spa = new Spa();
        spa.setExt((String) ds.child("ext").getValue());
        for (DataSnapshot ds1 : ds.child("gallery").getChildren()) {
            spa.getGallery().add((String) ds1.getValue());
        }
        spa.setLang(getSpaLang(ds.child("lang")));
        spa.setName((String) ds.child("name").getValue());
        spa.setOpened((String) ds.child("opened").getValue());
        spa.setService(getService(ds.child("service")));
        spa.setTreatment(getTreatment(ds.child("treatment")));
        // As with restaurants and rooms, a missing "visible" flag fails the unboxing, so the spa
        // gets skipped.
        spa.setVisible((Boolean) ds.child("visible").getValue());
        return spa;
    }

    /**
     * Works the same as getLang but maps children onto SpaLang.
     */
    static HashMap<String, SpaLang> getSpaLang(DataSnapshot ds) {
        HashMap<String, SpaLang> spaLang = new HashMap<>();
        for (DataSnapshot ds1 : ds.getChildren()) {
            spaLang.put(ds1.getKey(), ds1.getValue(SpaLang.class));
        }
        return spaLang;
    }

    /**
     * Only each child's "lang" node is read, so any other fields of a service are ignored. The map
     * is keyed by the child key.
     */
    static HashMap<String, Service> getService(DataSnapshot ds) {
        HashMap<String, Service> services = new HashMap<>();
        for (DataSnapshot ds1 : ds.getChildren()) {
            Service service = new Service();
            service.setLang(getLang(ds1.child("lang")));
            services.put(ds1.getKey(), service);
        }
        return services;
    }

    /**
     * Builds treatments the same way as services: keyed by child key, with only the language map
     * filled.
     */
    static HashMap<String, Treatment> getTreatment(DataSnapshot ds) {
        HashMap<String, Treatment> treatments = new HashMap<>();
        for (DataSnapshot ds1 : ds.getChildren()) {
            Treatment treatment = new Treatment();
            treatment.setLang(getLang(ds1.child("lang")));
            treatments.put(ds1.getKey(), treatment);
        }
        return treatments;
    }
}
