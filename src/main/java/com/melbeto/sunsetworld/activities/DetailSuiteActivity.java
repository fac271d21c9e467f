/*
 * Shows one suite of one hotel: a photo slider, its name and description, capacity, size, bed
 * arrangement and one row per amenity. onCreate sets up the toolbar, finds the views and sets
 * their fonts, then prepareListData registers a listener with the application object. Whenever
 * that listener is called, the room is read again from the hotel id and suite index in the
 * launching intent, and every view is refilled from it. addiconamenity builds a single amenity row
 * and relies on room having been set by that listener. Any exception while filling the screen is
 * logged, shown as a toast and ends the activity.
 */
package com.melbeto.sunsetworld.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.melbeto.sunsetworld.entities.Lang;
import com.melbeto.sunsetworld.entities.Room;
import com.melbeto.sunsetworld.tools.Fonts;

import java.util.Locale;

public class DetailSuiteActivity extends AppCompatActivity {
    boolean finish = true;
    SunsetWorldApplication swapp;
    Room room;
    ViewGroup amenity_layout ;
    private SliderLayout mDemoSlider;
    private TextView suite_name, suite_description, size_info, capacity_info, bed_info;
    private ImageView size_image, capacity_image, bed_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_suite);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        // The toolbar's back arrow behaves exactly like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setTitle("");
        // Only on Lollipop and later is the content laid out behind the status bar with stable
        // insets; older devices keep the default layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        getWindow().getDecorView().setSystemUiVisibility(
                  View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        mDemoSlider =  findViewById(R.id.slider);
        amenity_layout =  findViewById(R.id.amenity_layout);
        suite_name =  findViewById(R.id.title);
        suite_name.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Heavy));
        capacity_image =  findViewById(R.id.capacity_image);
        size_image =  findViewById(R.id.size_image);
        bed_image = findViewById(R.id.bed_image);
        // The description goes into the view whose id is suite_name, while the suite's name goes
        // into the view with id title.
        suite_description = findViewById(R.id.suite_name);
        suite_description.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Light));
        capacity_info =  findViewById(R.id.capacity_info);
        capacity_info.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Light));
        size_info =  findViewById(R.id.size_info);
        size_info.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Light));
        bed_info =  findViewById(R.id.bed_info);
        bed_info.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Light));

        swapp = (SunsetWorldApplication) this.getApplication();
        prepareListData();
    }

    private void prepareListData() {
        // If the application object is not a usable SunsetWorldApplication, no listener is
        // registered and the screen stays empty.
        if(swapp != null) {
            swapp.setdata(new SunsetWorldApplication.Listener() {
                @Override
                public void Onchange(){
                    try {
                        // The suite extra is an index into the hotel's room list and defaults to 0
                        // when absent. An index past the end throws, and that exception lands in
                        // the catch block below.
                        room=swapp.getHotel(getIntent().getStringExtra("hotel")).getRoom().get(getIntent().getIntExtra("suite", 0));
                        if (room==null)
                            finish();
                        else {
                            // The slider is cleared first, so a repeated data change replaces the
                            // gallery instead of appending a second copy of it.
                            mDemoSlider.removeAllSliders();
                            for (int i = 0; i < room.getGallery().size(); i++) {
                                DefaultSliderView textSliderView = new DefaultSliderView(getApplicationContext());
                                // Slides are center-cropped to fill the slider, and Glide keeps
                                // the decoded resource in its disk cache.
                                RequestOptions o = new RequestOptions()
                                        .centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                                textSliderView.description("")
                                        .image(room.getGallery().get(i)).setRequestOption(o);
                                // Each slide carries a bundle whose "extra" entry is an empty
                                // string.
                                textSliderView.bundle(new Bundle());
                                textSliderView.getBundle()
                                        .putString("extra", "");
                                mDemoSlider.addSlider(textSliderView);
                            }
                            // The three info icons use centerInside, so they are scaled to fit
                            // whole rather than cropped like the slides.
                            final RequestOptions option = new RequestOptions()
                                    .centerInside().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                            mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Default);
                            mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                            mDemoSlider.setDuration(4000);
                            // Text follows the device language and falls back to English. For
                            // example, a device set to "fr" on a room with only "es" and "en"
                            // entries shows the "en" text. If "en" is missing too, lang stays
                            // null, getName throws, and the catch block closes the screen.
                            Lang lang=room.getLang().get(Locale.getDefault().getLanguage());
                            if(lang==null)
                                lang=room.getLang().get("en");
                            suite_name.setText(lang.getName());
                            suite_description.setText(lang.getDescription());

                            Glide.with(getBaseContext())
                                    .load(R.drawable.ic_men)
                                    .apply(option).into(capacity_image);
                            capacity_info.setText(String.format(getString(R.string.room_capacity), room.getCapacity()));
                            // In Spanish the size text rounds the square-meter value to a whole
                            // number, e.g. 400 × 0.092903 = 37.16, shown as 37; else square feet.
                            Glide.with(getBaseContext())
                                    .load(R.drawable.ic_size)
                                    .apply(option).into(size_image);

                            // square feet to square meters for Spanish
                            if(Locale.getDefault().getDisplayLanguage().equals("español")){
                                size_info.setText(String.format(getString(R.string.room_dimension), Math.round(room.getDimension() * 0.092903)));
                            }else {
                                // In every other language, the stored dimension is formatted
                                // unconverted.
                                size_info.setText(String.format(getString(R.string.room_dimension), room.getDimension()));
                            }
                            // Unlike the other two icons, the bed icon is fetched from a fixed
                            // remote image rather than a drawable resource.
                            Glide.with(getBaseContext())
                                    .load("https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/hotels%2F0%2Fservices%2FRooms.png?alt=media&token=YOUR_DOWNLOAD_TOKEN")
                                    .apply(option).into(bed_image);
                            // The bed text is built as king text, a joiner, then queen text, then
                            // a closing hint. For example, king=1, queen=2 and operator "-" give
                            // the king text + " " + room_bed_hint_2 + " " + queen text + " " +
                            // room_bed_hint. Any other operator uses room_bed_hint_3 as the joiner
                            // instead. The joiner appears only when both counts are above zero.
                            String bedinfo="";
                            if(room.getBeds().getKing()>0){
                                bedinfo+=String.format(getString(R.string.room_bed_king), room.getBeds().getKing());
                                if(room.getBeds().getQueen()>0){
                                    if(room.getBeds().getOperator().equals("-")){
                                        bedinfo+=" "+getString(R.string.room_bed_hint_2)+" ";
                                    }else{
                                        bedinfo+=" "+getString(R.string.room_bed_hint_3)+" ";
                                    }
                                }
                            }

                            if(room.getBeds().getQueen()>0){
                                bedinfo+=String.format(getString(R.string.room_bed_queen), room.getBeds().getQueen());
                            }
                            // The closing hint is always appended, so with no king and no queen
                            // beds the text is just a space followed by room_bed_hint.
                            bedinfo+=" "+getString(R.string.room_bed_hint);
                            bed_info.setText(bedinfo);
                            // One row per amenity, in list order; the rows of an earlier data
                            // change go first.
                            amenity_layout.removeAllViews();
                            for (int i = 0; i < room.getAmenity().size(); i++) {
                                addiconamenity(i);
                            }
                        }
                    }catch (Exception e){
                        // The failing hotel id is logged to Crashlytics at error level before the
                        // user sees the toast and the activity finishes.
                        Crashlytics.log(Log.ERROR,"error_data_suite",getIntent().getStringExtra("hotel"));
                        Toast.makeText(getApplicationContext(), getText(R.string.error_culinary), Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            });
        }
    }
    /**
     * Builds the row for amenity i, using the same language fallback as the suite text, and
     * appends it to amenity_layout. Calls must come in list order for the rows to match the data's
     * order.
     */
    private void addiconamenity(int i) {
        // The row is inflated without a parent and attached further down with addView.
        LinearLayout aminity = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_amenity, null, false);
        // The row reuses the ids size_image and size_info. Looking them up inside the row keeps
        // them from matching the activity's own size views with the same ids.
        ImageView amenity_image = (ImageView) aminity.findViewById(R.id.size_image);
        Lang lang = room.getAmenity().get(i).getLang().get(Locale.getDefault().getLanguage());
        if(lang==null)
            lang = room.getAmenity().get(i).getLang().get("en");
        TextView amenity_info = aminity.findViewById(R.id.size_info);
        amenity_info.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Light));
        amenity_info.setText(lang.getDescription());
        amenity_layout.addView(aminity);
        // Glide is bound to the activity, so the amenity image request follows the activity's
        // lifecycle.
        Glide.with(this)
                .load(room.getAmenity().get(i).getImage())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(amenity_image);
    }
}
