/*
 * Holds an image string and a map of String keys to Lang values; the two-argument constructor
 * fills both through the setters.
 */
package com.melbeto.sunsetworld.entities;

import java.util.HashMap;

public class Amenity {

    private String image;
    /**
     * Starts as an empty map, so a default-built instance returns an empty map, not null; setLang
     * replaces it with the caller's map.
     */
    HashMap<String,Lang> lang = new HashMap<>();

    public Amenity(){

    }

    public Amenity(String image, HashMap<String, Lang> lang) {
        this.setImage(image);
        this.setLang(lang);
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public HashMap<String, Lang> getLang() {
        return lang;
    }

    public void setLang(HashMap<String, Lang> lang) {
        this.lang = lang;
    }
}
