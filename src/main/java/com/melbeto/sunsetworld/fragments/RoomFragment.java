/*
 * Fetches the room-service menu for the guest's own room. onCreateView reads the User_model from
 * the arguments, styles the views and builds a full-screen loading dialog. getuserdata then fills
 * room_tv and a RoomServiceJSON request from the login Response kept in shared preferences. Each
 * tap on the update button enqueues getMenuRoom with that prebuilt request. A reply that holds at
 * least one familia goes to the listener's onConfirm, together with the room text shown.
 * onDestroyView cancels the request if it is still pending.
 */
package com.melbeto.sunsetworld.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.melbeto.sunsetworld.R;
import com.melbeto.sunsetworld.common.AccessLoginService;
import com.melbeto.sunsetworld.entities.CategoryMenu;
import com.melbeto.sunsetworld.entities.Response;
import com.melbeto.sunsetworld.entities.RoomServiceJSON;
import com.melbeto.sunsetworld.entities.User_model;
import com.melbeto.sunsetworld.tools.Fonts;
import com.melbeto.sunsetworld.tools.ServiceGenerator;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;

public class RoomFragment extends Fragment {

    User_model user_model;
    private OnFragmentInteractionListener mListener;
    TextView title,subtitle,room_hint,room_tv;
    Button update_bt;
    AccessLoginService als;
    /**
     * Holds the most recent request; each tap replaces it, so only the latest one is cancelled in
     * onDestroyView.
     */
    Call<CategoryMenu> call;
    Dialog dialog;
    Response response;
    /**
     * Built once in getuserdata; every tap sends the same request, because the guest types nothing
     * here.
     */
    RoomServiceJSON roomServiceJSON;

    public RoomFragment() {
        // Required empty public constructor
    }

    /**
     * The model goes into the fragment's arguments, so a fragment the system restores still has
     * it; the listener is this instance's own.
     */
    public static RoomFragment newInstance(User_model model, OnFragmentInteractionListener listener) {
        RoomFragment fragment = new RoomFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", model);
        fragment.setArguments(args);
        fragment.mListener=listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_room, container, false);
        // The key "data" must match the one newInstance uses.
        user_model = (User_model) getArguments().getSerializable("data");
        title=(TextView)view.findViewById(R.id.title);
        title.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Light));

        subtitle=(TextView)view.findViewById(R.id.subtitle);
        subtitle.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Light));

        room_hint=(TextView)view.findViewById(R.id.room_hint);
        room_hint.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Heavy));

        room_tv=(TextView)view.findViewById(R.id.room_tv);
        room_tv.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Light));

        update_bt=(Button)view.findViewById(R.id.update_bt);
        update_bt.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Light));
        update_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created later in onCreateView, but that happens before any tap can
                // reach this handler.
                dialog.show();

                als=ServiceGenerator.createService(AccessLoginService.class);
                call=als.getMenuRoom(roomServiceJSON);
                call.enqueue(new Callback<CategoryMenu>() {
                    @Override
                    public void onResponse(Call<CategoryMenu> call, retrofit2.Response<CategoryMenu> response) {
                        // An unsuccessful status, an empty body or a menu with no familias only
                        // closes the dialog, with no message.
                        if(response.isSuccessful()) {
                            if (response != null && response.body()!=null && !response.body().getFamilias().isEmpty()) {
                                // A fragment the system recreates gets no listener, so the menu is
                                // dropped there. The room passed is the text getuserdata put in
                                // room_tv.
                                if (mListener != null)
                                    mListener.onConfirm(response.body(),room_tv.getText().toString());

                            }
                        }


                        // Each reply path ends by closing the loading dialog.
                        if(dialog.isShowing())dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<CategoryMenu> call, Throwable t) {
                        // Only timeouts, unknown hosts and connection or socket errors show the
                        // snackbar. Other failures just close the dialog.
                        // After the guest has left the screen there is no activity to show it on.
                        if (getActivity() != null && (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException || t instanceof SocketException)) {
                            Snackbar.make(getActivity().findViewById(android.R.id.content), R.string.hint_checkin_41, Snackbar.LENGTH_LONG ).show();
                        }

                        if(dialog.isShowing())dialog.dismiss();
                    }
                });
            }
        });

        dialog=new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent background lets the dialog_loading layout cover the screen without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_loading);
        Window window= dialog.getWindow();
        if(window!=null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Runs last, after room_tv and update_bt exist, because it fills the first and its catch
        // disables the second.
        getuserdata();
        return view;
    }

    @Override
    public void onDestroyView() {
        // A menu request still on its way ends with the view, so its reply keeps no screen alive.
        if (call != null)
            call.cancel();
        super.onDestroyView();
    }

    public interface OnFragmentInteractionListener {
        void onConfirm(CategoryMenu categoryMenu,String habitacion);
    }
    void getuserdata(){
       try {
           SharedPreferences preferences = getActivity().getSharedPreferences("log", Context.MODE_PRIVATE);
           String data = preferences.getString("data", "");
           // The login data is stored as JSON text under "data" in the "log" preferences and
           // parsed with Gson.
           response = new Gson().fromJson(data, Response.class);
           // With nothing parsable stored, a blank Response is used; any exception from the
           // getters below lands in the catch.
           if(response==null)response=new Response();
           roomServiceJSON= new RoomServiceJSON();

           // Concatenating with "" turns the room id into text whatever its type; for example, 305
           // becomes "305". The shown room and the request's room come from the same field.
           room_tv.setText(""+response.getResult().getIdhabitacion());
           roomServiceJSON.setHabitacion(""+response.getResult().getIdhabitacion());
           roomServiceJSON.setHotel(user_model.getHotel());
           // Only a display language name equal to "español" selects "es"; any other language
           // sends "en".
           if (Locale.getDefault().getDisplayLanguage().equals("español")) {
               roomServiceJSON.setIdioma("es");

           } else roomServiceJSON.setIdioma("en");
           roomServiceJSON.setTipoHuesped(response.getResult().getTipohuesped());
           roomServiceJSON.setPlanAlimento(response.getPaquete().getTipoplan());
           roomServiceJSON.setUrlheader(ServiceGenerator.API_BASE_URL);
       }catch (Exception e){
           // Logs the exception message, where the pool screen logs the user model.
           Crashlytics.log(Log.ERROR,"error_data_restaurant",e.getMessage());
           Toast.makeText(getContext(),getText(R.string.error_room),Toast.LENGTH_LONG).show();
           // Disabling the button stops taps that would send an incomplete request.
           update_bt.setEnabled(false);
       }
    }

}
