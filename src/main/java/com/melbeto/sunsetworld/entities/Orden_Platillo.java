package com.melbeto.sunsetworld.entities;

import java.io.Serializable;

/**
 * A dish with the quantity the guest has chosen. cantidad is public so the +/- buttons change it
 * directly; it starts at 0.
 */
public class Orden_Platillo implements Serializable {
    private Platillo platillo;
    public int cantidad;

    public Orden_Platillo(Platillo platillo) {
        this.platillo = platillo;
    }

    public Platillo getPlatillo() {
        return platillo;
    }

    public int getCantidad() {
        return cantidad;
    }
}
