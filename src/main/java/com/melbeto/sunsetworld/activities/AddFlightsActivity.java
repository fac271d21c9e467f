/*
 * Collects an arrival and a departure flight, each as a carrier picked from an autocomplete list,
 * a flight number and a date, and posts them to the reservation service. On creation a blocking
 * loading overlay is shown and both carrier fields stay disabled until the airline list arrives;
 * each airline becomes an "ICAO - name" label, and getcarrier maps a picked label back to that
 * airline's fs code by its index. Save runs checkflitghts, which checks the arrival flight and
 * then, only if that succeeds, the departure flight, before saveflights posts both and closes the
 * screen. The two date fields open separate date pickers that write their text. The single dialog
 * field is shown before each request and dismissed in its callbacks.
 */
package com.melbeto.sunsetworld.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melbeto.sunsetworld.R;
import com.melbeto.sunsetworld.common.AccessLoginService;
import com.melbeto.sunsetworld.common.SunsetWorldApplication;
import com.melbeto.sunsetworld.entities.Airlines;
import com.melbeto.sunsetworld.entities.FlightCheck;
import com.melbeto.sunsetworld.tools.Fonts;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AddFlightsActivity extends AppCompatActivity {

    TextView arrival_tv, arr_air_hint, arr_date_hint, arr_fli_hint, depature_tv, dep_air_hint, dep_date_hint, dep_fli_hint;
    EditText arr_date_et, arr_fli_et, dep_date_et, dep_fli_et;
    AutoCompleteTextView arr_air_et, dep_air_et;
    /**
     * Parallel lists: autoareo holds the label for the airline at the same index of aerolineas, so
     * getcarrier can map a label back by position; they must be replaced together and kept in the
     * same order.
     */
    List<Airlines.Airline> aerolineas = new ArrayList<>();
    List<String> autoareo = new ArrayList<>();
    Button close, save;
    /**
     * Reassigned each time a Retrofit instance is built; saveflights reuses whatever service the
     * last flight check left here.
     */
    AccessLoginService als;
    Retrofit retrofit;
    SunsetWorldApplication swapp;

    /**
     * One non-cancelable, full-screen loading overlay shared by every request on this screen; only
     * the request callbacks close it.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_flights);

        arrival_tv = (TextView) findViewById(R.id.arrival_tv);
        // Each view gets its typeface from a new Fonts helper: headings use the heavy face, hints
        // and buttons the normal face, inputs the light face.
        arrival_tv.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Heavy));
        arr_air_hint = (TextView) findViewById(R.id.arr_air_hint);
        arr_air_hint.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Normal));
        arr_air_et = (AutoCompleteTextView) findViewById(R.id.arr_air_et);
        arr_air_et.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Light));
        arr_date_hint = (TextView) findViewById(R.id.arr_date_hint);
        arr_date_hint.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Normal));
        arr_date_et = (EditText) findViewById(R.id.arr_date_et);
        arr_date_et.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Light));
        arr_date_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Activity.showDialog creates the dialog through onCreateDialog on first use; id 0
                // is the arrival date picker.
                showDialog(0);
            }
        });
        arr_fli_hint = (TextView) findViewById(R.id.arr_fli_hint);
        arr_fli_hint.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Normal));
        arr_fli_et = (EditText) findViewById(R.id.arr_fli_et);
        arr_fli_et.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Light));

        depature_tv = (TextView) findViewById(R.id.depature_tv);
        depature_tv.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Heavy));
        dep_air_hint = (TextView) findViewById(R.id.dep_air_hint);
        dep_air_hint.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Normal));
        dep_air_et = (AutoCompleteTextView) findViewById(R.id.dep_air_et);
        dep_air_et.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Light));
        dep_date_hint = (TextView) findViewById(R.id.dep_date_hint);
        dep_date_hint.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Normal));
        dep_date_et = (EditText) findViewById(R.id.dep_date_et);
        dep_date_et.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Light));
        dep_date_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any id other than 0 gives the departure date picker.
                showDialog(1);
            }
        });
        dep_fli_hint = (TextView) findViewById(R.id.dep_fli_hint);
        dep_fli_hint.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Normal));
        dep_fli_et = (EditText) findViewById(R.id.dep_fli_et);
        dep_fli_et.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Light));

        close = (Button) findViewById(R.id.close_bt);
        close.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Normal));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves without checking or saving anything.
                finish();
            }
        });
        save = (Button) findViewById(R.id.save_bt);
        save.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Normal));
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkflitghts();
            }
        });

        // Supplies the base URL for every Retrofit instance built here.
        swapp = (SunsetWorldApplication) getApplication();


        // Shown before the airline request below, so the screen is blocked until that request
        // answers.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        // The window can be null, so the full-screen layout is applied only when one exists.
        if (window != null)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();

        // Re-enabled only after a successful, non-empty airline response; on any other outcome
        // both carrier fields remain disabled.
        arr_air_et.setEnabled(false);
        dep_air_et.setEnabled(false);


        retrofit = new Retrofit.Builder()
                .baseUrl(swapp.getUrlPMS())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        als = retrofit.create(AccessLoginService.class);
        als.getairlines().enqueue(new retrofit2.Callback<Airlines>() {
            @Override
            public void onResponse(Call<Airlines> call, Response<Airlines> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {

                        // Replaces the empty list, so getcarrier finds nothing until this point.
                        aerolineas = response.body().getAirlines();

                        // Example: an airline with ICAO "ABC" and name "Alpha" becomes "ABC -
                        // Alpha" at the same index as its entry in aerolineas.
                        autoareo = new ArrayList<>();
                        for (int i = 0; i < aerolineas.size(); i++)
                            autoareo.add(aerolineas.get(i).getIcao() + " - " + aerolineas.get(i).getName());

                        ArrayAdapter<String> adapter = new ArrayAdapter(AddFlightsActivity.this, android.R.layout.simple_list_item_1, autoareo);
                        arr_air_et.setAdapter(adapter);

                        // A separate adapter per field, so filtering in one field does not change
                        // the suggestions of the other.
                        ArrayAdapter<String> adapter2 = new ArrayAdapter(AddFlightsActivity.this, android.R.layout.simple_list_item_1, autoareo);
                        dep_air_et.setAdapter(adapter2);

                        arr_air_et.setEnabled(true);
                        dep_air_et.setEnabled(true);
                    }
                }
                // Dismissed whatever the response was, so an error reply simply leaves the carrier
                // fields disabled.
                if (dialog.isShowing())
                    dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Airlines> call, Throwable t) {
                // Only these network errors show hint_checkin_41; every other throwable is just
                // logged.
                if (t instanceof SocketTimeoutException
                        || t instanceof UnknownHostException
                        || t instanceof ConnectException
                        || t instanceof SocketException) {
                    Snackbar.make(findViewById(android.R.id.content), R.string.hint_checkin_41, Snackbar.LENGTH_LONG).show();
                }

                // The localized message serves as the log tag and the message as the text;
                // String.valueOf keeps a null message from failing the call.
                Log.e(t.getLocalizedMessage(), String.valueOf(t.getMessage()));
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        });


    }

    private DatePickerDialog.OnDateSetListener arrdpickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // The picker's month is zero-based, hence the +1; month 0 and day 5 give "-01-05"
            // after the unpadded year.
            String fecha = (selectedYear) + "-" + String.format("%02d", (selectedMonth + 1)) + "-" + String.format("%02d", selectedDay);
            arr_date_et.setText(fecha);
        }
    };
    private DatePickerDialog.OnDateSetListener depdpickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // Same format as the arrival date, written to the departure field.
            String fecha = (selectedYear) + "-" + String.format("%02d", (selectedMonth + 1)) + "-" + String.format("%02d", selectedDay);
            dep_date_et.setText(fecha);
        }
    };

    /**
     * Validates the arrival flight with the service; a failed or empty result shows
     * hint_checkin_24. Otherwise the departure flight is checked, and a failed or empty result there
     * shows hint_checkin_25. Both offer a retry that restarts from the first call. When both check
     * out, the flights are saved for the signed-in reservation.
     */
    void checkflitghts() {
        // The overlay is shown before the first request and stays up until one of its callbacks
        // runs.
        dialog.show();
        retrofit = new Retrofit.Builder()
                .baseUrl(swapp.getUrlPMS())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        als = retrofit.create(AccessLoginService.class);
        // The arrival carrier, flight number and date are sent first. Empty fields are passed as
        // empty strings.
        als.checkflight(getcarrier(arr_air_et.getText().toString()), arr_fli_et.getText().toString(), arr_date_et.getText().toString()).enqueue(new retrofit2.Callback<List<FlightCheck>>() {
            @Override
            public void onResponse(Call<List<FlightCheck>> call, Response<List<FlightCheck>> response) {
                if (dialog.isShowing())
                    dialog.dismiss();
                // The retry action calls checkflitghts again, which rereads all field values and
                // rechecks the arrival flight from scratch.
                if (!response.isSuccessful() || response.body() == null || response.body().isEmpty())
                    Snackbar.make(findViewById(android.R.id.content), getText(R.string.hint_checkin_24), Snackbar.LENGTH_LONG)
                            .setAction(R.string.hint_checkin_26, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    checkflitghts();
                                }
                            }).show();
                else {

                    // Shows the overlay again for the second request, the departure flight.
                    dialog.show();
                    retrofit = new Retrofit.Builder()
                            .baseUrl(swapp.getUrlPMS())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();

                    als = retrofit.create(AccessLoginService.class);
                    // getcarrier gives an empty string when the field text does not exactly match
                    // a label, so text typed rather than picked from the list is sent as an empty
                    // carrier.
                    als.checkflight(getcarrier(dep_air_et.getText().toString()), dep_fli_et.getText().toString(), dep_date_et.getText().toString()).enqueue(new retrofit2.Callback<List<FlightCheck>>() {
                        @Override
                        public void onResponse(Call<List<FlightCheck>> call, Response<List<FlightCheck>> response) {
                            if (dialog.isShowing())
                                dialog.dismiss();
                            // A successful, non-empty second result saves both flights.
                            if (!response.isSuccessful() || response.body() == null || response.body().isEmpty()) {
                                Snackbar.make(findViewById(android.R.id.content), getText(R.string.hint_checkin_25), Snackbar.LENGTH_LONG)
                                        .setAction(R.string.hint_checkin_26, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                checkflitghts();
                                            }
                                        }).show();
                            } else
                                saveflights();
                        }

                        @Override
                        public void onFailure(Call<List<FlightCheck>> call, Throwable t) {
                            // Same handling as the first request; a failure here leaves the
                            // arrival check's success unused and nothing is saved.
                            if (t instanceof SocketTimeoutException
                                    || t instanceof UnknownHostException
                                    || t instanceof ConnectException
                                    || t instanceof SocketException) {
                                Snackbar.make(findViewById(android.R.id.content), R.string.hint_checkin_41, Snackbar.LENGTH_LONG).show();
                            }

                            Log.e(t.getLocalizedMessage(), String.valueOf(t.getMessage()));
                            if (dialog.isShowing())
                                dialog.dismiss();
                        }
                    });


                }

            }

            @Override
            public void onFailure(Call<List<FlightCheck>> call, Throwable t) {
                // A failure on the arrival check ends the chain, so the departure flight is never
                // checked.
                if (t instanceof SocketTimeoutException
                        || t instanceof UnknownHostException
                        || t instanceof ConnectException
                        || t instanceof SocketException) {
                    Snackbar.make(findViewById(android.R.id.content), R.string.hint_checkin_41, Snackbar.LENGTH_LONG).show();
                }

                Log.e(t.getLocalizedMessage(), String.valueOf(t.getMessage()));
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        });
    }

    /**
     * Saves both flights for the signed-in reservation read from the "log" preferences, then
     * closes the screen.
     */
    void saveflights() {
        // Precondition: the signed-in session must be stored as JSON under "data" in the "log"
        // preferences, with a result and a package, since the reads below dereference both.
        com.melbeto.sunsetworld.entities.Response login = new Gson().fromJson(getSharedPreferences("log", Context.MODE_PRIVATE).getString("data", ""), com.melbeto.sunsetworld.entities.Response.class);
        JsonObject flights = new JsonObject();
        // Appending "" turns the values into strings; the whole object is sent as one JSON string.
        flights.addProperty("idreserva", login.getResult().getIdreserva() + "");
        flights.addProperty("nohotel", login.getPaquete().getClub() + "");
        // The field values are read again at save time, so any edit made during the checks is what
        // gets saved.
        flights.addProperty("aerolinea1", getcarrier(arr_air_et.getText().toString()));
        flights.addProperty("fechallegada", arr_date_et.getText().toString());
        flights.addProperty("vuelollegada", arr_fli_et.getText().toString());
        flights.addProperty("aerolinea2", getcarrier(dep_air_et.getText().toString()));
        flights.addProperty("fechasalida", dep_date_et.getText().toString());
        flights.addProperty("vuelosalida", dep_fli_et.getText().toString());
        dialog.show();
        // Any response, even a non-2xx one, dismisses the overlay and closes the screen; only a
        // transport failure keeps it open.
        als.insertflights(flights.toString()).enqueue(new retrofit2.Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                if (dialog.isShowing())
                    dialog.dismiss();
                finish();
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // On failure the screen stays open with the entered values, and Save runs both
                // checks again.
                Log.e(t.getLocalizedMessage(), String.valueOf(t.getMessage()));
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        });
    }

    /**
     * Linear search for an exact label match; the first matching index picks the airline from
     * aerolineas and returns its fs code. Returns "" when nothing matches, including before the
     * airline list has loaded.
     */
    String getcarrier(String carrier) {
        for (int i = 0; i < autoareo.size(); i++)
            if (autoareo.get(i).equals(carrier))
                return aerolineas.get(i).getFs();
        return "";
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        // Id 0 binds the arrival listener and every other id the departure listener; both pickers
        // open on today's date.
        if (id == 0) {
            Calendar calendar = Calendar.getInstance();
            DatePickerDialog picker = new DatePickerDialog(this,
                    arrdpickerListener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            // The OK button uses the picker itself as click handler, so pressing it runs the
            // picker's own handling, which reports the chosen date to the bound listener.
            picker.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), picker);
            return picker;
        } else {
            Calendar calendar = Calendar.getInstance();
            DatePickerDialog picker = new DatePickerDialog(this,
                    depdpickerListener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            picker.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), picker);
            return picker;
        }
    }
}
