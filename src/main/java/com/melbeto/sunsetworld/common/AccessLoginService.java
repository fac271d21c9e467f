/*
 * Declares the Retrofit endpoints of the hotel back office, each as a method returning a Call that
 * the caller runs synchronously or with a callback. Paths are relative, so one interface serves
 * whichever base URL the Retrofit instance was built with. Form-encoded methods send each argument
 * as a named field, @Body methods hand a whole object to the configured converter, and GET methods
 * put arguments in the query string. Several paths are bound twice with different argument types,
 * so one endpoint can take pool or room orders and text or amenity reports.
 */
package com.melbeto.sunsetworld.common;

import com.google.gson.JsonObject;
import com.melbeto.sunsetworld.entities.Airlines;
import com.melbeto.sunsetworld.entities.CategoryMenu;
import com.melbeto.sunsetworld.entities.FlightCheck;
import com.melbeto.sunsetworld.entities.Fligths_list;
import com.melbeto.sunsetworld.entities.PoolServiceJSON;
import com.melbeto.sunsetworld.entities.PoolServiceJSONCreateOrder;
import com.melbeto.sunsetworld.entities.Prechecking;
import com.melbeto.sunsetworld.entities.Response;
import com.melbeto.sunsetworld.entities.ResponseAmenities;
import com.melbeto.sunsetworld.entities.ResponseCatalogsTypes;
import com.melbeto.sunsetworld.entities.ResponseMenuPDF;
import com.melbeto.sunsetworld.entities.ResponseReport;
import com.melbeto.sunsetworld.entities.ResponseReports;
import com.melbeto.sunsetworld.entities.ResponseServiceSend;
import com.melbeto.sunsetworld.entities.RoomServiceJSON;
import com.melbeto.sunsetworld.entities.RoomServiceJSONCreateOrder;
import com.melbeto.sunsetworld.entities.Terms;
import com.melbeto.sunsetworld.entities.ValidEmail;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AccessLoginService {
    /**
     * Looks up a reservation from its id and the hotel number, both sent as form fields.
     */
    @FormUrlEncoded
    @POST("dameReservacion")
    Call<Response> createAccesToken(@Field("idreserva") String idReserva,
                                    @Field("pnohotel") String nHotel);

    @FormUrlEncoded
    @POST("isValidEmail")
    Call<ValidEmail> ValidEmail(@Field("email") String email);
    @FormUrlEncoded
    @POST("getReglamentoTxt")
    Call<Terms> getterms(@Field("pnohotel") String id);

    @POST("getListaAerolineas")
    Call<Airlines> getairlines();

    /**
     * Asks whether a carrier, flight number and date name a real flight; the reply is parsed as a
     * list.
     */
    @FormUrlEncoded
    @POST("isValidFligth")
    Call<List<FlightCheck>> checkflight(@Field("carrier") String carrier, @Field("flightnumber") String flight, @Field("fecha") String Fecha);

    @FormUrlEncoded
    @POST("getListaVuelosJson")
    Call<List<Fligths_list>> getfligths(@Field("nohotel") String id, @Field("idreserva") String idreserva);

    /**
     * The caller must pass the JSON already serialized to a string; it travels as one form field.
     */
    @FormUrlEncoded
    @POST("updateReservaToPrecheckin")
    Call<Prechecking> updatereserv(@Field("cadenajson") String cadenajson);

    @FormUrlEncoded
    @POST("insertaVuelos")
    Call<JSONObject> insertflights(@Field("cadenajson") String cadenajson);

    /**
     * Both menu methods hit the same path; only the body object's type differs.
     */
    @POST("getMenu")
    Call<CategoryMenu> getMenuPool(@Body PoolServiceJSON poolServiceJSON);

    @POST("getMenu")
    Call<CategoryMenu> getMenuRoom(@Body RoomServiceJSON roomServiceJSON);

    /**
     * The header must hold the complete value, such as the Basic string from
     * SunsetWorldApplication.getAuthToken, and ambiente an environment name such as getHabient
     * returns.
     */
    @GET("getCatalogoTipos")
    Call<ResponseCatalogsTypes> gettypecatalogs(@Header("Authorization") String authentication, @Query("ambiente") String ambiente);

    @GET("getCatalogoAmenidades")
    Call<ResponseAmenities> getamenitycatalogs(@Header("Authorization") String authentication, @Query("ambiente") String ambiente);

    @GET("getReportes")
    Call<ResponseReports> getreports(@Header("Authorization") String authentication, @Query("ambiente") String ambiente, @Query("reservacion") String reservacion, @Query("club") String club);

    @FormUrlEncoded
    @POST("registraReporteHuesped")
    Call<ResponseReport> sendReportText(@Header("Authorization") String authentication, @Field("reservacion") String reservacion, @Field("reporte") String reporte, @Field("idTipoReporte") String idTipoReporte, @Field("pnohotel") String pnohotel, @Field("ambiente") String ambiente);

    /**
     * Same path as sendReportText, but reporte is a Gson JsonObject that Retrofit turns into a
     * string before form-encoding it.
     */
    @FormUrlEncoded
    @POST("registraReporteHuesped")
    Call<ResponseReport> sendReportAmenities(@Header("Authorization") String authentication, @Field("reservacion") String reservacion, @Field("reporte") JsonObject reporte, @Field("idTipoReporte") String idTipoReporte, @Field("pnohotel") String pnohotel, @Field("ambiente") String ambiente);

    /**
     * Pool and room orders share this path and differ only in the body type.
     */
    @POST("creaCuentaMovil")
    Call<ResponseServiceSend> sendShoplistPool(@Body PoolServiceJSONCreateOrder poolServiceJSONCreateOrder);

    @POST("creaCuentaMovil")
    Call<ResponseServiceSend> sendShoplistRoom(@Body RoomServiceJSONCreateOrder roomcreate);

    /**
     * Unlike the catalog and report calls, this GET sends no Authorization header.
     */
    @GET("getURLMenuPDF")
    Call<ResponseMenuPDF> getMenuPDF(@Query("hotel") String hotel, @Query("clavePosicion") String clavePosicion, @Query("idioma") String idioma);
}
