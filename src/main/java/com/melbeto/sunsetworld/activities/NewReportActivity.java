/*
 * Lets a guest file a report in one of two modes, chosen by the "category" intent extra: free text
 * ("TextoLibre") or amenity quantities ("Seleccion"). onCreate wires the views and the loading
 * dialog and reads the guest's User_model from the "data" extra. onCreateOptionsMenu then picks
 * the mode, because amenity mode needs the menu item it reveals. A text report is sent from the
 * button and an amenity report from the menu item, each through a Retrofit service with the app's
 * auth token. A reported success opens a confirmation whose OK closes the screen, and the shared
 * `data` list links the fetched catalog, the adapter rows and the quantities sent.
 */
package com.melbeto.sunsetworld.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.melbeto.sunsetworld.R;
import com.melbeto.sunsetworld.common.AccessLoginService;
import com.melbeto.sunsetworld.common.SunsetWorldApplication;
import com.melbeto.sunsetworld.entities.ReportAmenitiesJSONCreate;
import com.melbeto.sunsetworld.entities.ReportTextJSONCreate;
import com.melbeto.sunsetworld.entities.ResponseAmenities;
import com.melbeto.sunsetworld.entities.ResponseReport;
import com.melbeto.sunsetworld.entities.User_model;
import com.melbeto.sunsetworld.tools.Fonts;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NewReportActivity extends AppCompatActivity {

    /**
     * Made visible only in amenity mode, where it shows the fetched catalog through
     * adapter_amenity.
     */
    ListView amenities_lv;
    SunsetWorldApplication swapp;
    /**
     * Full-screen transparent loading overlay. It is shown before each send and dismissed in both
     * the success and failure callbacks of that send.
     */
    Dialog dialog;
    TextView title;
    Adapter_amenity adapter_amenity;
    EditText report_text_et;
    TextInputLayout report_text_til;
    Button send_report_bt;
    /**
     * Kept so that ReportAmenities can reveal the send action after onCreateOptionsMenu has hidden
     * it.
     */
    MenuItem report_menu;
    User_model user_model;
    /**
     * Starts empty and is the list the adapter is constructed over. The catalog callback reassigns
     * it to the response list, and both the row binding and the send loop index into this field.
     */
    ArrayList<ResponseAmenities.Amenity> data = new ArrayList<ResponseAmenities.Amenity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_report);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setTitle("");

        swapp = (SunsetWorldApplication) getApplication();
        title = findViewById(R.id.title);
        title.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Light));

        amenities_lv = findViewById(R.id.amenities_lv);
        report_text_et = findViewById(R.id.report_text_et);
        report_text_til = findViewById(R.id.report_text_til);
        send_report_bt = findViewById(R.id.send_report_bt);
        // Builds the text report from the app's ambient value, the "type" extra, the hotel and
        // confirmation held in user_model, and the typed text. The loading overlay appears first
        // and only the send callbacks close it.
        send_report_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
                ReportTextJSONCreate send = new ReportTextJSONCreate();
                send.setAmbiente(swapp.getHabient());
                send.setIdTipoReporte(getIntent().getStringExtra("type"));
                send.setPnohotel(user_model.getHotel());
                send.setReservacion(user_model.getConfirm());
                send.setReporte(report_text_et.getText().toString());
                SendReportText(send);
            }
        });

        // The listener above reads `dialog` only when clicked, after onCreate has finished, so the
        // overlay exists by then.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_loading);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Both send paths read hotel and confirmation from this object, so the "data" extra has to
        // carry it.
        user_model = (User_model) getIntent().getSerializableExtra("data");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_report, menu);
        report_menu = menu.findItem(R.id.send_report);
        // Hidden by default. Only amenity mode shows it, so text mode has no menu send action.
        report_menu.setVisible(false);
        // The "category" extra must be present, since switching on a null String throws. Any other
        // value shows neither input, leaving only the empty title.
        switch (getIntent().getStringExtra("category")) {
            case "TextoLibre":
                ReportText();
                break;
            case "Seleccion":
                ReportAmenities();
                break;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.send_report) {
            ReportAmenitiesJSONCreate send = new ReportAmenitiesJSONCreate();
            send.setAmbiente(swapp.getHabient());
            send.setIdTipoReporte(getIntent().getStringExtra("type"));
            send.setPnohotel(user_model.getHotel());
            send.setReservacion(user_model.getConfirm());
            JsonObject data_send = new JsonObject();
            boolean exist_send = false;
            // Only amenities with a positive quantity are included, keyed by id, with both key and
            // value as strings. For example, id 7 with quantity 2 and id 9 with quantity 0 give
            // {"7":"2"}.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getCantidad() > 0) {
                    data_send.addProperty(data.get(i).getId() + "", data.get(i).getCantidad() + "");
                    exist_send = true;
                }
            }
            send.setReporte(data_send);
            // If every quantity is zero, nothing is sent and no overlay appears, yet the tap is
            // still consumed.
            if (exist_send) {
                dialog.show();
                SendReportAmenities(send);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows the text field and send button. The amenity list and the menu item stay hidden.
     */
    void ReportText() {
        title.setText(getText(R.string.hint_checkin_44));
        report_text_til.setVisibility(View.VISIBLE);
        send_report_bt.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new Retrofit service for each call and passes the report's fields as separate
     * arguments.
     */
    void SendReportText(ReportTextJSONCreate data) {
        AccessLoginService service = new Retrofit.Builder()
                .baseUrl(swapp.getUrlExpressLine())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AccessLoginService.class);

        Call<ResponseReport> call = service.sendReportText(SunsetWorldApplication.getAuthToken(),
                data.getReservacion(), data.getReporte(), data.getIdTipoReporte(),
                data.getPnohotel(), data.getAmbiente());
        call.enqueue(new Callback<ResponseReport>() {
            @Override
            public void onResponse(Call<ResponseReport> call, Response<ResponseReport> response) {
                // Only an HTTP success with a non-null body that reports success opens the
                // confirmation. Any other outcome just closes the overlay without telling the
                // user.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            openModal(response.body());
                        }
                    }
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseReport> call, Throwable t) {
                // Only these connectivity failures show a message. Other failures close the
                // overlay silently.
                if (t instanceof SocketTimeoutException ||
                        t instanceof UnknownHostException ||
                        t instanceof ConnectException ||
                        t instanceof SocketException) {
                    Snackbar.make(findViewById(android.R.id.content), R.string.hint_checkin_41, Snackbar.LENGTH_LONG).show();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * The title joins a fixed string with the server's report id. Pressing OK finishes the
     * activity and returns to the previous screen.
     */
    void openModal(final ResponseReport data) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(NewReportActivity.this);
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setMessage(R.string.hint_checkin_46);
        // For example, an id of 152 is appended directly after the localized prefix, with no
        // separator added here.
        alertDialog.setTitle(getString(R.string.info_subtitle_23) + data.getIdreporte());
        alertDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alertDialog.create().show();
    }

    /**
     * Reveals the list and the send menu item, then fetches the amenity catalog for the current
     * ambient value. No loading overlay is shown while it loads.
     */
    void ReportAmenities() {
        title.setText(getText(R.string.hint_checkin_47));
        amenities_lv.setVisibility(View.VISIBLE);
        report_menu.setVisible(true);
        AccessLoginService service = new Retrofit.Builder()
                .baseUrl(swapp.getUrlExpressLine())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AccessLoginService.class);
        // Retrofit on Android delivers callbacks on the main thread, so onResponse runs after this
        // method returns. By then the adapter created at the end of the method exists.
        Call<ResponseAmenities> call = service.getamenitycatalogs(SunsetWorldApplication.getAuthToken(), swapp.getHabient());
        call.enqueue(new Callback<ResponseAmenities>() {
            @Override
            public void onResponse(Call<ResponseAmenities> call, Response<ResponseAmenities> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // Rows bind from this reassigned field, while clear and addAll refill the
                        // adapter's own list, so both hold the same items afterwards.
                        data = response.body().getAmenidades();
                        adapter_amenity.clear();
                        adapter_amenity.addAll(data);
                        adapter_amenity.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseAmenities> call, Throwable t) {
                if (t instanceof SocketTimeoutException ||
                        t instanceof UnknownHostException ||
                        t instanceof ConnectException ||
                        t instanceof SocketException) {
                    // On a connectivity failure, the snackbar stays until the user taps retry,
                    // which reruns this whole method, including a new adapter.
                    Snackbar.make(findViewById(android.R.id.content), R.string.hint_checkin_41, Snackbar.LENGTH_INDEFINITE).setAction(R.string.try_again, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ReportAmenities();
                        }
                    }).show();
                }
            }
        });
        adapter_amenity = new Adapter_amenity(this);
        amenities_lv.setAdapter(adapter_amenity);
    }

    /**
     * The lenient Gson lets the response converter accept loosely formatted JSON.
     */
    void SendReportAmenities(ReportAmenitiesJSONCreate data) {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        AccessLoginService service = new Retrofit.Builder()
                .baseUrl(swapp.getUrlExpressLine())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(AccessLoginService.class);

        // getReporte here is the id-to-quantity JsonObject built in onOptionsItemSelected.
        Call<ResponseReport> call = service.sendReportAmenities(SunsetWorldApplication.getAuthToken(),
                data.getReservacion(), data.getReporte(), data.getIdTipoReporte(),
                data.getPnohotel(), data.getAmbiente());
        call.enqueue(new Callback<ResponseReport>() {
            @Override
            public void onResponse(Call<ResponseReport> call, Response<ResponseReport> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // As for the text report, only a body that reports success opens the
                        // confirmation.
                        if (response.body().isSuccess()) {
                            openModal(response.body());
                        }
                    }
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseReport> call, Throwable t) {
                if (t instanceof SocketTimeoutException ||
                        t instanceof UnknownHostException ||
                        t instanceof ConnectException ||
                        t instanceof SocketException) {
                    Snackbar.make(findViewById(android.R.id.content), R.string.hint_checkin_41, Snackbar.LENGTH_LONG).show();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Resource id 0 is passed because getView inflates its own row layout instead of relying on
     * ArrayAdapter's default text view.
     */
    public class Adapter_amenity extends ArrayAdapter<ResponseAmenities.Amenity> {
        LayoutInflater layoutInflater;

        public Adapter_amenity(@NonNull Context context) {
            super(context, 0, data);
            layoutInflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View view, @NonNull ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row already carries its holder in the tag, so inflation and view lookup
            // happen only for new rows.
            if (view == null) {
                view = layoutInflater.inflate(R.layout.item_amenity_report, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.bindToContact(position);
            return view;
        }

        /**
         * Extends RecyclerView.ViewHolder only to hold the row's views; it is used inside a
         * ListView.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView product_title;
            TextView count_order;
            ImageButton minus_im;
            ImageButton plus_im;
            ImageView icon_iv;

            public ViewHolder(View itemView) {
                super(itemView);
                product_title = itemView.findViewById(R.id.product_title);
                product_title.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Light));
                count_order = itemView.findViewById(R.id.count_order);
                count_order.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Light));
                minus_im = itemView.findViewById(R.id.minus_im);
                plus_im = itemView.findViewById(R.id.plus_im);
                icon_iv = itemView.findViewById(R.id.icon_iv);
            }

            /**
             * Rebinds image, name and count for the given position. It also replaces the button
             * listeners, so a recycled row's buttons act on its current item.
             */
            public void bindToContact(final int position) {
                RequestOptions requestOptions = new RequestOptions();
                // RESOURCE caches the decoded, transformed image on disk, so scrolling back to a
                // row does not refetch or reprocess it.
                requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                Glide
                        .with(getContext())
                        .load(data.get(position).getUrlImagen())
                        .apply(requestOptions)
                        .into(icon_iv);
                // The Spanish name is used only when the default locale's language name, rendered
                // in that same locale, is exactly "español". Every other locale gets the English
                // name.
                if (Locale.getDefault().getDisplayLanguage().equals("español")) {
                    product_title.setText(data.get(position).getNombre());
                } else {
                    product_title.setText(data.get(position).getNombreIngles());
                }
                count_order.setText(data.get(position).getCantidad() + "");


                minus_im.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The quantity floors at zero, so a minus tap on a zero count does
                        // nothing.
                        if (data.get(position).getCantidad() > 0) {
                            // The field is changed directly on the shared item, so the send loop
                            // in onOptionsItemSelected sees the new count.
                            data.get(position).cantidad--;
                            // Redrawing the list is what updates the visible count, since
                            // count_order is set only in bindToContact.
                            adapter_amenity.notifyDataSetChanged();
                        }
                    }
                });

                plus_im.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The plus button has no upper limit, so the count rises by one on each
                        // tap.
                        data.get(position).cantidad++;
                        adapter_amenity.notifyDataSetChanged();
                    }
                });

            }
        }
    }
}
