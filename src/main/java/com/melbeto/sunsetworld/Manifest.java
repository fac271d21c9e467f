/*
 * Holds the app's custom permission name as a string constant.
 */
package com.melbeto.sunsetworld;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.melbeto.sunsetworld.permission.C2D_MESSAGE";
    }
}
