/*
 * Lists the titles of either the services or the treatments of one spa, picked by the "hotel",
 * "spa" index and "type" extras. onCreate sets up the toolbar, the title font and an empty
 * adapter, then registers a listener with the application object. Each time that listener fires,
 * the list is rebuilt from the spa's map, with each title in the device language or English as
 * fallback. Any other type closes the screen.
 */
package com.melbeto.sunsetworld.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melbeto.sunsetworld.R;
import com.melbeto.sunsetworld.adapter.Adapter_service_treatment;
import com.melbeto.sunsetworld.common.SunsetWorldApplication;
import com.melbeto.sunsetworld.entities.Lang;
import com.melbeto.sunsetworld.entities.Service;
import com.melbeto.sunsetworld.entities.Spa;
import com.melbeto.sunsetworld.entities.Treatment;
import com.melbeto.sunsetworld.tools.Fonts;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ServiceTreamentListActivity extends AppCompatActivity {
    ListView list_service_treatment;
    Adapter_service_treatment adapter_service_treatment;
    SunsetWorldApplication swapp;
    Spa spa;
    TextView title;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_treament_list);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setTitle("");

        // On Lollipop and later the layout extends behind the system bars while keeping a stable
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        title = findViewById(R.id.title);
        title.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Heavy));

        list_service_treatment = findViewById(R.id.list_service_treatment);
        // The adapter starts empty and is filled only when the application's listener fires.
        adapter_service_treatment = new Adapter_service_treatment(this, new ArrayList<String>());
        list_service_treatment.setAdapter(adapter_service_treatment);

        swapp = (SunsetWorldApplication) getApplication();
        prepareListData();
    }


    private void prepareListData() {
        if (swapp != null) {
            // Nothing is shown until the application calls Onchange; each call rebuilds the whole
            // list.
            swapp.setdata(new SunsetWorldApplication.Listener() {
                @Override
                public void Onchange() {
                    // Looks up the hotel by its extra and picks the spa by position, defaulting to
                    // index 0 when the "spa" extra is absent.
                    Spa spa = swapp.getHotel(getIntent().getStringExtra("hotel")).getSpa().get(getIntent().getIntExtra("spa", 0));
                    List<String> data = new ArrayList<>();
                    if (getIntent().getStringExtra("type").equals("services")) {

                        // Titles follow the service map's iteration order, and the map keys are
                        // not displayed.
                        for (Map.Entry<String, Service> ser : spa.getService().entrySet()) {
                            // Uses the device's language code, for example "es", and falls back to
                            // the "en" entry when that language has no text.
                            Lang lang = ser.getValue().getLang().get(Locale.getDefault().getLanguage());
                            if (lang == null) {
                                lang = ser.getValue().getLang().get("en");
                            }
                            data.add(lang.getTitle());
                        }
                        // Clearing before adding keeps repeated Onchange calls from duplicating
                        // rows.
                        adapter_service_treatment.clear();
                        adapter_service_treatment.addAll(data);
                        adapter_service_treatment.notifyDataSetChanged();
                        title.setText(R.string.info_subtitle_36);
                    } else if (getIntent().getStringExtra("type").equals("treatments")) {

                        for (Map.Entry<String, Treatment> tr : spa.getTreatment().entrySet()) {
                            // Same language fallback as for services: the device language first,
                            // then "en".
                            Lang lang = tr.getValue().getLang().get(Locale.getDefault().getLanguage());
                            if (lang == null) {
                                lang = tr.getValue().getLang().get("en");
                            }
                            data.add(lang.getTitle());
                        }
                        adapter_service_treatment.clear();
                        adapter_service_treatment.addAll(data);
                        adapter_service_treatment.notifyDataSetChanged();
                        title.setText(R.string.info_subtitle_37);
                    } else {
                        // Any type other than "services" or "treatments" closes the screen without
                        // showing a list.
                        finish();
                    }
                }
            });
        }
    }
}
