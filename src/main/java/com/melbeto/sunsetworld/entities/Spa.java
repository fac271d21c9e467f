/*
 * The spa's fields are its texts in lang, its services and treatments each kept in a map by string
 * key, and the strings ext, name and opened. The lang, service and treatment maps start empty like
 * the gallery. Their setters replace them outright, so whatever map is passed in, even null,
 * becomes the live one.
 */
package com.melbeto.sunsetworld.entities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The spa of a hotel. opened is a free text. The gallery starts empty and getGallery() returns the
 * live list.
 */
public class Spa {
    String ext;
    List<String> gallery = new ArrayList<>();
    HashMap<String, SpaLang> lang = new HashMap<>();
    String name;
    String opened;
    HashMap<String, Service> service = new HashMap<>();
    HashMap<String, Treatment> treatment = new HashMap<>();
    /**
     * visible has a setter but no getter in this class, so the flag is stored here but cannot be
     * read back through Spa.
     */
    boolean visible;

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public List<String> getGallery() {
        return gallery;
    }

    public HashMap<String, SpaLang> getLang() {
        return lang;
    }

    public void setLang(HashMap<String, SpaLang> lang) {
        this.lang = lang;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOpened() {
        return opened;
    }

    public void setOpened(String opened) {
        this.opened = opened;
    }

    public HashMap<String, Service> getService() {
        return service;
    }

    public void setService(HashMap<String, Service> service) {
        this.service = service;
    }

    public HashMap<String, Treatment> getTreatment() {
        return treatment;
    }

    public void setTreatment(HashMap<String, Treatment> treatment) {
        this.treatment = treatment;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
