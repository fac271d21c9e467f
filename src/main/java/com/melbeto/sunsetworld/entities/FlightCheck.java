package com.melbeto.sunsetworld.entities;

/**
 * One entry of the isValidFligth reply. Only the number of entries is read: an empty list means
 * the flight was not found.
 */
public class FlightCheck {
}
