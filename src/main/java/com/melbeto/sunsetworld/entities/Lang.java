package com.melbeto.sunsetworld.entities;

/**
 * Texts of one language, read from Firebase. Every text starts as "", so a key missing from the
 * data reads as "" rather than null (as SpaLang does with "-"). Keep a default for every field
 * added.
 */
public class Lang {
    String title = "";
    String name = "";
    String description = "";
    String dresscode = "";
    String notes = "";

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getDresscode() {
        return dresscode;
    }

    public String getNotes() {
        return notes;
    }
}
