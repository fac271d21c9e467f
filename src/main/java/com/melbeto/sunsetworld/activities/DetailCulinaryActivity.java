/*
 * Shows one restaurant or bar of a hotel: an image slider, name, localized description, dress code
 * and notes, and one row per opening-time entry. onCreate sets up views, then prepareListData
 * registers a listener with the application. On each Onchange, the listener picks the place from
 * the hotel's restaurant or bar list using the "type" extra and its index extra, fills the views,
 * and rebuilds the opening rows through addiconamenity. Any exception while doing so is logged to
 * Crashlytics, a toast is shown and the screen closes. The menu button opens QRScannerActivity
 * with the hotel's sunset id.
 */
package com.melbeto.sunsetworld.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.crashlytics.android.Crashlytics;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.SliderTypes.DefaultSliderView;
import com.melbeto.sunsetworld.R;
import com.melbeto.sunsetworld.common.SunsetWorldApplication;
import com.melbeto.sunsetworld.entities.Hotel;
import com.melbeto.sunsetworld.entities.Lang;
import com.melbeto.sunsetworld.entities.Opened;
import com.melbeto.sunsetworld.entities.Restaurant;
import com.melbeto.sunsetworld.tools.Fonts;

import java.util.Locale;

public class DetailCulinaryActivity extends AppCompatActivity {


    SunsetWorldApplication swapp;

    Hotel hotel;

    Button menu_bt;

    /**
     * Restaurants and bars share the Restaurant type; the listener replaces this empty instance
     * with the chosen entry.
     */
    Restaurant culinary;

    private SliderLayout mDemoSlider;

    /**
     * Holds the rows built by addiconamenity, one per opening entry.
     */
    ViewGroup opened_layout;

