/*
 * Shows the spa of one hotel, chosen by the "hotel" intent extra, once the application's data
 * listener reports data. onCreate only looks up views and sets fonts. prepareListData then
 * registers the listener, whose Onchange fills the gallery slider, the spa's name, extension and
 * opening text, and the texts in the device language, falling back to "en". The services and
 * treatments rows each open ServiceTreamentListActivity with the hotel uid, spa index 0 and a type
 * string. If the hotel is not found or has no spa, nothing is filled and the rows get no click
 * action.
 */
package com.melbeto.sunsetworld.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.SliderTypes.DefaultSliderView;
import com.melbeto.sunsetworld.R;
import com.melbeto.sunsetworld.common.SunsetWorldApplication;
import com.melbeto.sunsetworld.entities.Hotel;
import com.melbeto.sunsetworld.entities.Spa;
import com.melbeto.sunsetworld.entities.SpaLang;
import com.melbeto.sunsetworld.tools.Fonts;

import java.util.Locale;

public class SpaActivity extends AppCompatActivity {

    private SliderLayout mDemoSlider;

    private TextView spa_arrival;
    private TextView spa_name;
    private TextView spa_extension;
    private TextView spa_opened;
    private TextView spa_description;
    private TextView spa_cancellation_policy;
    private TextView spa_children_policy;

    private TextView spa_health;
    private TextView spa_in_suite_experience;
    private TextView spa_pregnancy;
    private TextView spa_etiquette;

    private TextView title;
    private TextView title_services;
    private TextView title_treatments;
    private ScrollView scrollView;

    private TextView hotel_title;

    SunsetWorldApplication swapp;
    Hotel hotel;
    Spa spa;

