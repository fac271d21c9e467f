package com.melbeto.sunsetworld.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of getReportes: the guest's reports when success is true, the server's message in MSG
 * otherwise.
 */
public class ResponseReports {
    private boolean success;
    private String MSG;
    private List<Report> reportes = new ArrayList<>();

    public boolean isSuccess() {
        return success;
    }

    public String getMSG() {
        return MSG;
    }

    public List<Report> getReportes() {
        return reportes;
    }

    /**
     * fechaRegistro is "yyyy-MM-dd hh:mm", the form the list sorts by.
     */
    public static class Report {
        private int idReporte;
        private String tipo;
        private String fechaRegistro;

        public int getIdReporte() {
            return idReporte;
        }

        public String getTipo() {
            return tipo;
        }

        public String getFechaRegistro() {
            return fechaRegistro;
        }
    }
}
