/*
 * Holds a treatment: per-language texts in a map keyed by string and a list of Rate entries. Both
 * are created empty, so the getters return empty collections rather than null until a setter
 * replaces them.
 */
package com.melbeto.sunsetworld.entities;

import java.util.ArrayList;
import java.util.HashMap;

public class Treatment{
    HashMap<String, Lang> lang;
    ArrayList<Rate> rate;

    public Treatment() {
        lang = new HashMap<>();
        rate = new ArrayList<>();
    }

    public HashMap<String, Lang> getLang() {
        return lang;
    }

    public void setLang(HashMap<String, Lang> lang) {
        this.lang = lang;
    }

    public ArrayList<Rate> getRate() {
        return rate;
    }

    public void setRate(ArrayList<Rate> rate) {
        this.rate = rate;
    }
}
