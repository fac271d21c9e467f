/*
 * Lists the report categories fetched from the express-line service and opens NewReportActivity
 * for the one tapped. The user passed in the "data" extra is forwarded unchanged along with the
 * chosen option's id and type. The list is fetched again on every resume, replacing the previous
 * contents. On a connection failure, an indefinite snackbar offers to retry the load.
 */
package com.melbeto.sunsetworld.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melbeto.sunsetworld.R;
import com.melbeto.sunsetworld.common.AccessLoginService;
import com.melbeto.sunsetworld.common.SunsetWorldApplication;
import com.melbeto.sunsetworld.entities.ResponseCatalogsTypes;
import com.melbeto.sunsetworld.entities.User_model;
import com.melbeto.sunsetworld.tools.Fonts;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ReportOptions extends AppCompatActivity {
    TextView title;
    SunsetWorldApplication swapp;
    ListView lv_options;
    /**
     * The user received from the launching screen; it is only forwarded, never read here.
     */
    User_model user_model;
    /**
     * Starts empty so the adapter can be built before the first response arrives.
     */
    List<ResponseCatalogsTypes.Option> options= new ArrayList<>();
    Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_options);
        Toolbar toolbar = findViewById(R.id.toolbar);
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
        // Read once in onCreate, so later resumes keep forwarding the same user.
        user_model = (User_model) getIntent().getSerializableExtra("data");

        lv_options = findViewById(R.id.lv_options);
        title = findViewById(R.id.title);
        title.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Light));

        adapter= new Adapter(this,options);
        lv_options.setAdapter(adapter);
        lv_options.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(ReportOptions.this, NewReportActivity.class);
                Bundle bundle=new Bundle();
                bundle.putSerializable("data",user_model);
                // Clicks index options, which is refilled in the same order the adapter was given,
                // so a position names the same row the user sees.
                bundle.putString("type",options.get(position).getId());
                bundle.putString("category",options.get(position).getTipo());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate refreshes the list each time the user returns,
        // for example after filing a report.
        load_options();
    }

    private void load_options() {
        // A Retrofit client is built for each load against the application's express-line base
        // URL, separate from the ServiceGenerator client used elsewhere.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(swapp.getUrlExpressLine())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        AccessLoginService service = retrofit.create(AccessLoginService.class);

        service.gettypecatalogs(SunsetWorldApplication.getAuthToken(),swapp.getHabient()).enqueue(new Callback<ResponseCatalogsTypes>() {
            @Override
            public void onResponse(Call<ResponseCatalogsTypes> call, retrofit2.Response<ResponseCatalogsTypes> response) {
                if(response.isSuccessful() && response.body()!=null){
                    // Clearing first keeps repeated resumes from stacking duplicate rows.
                    adapter.clear();
                    // The field now points at the payload list, which later clicks read from.
                    options=response.body().getPayload();
                    adapter.addAll(options);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ResponseCatalogsTypes> call, Throwable t) {
                // Only connection-level failures get the retry snackbar; any other failure leaves
                // the list as it was, with no message.
                if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException || t instanceof SocketException) {
                    Snackbar.make(findViewById(android.R.id.content), R.string.hint_checkin_41, Snackbar.LENGTH_INDEFINITE)
                            .setAction(R.string.try_again, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Retrying calls the same load again, so a successful retry
                                    // clears and refills the list.
                                    load_options();
                                }
                            }).show();
                }
            }
        });
    }
    /**
     * Binds each option to a single title row, keeping the list it was built with as data for
     * lookups by position.
     */
    public class Adapter extends ArrayAdapter<ResponseCatalogsTypes.Option> {
        LayoutInflater layoutInflater;
        List<ResponseCatalogsTypes.Option> data;

        public Adapter(@NonNull Context context, @NonNull List<ResponseCatalogsTypes.Option> objects) {
            super(context, 0, objects);
            layoutInflater = LayoutInflater.from(context);
            data=objects;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            ViewHolder holder;
            // A recycled row reuses the holder stored in its tag, so the title view is looked up
            // and its font set only when a row is first inflated.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_option, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.bindToContact(position);
            return convertView;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_title;
            public ViewHolder(View convertView) {
                super(convertView);
                tv_title = convertView.findViewById(R.id.tv_title);
                tv_title.setTypeface(new Fonts(getContext()).fonter(Fonts.Avenir_Light));
            }

            public void bindToContact(int position) {

                // The Spanish description is shown only when the default locale's display language
                // is exactly "español"; any other locale shows the English one.
                if (java.util.Locale.getDefault().getDisplayLanguage().equals("español")) {
                    tv_title.setText(data.get(position).getDescripcion());
                } else {
                    tv_title.setText(data.get(position).getDescripcionIngles());
                }
            }
        }
    }
}
