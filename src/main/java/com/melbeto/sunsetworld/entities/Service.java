/*
 * Holds a service's per-language texts in a map keyed by string, created empty;
 * @IgnoreExtraProperties makes Firebase's mapper skip stored fields that have no match here.
 */
package com.melbeto.sunsetworld.entities;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.HashMap;

@IgnoreExtraProperties
public class Service{
    HashMap<String,Lang> lang;
    String price;

    public Service() {
        lang = new HashMap<>();
        price = "";
    }

    public HashMap<String, Lang> getLang() {
        return lang;
    }

    public void setLang(HashMap<String, Lang> lang) {
        this.lang = lang;
    }
}
