package com.melbeto.sunsetworld.entities;

import java.util.HashMap;

/**
 * One opening time of a restaurant or bar, with its title per language.
 */
public class Opened {
    HashMap<String, Lang> lang = new HashMap<>();
    String time;

    public HashMap<String, Lang> getLang() {
        return lang;
    }

    public void setLang(HashMap<String, Lang> lang) {
        this.lang = lang;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
