/*
 * Mutable, Serializable holder for a menu key and name, a restaurant id and name, a turno number
 * and a list of Familia objects; toString prints the scalar fields one per line.
 */
package com.melbeto.sunsetworld.entities;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryMenu implements Serializable {

    /**
     * Starts as an empty ArrayList, so getFamilias returns non-null unless setFamilias was given
     * null; the getter hands back the live list, so callers can add to it in place.
     */
    private List<Familia> familias = new ArrayList<Familia>();

    private String claveMenu,
                   nombreMenu;
    /**
     * restaurantId and turno are ints and read 0 until set, while the string fields stay null.
     */
    private int restaurantId;
    private String nombreRestaurant;
    private int turno;


    public String getClaveMenu() {
        return claveMenu;
    }

    public void setClaveMenu(String claveMenu) {
        this.claveMenu = claveMenu;
    }

    public String getNombreMenu() {
        return nombreMenu;
    }

    public void setNombreMenu(String nombreMenu) {
        this.nombreMenu = nombreMenu;
    }

    public int getRestaurantId() {
        return restaurantId;
    }

    public void setRestaurantId(int restaurantId) {
        this.restaurantId = restaurantId;
    }

    public String getNombreRestaurant() {
        return nombreRestaurant;
    }

    public void setNombreRestaurant(String nombreRestaurant) {
        this.nombreRestaurant = nombreRestaurant;
    }

    public int getTurno() {
        return turno;
    }

    public void setTurno(int turno) {
        this.turno = turno;
    }

    public List<Familia> getFamilias() {
        return familias;
    }

    public void setFamilias(List<Familia> familias) {
        this.familias = familias;
    }

    /**
     * Joins the five scalar fields as "name: value" lines with no trailing newline and leaves
     * familias out; with claveMenu "A", nombreMenu "B", restaurantId 3, nombreRestaurant "C",
     * turno 1 it gives five lines ending in "turno: 1".
     */
    @NonNull
    @Override
    public String toString(){
        return "claveMenu: " + this.claveMenu +
                "\n" +
                "nombreMenu: " + this.nombreMenu +
                "\n" +
                "restaurantId: " + this.restaurantId +
                "\n" +
                "nombreRestaurant: " + this.nombreRestaurant +
                "\n" +
                "turno: " + this.turno;

    }
}
