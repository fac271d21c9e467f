/*
 * Two string fields, EXITO and result, with plain getters and setters; both start null.
 */
package com.melbeto.sunsetworld.entities;

public class Prechecking {
    String EXITO;
    String result;

    public String getEXITO() {
        return EXITO;
    }

    public void setEXITO(String EXITO) {
        this.EXITO = EXITO;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
