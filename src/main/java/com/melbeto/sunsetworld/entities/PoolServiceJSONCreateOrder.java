/*
 * Serializable order holder with ten string fields covering hotel, position, language, guest and
 * other details, plus a list of Articulo entries. No constructor is declared, so the implicit one
 * leaves every string as "" and the list empty, and callers fill it through the setters.
 */
package com.melbeto.sunsetworld.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PoolServiceJSONCreateOrder implements Serializable {
    /**
     * Every field starts as "" rather than null; adultos and menores are strings, so counts pass
     * through unparsed.
     */
    private String hotel ="", clavePosicion ="", idioma="" , tipoHuesped="", idhuesped ="", nombreHuesped = "", planAlimentos="" ,
                   adultos="", menores ="", tipoMovil = "";
    /**
     * Starts as an empty ArrayList; getArticulos returns this same list, so adding through it
     * changes the order, and setArticulos stores the caller's list itself. Articulo and ArrayList
     * are both Serializable, so the whole object can be serialized.
     */
    private List<Articulo> articulos = new ArrayList<>();

    public String getHotel() {
        return hotel;
    }

    public void setHotel(String hotel) {
        this.hotel = hotel;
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

    public List<Articulo> getArticulos() {
        return articulos;
    }

    public void setArticulos(List<Articulo> articulos) {
        this.articulos = articulos;
    }

    public String getClavePosicion() {
        return clavePosicion;
    }

    public void setClavePosicion(String clavePosicion) {
        this.clavePosicion = clavePosicion;
    }
}
