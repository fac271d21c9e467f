/*
 * Five string fields describing one entry of the articulos list in PoolServiceJSONCreateOrder, set
 * by the only constructor through the setters and read back by getters; it is Serializable so that
 * list can be serialized with its order.
 */
package com.melbeto.sunsetworld.entities;

import java.io.Serializable;

public class Articulo implements Serializable {

    /**
     * All five values stay strings, cantidad included; nothing is parsed or checked, so any value,
     * null too, is stored as given.
     */
    private String idplatillo, tiempo, comensal, cantidad, extras;

    /**
     * There is no no-argument constructor, so every instance needs all five values up front.
     */
    public Articulo(String idplatillo, String tiempo, String comensal, String cantidad, String extras) {
        this.setCantidad(cantidad);
        this.setComensal(comensal);
        this.setExtras(extras);
        this.setIdplatillo(idplatillo);
        this.setTiempo(tiempo);
    }

    public String getIdplatillo() {
        return idplatillo;
    }

    public void setIdplatillo(String idplatillo) {
        this.idplatillo = idplatillo;
    }

    public String getTiempo() {
        return tiempo;
    }

    public void setTiempo(String tiempo) {
        this.tiempo = tiempo;
    }

    public String getComensal() {
        return comensal;
    }

    public void setComensal(String comensal) {
        this.comensal = comensal;
    }

    public String getCantidad() {
        return cantidad;
    }

    public void setCantidad(String cantidad) {
        this.cantidad = cantidad;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }
}