    private TextView title;
    private TextView culinary_description,dress_code;
    private TextView note_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_culinary);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setTitle("");

        menu_bt = (Button) findViewById(R.id.menu_bt);
        // Uses the hotel loaded by the data listener at click time.
        menu_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), QRScannerActivity.class);
                intent.putExtra("hotel",hotel.getSunsetId());
                startActivity(intent);
            }
        });


        menu_bt.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Heavy));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        mDemoSlider = (SliderLayout)findViewById(R.id.slider);
        opened_layout = (ViewGroup) findViewById(R.id.opened_layout);

        title = (TextView) findViewById(R.id.title);
        Fonts fnt = new Fonts(this);
        title.setTypeface(fnt.fonter(Fonts.Avenir_Heavy));

        culinary_description = (TextView) findViewById(R.id.culinary_description);
        culinary_description.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Light));

        dress_code = (TextView) findViewById(R.id.dress_code);
        dress_code.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Light));

        note_name = (TextView) findViewById(R.id.note_name);
        note_name.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Heavy));


        swapp = (SunsetWorldApplication)getApplication();
        culinary = new Restaurant();
        prepareListData();

    }

    private void prepareListData() {

        if(swapp != null){

            swapp.setdata(new SunsetWorldApplication.Listener() {
                @Override
                public void Onchange() {

                    // A missing hotel, a missing "type" extra, an index out of range or a missing
                    // language all throw here and end in the catch block below.
                    try {
                        hotel = swapp.getHotel(getIntent().getStringExtra("hotel"));

                        String url_icon = "";


                        // Example: type="bar" with bar=2 selects hotel.getBar().get(2); a missing
                        // index defaults to 0. If type is neither value, culinary stays as before
                        // and url_icon stays empty.
                        if (getIntent().getStringExtra("type").equals("restaurant")) {
                            culinary = hotel.getRestaurant().get(getIntent().getIntExtra("restaurant", 0));
                            // Fixed icon for the opening rows, chosen by type.
                            url_icon = "https://files.resort-app.example/o/hotels%2F0%2Fservices%2FRestaurant.png?alt=media&token=RESTAURANT_ICON_TOKEN";

                        } else if (getIntent().getStringExtra("type").equals("bar")) {
                            culinary = hotel.getBar().get(getIntent().getIntExtra("bar", 0));
                            url_icon = "https://files.resort-app.example/o/hotels%2F0%2Fservices%2FBar.png?alt=media&token=BAR_ICON_TOKEN";


                        }



                        // Cleared first so repeated data changes do not append the gallery again.
                        mDemoSlider.removeAllSliders();

                        for (int i = 0; i < culinary.getGallery().size(); i++) {
                            DefaultSliderView sliderView = new DefaultSliderView(getApplicationContext());

                            RequestOptions options = new RequestOptions();
                            // The first slide keeps the whole image with fitCenter; the later
                            // slides fill the frame with centerCrop.
                            if (i == 0) {
                                options.fitCenter();
                                options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                            } else {
                                options.centerCrop();
                                options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                            }

                            sliderView
                                    .description("")
                                    .image(culinary.getGallery().get(i)).setRequestOption(options);
                            sliderView.bundle(new Bundle());
                            sliderView.getBundle()
                                    .putString("extra", "");

                            mDemoSlider.addSlider(sliderView);
                        }

                        // Tries the device language code, such as "es", then falls back to "en";
                        // if neither exists, language stays null and the next use throws into the
                        // catch block.
                        Lang language = culinary.getLang().get(Locale.getDefault().getLanguage());
                        if (language == null) {
                            language = culinary.getLang().get("en");
                        }

                        title.setText(culinary.getName());


                        culinary_description.setText(language.getDescription());

                        // When a field is empty, the view keeps whatever text it already has
                        // instead of being cleared.
                        if(!language.getDresscode().isEmpty()) {
                            dress_code.setText(language.getDresscode());
                        }
                        if(!language.getNotes().isEmpty()) {
                            note_name.setText(language.getNotes());
                        }


                        // One row per opening entry, in list order, using the icon chosen by type;
                        // the rows of an earlier data change go first.
                        opened_layout.removeAllViews();
                        for (int i = 0; i < culinary.getOpened().size(); i++) {
                            addiconamenity(i, url_icon);
                        }


                    }catch (Exception e){
                        // Logs the hotel extra under a fixed tag, then tells the user and closes
                        // the screen.
                        Crashlytics.log(Log.ERROR,"error_data_restaurant",getIntent().getStringExtra("hotel"));
                        Toast.makeText(getApplicationContext(), getText(R.string.error_culinary), Toast.LENGTH_LONG).show();

                        finish();
                    }




                }
            });

        }
    }

    /**
     * Builds one opening-time row for culinary.getOpened().get(position), with a localized title,
     * the type icon, a clock icon and the time text, and appends it to opened_layout. It must run
     * after culinary is chosen.
     */
    private void addiconamenity(int position,String url_icon){
        final RelativeLayout lay = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.item_opened,null,true);

        // Same language fallback as the description: device language first, then "en".
        Lang language = culinary.getOpened().get(position).getLang().get(Locale.getDefault().getLanguage());
        if (language == null) {
            language = culinary.getOpened().get(position).getLang().get("en");
        }

        RequestOptions options = new RequestOptions();
        options.centerInside();
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        ImageView imageViewfood = (ImageView)lay.findViewById(R.id.food_image);
        TextView opened_title = (TextView)lay.findViewById(R.id.food_name);
        opened_title.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Light));

        opened_title.setText(language.getTitle());
        Glide.with(this).load(url_icon).apply(options).into(imageViewfood);

        ImageView imageViewclock = (ImageView)lay.findViewById(R.id.time_image);
        // The clock icon uses the same centerInside and disk-cache options as the type icon.
        Glide.with(this).load(R.drawable.ic_time).apply(options).into(imageViewclock);


        TextView opened_info = (TextView)lay.findViewById(R.id.time_info);
        opened_info.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Light));
        opened_info.setText(culinary.getOpened().get(position).getTime());

        // Rows are appended, so their order follows the order of getOpened().
        opened_layout.addView(lay);
    }

}
