/*
 * Fetches a food menu from a QR code read by the camera or from a code typed into the text field.
 * When a user key is stored in the "log" preferences, onStart attaches a Firebase listener whose
 * snapshot sets the static user_model and builds poolServiceJSON. With both set, the code is sent
 * as a pool position, and a non-empty menu opens RoomPoolServiceActivity. Otherwise it is sent as
 * a PDF menu token and the returned URL opens in a DialogPDFView. A full-screen loading dialog
 * covers each request, and the camera preview follows resume and pause once permission is granted.
 */
package com.melbeto.sunsetworld.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.zxing.Result;
import com.melbeto.sunsetworld.R;
import com.melbeto.sunsetworld.common.AccessLoginService;
import com.melbeto.sunsetworld.dialogs.DialogPDFView;
import com.melbeto.sunsetworld.entities.CategoryMenu;
import com.melbeto.sunsetworld.entities.PoolServiceJSON;
import com.melbeto.sunsetworld.entities.Response;
import com.melbeto.sunsetworld.entities.ResponseMenuPDF;
import com.melbeto.sunsetworld.entities.User_model;
import com.melbeto.sunsetworld.tools.Fonts;
import com.melbeto.sunsetworld.tools.ServiceGenerator;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;

public class QRScannerActivity extends AppCompatActivity {


    /**
     * Request code that ties the camera permission result back to this screen.
     */
    private static final int RC_PERMISSION = 10;
    private CodeScanner mCodeScanner;
    TextView title, pool_hint;
    Button update_bt;
    EditText pool_et;
    /**
     * Static, so a user loaded by an earlier instance stays set in later ones until a new Firebase
     * snapshot replaces it. The pool-service path needs it and this screen's own pool request
     * (poolServiceJSON, built from this screen's snapshot); otherwise a code goes to the PDF path.
     */
    static User_model user_model;
    SharedPreferences miPreferencia;
    DatabaseReference mDatabase;
    /**
     * token is the code most recently read or typed for the PDF path; tokenanterior is the last
     * scanned code that was sent, used to skip repeats.
     */
    String token = "", tokenanterior = "";
    Dialog dialog;

    Call<CategoryMenu> call;
    Call<ResponseMenuPDF> call_pdf;
    AccessLoginService als;
    /**
     * Built only by getuserdata after a Firebase snapshot yields a user; it stays null when no
     * user key is stored.
     */
    PoolServiceJSON poolServiceJSON;
    CodeScannerView scannerView;
    DialogPDFView dpv;

    /**
     * Set in onCreate or in the permission result; it gates starting the preview and releasing the
     * camera.
     */
    private boolean mPermissionGranted = false;

    ValueEventListener listener;
    Response response;

