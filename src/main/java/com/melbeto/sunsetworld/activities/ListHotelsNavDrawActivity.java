/*
 * Runs a navigation-drawer screen whose main area swaps fragments and whose drawer panel shows
 * either a signed-out view or a signed-in guest panel. On each resume, checklog reads a token and
 * a cached JSON response from the "log" shared preferences. With a token, it watches the Firebase
 * "login" node for that token, and each non-null user record triggers login. login builds the
 * signed-in panel and asks the PMS service over Retrofit for an access response; loading_login
 * then labels and enables the drawer buttons from that response's menu configuration. A missing
 * record or a sign-out runs loading_logout, which archives the record, clears preferences and
 * re-runs checklog, ending in the signed-out view.
 */
package com.melbeto.sunsetworld.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.jackandphantom.blurimage.BlurImage;
import com.melbeto.sunsetworld.R;
import com.melbeto.sunsetworld.common.AccessLoginService;
import com.melbeto.sunsetworld.common.SunsetWorldApplication;
import com.melbeto.sunsetworld.entities.CategoryMenu;
import com.melbeto.sunsetworld.entities.MenuConfig;
import com.melbeto.sunsetworld.entities.Response;
import com.melbeto.sunsetworld.entities.User_model;
import com.melbeto.sunsetworld.fragments.ExpressLineFragment;
import com.melbeto.sunsetworld.fragments.MenuFragment;
import com.melbeto.sunsetworld.fragments.PoolFragment;
import com.melbeto.sunsetworld.fragments.PrecheckingFragment;
import com.melbeto.sunsetworld.fragments.RoomFragment;
import com.melbeto.sunsetworld.tools.DateTime;
import com.melbeto.sunsetworld.tools.Fonts;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ListHotelsNavDrawActivity extends AppCompatActivity {


    /**
     * Check-in, room and pool buttons start disabled in login and are enabled only by
     * loading_login when their menu entry is visible.
     */
    Button bt_menu, bt_checkin, bt_room, bt_pool,bt_express, bt_signout, bt_login;
    TextView tv_name, tv_hotel, tv_reserva, tv_login;
    /**
     * Drawer container whose single child is swapped between the login_view and logout_view
     * layouts.
     */
    ViewGroup viewGroup;
    DrawerLayout drawer;
    /**
     * The fragment fields are reassigned by every fragment-switching method, and each of them
     * targets only the R.id.content slot.
     */
    Fragment fragment;
    FragmentManager fm;
    FragmentTransaction fragmentTransaction;
    /**
     * Start offset for the pre-Honeycomb slide path, because TranslateAnimation needs both a from
     * and a to value.
     */
    private float lastTranslate = 0.0f;
    /**
     * Main content view that is shifted sideways in step with the drawer.
     */
    View content;
    ImageView background;
    /**
     * Stays null until onCreateOptionsMenu runs, which is why every fragment switch null-checks it
     * before changing visibility.
     */
    MenuItem report_menu;

    boolean log_mode = false;
    /**
     * Loading dialog rebuilt on each checklog that finds a token; login's callbacks dismiss it
     * only if it is showing.
     */
    Dialog dialog;
    /**
     * Token read from preferences; an empty string means signed out and routes checklog to logout.
     */
    String key;
    SharedPreferences miPreferencia;

    SunsetWorldApplication swapp;
    /**
     * Points at login/<key>; it is assigned only when a token exists, which is also the only case
     * where listener is set.
     */
    DatabaseReference mDatabase;
    ValueEventListener listener;
    /**
     * Latest value of the watched login record; null until the first onDataChange, and passed to
     * the fragments and report screens.
     */
    User_model user_model;
    /**
     * After checklog this is never null, because a missing or empty cache is replaced with an
     * empty Response.
     */
    Response response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_hotels_nav_draw);

        setTitle("");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_background);
        setSupportActionBar(toolbar);
        viewGroup = (ViewGroup) findViewById(R.id.viewgroup);
        // On Lollipop and later, the layout extends behind the status bar while keeping stable
        // insets.
        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        content = findViewById(R.id.content_view);
        fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // A transparent scrim keeps the content undimmed while it slides along with the drawer.
        drawer.setScrimColor(getResources().getColor(android.R.color.transparent));
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // The content moves with the drawer's edge: a 300 px drawer at slideOffset 0.5
                // gives moveFactor 150, so the content shifts 150 px.
                float moveFactor = (drawerView.getWidth() * slideOffset);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    content.setTranslationX(moveFactor);
                } else {
                    // Older APIs lack setTranslationX, so a zero-duration animation with fillAfter
                    // holds the content at the new offset, and lastTranslate becomes the next
                    // start point.
                    TranslateAnimation anim = new TranslateAnimation(lastTranslate, moveFactor, 0.0f, 0.0f);
                    anim.setDuration(0);
                    anim.setFillAfter(true);
                    content.startAnimation(anim);

                    lastTranslate = moveFactor;
                }

                // The drawer is raised and the window relaid out so the drawer draws above the
                // translated content.
                drawerView.bringToFront();
                getWindow().getDecorView().requestLayout();
                getWindow().getDecorView().invalidate();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // The blurred background is rebuilt on each open; background is assigned later in
                // onCreate, but the callback reads the field only when the drawer opens.
                BlurImage.with(getApplicationContext())
                        .load(R.drawable.splash)
                        .intensity(25)
                        .Async(true)
                        .into(background);
            }
        };
        // swapp must be set before login runs, because login reads the PMS base URL and hotel
        // names from it; login is first reached from onResume.
        swapp=(SunsetWorldApplication) getApplication();
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        background = (ImageView) findViewById(R.id.background_image);
        BlurImage.with(getApplicationContext())
                .load(R.drawable.splash)
                .intensity(25)
                .Async(true)
                .into(background);
        // The menu fragment is the initial content whatever the login state.
        menu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.list_hotels_nav_draw, menu);
        // The report item stays hidden until ExpressLine shows it.
        report_menu=menu.findItem(R.id.new_report);
        report_menu.setVisible(false);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case R.id.new_report:
                // user_model is passed as "data"; it can still be null if no login record has
                // arrived.
                Intent intent = new Intent(this, ReportOptions.class);
                final Bundle bundle = new Bundle();
                bundle.putSerializable("data",user_model);
                intent.putExtras(bundle);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login state is re-evaluated every time the activity returns to the foreground, so a
        // token saved while it was hidden is picked up.
        checklog();
    }

    @Override
    protected void onPause() {
        // The login listener that onResume added; the next resume adds it again.
        if (listener != null)
            mDatabase.removeEventListener(listener);
        super.onPause();
    }

    private void checklog() {
        miPreferencia= getSharedPreferences("log", Context.MODE_PRIVATE);
        // With no cached "data", the empty string makes Gson return null, and the next line
        // substitutes an empty Response.
        String data=miPreferencia.getString("data","");
        response=new Gson().fromJson(data,Response.class);
        if (response==null)response=new Response();
        key=miPreferencia.getString("token","");
        // A non-empty token starts the Firebase watch; an empty one goes straight to the
        // signed-out view.
        if (!key.isEmpty()){
            log_mode=true;
            // A fresh dialog is created on each call, replacing the reference to any earlier one.
            dialog=new Dialog(ListHotelsNavDrawActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_loading);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
            // The watched record lives at login/<token>.
            mDatabase = FirebaseDatabase.getInstance().getReference("login").child(key);
            listener=new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                // This fires once when the listener is attached and again on every change to the
                // record.
                user_model =snapshot.getValue(User_model.class);
                    // A deleted or empty record is handled as a sign-out.
                    if (user_model!=null){
                        login();
                    }else {
                        loading_logout();
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {

                }
            };
            // Each onResume with a token adds this listener and stores it in the field; onPause
            // removes it.
            mDatabase.addValueEventListener(listener);

        }else {
            logout();
        }
    }

    void login(){
        // A Retrofit instance is built per call against the application's PMS base URL.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(swapp.getUrlPMS())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // The confirmation and hotel values from the Firebase record identify the stay to the
        // access-token service.
        retrofit2.Call<Response> call=retrofit.create(AccessLoginService.class)
                .createAccesToken(user_model.getConfirm(),user_model.getHotel());
        call.enqueue(new retrofit2.Callback<Response>() {
            @Override
            public void onResponse(retrofit2.Call<Response> call, retrofit2.Response<Response> input) {
                // A non-2xx status or an empty body skips straight to dismissing the dialog,
                // leaving the restricted buttons disabled.
                if (input.isSuccessful()&&input.body()!=null){
                    try{
                        // A body is accepted only when ERROR is empty, result and package are both
                        // non-null, and the token is still present; anything else signs the user
                        // out.
                        if (input.body().getERROR().isEmpty()&&input.body().getResult()!=null&&input.body().getPaquete()!=null&&!key.isEmpty()){
                            SharedPreferences.Editor editor = miPreferencia.edit();
                            // The accepted body is cached under "data" so the next checklog, and
                            // the failure path, can rebuild the menu without a new call.
                            editor.putString("data", new Gson().toJson(input.body()));
                            editor.apply();
                            response=input.body();
                            loading_login();
                        }else {
                            Toast.makeText(ListHotelsNavDrawActivity.this, getString(R.string.error,input.body().getERROR()), Toast.LENGTH_SHORT).show();
                            loading_logout();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(ListHotelsNavDrawActivity.this, getString(R.string.error,input.body().getERROR()), Toast.LENGTH_SHORT).show();
                    }
                }
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Response> call, Throwable throwable) {
                // Only connection-type failures show the snackbar; every failure then falls
                // through to loading_login, which uses the response cached by checklog.
                if (throwable instanceof SocketTimeoutException||throwable instanceof UnknownHostException || throwable instanceof ConnectException || throwable instanceof SocketException) {
                    Snackbar.make(findViewById(android.R.id.content), R.string.hint_checkin_41, Snackbar.LENGTH_LONG).show();
                }
                Log.e(throwable.getLocalizedMessage(),String.valueOf(throwable.getMessage()));
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
                loading_login();
            }
        });
        // The panel is built synchronously, before the callback can run on the main thread, so the
        // buttons exist when loading_login uses them.
        viewGroup.removeAllViews();
        LinearLayout layout= (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.login_view,null,false);
        tv_name=layout.findViewById(R.id.tv_name);
        tv_name.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Normal));
        tv_hotel=layout.findViewById(R.id.tv_hotel);
        tv_hotel.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Normal));
        tv_reserva=layout.findViewById(R.id.tv_reserva);
        tv_reserva.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Normal));

        bt_menu=layout.findViewById(R.id.bt_menu);
        bt_menu.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Heavy));
        bt_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawers();
                menu();
            }
        });

        bt_checkin=layout.findViewById(R.id.bt_checkin);
        bt_checkin.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Heavy));

        bt_room=layout.findViewById(R.id.bt_room);
        bt_room.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Heavy));

        bt_pool=layout.findViewById(R.id.bt_pool);
        bt_pool.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Heavy));

        bt_express=layout.findViewById(R.id.bt_express);
        bt_express.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Heavy));

        bt_signout=layout.findViewById(R.id.bt_signout);
        bt_signout.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Heavy));
        bt_signout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loading_logout();
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.setLayoutParams(params);
        viewGroup.addView(layout);
         // These three stay disabled until loading_login finds a visible entry for them.
         bt_checkin.setTextColor(getResources().getColor(R.color.colortextdiseable));
         bt_checkin.setEnabled(false);
         bt_pool.setTextColor(getResources().getColor(R.color.colortextdiseable));
         bt_pool.setEnabled(false);
         bt_room.setTextColor(getResources().getColor(R.color.colortextdiseable));
         bt_room.setEnabled(false);

        // The panel is filled from the Firebase record; the hotel name comes from the
        // application's hotel lookup.
        if (user_model !=null){
            tv_name.setText(user_model.getName());
            tv_reserva.setText(user_model.getConfirm());
            if (swapp!=null)tv_hotel.setText(swapp.getHotelName(user_model.getHotel()));
        }
    }
    void loading_login(){
        // Only the first map in the app list is read, and entries with unrecognised ids fall
        // through the switch untouched.
        if (!response.getApp().isEmpty()){
            for (MenuConfig menuConfig:response.getApp().get(0).values()){
                
                // Example: an entry with id "roomservice" and visible true gives bt_room its
                // title, the menu text color, enabled state and a click handler that opens
                // RoomService.
                switch (menuConfig.getId()){
                    case "precheckin":
                        // The Spanish title is used only when the default locale's display
                        // language is exactly "español"; every other language gets the English
                        // title.
                        if (Locale.getDefault().getDisplayLanguage().equals("español")){
                            bt_checkin.setText(menuConfig.getTitle().getEs());
                        }else {
                            bt_checkin.setText(menuConfig.getTitle().getEn());
                        }
                        if (menuConfig.isVisible()){
                            bt_checkin.setTextColor(getResources().getColor(R.color.colortextmenu));
                            bt_checkin.setEnabled(true);
                            bt_checkin.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    drawer.closeDrawers();
                                    precheking();
                                }
                            });
                        }else {
                            bt_checkin.setTextColor(getResources().getColor(R.color.colortextdiseable));
                            bt_checkin.setEnabled(false);
                        }
                        break;
                    case "roomservice":
                        if (Locale.getDefault().getDisplayLanguage().equals("español")){
                            bt_room.setText(menuConfig.getTitle().getEs());
                        }else {
                            bt_room.setText(menuConfig.getTitle().getEn());
                        }
                        if (menuConfig.isVisible()){
                            bt_room.setTextColor(getResources().getColor(R.color.colortextmenu));
                            bt_room.setEnabled(true);
                            bt_room.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    drawer.closeDrawers();
                                    RoomService();
                                }
                            });
                        }else {
                            bt_room.setTextColor(getResources().getColor(R.color.colortextdiseable));
                            bt_room.setEnabled(false);
                        }
                        break;
                    case "poolservice":
                        if (Locale.getDefault().getDisplayLanguage().equals("español")){
                            bt_pool.setText(menuConfig.getTitle().getEs());
                        }else {
                            bt_pool.setText(menuConfig.getTitle().getEn());
                        }
                        if (menuConfig.isVisible()){
                            bt_pool.setTextColor(getResources().getColor(R.color.colortextmenu));
                            bt_pool.setEnabled(true);
                            bt_pool.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    drawer.closeDrawers();
                                    PoolService();
                                }
                            });
                        }else {
                            bt_pool.setTextColor(getResources().getColor(R.color.colortextdiseable));
                            bt_pool.setEnabled(false);
                        }
                        break;
                    case "expressline":
                        if (Locale.getDefault().getDisplayLanguage().equals("español")){
                            bt_express.setText(menuConfig.getTitle().getEs());
                        }else {
                            bt_express.setText(menuConfig.getTitle().getEn());
                        }
                        // In this case a visible entry sets the color and click handler but does
                        // not call setEnabled.
                        if (menuConfig.isVisible()){
                            bt_express.setTextColor(getResources().getColor(R.color.colortextmenu));
                            bt_express.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    drawer.closeDrawers();
                                    ExpressLine();
                                }
                            });
                        }else {
                            bt_express.setTextColor(getResources().getColor(R.color.colortextdiseable));
                            bt_express.setEnabled(false);
                        }
                        break;
                }
            }

        }


    }

    void logout(){
        // Resets the content to the menu, which also hides the report item, before swapping in the
        // signed-out panel.
        menu();
        viewGroup.removeAllViews();
        LinearLayout layout= (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.logout_view,null,false);

        bt_login =layout.findViewById(R.id.bt_login);
        bt_login.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Heavy));
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawers();
                // Sign-in happens in a separate activity; onResume re-runs checklog when the user
                // comes back.
                Intent intent = new Intent(getApplicationContext(), SignInActivity.class);
                startActivity(intent);
            }
        });
        tv_login=layout.findViewById(R.id.tv_login);
        tv_login.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Light));

        // Unlike the signed-in panel, this one wraps its content and is centered in the container.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.setLayoutParams(params);
        viewGroup.addView(layout);
    }
    void loading_logout(){
        // Firebase cleanup runs only while a listener is attached and a token exists, so repeated
        // calls after the first skip it.
        if (listener!=null&&!key.isEmpty()){
            try {
                // The listener is removed before the login node is deleted; otherwise the removal
                // would fire onDataChange with null and re-enter this method.
                mDatabase.removeEventListener(listener);
                listener=null;
                // The record is stamped with the sign-out time, written under /history/<key>, and
                // then removed from login/<key>; a null user_model throws here, and the catch
                // skips the remaining steps.
                user_model.setSignout(new DateTime().getdatetime());
                Map<String, Object> postValues = user_model.toMapHistory();
                Map<String, Object> childUpdates = new HashMap<>();
                childUpdates.put("/history/" + key, postValues);
                FirebaseDatabase.getInstance().getReference().updateChildren(childUpdates);
                FirebaseDatabase.getInstance().getReference("login").child(key).removeValue();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        SharedPreferences preferencias =getSharedPreferences("log", Context.MODE_PRIVATE);

        // Clearing the token and cached response makes the following checklog take the logout
        // branch.
        preferencias.edit().clear().apply();
        checklog();
    }


    void menu(){
        // Leaving the express line hides the report action again.
        if (report_menu!=null)report_menu.setVisible(false);
        try {
            Log.i("setFragment", "menu");
            fragment = MenuFragment.newInstance();
            fm = getSupportFragmentManager();
            fragmentTransaction = fm.beginTransaction();
            // replace with no back stack keeps a single fragment in the slot, so back exits the
            // activity once the drawer is closed.
            fragmentTransaction.replace(R.id.content, fragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            fragmentTransaction.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    void precheking() {
        if (report_menu!=null)report_menu.setVisible(false);
        try {
            // When pre-check-in finishes, the content returns to the menu.
            fragment = PrecheckingFragment.newInstance(user_model, new PrecheckingFragment.OnFragmentInteractionListener() {
                @Override
                public void onFinish() {
                    menu();
                }
            });
            fm = getSupportFragmentManager();
            fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.content, fragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            fragmentTransaction.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    void RoomService() {
        if (report_menu!=null)report_menu.setVisible(false);
        try {
            // A confirmed category opens RoomPoolServiceActivity with the category, user, type
            // "room", and the entered room under the key "room".
            fragment = RoomFragment.newInstance(user_model, new RoomFragment.OnFragmentInteractionListener() {
                @Override
                public void onConfirm(CategoryMenu categoryMenu, String room) {
                    Intent intent = new Intent(ListHotelsNavDrawActivity.this, RoomPoolServiceActivity.class);
                    final Bundle bundle = new Bundle();
                    bundle.putSerializable("category", categoryMenu);
                    bundle.putSerializable("data",user_model);
                    bundle.putString("type","room");
                    bundle.putString("room",room);

                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            fm = getSupportFragmentManager();
            fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.content, fragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            fragmentTransaction.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    void PoolService()  {
        if (report_menu!=null)report_menu.setVisible(false);
        try {
            // Same flow as room service, but with type "pool" and the value under the key "pool".
            fragment = PoolFragment.newInstance(user_model, new PoolFragment.OnFragmentInteractionListener() {
                @Override
                public void onConfirm(CategoryMenu categoryMenu, String pool) {
                    Intent intent = new Intent(ListHotelsNavDrawActivity.this, RoomPoolServiceActivity.class);
                    final Bundle bundle = new Bundle();
                    bundle.putSerializable("category", categoryMenu);
                    bundle.putSerializable("data",user_model);
                    bundle.putString("type","pool");
                    bundle.putString("pool",pool);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            fm = getSupportFragmentManager();
            fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.content, fragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            fragmentTransaction.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    void ExpressLine()  {
        // The express line is the only screen that shows the report action in the toolbar.
        if (report_menu!=null)report_menu.setVisible(true);
        try {
            fragment = ExpressLineFragment.newInstance(user_model, new ExpressLineFragment.OnFragmentInteractionListener() {
                @Override
                public void onNewReport(String text) {
                    Intent intent = new Intent(ListHotelsNavDrawActivity.this, ReportOptions.class);
                    final Bundle bundle = new Bundle();
                    bundle.putSerializable("data",user_model);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                @Override
                public void onViewReport(String text) {

                }
            });
            fm = getSupportFragmentManager();
            fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.content, fragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            fragmentTransaction.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only otherwise leaves the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

}
