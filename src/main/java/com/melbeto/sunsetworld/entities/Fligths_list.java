package com.melbeto.sunsetworld.entities;

/**
 * One entry of the getListaVuelosJson reply: the arrival (1) and departure (2) flights of a
 * reservation, under the keys insertaVuelos takes.
 */
public class Fligths_list {
    private String aerolinea1;
    private String fechallegada;
    private String vuelollegada;
    private String aerolinea2;
    private String fechasalida;
    private String vuelosalida;

    public String getAerolinea1() {
        return aerolinea1;
    }

    public String getFechallegada() {
        return fechallegada;
    }

    public String getVuelollegada() {
        return vuelollegada;
    }

    public String getAerolinea2() {
        return aerolinea2;
    }

    public String getFechasalida() {
        return fechasalida;
    }

    public String getVuelosalida() {
        return vuelosalida;
    }
}