    String key;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrscanner);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar is non-null only because setSupportActionBar ran just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setTitle("");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        title = findViewById(R.id.title);
        title.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Heavy));
        title.setText(R.string.title_activity_qr_scan);

        pool_hint = findViewById(R.id.pool_hint);
        pool_hint.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Heavy));

        pool_et = findViewById(R.id.pool_et);
        pool_et.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Light));
        // Forces typed codes to upper case before they are sent.
        pool_et.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        update_bt = findViewById(R.id.update_bt);
        update_bt.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Light));
        update_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is created at the end of onCreate, so it exists by the time a click can
                // arrive.
                dialog.show();
                if (user_model != null && poolServiceJSON != null) {
                    // On the pool path the typed text goes into the request, not into token, so
                    // the "pool" extra passed on success still holds the last scanned code (empty
                    // if none).
                    poolServiceJSON.setClavePosicion(pool_et.getText().toString());
                    GetFoodService();
                } else {
                    token = pool_et.getText().toString();
                    GetFoodPDF();
                }
            }
        });


        scannerView = findViewById(R.id.scanner_view);
        mCodeScanner = new CodeScanner(this, scannerView);
        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(@NonNull Result result) {
                token = result.getText();
                try {
                    // A code equal to the last one sent is ignored, so holding the camera on the
                    // same QR does not send repeated requests; only a different code triggers a
                    // new call.
                    if (!token.equals(tokenanterior)) {
                        // Showing the dialog is posted to the main thread because views must be
                        // touched there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.show();
                            }
                        });
                        tokenanterior = token;
                        // With a logged-in user whose pool request this screen has built, the
                        // code is the pool position key. Otherwise it is sent as the PDF menu
                        // token.
                        if (user_model != null && poolServiceJSON != null) {
                            poolServiceJSON.setClavePosicion(token);
                            GetFoodService();
                        } else {
                            GetFoodPDF();
                        }
                    }
                } catch (Exception ex) {
                    // Any failure while dispatching the code is reported to Crashlytics instead of
                    // crashing the scanner.
                    Crashlytics.logException(ex);
                }
            }
        });
        scannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the scanner view restarts the preview, for example after a decode has
                // stopped it.
                mCodeScanner.startPreview();
            }
        });


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android M the camera needs a runtime grant, and the preview waits for
            // onRequestPermissionsResult; earlier versions grant it at install.
            if (checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                mPermissionGranted = false;
                requestPermissions(new String[]{android.Manifest.permission.CAMERA},
                        RC_PERMISSION);
            } else
                mPermissionGranted = true;
        } else
            mPermissionGranted = true;

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_loading);
        Window window = dialog.getWindow();
        if (window != null) {
            // Making the window fill the screen lets the transparent loading layout cover the
            // whole activity while a request runs.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the Firebase listener removed in onStop is attached again.
        checklog();
    }

    @Override
    protected void onStop() {
        // The listener that onStart added; the next start adds it again.
        if (listener != null)
            mDatabase.removeEventListener(listener);
        super.onStop();
    }

    private void GetFoodService() {
        // A new service and call are made on each request, and call keeps only the latest one.
        als = ServiceGenerator.createService(AccessLoginService.class);
        call = als.getMenuPool(poolServiceJSON);
        call.enqueue(new Callback<CategoryMenu>() {
            @Override
            public void onResponse(Call<CategoryMenu> call, retrofit2.Response<CategoryMenu> response) {
                Log.i("URL", poolServiceJSON.toString());
                Log.i("Body", String.valueOf(response.body()));
                // The menu is opened only when the body has at least one family; an empty list
                // counts as no menu, and scanning resumes.
                if (response.isSuccessful() && response.body() != null && !response.body().getFamilias().isEmpty()) {

                    Intent intent = new Intent(QRScannerActivity.this, RoomPoolServiceActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("category", response.body());
                    bundle.putSerializable("data", user_model);
                    bundle.putString("type", "pool");
                    bundle.putString("pool", token);
                    bundle.putString("Hotel", poolServiceJSON.getHotel());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Finishing removes the scanner from the back stack once the pool menu screen
                    // is open.
                    finish();
                } else
                    mCodeScanner.startPreview();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<CategoryMenu> call, Throwable t) {
                // Only connection-level failures (timeout, unknown host, refused or reset socket)
                // show the connectivity message; any other error is only logged.
                if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException || t instanceof SocketException) {
                    Toast.makeText(getApplicationContext(), getText(R.string.hint_checkin_41), Toast.LENGTH_LONG).show();
                }
                Log.i("result", String.valueOf(t.getMessage()));
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void GetFoodPDF() {
        als = ServiceGenerator.createService(AccessLoginService.class);
        // The language is "es" only when the default locale's display language is exactly
        // "español"; every other locale gets "en". The hotel comes from the launching intent's
        // "hotel" extra.
        if (java.util.Locale.getDefault().getDisplayLanguage().equals("español"))
            call_pdf = als.getMenuPDF(getIntent().getStringExtra("hotel"), token, "es");
        else
            call_pdf = als.getMenuPDF(getIntent().getStringExtra("hotel"), token, "en");
        call_pdf.enqueue(new Callback<ResponseMenuPDF>() {
            @Override
            public void onResponse(Call<ResponseMenuPDF> call, retrofit2.Response<ResponseMenuPDF> response) {
                Log.d("URL",call.request().url().toString());
                if (response.isSuccessful()) {
                    Log.d("body", response.body().toString());
                    // When the server reports failure in the body, its own message is shown
                    // instead of a viewer.
                    if (response.body().isSuccess()) {
                        dpv = new DialogPDFView(QRScannerActivity.this, response.body().getMenuUrl());
                        dpv.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        dpv.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dpv.setCancelable(true);
                        dpv.show();
                    } else
                        Toast.makeText(getApplicationContext(), response.body().getMSGM(), Toast.LENGTH_LONG).show();
                }
                // The loading dialog is dismissed whatever the outcome, including a non-successful
                // HTTP status, which shows nothing else.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseMenuPDF> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException || t instanceof SocketException) {
                    Toast.makeText(getApplicationContext(), getText(R.string.hint_checkin_41), Toast.LENGTH_LONG).show();
                }
                Log.i("result", String.valueOf(t.getMessage()));
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mPermissionGranted) {
            mCodeScanner.startPreview();
        }
    }

    @Override
    protected void onPause() {
        if (mPermissionGranted) {
            // Releasing the camera here pairs with startPreview in onResume, so the device is free
            // while the screen is hidden.
            mCodeScanner.releaseResources();
        }
        super.onPause();
    }

    private void checklog() {
        miPreferencia = getSharedPreferences("log", Context.MODE_PRIVATE);
        String json = miPreferencia.getString("data", "");
        Gson gson = new Gson();
        // Gson returns null for an empty string, so a missing "data" entry becomes an empty
        // Response.
        response = gson.fromJson(json, Response.class);
        if (response == null) {
            response = new Response();
        }
        key = miPreferencia.getString("token", "");
        // With no stored key, no listener is attached and poolServiceJSON stays null, so codes go
        // to the PDF path.
        if (!key.isEmpty()) {
            mDatabase = FirebaseDatabase.getInstance().getReference("login").child(key);
            listener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Each change under login/<key> replaces the shared user; an empty snapshot
                    // sets it to null, and poolServiceJSON is then not rebuilt.
                    user_model = dataSnapshot.getValue(User_model.class);
                    if (user_model != null) {
                        getuserdata();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            };
            mDatabase.addValueEventListener(listener);
        }
    }

    void getuserdata() {
        try {
            String json = miPreferencia.getString("data", "");
            Gson gson = new Gson();
            response = gson.fromJson(json, Response.class);
            if (response == null) {
                response = new Response();
            }
            // The request object is assigned before its fields are read, so if a later step
            // throws, a partly filled request stays set and the pool path is still taken.
            poolServiceJSON = new PoolServiceJSON();
            poolServiceJSON.setHotel(getIntent().getStringExtra("hotel"));
            if (java.util.Locale.getDefault().getDisplayLanguage().equals("español"))
                poolServiceJSON.setIdioma("es");
            else
                poolServiceJSON.setIdioma("en");

            // Guest type and meal plan come from the stored login Response read just above.
            poolServiceJSON.setTipoHuesped(response.getResult().getTipohuesped());
            poolServiceJSON.setPlanAlimento(response.getPaquete().getTipoplan());
            poolServiceJSON.setUrlheader(ServiceGenerator.API_BASE_URL);

        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.log(Log.ERROR, "error_data_restaurant", user_model.toString());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == RC_PERMISSION) {
            // An empty result array counts as a denial, and the preview is started only on an
            // explicit grant.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPermissionGranted = true;
                mCodeScanner.startPreview();
            } else {
                mPermissionGranted = false;
            }
        }
    }
}
