/*
 * Lets a guest sign in by picking a hotel from a horizontal list and typing a reservation number,
 * then requests an access token from the service at swapp.getUrlPMS() through Retrofit. The hotel
 * list, the row click handler and the sign-in click handler are all installed inside the
 * application's data listener, so the sign-in button has no action until that listener's Onchange
 * has run at least once. check() keeps the button enabled only while a hotel is picked and the
 * reservation text is long enough. An error-free reply is written to Firebase under login and
 * history with one shared push key and cached in the "log" preferences, and then the screen
 * closes.
 */
package com.melbeto.sunsetworld.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.melbeto.sunsetworld.R;
import com.melbeto.sunsetworld.common.AccessLoginService;
import com.melbeto.sunsetworld.common.SunsetWorldApplication;
import com.melbeto.sunsetworld.entities.Hotel;
import com.melbeto.sunsetworld.entities.Response;
import com.melbeto.sunsetworld.entities.User_model;
import com.melbeto.sunsetworld.tools.DateTime;
import com.melbeto.sunsetworld.tools.Fonts;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SignInActivity extends AppCompatActivity {


    TextView title;
    TextView subtitle;

    RecyclerView list_hotel;
    EditText reservation_et;
    Button signin;
    Button close;

    /**
     * Replaced by a new instance on each Onchange. The row click handler and the selection state
     * read it through this field, so they always act on the adapter currently attached.
     */
    MyRecyclerViewAdapter myrecyclerviewadapter;

    Dialog dialog;
    SunsetWorldApplication swapp;

    /**
     * SunsetId of the picked hotel. Empty means nothing is picked, which keeps sign-in disabled.
     */
    String hotel_code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        title = findViewById(R.id.title);
        title.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Normal));

        subtitle = findViewById(R.id.subtitle);
        subtitle.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Light));

        ((TextView) findViewById(R.id.hint_01)).setTypeface(new Fonts(this).fonter(Fonts.Avenir_Heavy));
        ((TextView) findViewById(R.id.hint_02)).setTypeface(new Fonts(this).fonter(Fonts.Avenir_Heavy));
        ((TextView) findViewById(R.id.hint_03)).setTypeface(new Fonts(this).fonter(Fonts.Avenir_Heavy));

        reservation_et = findViewById(R.id.reservation_et);
        reservation_et.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Normal));
        // Re-evaluates the sign-in button after every edit. Typing the sixth character of a
        // reservation enables the button if a hotel is already picked.
        reservation_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                check();
            }
        });

        list_hotel = findViewById(R.id.list_hotel);
        // Starts with an empty list so the RecyclerView has an adapter before any hotel data
        // arrives. prepareListData swaps it out later.
        myrecyclerviewadapter = new MyRecyclerViewAdapter(this, new ArrayList<Hotel>());
        list_hotel.setAdapter(myrecyclerviewadapter);

        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        list_hotel.setLayoutManager(horizontalLayoutManager);

        close = findViewById(R.id.close_bt);
        close.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Normal));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        signin = findViewById(R.id.sign_bt);
        signin.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Normal));

        // Must be assigned before prepareListData, because prepareListData registers nothing while
        // swapp is null.
        swapp = (SunsetWorldApplication) getApplication();

        prepareListData();

        // Sets the initial disabled state. signin must already be looked up at this point, because
        // check() uses it.
        check();

        // The loading dialog fills the screen, has a transparent background and has no title. It
        // is built after prepareListData, which works because the dialog is only shown from the
        // sign-in click.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_loading);
        Window window = dialog.getWindow();
        if (window != null)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    /*
     * Revisando campos
     * */

    void check() {
        // A hotel must be picked and the reservation must have at least 6 characters. Example:
        // with a hotel picked, "AB123" (5 characters) stays disabled and "AB1234" (6 characters)
        // enables the button. The text colour changes as well, so a disabled button reads grey.
        if (!hotel_code.isEmpty() && reservation_et.getText().toString().length() > 5) {
            signin.setEnabled(true);
            signin.setTextColor(getResources().getColor(R.color.colorFontMain));
        } else {
            signin.setEnabled(false);
            signin.setTextColor(getResources().getColor(R.color.darker_gray));
        }
    }


    /*
     * Inicializando DataSets
     * */
    private void prepareListData() {

        // If swapp is null, no listener is registered, and the list, row clicks and sign-in action
        // are never set up.
        if (swapp != null)
            swapp.setdata(new SunsetWorldApplication.Listener() {
                @Override
                public void Onchange() {
                    // A new adapter is built around SunsetWorldApplication.hotels on every
                    // Onchange. This resets the selection highlight and the picked hotel with it,
                    // so the guest picks again from the list now shown.
                    myrecyclerviewadapter = new MyRecyclerViewAdapter(SignInActivity.this, SunsetWorldApplication.hotels);
                    list_hotel.setAdapter(myrecyclerviewadapter);
                    hotel_code = "";
                    check();

                    myrecyclerviewadapter.notifyDataSetChanged();

                    // A tap stores the row's position in select and redraws every row, so only
                    // that row gets the selected background. It then takes that hotel's SunsetId
                    // as hotel_code.
                    myrecyclerviewadapter.setClickListener(new MyRecyclerViewAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            myrecyclerviewadapter.select = position;
                            myrecyclerviewadapter.notifyDataSetChanged();
                            hotel_code = myrecyclerviewadapter.hotels.get(position).getSunsetId();
                            check();
                        }
                    });

                    // Reassigned on each Onchange. The handler reads reservation_et and hotel_code
                    // at the moment of the click, not when the handler was set.
                    signin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.show();

                            // A new Retrofit instance is built on every tap from the current base
                            // URL. Gson converts the reply into Response.
                            Retrofit retrofit = new Retrofit.Builder()
                                    .baseUrl(swapp.getUrlPMS())
                                    .addConverterFactory(GsonConverterFactory.create())
                                    .build();

                            AccessLoginService service = retrofit.create(AccessLoginService.class);
                            // enqueue returns at once. One of the callbacks below runs later, on
                            // the main thread on Android, which is why they can touch views
                            // directly.
                            service.createAccesToken(reservation_et.getText().toString(), hotel_code).enqueue(new retrofit2.Callback<Response>() {
                                @Override
                                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                                    // Non-2xx replies and null bodies skip straight to the dismiss
                                    // below and show no message.
                                    if (response.isSuccessful()) {
                                        if (response.body() != null) {
                                            try {

                                                // push().getKey() creates a new unique child key
                                                // locally, without a server round trip. The same key
                                                // names the login record, the history record and the
                                                // stored token.
                                                String key = FirebaseDatabase.getInstance().getReference("login").push().getKey();

                                                // All four checks must pass: no error text, result
                                                // present, getPaquete() present, and a non-empty
                                                // key. If any check fails, the server's error text
                                                // is shown in a toast.
                                                if (response.body().getERROR().isEmpty() && response.body().getResult() != null && response.body().getPaquete() != null && !key.isEmpty()) {
                                                    Map<String, Object> user_ = new User_model(reservation_et.getText().toString(), hotel_code,
                                                            response.body().getResult().getNombre(),
                                                            response.body().getPaquete().getTipoplan(),
                                                            response.body().getResult().getIdhabitacion() + "",
                                                            new DateTime().getdatetime(),
                                                            response.body().getResult().getIdstatus()
                                                    ).toMapLogin();

                                                    Map<String, Object> childUpdates = new HashMap<>();
                                                    childUpdates.put("/login/" + key, user_);
                                                    // updateChildren is called without a completion
                                                    // listener, so a failed write is not reported here.
                                                    FirebaseDatabase.getInstance().getReference().updateChildren(childUpdates);

                                                    // The history record takes the same values plus an
                                                    // extra empty string argument, and it is mapped with
                                                    // toMapHistory instead of toMapLogin.
                                                    user_ = new User_model(reservation_et.getText().toString(), hotel_code,
                                                            response.body().getResult().getNombre(),
                                                            response.body().getPaquete().getTipoplan(),
                                                            response.body().getResult().getIdhabitacion() + "",
                                                            new DateTime().getdatetime(),
                                                            "",
                                                            response.body().getResult().getIdstatus()
                                                    ).toMapHistory();

                                                    childUpdates = new HashMap<>();
                                                    childUpdates.put("/history/" + key, user_);
                                                    FirebaseDatabase.getInstance().getReference().updateChildren(childUpdates);

                                                    // Persists the session: "token" holds the Firebase
                                                    // key and "data" holds the whole response as JSON.
                                                    // apply() writes in the background.
                                                    SharedPreferences dataPreferences = getSharedPreferences("log", MODE_PRIVATE);
                                                    SharedPreferences.Editor editor = dataPreferences.edit();

                                                    Gson gson = new Gson();
                                                    editor.putString("token", key);
                                                    editor.putString("data", gson.toJson(response.body()));
                                                    editor.apply();

                                                    // The screen closes only on full success. The dialog
                                                    // is still dismissed below, even after finish().
                                                    finish();
                                                } else {
                                                    Toast.makeText(SignInActivity.this, getString(R.string.error, response.body().getERROR()), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (Exception e) {
                                                // Any exception inside the block lands here and
                                                // shows the same error toast as the else branch.
                                                // This includes exceptions from the getters used in
                                                // the condition.
                                                e.printStackTrace();

                                                Toast.makeText(SignInActivity.this, getString(R.string.error, response.body().getERROR()), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }

                                    // Runs for every onResponse outcome, so the loading dialog
                                    // never stays up after a reply.
                                    if (dialog.isShowing()){
                                        dialog.dismiss();
                                    }
                                }

                                @Override
                                public void onFailure(Call<Response> call, Throwable t) {

                                    // Only connection-type failures show the snackbar. Other
                                    // failures, such as a body that Gson cannot convert, are only
                                    // logged.
                                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException || t instanceof SocketException) {
                                        Snackbar.make(findViewById(android.R.id.content), R.string.hint_checkin_41, Snackbar.LENGTH_LONG).show();
                                    }

                                    // The throwable's localized message is used as the log tag.
                                    // String.valueOf turns a null message into the text "null".
                                    Log.e(t.getLocalizedMessage(), String.valueOf(t.getMessage()));

                                    if (dialog.isShowing()){
                                        dialog.dismiss();
                                    }

                                }
                            });
                        }
                    });
                }
            });
    }

    /**
     * Shows hotel names in a row and highlights the one whose position equals select.
     */
    public static class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {
        private List<Hotel> hotels = Collections.emptyList();
        Context ctx;
        /**
         * 500 acts as "no selection": no row matches it unless the list holds more than 500
         * hotels.
         */
        public int select = 500;

        public MyRecyclerViewAdapter(Context ctx_, List<Hotel> data) {
            // Keeps the given list itself, not a copy. The activity passes
            // SunsetWorldApplication.hotels directly.
            hotels = data;
            ctx = ctx_;
        }

        @Override
        @NonNull
        public MyRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_hotel, parent, false);
            return new ViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull MyRecyclerViewAdapter.ViewHolder viewHolder, int position) {
            viewHolder.myTextView.setText(hotels.get(position).getName());
            // Both branches set a background. This matters because a recycled holder still carries
            // the background of the row it showed before.
            if (select == position)
                viewHolder.myView.setBackgroundResource(R.drawable.shape_selecy);
            else
                viewHolder.myView.setBackgroundResource(R.drawable.shape_park);
        }

        @Override
        public int getItemCount() {
            return hotels.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView myTextView;
            public View myView;

            public ViewHolder(View itemView) {
                super(itemView);
                myView = itemView.findViewById(R.id.myview);
                myTextView = itemView.findViewById(R.id.hotel_name);
                // ctx is the context passed to the adapter's constructor. It is needed here to
                // load the font.
                myTextView.setTypeface(new Fonts(ctx).fonter(Fonts.Avenir_Normal));
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // getAdapterPosition gives the row's current position in the adapter. The activity
                // uses that position to index hotels.
                if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
            }
        }

        private ItemClickListener mClickListener;

        public void setClickListener(ItemClickListener itemClickListener) {
            this.mClickListener = itemClickListener;
        }

        public interface ItemClickListener {
            void onItemClick(View view, int position);
        }
    }

}
