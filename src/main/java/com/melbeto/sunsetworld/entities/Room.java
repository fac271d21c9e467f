package com.melbeto.sunsetworld.entities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A suite of a hotel. The amenity, gallery and lang collections start empty and getters return
 * the live collections. dimension is in square feet.
 */
public class Room {
    List<Amenity> amenity = new ArrayList<>();
    Bed beds;
    int capacity;
    int dimension;
    List<String> gallery = new ArrayList<>();
    String kind;
    HashMap<String, Lang> lang = new HashMap<>();
    boolean visible;

    public List<Amenity> getAmenity() {
        return amenity;
    }

    public Bed getBeds() {
        return beds;
    }

    public void setBeds(Bed beds) {
        this.beds = beds;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public int getDimension() {
        return dimension;
    }

    public void setDimension(int dimension) {
        this.dimension = dimension;
    }

    public List<String> getGallery() {
        return gallery;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public HashMap<String, Lang> getLang() {
        return lang;
    }

    public void setLang(HashMap<String, Lang> lang) {
        this.lang = lang;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Bed counts of a suite. operator "-" reads as "or" between the king and queen counts, any
     * other value as "and".
     */
    public static class Bed {
        int king;
        String operator;
        int queen;

        public int getKing() {
            return king;
        }

        public void setKing(int king) {
            this.king = king;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public int getQueen() {
            return queen;
        }

        public void setQueen(int queen) {
            this.queen = queen;
        }
    }
}
