/*
 * Holds one guest's stay record as eight strings and turns it into maps for storage. The
 * eight-argument constructor fills every field; the seven-argument one leaves signout null.
 * toMapHistory writes all eight fields under their own names, and toMapLogin writes the same keys
 * without signout. Being Serializable lets the record travel in a fragment's argument Bundle, as
 * ExpressLineFragment does.
 */
package com.melbeto.sunsetworld.entities;

import com.google.firebase.database.Exclude;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class User_model implements Serializable{

    String confirm,hotel,name,plan,room,signin,signout,status;

    /**
     * Leaves every field null; Firebase's object mapper needs a no-argument constructor to build
     * the object before setting its fields.
     */
    public User_model() {

    }

    public User_model(String confirm, String hotel, String name, String plan, String room, String signin, String signout, String status) {
        setConfirm(confirm);setHotel(hotel);setName(name);
        setPlan(plan);setRoom(room);setSignin(signin);setSignout(signout);setStatus(status);
    }

    /**
     * For a stay without a sign-out: signout stays null, and toMapHistory would then put null
     * under that key.
     */
    public User_model(String confirm, String hotel, String name, String plan, String room, String signin, String status) {
        setConfirm(confirm);setHotel(hotel);setName(name);
        setPlan(plan);setRoom(room);setSignin(signin);setStatus(status);
    }
    @Exclude
    public Map<String, Object> toMapHistory() {
        HashMap<String, Object> result = new HashMap<>();

        result.put("confirm",getConfirm());
        result.put("hotel",getHotel());
        result.put("name",getName());
        result.put("plan",getPlan());
        result.put("room",getRoom());
        result.put("signin",getSignin());
        result.put("signout",getSignout());
        result.put("status",getStatus());
        return result;
    }

    @Exclude
    public Map<String, Object> toMapLogin() {
        HashMap<String, Object> result = new HashMap<>();

        result.put("confirm",getConfirm());
        result.put("hotel",getHotel());
        result.put("name",getName());
        result.put("plan",getPlan());
        result.put("room",getRoom());
        result.put("signin",getSignin());
        result.put("status",getStatus());
        return result;
    }

    @Override
    public String toString() {
        // Joins confirm, name and status with slashes: confirm C1, name N and status S give "C1 /
        // N / S". A null field prints as null.
        return getConfirm() +" / "+getName()+" / "+getStatus();
    }

    public String getConfirm() {
        return confirm;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public String getHotel() {
        return hotel;
    }

    public void setHotel(String hotel) {
        this.hotel = hotel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getSignin() {
        return signin;
    }

    public void setSignin(String signin) {
        this.signin = signin;
    }

    public String getSignout() {
        return signout;
    }

    public void setSignout(String signout) {
        this.signout = signout;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
