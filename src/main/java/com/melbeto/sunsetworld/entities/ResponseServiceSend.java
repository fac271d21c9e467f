package com.melbeto.sunsetworld.entities;

/**
 * Reply of creaCuentaMovil. A non-zero idcuenta is the number of the account the order opened;
 * 0 means the order was refused, with the reason in es and en.
 */
public class ResponseServiceSend {
    private int idcuenta;
    private String es;
    private String en;

    public int getIdcuenta() {
        return idcuenta;
    }

    public String getEs() {
        return es;
    }

    public String getEn() {
        return en;
    }
}
