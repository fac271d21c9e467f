/*
 * Holds one shared, mutable static API URL, empty until assigned.
 */
package com.melbeto.sunsetworld.dataaccess;

public class DataAccessPMS {
    public static String urlAPI = "";
}
