package com.melbeto.sunsetworld.entities;

import java.io.Serializable;

/**
 * One drawer entry of the "app" menu configuration in the sign-in reply: its id ("precheckin",
 * "roomservice", "poolservice", "expressline"), its title per language and whether it is enabled.
 * Serializable because Response holds it.
 */
public class MenuConfig implements Serializable {
    private String id;
    private Title title;
    private boolean visible;

    public String getId() {
        return id;
    }

    public Title getTitle() {
        return title;
    }

    public boolean isVisible() {
        return visible;
    }

    public static class Title implements Serializable {
        private String es;
        private String en;

        public String getEs() {
            return es;
        }

        public String getEn() {
            return en;
        }
    }
}
