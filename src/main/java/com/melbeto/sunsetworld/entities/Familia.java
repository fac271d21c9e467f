package com.melbeto.sunsetworld.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One family (category) of a getMenu reply, with its dishes. orden is its place in the menu.
 * Serializable because CategoryMenu travels in Bundles.
 */
public class Familia implements Serializable {
    private int id;
    private String nombre;
    private String imagen;
    private int orden;
    private List<Platillo> platillos = new ArrayList<>();

    public int getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getImagen() {
        return imagen;
    }

    public int getOrden() {
        return orden;
    }

    public List<Platillo> getPlatillos() {
        return platillos;
    }
}
