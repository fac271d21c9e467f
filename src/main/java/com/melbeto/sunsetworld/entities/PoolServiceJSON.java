/*
 * Mutable set of six string fields (hotel, clavePosicion, idioma, tipoHuesped, planAlimento,
 * urlheader) with getters, setters and a toString over the first four.
 */
package com.melbeto.sunsetworld.entities;

import android.support.annotation.NonNull;

public class PoolServiceJSON {

    /**
     * Package-private fields, each starting non-null.
     */
    String hotel = "", clavePosicion = "", idioma = "", tipoHuesped = "", planAlimento="", urlheader = "";

    /**
     * Runs after the field initializers and overrides four of them: hotel "0", clavePosicion
     * "POOL-10", idioma "en", tipoHuesped "HERE"; planAlimento and urlheader stay "".
     */
    public PoolServiceJSON(){
        hotel = "0";
        clavePosicion = "POOL-10";
        idioma = "en";
        tipoHuesped = "HERE";
    }

    public String getHotel() {
        return hotel;
    }

    public void setHotel(String hotel) {
        this.hotel = hotel;
    }

    public String getClavePosicion() {
        return clavePosicion;
    }

    public void setClavePosicion(String clavePosicion) {
        this.clavePosicion = clavePosicion;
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

    /**
     * Prints only hotel, clavePosicion, idioma and tipoHuesped; with the defaults it yields four
     * lines "hotel: 0", "clavePosicion: POOL-10", "idioma: en", "tipoHuesped: HERE".
     */
    @NonNull
    @Override
    public String toString(){
        return "hotel: " + this.hotel +
                "\n" +
                "clavePosicion: " + this.clavePosicion +
                "\n" +
                "idioma: " + this.idioma +
                "\n" +
                "tipoHuesped: " + this.tipoHuesped;
    }

    public String getPlanAlimento() {
        return planAlimento;
    }

    public void setPlanAlimento(String planAlimento) {
        this.planAlimento = planAlimento;
    }

    public String getUrlheader() {
        return urlheader;
    }

    public void setUrlheader(String urlheader) {
        this.urlheader = urlheader;
    }
}
