/*
 * Holds the parameters of a search: a numeric hotel, a guest id, a language and a date, each set
 * and read through plain accessors.
 */
package com.melbeto.sunsetworld.entities;

public class SearchServiceJSON {
    /**
     * An int, so it reads 0 until set, while the three strings stay null until set.
     */
    private int hotel;
    private String idhuesped;
    private String idioma;
    private String fecha;

    public int getHotel() {
        return hotel;
    }

    public void setHotel(int hotel) {
        this.hotel = hotel;
    }

    public String getIdioma() {
        return idioma;
    }

    public void setIdioma(String lang) {
        this.idioma = lang;
    }

    public String getIdhuesped() {
        return idhuesped;
    }

    public void setIdhuesped(String idhuesped) {
        this.idhuesped = idhuesped;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }
}
