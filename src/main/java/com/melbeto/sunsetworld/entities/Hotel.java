package com.melbeto.sunsetworld.entities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One hotel as HotelDeserializing builds it from Firebase. uid is the Firebase key and sunsetId
 * the back office's hotel number. Every list starts empty and its getter returns the live list,
 * so HotelDeserializing adds to it and SunsetWorldApplication cleans it in place. image, lang and
 * location also start empty, so a part that fails to parse leaves them empty rather than null.
 */
public class Hotel {
    String uid;
    String address;
    List<Amenity> amenity = new ArrayList<>();
    List<Restaurant> bar = new ArrayList<>();
    String checkIn;
    String checkOut;
    String email;
    Image image = new Image();
    HashMap<String, Lang> lang = new HashMap<>();
    Location location = new Location();
    String name;
    int order;
    String phone;
    List<Restaurant> restaurant = new ArrayList<>();
    List<Room> room = new ArrayList<>();
    List<Social> social = new ArrayList<>();
    List<Spa> spa = new ArrayList<>();
    String sunsetId;
    boolean visible;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<Amenity> getAmenity() {
        return amenity;
    }

    public List<Restaurant> getBar() {
        return bar;
    }

    public String getCheckIn() {
        return checkIn;
    }

    public void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }

    public String getCheckOut() {
        return checkOut;
    }

    public void setCheckOut(String checkOut) {
        this.checkOut = checkOut;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public HashMap<String, Lang> getLang() {
        return lang;
    }

    public void setLang(HashMap<String, Lang> lang) {
        this.lang = lang;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<Restaurant> getRestaurant() {
        return restaurant;
    }

    public List<Room> getRoom() {
        return room;
    }

    public List<Social> getSocial() {
        return social;
    }

    public List<Spa> getSpa() {
        return spa;
    }

    public String getSunsetId() {
        return sunsetId;
    }

    public void setSunsetId(String sunsetId) {
        this.sunsetId = sunsetId;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * The hotel's pictures: the slider gallery and the header images by size key (the list rows
     * use "double").
     */
    public static class Image {
        List<String> gallery = new ArrayList<>();
        HashMap<String, String> header = new HashMap<>();

        public List<String> getGallery() {
            return gallery;
        }

        public HashMap<String, String> getHeader() {
            return header;
        }
    }

    /**
     * Coordinates kept as the strings the data holds; the map screens parse them.
     */
    public static class Location {
        String latitude;
        String longitude;

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }
}
