package com.melbeto.sunsetworld.entities;

/**
 * getMenu request body for room service, the room twin of PoolServiceJSON: habitacion takes the
 * place of clavePosicion. Every field starts as "".
 */
public class RoomServiceJSON {
    private String hotel = "", habitacion = "", idioma = "", tipoHuesped = "", planAlimento = "", urlheader = "";

    public void setHotel(String hotel) {
        this.hotel = hotel;
    }

    public void setHabitacion(String habitacion) {
        this.habitacion = habitacion;
    }

    public void setIdioma(String idioma) {
        this.idioma = idioma;
    }

    public void setTipoHuesped(String tipoHuesped) {
        this.tipoHuesped = tipoHuesped;
    }

    public void setPlanAlimento(String planAlimento) {
        this.planAlimento = planAlimento;
    }

    public void setUrlheader(String urlheader) {
        this.urlheader = urlheader;
    }
}
