package com.melbeto.sunsetworld.entities;

/**
 * One rate of a Treatment. Nothing reads its fields; it only types Treatment's list.
 */
public class Rate {
}
