/*
 * Runs a five-step hotel pre-check-in flow inside one host fragment. When its view is created, it
 * shows a blocking loading dialog and requests the reservation by confirmation number and hotel.
 * It copies the reply into a PrecheckingJSON and then shows step 0. The back and next buttons move
 * a step index between 0 and 4, and setFragment swaps in a PlaceholderFragment for each step:
 * summary, email update, flights, terms, and final submission of the JSON. Each placeholder reads
 * the reply and the JSON through static fields that newInstance sets, and hands an updated JSON
 * back through its Listener. The host is told through onFinish when loading fails or next is
 * pressed on the last step.
 */
package com.melbeto.sunsetworld.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melbeto.sunsetworld.R;
import com.melbeto.sunsetworld.activities.AddFlightsActivity;
import com.melbeto.sunsetworld.common.AccessLoginService;
import com.melbeto.sunsetworld.common.SunsetWorldApplication;
import com.melbeto.sunsetworld.entities.Fligths_list;
import com.melbeto.sunsetworld.entities.Prechecking;
import com.melbeto.sunsetworld.entities.PrecheckingJSON;
import com.melbeto.sunsetworld.entities.Response;
import com.melbeto.sunsetworld.entities.Terms;
import com.melbeto.sunsetworld.entities.User_model;
import com.melbeto.sunsetworld.entities.ValidEmail;
import com.melbeto.sunsetworld.tools.Fonts;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Host of the pre-check-in steps: it owns the step index, the reservation reply and the request
 * body that every step reads, and it rebuilds the child fragment and button states whenever the
 * step changes.
 */
public class PrecheckingFragment extends Fragment {

    // arguments
    private OnFragmentInteractionListener mListener;
    /**
     * Child fragment manager and the transaction used by the latest setFragment call; both are
     * reassigned on every step change.
     */
    FragmentManager fm;
    FragmentTransaction fragmentTransaction;
    /**
     * Starts as whatever fragment sits in R.id.content when the view is created, and is replaced
     * by each new PlaceholderFragment that setFragment builds.
     */
    Fragment fragment;
    /**
     * Current step index, from 0 to 4. The buttons change it and setFragment shows it; it also
     * indexes subtitles, so it must stay below that array's length of six.
     */
    int step = 0;

    // graphics
    TextView title, subtitle;
    /**
     * Navigation buttons. setFragment resets their text, background and enabled state for every
     * step.
     */
    Button back_bt, next_bt;
    /**
     * One subtitle per step index; the sixth entry is empty, and the buttons never move step past
     * 4.
     */
    String[] subtitles;

    // resources
    SunsetWorldApplication swapp;
    /**
     * Read from the arguments in onCreateView; its confirmation number and hotel key the
     * reservation request.
     */
    User_model user_model;
    /**
     * Request body for the final update. It stays null until the reservation reply is accepted, is
     * then filled from that reply, and is replaced whenever a step reports a change through
     * onComplete.
     */
    public PrecheckingJSON precheckingJSON;
    /**
     * Reservation reply accepted in onResponse; it stays null until then and is handed to every
     * PlaceholderFragment.
     */
    Response response;
    /**
     * Full-screen, non-cancelable loading overlay shown only while the reservation request is in
     * flight.
     */
    private Dialog dialog;

    /**
     * The user model goes into the fragment's arguments, so a fragment the system restores still
     * loads its reservation; the listener that receives onFinish is this instance's own.
     */
    public static PrecheckingFragment newInstance(User_model userModel, OnFragmentInteractionListener listener) {
        // The listener is assigned straight to the field, so it is not kept in the Bundle.
        PrecheckingFragment fragment = new PrecheckingFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", userModel);
        fragment.setArguments(args);
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prechecking, container, false);
        // getArguments() is expected to hold the "data" entry written by newInstance; without it
        // the cast yields null and the request below cannot read the confirmation number.
        user_model = (User_model) getArguments().getSerializable("data");

        // Strings are resolved here because getString needs the fragment to be attached; the order
        // matches step indices 0 to 4.
        subtitles = new String[]{getString(R.string.subtitle_checkin_01),getString(R.string.subtitle_checkin_02),getString(R.string.subtitle_checkin_03),getString(R.string.subtitle_checkin_04),getString(R.string.subtitle_checkin_05),""};

