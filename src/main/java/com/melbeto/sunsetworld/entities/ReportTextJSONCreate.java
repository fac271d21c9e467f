/*
 * Same reservacion, idTipoReporte, pnohotel and ambiente fields as ReportAmenitiesJSONCreate, but
 * reporte is a plain String and nothing is logged.
 */
package com.melbeto.sunsetworld.entities;

public class ReportTextJSONCreate {
    /**
     * All five fields start as "", so getters return an empty string for anything never set, and
     * null only if a setter was given null.
     */
    private String reservacion = "", reporte = "", idTipoReporte = "", pnohotel = "", ambiente = "";

    public String getReservacion() {
        return reservacion;
    }

    public void setReservacion(String reservacion) {
        this.reservacion = reservacion;
    }

    public String getReporte() {
        return reporte;
    }

    public void setReporte(String reporte) {
        this.reporte = reporte;
    }

    public String getIdTipoReporte() {
        return idTipoReporte;
    }

    public void setIdTipoReporte(String idTipoReporte) {
        this.idTipoReporte = idTipoReporte;
    }

    public String getPnohotel() {
        return pnohotel;
    }

    public void setPnohotel(String pnohotel) {
        this.pnohotel = pnohotel;
    }

    public String getAmbiente() {
        return ambiente;
    }

    public void setAmbiente(String ambiente) {
        this.ambiente = ambiente;
    }
}
