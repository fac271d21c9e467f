package com.melbeto.sunsetworld.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of getListaAerolineas: the airlines a flight can be picked from.
 */
public class Airlines {
    private List<Airline> airlines = new ArrayList<>();

    public List<Airline> getAirlines() {
        return airlines;
    }

    /**
     * icao and name are shown to the guest; fs is the carrier code the flight services take.
     */
    public static class Airline {
        private String icao;
        private String name;
        private String fs;

        public String getIcao() {
            return icao;
        }

        public String getName() {
            return name;
        }

        public String getFs() {
            return fs;
        }
    }
}
