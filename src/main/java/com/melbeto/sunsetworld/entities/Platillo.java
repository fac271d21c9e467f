package com.melbeto.sunsetworld.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One dish of a Familia. complementos comes from the menu: the groups of options, one of which
 * the guest must pick per group. complements (the picked options) and comments (the guest's text)
 * are filled by the order screen; comments starts as "" so an order without text sends no "null".
 */
public class Platillo implements Serializable {
    private int id;
    private String nombre;
    private String descripcion;
    private double precio;
    private Map<String, List<String>> complementos = new HashMap<>();
    private List<String> complements = new ArrayList<>();
    private String comments = "";

    public int getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public double getPrecio() {
        return precio;
    }

    public Map<String, List<String>> getComplementos() {
        return complementos;
    }

    public List<String> getComplements() {
        return complements;
    }

    public void setComplements(List<String> complements) {
        this.complements = complements;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
