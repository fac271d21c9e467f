package com.melbeto.sunsetworld.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of getCatalogoTipos: the report types a guest can choose.
 */
public class ResponseCatalogsTypes {
    private List<Option> payload = new ArrayList<>();

    public List<Option> getPayload() {
        return payload;
    }

    /**
     * One report type. tipo says which form it takes ("TextoLibre" or "Seleccion").
     */
    public static class Option {
        private String id;
        private String tipo;
        private String descripcion;
        private String descripcionIngles;

        public String getId() {
            return id;
        }

        public String getTipo() {
            return tipo;
        }

        public String getDescripcion() {
            return descripcion;
        }

        public String getDescripcionIngles() {
            return descripcionIngles;
        }
    }
}
