/*
 * Gson-mapped holder for four string lists read from JSON keys "0" to "3"; each starts empty and
 * is exposed through get_N and set_N by index.
 */
package com.melbeto.sunsetworld.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Complemento implements Serializable {

    /**
     * SerializedName maps the numeric JSON key to a legal Java field name; Expose only matters if
     * the Gson instance excludes fields without it. A key absent from the JSON leaves the initial
     * empty list, while an explicit null sets the field to null.
     */
    @Expose
    @SerializedName("0")
    private List<String> grupo0 = new ArrayList<>();
    @Expose
    @SerializedName("1")
    private List<String> grupo1 = new ArrayList<>();
    @Expose
    @SerializedName("2")
    private List<String> grupo2 = new ArrayList<>();
    @Expose
    @SerializedName("3")
    private List<String> grupo3 = new ArrayList<>();

    public List<String> get_0() {
        return grupo0;
    }

    public void set_0(List<String> grupo0) {
        this.grupo0 = grupo0;
    }

    public List<String> get_1() {
        return grupo1;
    }

    public void set_1(List<String> grupo1) {
        this.grupo1 = grupo1;
    }

    public List<String> get_2() {
        return grupo2;
    }

    public void set_2(List<String> grupo2) {
        this.grupo2 = grupo2;
    }

    public List<String> get_3() {
        return grupo3;
    }

    public void set_3(List<String> grupo3) {
        this.grupo3 = grupo3;
    }

}
