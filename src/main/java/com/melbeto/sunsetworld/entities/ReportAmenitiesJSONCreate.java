/*
 * Holds reservacion, idTipoReporte, pnohotel and ambiente strings plus a Gson JsonObject reporte,
 * which every setReporte call logs before storing.
 */
package com.melbeto.sunsetworld.entities;

import android.util.Log;

import com.google.gson.JsonObject;

public class ReportAmenitiesJSONCreate {
    private String reservacion = "", idTipoReporte, pnohotel, ambiente;
    private JsonObject reporte;

    /**
     * Sets an empty JsonObject through setReporte, which logs "{}" under tag "json"; pnohotel is
     * left null while the other strings start as "".
     */
    public ReportAmenitiesJSONCreate(){
        setReporte(new JsonObject());
        idTipoReporte = "";
        ambiente = "";
    }

    public String getReservacion() {
        return reservacion;
    }

    public void setReservacion(String reservacion) {
        this.reservacion = reservacion;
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

    public JsonObject getReporte() {
        return reporte;
    }

    /**
     * The log call runs first, so a null argument throws NullPointerException and the previous
     * reporte stays in place.
     */
    public void setReporte(JsonObject reporte) {
        Log.i("json",reporte.toString());
        this.reporte = reporte;
    }
}
