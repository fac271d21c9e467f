/*
 * Carries a success flag, a menu URL, integer ERROR and WARNING values and a message string as a
 * plain bean, with only Java's default values.
 */
package com.melbeto.sunsetworld.entities;

public class ResponseMenuPDF {

    private boolean success ;
    private String menuUrl ;
    /**
     * getERROR, getWARNING and getMSGM keep their capitals as bean property names, because their
     * first two letters are uppercase.
     */
    private int ERROR ;
    private int WARNING ;
    private String MSGM ;



    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }

    public int getERROR() {
        return ERROR;
    }

    public void setERROR(int ERROR) {
        this.ERROR = ERROR;
    }

    public int getWARNING() {
        return WARNING;
    }

    public void setWARNING(int WARNING) {
        this.WARNING = WARNING;
    }

    public String getMSGM() {
        return MSGM;
    }

    public void setMSGM(String MSGM) {
        this.MSGM = MSGM;
    }
}
