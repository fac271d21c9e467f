package com.melbeto.sunsetworld.entities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A restaurant or a bar. The gallery, lang and opened collections start empty and getters return
 * the live collections, so callers add to and clean them in place.
 */
public class Restaurant {
    List<String> gallery = new ArrayList<>();
    HashMap<String, Lang> lang = new HashMap<>();
    String name;
    List<Opened> opened = new ArrayList<>();
    boolean visible;

    public List<String> getGallery() {
        return gallery;
    }

    public HashMap<String, Lang> getLang() {
        return lang;
    }

    public void setLang(HashMap<String, Lang> lang) {
        this.lang = lang;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Opened> getOpened() {
        return opened;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
