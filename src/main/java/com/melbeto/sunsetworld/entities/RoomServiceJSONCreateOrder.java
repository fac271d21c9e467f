/*
 * Holds one room-service order: the guest's details as strings plus a list of Articulo items,
 * filled through setters and read back through getters. Every string field starts as an empty
 * string and the item list starts empty. A fresh object therefore has no null values until a
 * setter is given one.
 */
package com.melbeto.sunsetworld.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoomServiceJSONCreateOrder implements Serializable {
    /**
     * Starts empty and is set again by the constructor, so callers can add items through
     * getArticulos without first setting a list.
     */
    private List<Articulo> articulos = new ArrayList<>();
    private String hotel = "";
    private String habitacion = "";
    private String idioma = "";
    private String tipoHuesped = "";
    private String idhuesped = "";
    private String nombreHuesped = "";
    private String planAlimentos = "";
    /**
     * The guest counts are strings like every other detail field, so numbers are kept as text and
     * not checked.
     */
    private String adultos = "";
    private String menores = "";
    private String tipoMovil = "";

    public RoomServiceJSONCreateOrder(){
        articulos = new ArrayList<>();
    }

    public String getHotel() {
        return hotel;
    }

    public void setHotel(String hotel) {
        this.hotel = hotel;
    }

    public String getHabitacion() {
        return habitacion;
    }

    public void setHabitacion(String habitacion) {
        this.habitacion = habitacion;
    }

    public String getIdioma() {
        return idioma;
    }

    public void setIdioma(String idioma) {
        this.idioma = idioma;
    }

    public String getTipoHuesped() {
        return tipoHuesped;
    }

    public void setTipoHuesped(String tipoHuesped) {
        this.tipoHuesped = tipoHuesped;
    }

    public String getIdhuesped() {
        return idhuesped;
    }

    public void setIdhuesped(String idhuesped) {
        this.idhuesped = idhuesped;
    }

    public String getNombreHuesped() {
        return nombreHuesped;
    }

    public void setNombreHuesped(String nombreHuesped) {
        this.nombreHuesped = nombreHuesped;
    }

    public String getPlanAlimentos() {
        return planAlimentos;
    }

    public void setPlanAlimentos(String planAlimentos) {
        this.planAlimentos = planAlimentos;
    }

    public String getAdultos() {
        return adultos;
    }

    public void setAdultos(String adultos) {
        this.adultos = adultos;
    }

    public String getMenores() {
        return menores;
    }

    public void setMenores(String menores) {
        this.menores = menores;
    }

    public String getTipoMovil() {
        return tipoMovil;
    }

    public void setTipoMovil(String tipoMovil) {
        this.tipoMovil = tipoMovil;
    }

    /**
     * Returns the list itself, not a copy, so adding to it changes this order's items.
     */
    public List<Articulo> getArticulos() {
        return articulos;
    }

    /**
     * Stores the given list by reference; passing null makes getArticulos return null afterwards.
     */
    public void setArticulos(List<Articulo> articulos) {
        this.articulos = articulos;
    }
}
