/*
 * Every field has a setter and only emailhogar can be read back, so once filled this object cannot
 * be checked from Java. A field left unset keeps its Java default: 0 for the ints and null for the
 * strings and for vecaco.
 */
package com.melbeto.sunsetworld.entities;

import java.util.List;

/**
 * Body of updateReservaToPrecheckin, sent as one JSON string: the guest data of the reservation
 * as the pre-check-in steps leave it. PrecheckingFragment fills it from the sign-in reply.
 */
public class PrecheckingJSON {
    /**
     * uclub, idreserva and idhuesped are plain ints, so an id that is never set stays 0 and is
     * never null.
     */
    private int uclub;
    private int idreserva;
    private String nombre;
    private String direccion;
    private String ciudad;
    private String telefono;
    private String emailhogar;
    private String cpsocio;
    private String pais;
    private String estado;
    private int idhuesped;
    private String nomcia;
    private String dircia;
    private String ciudadcia;
    private String telefonocia;
    private String emailnegocios;
    private String rfc;
    private String cpcia;
    private List<Response.Result.Vecaco> vecaco;

    public void setUclub(int uclub) {
        this.uclub = uclub;
    }

    public void setIdreserva(int idreserva) {
        this.idreserva = idreserva;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public void setCiudad(String ciudad) {
        this.ciudad = ciudad;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public void setEmailhogar(String emailhogar) {
        this.emailhogar = emailhogar;
    }

    /**
     * This is the only getter, so the home email is the one value that can be read back after the
     * steps have set it.
     */
    public String getEmailhogar() {
        return emailhogar;
    }

    public void setCpsocio(String cpsocio) {
        this.cpsocio = cpsocio;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public void setIdhuesped(int idhuesped) {
        this.idhuesped = idhuesped;
    }

    public void setNomcia(String nomcia) {
        this.nomcia = nomcia;
    }

    public void setDircia(String dircia) {
        this.dircia = dircia;
    }

    public void setCiudadcia(String ciudadcia) {
        this.ciudadcia = ciudadcia;
    }

    public void setTelefonocia(String telefonocia) {
        this.telefonocia = telefonocia;
    }

    public void setEmailnegocios(String emailnegocios) {
        this.emailnegocios = emailnegocios;
    }

    public void setRfc(String rfc) {
        this.rfc = rfc;
    }

    public void setCpcia(String cpcia) {
        this.cpcia = cpcia;
    }

    /**
     * This stores the caller's list itself, not a copy. Later changes to that list, such as those
     * made on the sign-in reply's Vecaco entries, show up in this body too.
     */
    public void setVecaco(List<Response.Result.Vecaco> vecaco) {
        this.vecaco = vecaco;
    }
}
