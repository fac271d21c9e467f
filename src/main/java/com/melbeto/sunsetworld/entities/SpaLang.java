/*
 * Holds the spa texts for one language: a description and eight policy or guidance strings, each
 * with a getter and setter. Every field starts as a dash. When Firebase fills the object through
 * the no-argument constructor and setters, a text missing from the stored record therefore reads
 * as a dash rather than null. @IgnoreExtraProperties lets records carry fields this class does not
 * declare without the mapper warning about them.
 */
package com.melbeto.sunsetworld.entities;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class SpaLang {
    String arrivalTime;
    String cancellationPolicy;
    String childrenPolicy;
    String description;
    String healthConditions;
    String inSuiteExperience;
    String pregnancy;
    String spaEtiquette;
    String valuables;

    /**
     * The dash is the value shown for any text the source leaves out; passing null to a setter
     * later replaces it with null.
     */
    public SpaLang() {
        arrivalTime     = "-";
        cancellationPolicy = "-";
        childrenPolicy  = "-";
        description     = "-";
        healthConditions= "-";
        inSuiteExperience= "-";
        pregnancy = "-";
        spaEtiquette = "-";
        valuables       = "-";
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getCancellationPolicy() {
        return cancellationPolicy;
    }

    public void setCancellationPolicy(String cancellationPolicy) {
        this.cancellationPolicy = cancellationPolicy;
    }

    public String getChildrenPolicy() {
        return childrenPolicy;
    }

    public void setChildrenPolicy(String childrenPolicy) {
        this.childrenPolicy = childrenPolicy;
    }

    public String getHealthConditions() {
        return healthConditions;
    }

    public void setHealthConditions(String healthConditions) {
        this.healthConditions = healthConditions;
    }

    public String getInSuiteExperience() {
        return inSuiteExperience;
    }

    public void setInSuiteExperience(String inSuiteExperience) {
        this.inSuiteExperience = inSuiteExperience;
    }

    public String getPregnancy() {
        return pregnancy;
    }

    public void setPregnancy(String pregnancy) {
        this.pregnancy = pregnancy;
    }

    public String getSpaEtiquette() {
        return spaEtiquette;
    }

    public void setSpaEtiquette(String spaEtiquette) {
        this.spaEtiquette = spaEtiquette;
    }

    public String getValuables() {
        return valuables;
    }

    public void setValuables(String valuables) {
        this.valuables = valuables;
    }
}