        title = (TextView) view.findViewById(R.id.title);
        title.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Light));

        subtitle = (TextView) view.findViewById(R.id.subtitle);
        subtitle.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Light));

        // Only a starting value; setFragment overwrites this reference on each step change.
        fragment = getChildFragmentManager().findFragmentById(R.id.content);

        back_bt = (Button) view.findViewById(R.id.back_bt);
        back_bt.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Light));
        back_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard keeps step at 0 or above, so the subtitles lookup in setFragment stays
                // in range even if the button is enabled.
                if (step > 0) {
                    step--;
                    setFragment(step);
                }
            }
        });

        next_bt = (Button) view.findViewById(R.id.next_bt);
        next_bt.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Light));
        next_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps 0 to 3 advance, for example 3 becomes 4 and shows the submission step. A
                // press while already on 4 does not advance but asks the host to finish through
                // onFinish.
                if (step < 4) {
                    step++;
                    setFragment(step);
                } else {
                    if (mListener != null) {
                        mListener.onFinish();
                    }
                }
            }
        });

        // The application object supplies the base URL for every request in this fragment and its
        // steps.
        swapp = (SunsetWorldApplication) getActivity().getApplication();

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_loading);
        // Non-cancelable so the user cannot dismiss the overlay with the back key while the reply
        // is pending.
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        if (window != null) {
            // Stretching the window lets the transparent overlay cover the whole screen and block
            // touches on the buttons beneath.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        // Shown before the reservation request and dismissed by its reply or failure. When ERROR
        // is non-empty or the response is unsuccessful, onFinish is called as well.
        dialog.show();

        // A Retrofit client is built for each request; the Gson converter turns the JSON reply
        // into a Response.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(swapp.getUrlPMS())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        AccessLoginService als = retrofit.create(AccessLoginService.class);
        // The reservation is looked up by confirmation number and hotel taken from the user model.
        Call<Response> call = als.createAccesToken(user_model.getConfirm(),user_model.getHotel());

        // enqueue runs the call asynchronously and, on Android, Retrofit delivers the callbacks on
        // the main thread, which is why they can touch views directly.
        call.enqueue(new Callback<Response>() {

            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                // Checked first so that a dialog already gone is not dismissed again.
                if (dialog.isShowing())
                    dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    // An empty ERROR field in a successful reply is the only case treated as a
                    // valid reservation; any other text ends the flow through onFinish.
                    if (response.body().getERROR().isEmpty()) {
                        PrecheckingFragment.this.response = response.body();

                        // A new body is built field by field from the reply's result and package,
                        // so later steps edit this copy while the reply itself stays as received.
                        precheckingJSON = new PrecheckingJSON();

                        precheckingJSON.setUclub(PrecheckingFragment.this.response.getPaquete().getClub());
                        precheckingJSON.setIdreserva(PrecheckingFragment.this.response.getResult().getIdreserva());
                        precheckingJSON.setNombre(PrecheckingFragment.this.response.getResult().getNombre());
                        precheckingJSON.setDireccion(PrecheckingFragment.this.response.getResult().getDireccion());
                        precheckingJSON.setCiudad(PrecheckingFragment.this.response.getResult().getCiudad());
                        precheckingJSON.setTelefono(PrecheckingFragment.this.response.getResult().getTelefono());
                        precheckingJSON.setEmailhogar(PrecheckingFragment.this.response.getResult().getEmailhogar());
                        precheckingJSON.setCpsocio(PrecheckingFragment.this.response.getResult().getCpsocio());
                        precheckingJSON.setPais(PrecheckingFragment.this.response.getResult().getPais());
                        precheckingJSON.setEstado(PrecheckingFragment.this.response.getResult().getEstado());
                        precheckingJSON.setIdhuesped(PrecheckingFragment.this.response.getResult().getIdhuesped());
                        precheckingJSON.setNomcia(PrecheckingFragment.this.response.getResult().getNomcia());
                        precheckingJSON.setDircia(PrecheckingFragment.this.response.getResult().getDircia());
                        precheckingJSON.setCiudadcia(PrecheckingFragment.this.response.getResult().getCiudadcia());
                        precheckingJSON.setTelefonocia(PrecheckingFragment.this.response.getResult().getTelefonocia());
                        precheckingJSON.setEmailnegocios(PrecheckingFragment.this.response.getResult().getEmailnegocios());
                        precheckingJSON.setRfc(PrecheckingFragment.this.response.getResult().getRfc());
                        // The company postal code is set to an empty string rather than taken from
                        // the reply.
                        precheckingJSON.setCpcia("");
                        precheckingJSON.setVecaco(PrecheckingFragment.this.response.getResult().getVecaco());

                        // Shows the current step, which is 0 unless the buttons were pressed
                        // before the reply arrived; it also sets the subtitle and button states.
                        setFragment(step);
                    } else if (mListener != null) {
                        mListener.onFinish();
                    }
                } else if (mListener != null) {
                    mListener.onFinish();
                }
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                // Only connection-type failures (timeout, unknown host, refused or broken socket)
                // show the snackbar. Every failure, including others, still dismisses the dialog
                // and calls onFinish.
                if (t instanceof SocketTimeoutException
                        || t instanceof UnknownHostException
                        || t instanceof ConnectException
                        || t instanceof SocketException) {
                    Snackbar.make(getActivity().findViewById(android.R.id.content), R.string.hint_checkin_41, Snackbar.LENGTH_LONG).show();
                }
                if (dialog.isShowing())
                    dialog.dismiss();
                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        });

        return view;
    }

    /**
     * Shows the given step: sets the subtitle, replaces the child fragment with a new
     * PlaceholderFragment for that index, and resets the buttons to the rules of that step. The
     * response and precheckingJSON fields must already be set, because the new step reads them.
     */
    void setFragment(int step) {

        subtitle.setText(subtitles[step]);

        // The listener stores whatever body a step reports, so the next step and the final
        // submission see the latest edits, such as an accepted email.
        fragment = PlaceholderFragment.newInstance(step, response, precheckingJSON, new PlaceholderFragment.Listener() {
            @Override
            public void onComplete(PrecheckingJSON precheckingJSON) {
                PrecheckingFragment.this.precheckingJSON = precheckingJSON;
            }
        });
        fm = getChildFragmentManager();
        fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.content, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        // commit schedules the replacement rather than running it at once; the button updates
        // below run before the new step is shown.
        fragmentTransaction.commit();


        // Defaults for every step: the standard next text and a disabled back button; the switch
        // then overrides them by index.
        next_bt.setText(getString(R.string.hint_checkin_16));
        back_bt.setBackgroundResource(R.drawable.button_disable);
        back_bt.setEnabled(false);
        // Resulting states: step 0 and step 4 keep back disabled, step 3 changes the next text and
        // enables back, and steps 1 and 2 fall through to the default, which enables back.
        switch (step) {
            case 0:
                //reservation summary
                break;
            case 3:
                //terms
                next_bt.setText(getString(R.string.hint_checkin_22));
                back_bt.setBackgroundResource(R.drawable.button_next);
                back_bt.setEnabled(true);
                break;
            case 4:
                //update reservation, back stays disabled
                next_bt.setText(getString(R.string.hint_checkin_27));
                break;
            // No break here or in case 2, so both run the default branch and get an enabled back
            // button.
            case 1:
                //update mail
            case 2:
                //fligths list
            default:
                back_bt.setBackgroundResource(R.drawable.button_next);
                back_bt.setEnabled(true);
                break;
        }
    }

    /**
     * A placeholder fragment holding the view of one pre-check-in step.
     */

    public static class PlaceholderFragment extends Fragment {
        // arguments
        public static final String ARG_SECTION_NUMBER = "section_number";
        /**
         * Static and so shared by every PlaceholderFragment; each newInstance call overwrites it,
         * and all steps read the value passed last.
         */
        public static PrecheckingJSON precheckingJSON;
        /**
         * Reservation reply shared the same static way; each step reads its result and package
         * data from here.
         */
        public static Response response;
        /**
         * Static callback through which the email step reports an accepted address; it is also
         * overwritten by each newInstance call.
         */
        public static Listener mListener;
        /**
         * Rebuilt before each request made from this fragment.
         */
        Retrofit retrofit;
        AccessLoginService als;
        SunsetWorldApplication swapp;
        /**
         * Loading overlay for this step's own requests, separate from the host's dialog.
         */
        private Dialog dialog;

        //step 1
        private TextView reserv_hint;
        private TextView reserv_tv;
        private TextView name_hint;
        private TextView name_tv;
        private TextView check_hint;
        private TextView check_tv;
        private TextView pax_hint;
        private TextView pax_tv;

        //step2
        private TextView email_tv;
        private EditText email_et;
        private Button update_bt;

        //step3
        private TextView hint_flights;
        private Button add_flight_bt;

        private TextView arrival_tv;

        private TextView arr_air_hint;
        private TextView arr_air_tv;
        private TextView arr_date_hint;
        private TextView arr_date_tv;
        private TextView arr_fli_hint;
        private TextView arr_fli_tv;

        private TextView depature_tv;

        private TextView dep_air_hint;
        private TextView dep_air_tv;
        private TextView dep_date_hint;
        private TextView dep_date_tv;
        private TextView dep_fli_hint;
        private TextView dep_fli_tv;

        //step4
        private TextView title_hint;
        private TextView terms_tv;

        //step5
        private TextView title;

        /**
         * Only the section number goes into the arguments; the reply, the body and the listener go
         * into the static fields above rather than into the Bundle.
         */
        public static PlaceholderFragment newInstance(int sectionNumber, Response response, PrecheckingJSON precheckingJSON, Listener listener) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            PlaceholderFragment.response = response;
            PlaceholderFragment.precheckingJSON = precheckingJSON;
            mListener = listener;
            return fragment;
        }

        @Override
        @Nullable
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {

            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_loading);
            dialog.setCancelable(false);

            swapp = (SunsetWorldApplication) getActivity().getApplication();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }

            View rootView;

            // The default of 6 is used only when the argument is absent, and it leads to the
            // default branch, which shows an empty title.
            switch (getArguments().getInt(ARG_SECTION_NUMBER, 6)) {
                case 0:

                    rootView = inflater.inflate(R.layout.fragment_step_01, container, false);

                    reserv_hint = (TextView) rootView.findViewById(R.id.reserv_hint);
                    reserv_hint.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Heavy));

                    reserv_tv = (TextView) rootView.findViewById(R.id.reserv_tv);
                    reserv_tv.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Normal));

                    name_hint = (TextView) rootView.findViewById(R.id.name_hint);
                    name_hint.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Heavy));

                    name_tv = (TextView) rootView.findViewById(R.id.name_tv);
                    name_tv.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Normal));

                    check_hint = (TextView) rootView.findViewById(R.id.check_hint);
                    check_hint.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Heavy));

                    check_tv = (TextView) rootView.findViewById(R.id.check_tv);
                    check_tv.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Normal));

                    pax_hint = (TextView) rootView.findViewById(R.id.pax_hint);
                    pax_hint.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Heavy));

                    pax_tv = (TextView) rootView.findViewById(R.id.pax_tv);
                    pax_tv.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Normal));

                    // step 1
                    reserv_tv.setText(response.getResult().getIdcliente() + "");
                    // The reservation field is filled from the client id of the result, converted
                    // with + "", while the name comes straight from the reply.
                    name_tv.setText(response.getResult().getNombre());
                    check_tv.setText(response.getResult().getSfechaentrada() + " - " + response.getResult().getSfechasalida());
                    // Joins the adult count, a label string, the child count and a second label
                    // string with single spaces.
                    pax_tv.setText(response.getResult().getNoadultos() + " " + getString(R.string.hint_checkin_20) + " " + response.getResult().getNoninios() + " " + getString(R.string.hint_checkin_21));
                    break;
                case 1:

                    rootView = inflater.inflate(R.layout.fragment_step_02, container, false);

                    email_tv = rootView.findViewById(R.id.email_hint);
                    email_tv.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Heavy));
                    email_et = rootView.findViewById(R.id.email_et);
                    email_et.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Normal));
                    update_bt = rootView.findViewById(R.id.update_bt);
                    update_bt.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Light));

                    // Prefilled from the original reply, not from precheckingJSON, so a newly
                    // accepted address is not what reappears when this step is shown again.
                    email_et.setText(response.getResult().getEmailhogar());
                    update_bt.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // Nothing is sent when the text still equals the address the update
                            // will send: the reservation's own, or the one accepted last.
                            if (!email_et.getText().toString().equals(precheckingJSON.getEmailhogar())) {
                                // The local regex check runs before any network call; an address
                                // that fails it is silently ignored, with no request and no
                                // message.
                                if (isEmailValid(email_et.getText().toString())) {
                                    dialog.show();
                                    retrofit = new Retrofit.Builder()
                                            .baseUrl(swapp.getUrlPMS())
                                            .addConverterFactory(GsonConverterFactory.create())
                                            .build();
                                    als = retrofit.create(AccessLoginService.class);
                                    // The server checks the address and may return it in a
                                    // different form; the form it returns is the one stored.
                                    Call<ValidEmail> validEmail = als.ValidEmail(email_et.getText().toString());
                                    validEmail.enqueue(new Callback<ValidEmail>() {
                                        @Override
                                        public void onResponse(Call<ValidEmail> call, retrofit2.Response<ValidEmail> response) {
                                            if (response.isSuccessful() && response.body() != null) {
                                                // Only a result of exactly "Ok" updates the body,
                                                // and only when a listener is set; any other result
                                                // leaves the body unchanged without notice.
                                                if (response.body().getResult().equals("Ok") && mListener != null) {
                                                    // This is the same object the host passed in, so the
                                                    // change is visible there even before onComplete
                                                    // reassigns the host's field.
                                                    precheckingJSON.setEmailhogar(response.body().getEmail());
                                                    mListener.onComplete(precheckingJSON);
                                                }
                                            }
                                            // The dialog is dismissed for every reply, accepted or
                                            // not.
                                            if (dialog.isShowing())
                                                dialog.dismiss();
                                        }

                                        @Override
                                        public void onFailure(Call<ValidEmail> call, Throwable t) {
                                            if (t instanceof SocketTimeoutException
                                                    || t instanceof UnknownHostException
                                                    || t instanceof ConnectException
                                                    || t instanceof SocketException) {
                                                Snackbar.make(getActivity().findViewById(android.R.id.content), R.string.hint_checkin_41, Snackbar.LENGTH_LONG).show();
                                            }
                                            // The exception's localized message is used as the log
                                            // tag; String.valueOf keeps a null message from being
                                            // passed as the text.
                                            Log.e(t.getLocalizedMessage(), String.valueOf(t.getMessage()));
                                            if (dialog.isShowing())
                                                dialog.dismiss();
                                        }
                                    });
                                }
                            }
                        }
                    });

                    break;
                case 2:

                    rootView = inflater.inflate(R.layout.fragment_step_03, container, false);

                    hint_flights = rootView.findViewById(R.id.hint_flights);
                    hint_flights.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Heavy));
                    add_flight_bt = rootView.findViewById(R.id.add_flight_bt);
                    add_flight_bt.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Light));
                    // Opens the activity for adding flights without waiting for a result; the list
                    // is fetched again in onResume when this fragment comes back.
                    add_flight_bt.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(PlaceholderFragment.this.getActivity(), AddFlightsActivity.class);
                            startActivity(intent);
                        }
                    });

                    // Only the views are bound here; their text is filled by the flights request
                    // made in onResume.
                    arrival_tv = rootView.findViewById(R.id.arrival_tv);
                    arrival_tv.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Heavy));

                    arr_air_hint = rootView.findViewById(R.id.arr_air_hint);
                    arr_air_hint.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Normal));
                    arr_air_tv = rootView.findViewById(R.id.arr_air_tv);
                    arr_air_tv.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Light));
                    arr_date_hint = rootView.findViewById(R.id.arr_date_hint);
                    arr_date_hint.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Normal));
                    arr_date_tv = rootView.findViewById(R.id.arr_date_tv);
                    arr_date_tv.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Light));
                    arr_fli_hint = rootView.findViewById(R.id.arr_fli_hint);
                    arr_fli_hint.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Normal));
                    arr_fli_tv = rootView.findViewById(R.id.arr_fli_tv);
                    arr_fli_tv.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Light));

                    depature_tv = rootView.findViewById(R.id.depature_tv);
                    depature_tv.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Heavy));

                    dep_air_hint = rootView.findViewById(R.id.dep_air_hint);
                    dep_air_hint.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Normal));
                    dep_air_tv = rootView.findViewById(R.id.dep_air_tv);
                    dep_air_tv.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Light));
                    dep_date_hint = rootView.findViewById(R.id.dep_date_hint);
                    dep_date_hint.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Normal));
                    dep_date_tv = rootView.findViewById(R.id.dep_date_tv);
                    dep_date_tv.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Light));
                    dep_fli_hint = rootView.findViewById(R.id.dep_fli_hint);
                    dep_fli_hint.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Normal));
                    dep_fli_tv = rootView.findViewById(R.id.dep_fli_tv);
                    dep_fli_tv.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Light));
                    break;
                case 3:

                    rootView = inflater.inflate(R.layout.fragment_step_04, container, false);

                    title_hint = rootView.findViewById(R.id.title_hint);
                    title_hint.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Heavy));
                    terms_tv = rootView.findViewById(R.id.terms_tv);
                    terms_tv.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Light));

                    // Shown before the terms request; each of its callbacks dismisses it.
                    dialog.show();
                    //get terms conditions
                    retrofit = new Retrofit.Builder()
                            .baseUrl(swapp.getUrlPMS())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    als = retrofit.create(AccessLoginService.class);
                    // The club value from the reply's package, turned into a string, selects which
                    // terms are returned.
                    Call<Terms> terms = als.getterms(response.getPaquete().getClub() + "");
                    terms.enqueue(new Callback<Terms>() {
                        @Override
                        public void onResponse(Call<Terms> call, retrofit2.Response<Terms> response) {
                            if (response.isSuccessful() && response.body() != null && response.body().getHtlReglamentoTxt() != null) {
                                // getDisplayLanguage names the language in the default locale, so
                                // a Spanish default locale yields "español" and shows the Spanish
                                // text; every other language gets the English text.
                                if (Locale.getDefault().getDisplayLanguage().equals("español")) {
                                    terms_tv.setText(response.body().getHtlReglamentoTxt().getReglamentoesp());
                                } else {
                                    terms_tv.setText(response.body().getHtlReglamentoTxt().getReglamentoing());
                                }
                            }
                            if (dialog.isShowing())
                                dialog.dismiss();
                        }

                        @Override
                        public void onFailure(Call<Terms> call, Throwable t) {
                            if (t instanceof SocketTimeoutException
                                    || t instanceof UnknownHostException
                                    || t instanceof ConnectException
                                    || t instanceof SocketException) {
                                Snackbar.make(getActivity().findViewById(android.R.id.content), R.string.hint_checkin_41, Snackbar.LENGTH_LONG).show();
                            }
                            Log.e(t.getLocalizedMessage(), String.valueOf(t.getMessage()));
                            if (dialog.isShowing())
                                dialog.dismiss();
                        }
                    });
                    break;
                case 4:

                    rootView = inflater.inflate(R.layout.fragment_step_05, container, false);

                    // The title stays empty until the update reply reports success.
                    title = rootView.findViewById(R.id.title);
                    title.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Heavy));

                    title.setText("");

                    dialog.show();

                    // The whole body, including any address accepted in step 1, is serialized with
                    // Gson and sent as one string parameter.
                    String requestString = new Gson().toJson(precheckingJSON);

                    retrofit = new Retrofit.Builder()
                            .baseUrl(swapp.getUrlPMS())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    als = retrofit.create(AccessLoginService.class);
                    // The update is sent as soon as this view is created, that is, when the user
                    // moves onto step 4.
                    Call<Prechecking> caller = als.updatereserv(requestString);

                    caller.enqueue(new Callback<Prechecking>() {
                        @Override
                        public void onResponse(@NonNull Call<Prechecking> call, @NonNull retrofit2.Response<Prechecking> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                // EXITO equal to "1" is the only success case; any other value, an
                                // unsuccessful reply or a failure leaves the title empty.
                                if (response.body().getEXITO().equals("1")) {
                                    title.setText(getString(R.string.hint_checkin_12));
                                } else {
                                    title.setText("");
                                }
                            }
                            if (dialog.isShowing())
                                dialog.dismiss();
                        }

                        @Override
                        public void onFailure(@NonNull Call<Prechecking> call, @NonNull Throwable t) {
                            if (t instanceof SocketTimeoutException
                                    || t instanceof UnknownHostException
                                    || t instanceof ConnectException
                                    || t instanceof SocketException) {
                                Snackbar.make(getActivity().findViewById(android.R.id.content), R.string.hint_checkin_41, Snackbar.LENGTH_LONG).show();
                            }
                            Log.e(t.getLocalizedMessage(), String.valueOf(t.getMessage()));
                            if (dialog.isShowing())
                                dialog.dismiss();
                        }
                    });
                    break;
                default:
                    // Same layout as step 4, but nothing is requested and the title stays empty.
                    rootView = inflater.inflate(R.layout.fragment_step_05, container, false);

                    title = rootView.findViewById(R.id.title);
                    title.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Heavy));

                    title.setText("");
                    break;
            }

            return rootView;
        }

        /**
         * The flights request is made here rather than in onCreateView, so it runs every time the
         * step resumes, including on return from the add-flights activity.
         */
        @Override
        public void onResume() {
            super.onResume();
            // Here a missing argument reads as 0, which matches no case with work to do.
            switch (getArguments().getInt(ARG_SECTION_NUMBER)) {
                case 1://update mail
                    break;
                case 2://fligths list
                    // Each resume shows the dialog again; the callbacks below dismiss it.
                    dialog.show();
                    retrofit = new Retrofit.Builder()
                            .baseUrl(swapp.getUrlPMS())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    als = retrofit.create(AccessLoginService.class);
                    // Flights are keyed by club and reservation id, both taken from the shared
                    // reply and sent as strings.
                    Call<List<Fligths_list>> flights = als.getfligths(response.getPaquete().getClub() + "", response.getResult().getIdreserva() + "");
                    flights.enqueue(new Callback<List<Fligths_list>>() {
                        @Override
                        public void onResponse(Call<List<Fligths_list>> call, retrofit2.Response<List<Fligths_list>> response) {
                            // Only the first entry is used, for both the arrival and the departure
                            // views; an empty or failed reply leaves the views as they were.
                            if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {

                                arr_air_tv.setText(response.body().get(0).getAerolinea1());
                                arr_date_tv.setText(response.body().get(0).getFechallegada());
                                arr_fli_tv.setText(response.body().get(0).getVuelollegada());

                                dep_air_tv.setText(response.body().get(0).getAerolinea2());
                                dep_date_tv.setText(response.body().get(0).getFechasalida());
                                dep_fli_tv.setText(response.body().get(0).getVuelosalida());
                            }
                            if (dialog.isShowing())
                                dialog.dismiss();
                        }

                        @Override
                        public void onFailure(Call<List<Fligths_list>> call, Throwable t) {
                            if (t instanceof SocketTimeoutException
                                    || t instanceof UnknownHostException
                                    || t instanceof ConnectException
                                    || t instanceof SocketException) {
                                Snackbar.make(getActivity().findViewById(android.R.id.content), R.string.hint_checkin_41, Snackbar.LENGTH_LONG).show();
                            }
                            Log.e(t.getLocalizedMessage(), String.valueOf(t.getMessage()));
                            if (dialog.isShowing())
                                dialog.dismiss();
                        }
                    });
                default:
                    break;
            }
        }

        // Email validation enghine
        public static boolean isEmailValid(String email) {
            boolean isValid = false;

            String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
            CharSequence inputStr = email;

            Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(inputStr);
            // matches() requires the whole string to fit the pattern, not just a part of it.
            if (matcher.matches()) {
                isValid = true;
            }

            return isValid;
        }

        /**
         * Implemented only by the anonymous class in setFragment; the email step calls it after
         * the server accepts an address.
         */
        private interface Listener {
            void onComplete(PrecheckingJSON precheckingJSON);
        }
    }

    /**
     * onFinish is called when the reservation cannot be loaded, when its reply carries an error,
     * and when next is pressed on the final step.
     */
    public interface OnFragmentInteractionListener {
        void onFinish();
    }
}