    private LinearLayout layout_services;
    private LinearLayout layout_treatments;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spa);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The toolbar's up arrow behaves like the back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpaActivity.this.onBackPressed();
            }
        });

        // An empty title stops the action bar from showing the activity label on the toolbar.
        setTitle("");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, the content is laid out behind the status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        scrollView = findViewById(R.id.scrollview);

        mDemoSlider = findViewById(R.id.slider);

        hotel_title = findViewById(R.id.hotel_title);
        hotel_title.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Heavy));

        title = findViewById(R.id.title);
        title.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Heavy));

        // Reuses the title field for each heading. After the loop, title refers to the last id in
        // titles, not R.id.title.
        for (int titleId : titles) {
            title = findViewById(titleId);
            title.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Heavy));
        }

        spa_name = findViewById(R.id.spa_name);
        spa_name.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Light));

        spa_extension = findViewById(R.id.spa_extension);
        spa_extension.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Light));

        spa_opened = findViewById(R.id.spa_opened);
        spa_opened.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Light));

        spa_arrival = findViewById(R.id.spa_arrival);
        spa_arrival.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Light));

        spa_description = findViewById(R.id.spa_description);
        spa_description.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Light));

        spa_cancellation_policy = findViewById(R.id.spa_cancellation_policy);
        spa_cancellation_policy.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Light));

        spa_children_policy = findViewById(R.id.spa_children_policy);
        spa_children_policy.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Light));

        spa_health = findViewById(R.id.spa_health);
        spa_health.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Light));

        spa_in_suite_experience = findViewById(R.id.spa_in_suite_experience);
        spa_in_suite_experience.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Light));

        spa_pregnancy = findViewById(R.id.spa_pregnancy);
        spa_pregnancy.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Light));

        spa_etiquette = findViewById(R.id.spa_etiquette);
        spa_etiquette.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Light));

        title_services = findViewById(R.id.title_services);
        title_services.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Heavy));

        title_treatments = findViewById(R.id.title_treatments);
        title_treatments.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Heavy));

        layout_services = findViewById(R.id.layout_services);
        layout_treatments = findViewById(R.id.layout_treatments);

        // Must be set before prepareListData, because prepareListData registers nothing while
        // swapp is null.
        swapp = (SunsetWorldApplication) getApplication();

        prepareListData();

    }

    /**
     * Instance field initialisers run when the activity object is constructed, so this array is
     * already filled when onCreate loops over it.
     */
    private int[] titles = {
            R.id.title_01,
            R.id.title_02,
            R.id.title_03,
            R.id.title_04,
            R.id.title_05,
            R.id.title_06,
            R.id.title_07,
            R.id.title_08,
            R.id.title_09,
            R.id.title_10,
            R.id.title_11,
    };


    @SuppressLint("SetTextI18n")
    private void prepareListData() {
        if (swapp != null)
            swapp.setdata(new SunsetWorldApplication.Listener() {
                @Override
                public void Onchange() {

                    // The hotel is looked up again on every Onchange, so updated data replaces
                    // what was shown before.
                    hotel = swapp.getHotel(getIntent().getStringExtra("hotel"));
                    if (hotel != null && hotel.getSpa().size() > 0) {

                        hotel_title.setText(hotel.getName() + " :: ");

                        // Only the first spa is shown. This matches the "spa" extra of 0 that both
                        // rows send below.
                        spa = hotel.getSpa().get(0);

                        // Old slides are cleared first, so a repeated Onchange does not append
                        // duplicate images.
                        mDemoSlider.removeAllSliders();
                        for (int i = 0; i < spa.getGallery().size(); i++) {
                            // Each gallery entry gets its own slide, center-cropped. Glide caches
                            // the transformed resource on disk.
                            DefaultSliderView sliderView = new DefaultSliderView(SpaActivity.this.getApplicationContext());
                            RequestOptions options = new RequestOptions();
                            options.centerCrop();
                            options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                            sliderView
                                    .description("")
                                    .image(spa.getGallery().get(i))
                                    .setRequestOption(options);
                            sliderView.bundle(new Bundle());
                            sliderView.getBundle()
                                    .putString("extra", "");
                            mDemoSlider.addSlider(sliderView);

                        }

                        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Default);
                        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                        // Sets the slider's cycle duration to 4000.
                        mDemoSlider.setDuration(4000);

                        spa_name.setText(spa.getName());
                        spa_extension.setText(spa.getExt());
                        spa_opened.setText(spa.getOpened());

                        // Texts are picked by the device language code, such as "es". When the map
                        // has no entry for that code, the "en" entry is used instead. Example: a
                        // device set to "fr", with only "es" and "en" in the map, shows the
                        // English texts.
                        SpaLang lang = spa.getLang().get(Locale.getDefault().getLanguage());

                        if (lang == null) {
                            lang = spa.getLang().get("en");
                        }

                        spa_arrival.setText(lang.getArrivalTime());
                        spa_cancellation_policy.setText(lang.getCancellationPolicy());
                        spa_children_policy.setText(lang.getChildrenPolicy());
                        spa_description.setText(lang.getDescription());
                        spa_etiquette.setText(lang.getSpaEtiquette());
                        spa_health.setText(lang.getHealthConditions());
                        spa_in_suite_experience.setText(lang.getInSuiteExperience());
                        spa_pregnancy.setText(lang.getPregnancy());

                        // The listener reads the hotel field when tapped, so it sends the uid of
                        // the hotel set by the latest Onchange.
                        layout_services.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getApplicationContext(), ServiceTreamentListActivity.class);
                                intent.putExtra("hotel", hotel.getUid());
                                intent.putExtra("spa", 0);
                                intent.putExtra("type", "services");
                                startActivity(intent);
                            }
                        });


                        // Works like the services row, but sends type "treatments".
                        layout_treatments.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getApplicationContext(), ServiceTreamentListActivity.class);
                                intent.putExtra("hotel", hotel.getUid());
                                intent.putExtra("spa", 0);
                                intent.putExtra("type", "treatments");
                                startActivity(intent);
                            }
                        });
                    }
                }
            });
    }

}
