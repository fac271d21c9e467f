/*
 * Lists a guest's reports, newest first, fetched from a web service each time the screen resumes.
 * newInstance puts a User_model in the arguments. onCreateView reads it, sets up the list with an
 * empty Adapter and takes the SunsetWorldApplication that supplies the base URL, the token and the
 * getHabient value. Load_Report runs from onResume, after onCreateView, so those fields are set
 * before the request is built. A successful reply replaces the adapter's contents; a rejection may
 * show a toast, and a network failure may show a retry bar.
 */
package com.melbeto.sunsetworld.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melbeto.sunsetworld.R;
import com.melbeto.sunsetworld.common.AccessLoginService;
import com.melbeto.sunsetworld.common.SunsetWorldApplication;
import com.melbeto.sunsetworld.entities.ResponseReports;
import com.melbeto.sunsetworld.entities.User_model;
import com.melbeto.sunsetworld.tools.Fonts;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ExpressLineFragment extends Fragment {

    User_model user_model;
    Adapter adapter_report;
    ListView lv_reports;
    TextView title;
    View view;
    private OnFragmentInteractionListener mListener;
    SunsetWorldApplication swapp;

    /**
     * The model goes into the fragment's arguments, so a fragment the system restores still has
     * it; the listener is this instance's own.
     */
    public static ExpressLineFragment newInstance(User_model user_model, OnFragmentInteractionListener mListener) {
        ExpressLineFragment fragment = new ExpressLineFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", user_model);
        fragment.setArguments(args);
        fragment.mListener     = mListener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_express_line, container, false);
        // Load_Report sends this model's confirm and hotel values with every request.
        user_model = (User_model) getArguments().getSerializable("data");
        lv_reports = view.findViewById(R.id.lv_reports);
        title = view.findViewById(R.id.title);
        title.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Light));
        // Starts with an empty, mutable list so the adapter can be cleared and refilled after each
        // reply.
        adapter_report = new Adapter(getContext(), new ArrayList<ResponseReports.Report>());
        lv_reports.setAdapter(adapter_report);
        // Must be set before the first Load_Report, which reads the base URL and the getHabient
        // value from it.
        swapp = (SunsetWorldApplication)getActivity().getApplication();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen fetches and shows the reports again.
        Load_Report();
    }

    void Load_Report(){
        // A fresh Retrofit client and service are built on every load, using the application's
        // current base URL.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(swapp.getUrlExpressLine())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        AccessLoginService als = retrofit.create(AccessLoginService.class);
        Call<ResponseReports> call = als.getreports(
                SunsetWorldApplication.getAuthToken(),
                swapp.getHabient(),
                user_model.getConfirm(),
                user_model.getHotel());
        // enqueue runs the call off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so they can touch views directly.
        call.enqueue(new Callback<ResponseReports>() {
            @Override
            public void onResponse(Call<ResponseReports> call, Response<ResponseReports> response) {
                // Only a 2xx reply whose body parsed and reports success fills the list; every
                // other reply goes to the else branch.
                if(response.isSuccessful() && response.body() != null && response.body().isSuccess()){
                    List<ResponseReports.Report> rep =  response.body().getReportes();
                    // List.sort exists only from API level 24, so older devices show the reports
                    // in the order the server sent them.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        rep.sort(new Comparator<ResponseReports.Report>() {
                            @Override
                            public int compare(ResponseReports.Report r1, ResponseReports.Report r2) {
                                try {
                                    Date fecha = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(r1.getFechaRegistro());
                                    Date fecha2 = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(r2.getFechaRegistro());

                                    // Comparing the second date to the first gives descending
                                    // order: a report registered later comes before an earlier
                                    // one.
                                    return fecha2.compareTo(fecha);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // A registration time that does not parse as year-month-day
                                // hour:minute makes the pair compare equal, so the stable sort
                                // keeps their received order.
                                return 0;
                            }
                        });
                    }

                    // ArrayAdapter works on the list it was given, which is also Adapter.data, so
                    // clearing and adding here changes what bindToContact reads.
                    adapter_report.clear();
                    adapter_report.addAll(rep);
                    adapter_report.notifyDataSetChanged();
                } else {
                    // A rejection from the server shows its message. Without a message, or once the
                    // guest has left the screen, nothing is shown.
                    if(response.body() != null && response.body().getMSG()!=null && getContext() != null){
                        Toast.makeText(getContext(), response.body().getMSG(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseReports> call, Throwable t) {
                // Only timeouts, unknown hosts and socket errors offer an indefinite retry that
                // re-runs Load_Report, while the guest is still on the screen. Other failures are
                // silent.
                if (getContext() != null && (t instanceof SocketTimeoutException
                        || t instanceof UnknownHostException
                        || t instanceof SocketException)) {
                    // A retry that fails again can show a new bar, since it runs Load_Report with
                    // the same handling.
                    Snackbar.make(view, R.string.hint_checkin_41, Snackbar.LENGTH_INDEFINITE)
                            .setAction(R.string.try_again, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Load_Report();
                                }
                            })
                            .show();
                }
            }
        });
    }

    public interface OnFragmentInteractionListener {
        void onNewReport(String id);
        void onViewReport(String id);
    }

    /**
     * Each row shows a report's id, type and registration time from data; a holder kept in the
     * row's tag lets a row's views be looked up only once.
     */
    public class Adapter extends ArrayAdapter<ResponseReports.Report> {
        List<ResponseReports.Report> data;
        LayoutInflater layoutInflater;

        public Adapter(@NonNull Context context, @NonNull List<ResponseReports.Report> objects) {
            super(context, 0, objects);
            layoutInflater = LayoutInflater.from(context);
            data    = objects;
        }

        @Override
        @NonNull
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View view = convertView;
            ViewHolder viewHolder;
            // A row is inflated and its TextViews are found only when no view is recycled; a
            // recycled row reuses the holder in its tag.
            if(view == null){
                view = layoutInflater.inflate(R.layout.item_report,null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)view.getTag();
            }

            viewHolder.bindToContact(position);

            return view;
        }


        /**
         * Keeps the six TextViews of one row; the hint labels get the heavy font and the value
         * labels the normal one.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView report_id_hint_tv,report_id_text_tv,report_type_hint_tv,report_type_text_tv,report_time_hint_tv,report_time_text_tv;

            public ViewHolder(final View itemView) {
                super(itemView);

                report_time_hint_tv = (TextView) itemView.findViewById(R.id.report_time_hint_tv);
                report_time_hint_tv.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Heavy));

                report_time_text_tv = (TextView) itemView.findViewById(R.id.report_time_text_tv);
                report_time_text_tv.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Normal));

                report_type_hint_tv = (TextView) itemView.findViewById(R.id.report_type_hint_tv);
                report_type_hint_tv.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Heavy));

                report_type_text_tv = (TextView) itemView.findViewById(R.id.report_type_text_tv);
                report_type_text_tv.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Normal));

                report_id_hint_tv = (TextView) itemView.findViewById(R.id.report_id_hint_tv);
                report_id_hint_tv.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Heavy));

                report_id_text_tv = (TextView) itemView.findViewById(R.id.report_id_text_tv);
                report_id_text_tv.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Normal));

            }
            public void bindToContact(final int pos) {
                // The concatenation turns the id into a String, so setText shows it as text; a
                // numeric id would otherwise go to the overload that takes a resource id.
                report_id_text_tv.setText(data.get(pos).getIdReporte()+"");

                report_type_text_tv.setText(data.get(pos).getTipo());

                report_time_text_tv.setText(data.get(pos).getFechaRegistro());
            }
        }
    }
}
