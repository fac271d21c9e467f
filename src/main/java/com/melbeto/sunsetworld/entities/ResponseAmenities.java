package com.melbeto.sunsetworld.entities;

import java.util.ArrayList;

/**
 * Reply of getCatalogoAmenidades: the amenities a guest can ask for in a report.
 */
public class ResponseAmenities {
    private ArrayList<Amenity> amenidades = new ArrayList<>();

    public ArrayList<Amenity> getAmenidades() {
        return amenidades;
    }

    /**
     * One amenity of the catalog. cantidad is the quantity the guest asks for: it starts at 0 and
     * is public so the +/- buttons change it directly.
     */
    public static class Amenity {
        private int id;
        private String nombre;
        private String nombreIngles;
        private String urlImagen;
        public int cantidad;

        public int getId() {
            return id;
        }

        public String getNombre() {
            return nombre;
        }

        public String getNombreIngles() {
            return nombreIngles;
        }

        public String getUrlImagen() {
            return urlImagen;
        }

        public int getCantidad() {
            return cantidad;
        }
    }
}
