package com.melbeto.sunsetworld.entities;

/**
 * Reply of registraReporteHuesped: success and the id given to the new report.
 */
public class ResponseReport {
    private boolean success;
    private int idreporte;

    public boolean isSuccess() {
        return success;
    }

    public int getIdreporte() {
        return idreporte;
    }
}
