/*
 * Shows one hotel's restaurants and bars as two tabs, each holding a two-column image grid.
 * onCreate builds the tabs and empty grids, then prepareListData registers a listener with the
 * application. Each time that listener's Onchange runs, it looks the hotel up from the "hotel"
 * intent extra and refills both adapters, one cell per place in list order. Tapping a cell opens
 * DetailCulinaryActivity with the hotel uid, the type and the cell position. If the hotel is not
 * found, the screen closes, and the QR area opens QRScannerActivity with the hotel's sunset id.
 */
package com.melbeto.sunsetworld.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melbeto.sunsetworld.R;
import com.melbeto.sunsetworld.common.SunsetWorldApplication;
import com.melbeto.sunsetworld.entities.Hotel;
import com.melbeto.sunsetworld.entities.Restaurant;
import com.melbeto.sunsetworld.tools.Fonts;

import java.util.ArrayList;
import java.util.List;

public class CulinaryExperienceActivity extends AppCompatActivity {


    /**
     * Application object cast in onCreate; prepareListData reads hotels from it and registers the
     * data listener on it.
     */
    SunsetWorldApplication swapp;

    /**
     * Read at click time by the QR and grid click listeners, so they always use the hotel from the
     * latest data change.
     */
    Hotel hotel;

    Button menu_bt;

    /**
     * Tab indicator views; the tab change listener restyles them, so they must stay the same
     * objects passed to setIndicator.
     */
    TextView restaurant_title;
    TextView bar_title;
    TabHost host;

    /**
     * Each adapter reads the list it was built with, which ArrayAdapter also changes in clear and
     * addAll. The restaurant_image and bar_image fields are reassigned in the listener, so after
     * the first change they no longer point at the adapter's list.
     */
    ImageAdapter bar_adapter;
    private GridView bar_grid;
    List<String> bar_image;
    ImageAdapter restaurant_adapter;
    private GridView restaurant_grid;
    List<String> restaurant_image;

    TextView title;

    LinearLayout scan_qr_ll;

    /**
     * Order matters: tabs and the tab listener come first, then empty grids, and only then the
     * data listener that fills the grids.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_culinary_experience);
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
        // From Lollipop on, lays content out behind the status bar while keeping stable insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        title = (TextView) findViewById(R.id.title);
        Fonts fnt = new Fonts(this);
        title.setTypeface(fnt.fonter(Fonts.Avenir_Heavy));

        scan_qr_ll  = (LinearLayout) findViewById(R.id.scan_qr_ll);
        scan_qr_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hotel is assigned only inside the data listener in prepareListData, and is null
                // once the hotel has left the data (the screen is then closing).
                if (hotel == null)
                    return;
                Intent intent = new Intent(getApplicationContext(), QRScannerActivity.class);
                intent.putExtra("hotel",hotel.getSunsetId());
                startActivity(intent);
            }
        });

        host = (TabHost)findViewById(R.id.tabHost);
        // setup() must run before addTab when the TabHost is found by id rather than hosted by a
        // TabActivity.
        host.setup();

        // Indicator is built in code so its size, font, colour and background match the custom tab
        // styling.
        restaurant_title = new TextView(getBaseContext());
        restaurant_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getInteger(R.integer.size_txt_tab));
        restaurant_title.setText(getResources().getString(R.string.culinary_01));
        restaurant_title.setTextColor(getResources().getColor(R.color.tab_unselect));
        restaurant_title.setGravity(Gravity.CENTER);
        restaurant_title.setTypeface(fnt.fonter(Fonts.Avenir_Heavy));
        restaurant_title.setBackground(getResources().getDrawable(R.drawable.shape_tab_unselect));

        // Both tabs use the empty tag, so they are told apart only by index: 0 is restaurants, 1
        // is bars.
        TabHost.TabSpec spec = host.newTabSpec("");
        spec.setContent(R.id.tab1);
        spec.setIndicator(restaurant_title);
        host.addTab(spec);

        bar_title = new TextView(getBaseContext());
        bar_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getInteger(R.integer.size_txt_tab));
        bar_title.setText(getResources().getString(R.string.culinary_02));
        bar_title.setTextColor(getResources().getColor(R.color.tab_unselect));
        bar_title.setGravity(Gravity.CENTER);
        bar_title.setTypeface(fnt.fonter(Fonts.Avenir_Heavy));
        bar_title.setBackground(getResources().getDrawable(R.drawable.shape_tab_unselect));
        TabHost.TabSpec spec2 = host.newTabSpec("");
        spec2.setContent(R.id.tab2);
        spec2.setIndicator(bar_title);
        host.addTab(spec2);

        // Resets both indicators to unselected, then highlights the one at getCurrentTab(); it
        // ignores tabId because both tags are empty.
        host.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {

                bar_title.setTextColor(getResources().getColor(R.color.tab_unselect));
                bar_title.setBackground(getResources().getDrawable(R.drawable.shape_tab_unselect));
                restaurant_title.setTextColor(getResources().getColor(R.color.tab_unselect));
                restaurant_title.setBackground(getResources().getDrawable(R.drawable.shape_tab_unselect));

            switch(host.getCurrentTab())
            {
                case 0:
                    restaurant_title.setTextColor(getResources().getColor(R.color.tab_select));
                    restaurant_title.setBackground(getResources().getDrawable(R.drawable.shape_tab_select));

                    break;
                case 1:

                    bar_title.setTextColor(getResources().getColor(R.color.tab_select));
                    bar_title.setBackground(getResources().getDrawable(R.drawable.shape_tab_select));

                    break;
            }
        }
    });
        // setCurrentTab does nothing when the index is already current, and tab 0 is current after
        // the first addTab. Going through 1 makes the listener run and leaves tab 0 styled as
        // selected.
        host.setCurrentTab(1);
        host.setCurrentTab(0);

        // The grids start empty; they get cells only when the data listener finds the hotel.
        restaurant_grid = (GridView) findViewById(R.id.restaurant_grid);
        restaurant_image = new ArrayList<>();
        restaurant_adapter = new ImageAdapter(this,restaurant_image);
        restaurant_adapter.notifyDataSetInvalidated();
        restaurant_grid.setAdapter(restaurant_adapter);

        bar_grid = (GridView) findViewById(R.id.bar_grid);
        bar_image = new ArrayList<>();
        bar_adapter = new ImageAdapter(this,bar_image);
        bar_adapter.notifyDataSetInvalidated();
        bar_grid.setAdapter(bar_adapter);

        swapp = (SunsetWorldApplication)getApplication();
        prepareListData();

    }

    /**
     * Registers the data listener; if swapp is null, nothing is loaded and the grids stay empty.
     */
    private void prepareListData() {
        if(swapp != null) {
            swapp.setdata(new SunsetWorldApplication.Listener() {
                @Override
                public void Onchange() {

                    // The hotel is looked up again on every data change, so a later change can
                    // replace it or set it to null.
                    hotel = swapp.getHotel(getIntent().getStringExtra("hotel"));

                    if(hotel != null) {

                        // Only the first gallery image of each restaurant is used. A restaurant
                        // without images still gets its cell, with no image (null).
                        restaurant_image = new ArrayList<>();
                        for (int i = 0; i < hotel.getRestaurant().size(); i++) {
                            List<String> gallery = hotel.getRestaurant().get(i).getGallery();
                            restaurant_image.add(gallery.isEmpty() ? null : gallery.get(0));
                        }
                        // The adapter's own list is replaced in place, so getView sees the new
                        // entries after notifyDataSetChanged.
                        restaurant_adapter.clear();
                        restaurant_adapter.addAll(restaurant_image);
                        restaurant_adapter.notifyDataSetChanged();

                        // The position equals the index in hotel.getRestaurant(), because each
                        // restaurant gets exactly one cell in order; tapping the third cell sends
                        // restaurant=2.
                        restaurant_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(getApplicationContext(), DetailCulinaryActivity.class);
                                // The detail screen passes this uid to getHotel, the same way this
                                // screen uses its own "hotel" extra.
                                intent.putExtra("hotel", hotel.getUid());
                                intent.putExtra("type", "restaurant");
                                intent.putExtra("restaurant", position);
                                startActivity(intent);
                            }
                        });

                        bar_image = new ArrayList<>();
                        for (int i = 0; i < hotel.getBar().size(); i++) {
                            // One cell per bar in list order, so a grid position maps straight to
                            // hotel.getBar(); a bar without images gets a cell with no image.
                            List<String> gallery = hotel.getBar().get(i).getGallery();
                            bar_image.add(gallery.isEmpty() ? null : gallery.get(0));
                        }
                        bar_adapter.clear();
                        bar_adapter.addAll(bar_image);
                        bar_adapter.notifyDataSetChanged();

                        // Same as the restaurant grid, with the position indexing hotel.getBar()
                        // and sent under the "bar" key.
                        bar_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(getApplicationContext(), DetailCulinaryActivity.class);
                                intent.putExtra("hotel", hotel.getUid());
                                intent.putExtra("type", "bar");
                                intent.putExtra("bar", position);
                                startActivity(intent);
                            }
                        });
                    }else{
                        // No hotel for the given extra, so the screen closes instead of showing
                        // empty tabs.
                        finish();
                    }

                }
            });
        }
    }

    /**
     * Gives one square ImageView per URL, loaded with Glide; entries may be null for places
     * without images.
     */
    public class ImageAdapter extends ArrayAdapter<String> {
        private Context mContext;
        List<String> data;
        public ImageAdapter(Context context, List<String> data) {
            super(context, 0,data);
            mContext = context;
            this.data = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView img;
            if (convertView == null) {  // if it's not recycled, initialize some attributes
                img = new ImageView(mContext);
                DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
                // Two columns with three horizontal margins (left, middle, right): a width of 1080
                // px with margin_h = 30 gives (1080 - 90) / 2 = 495 px per side, using integer
                // division.
                GridView.LayoutParams layoutParams = new GridView.LayoutParams((metrics.widthPixels - getResources().getDimensionPixelSize(R.dimen.margin_h) * 3)/2, (metrics.widthPixels - getResources().getDimensionPixelSize(R.dimen.margin_h) * 3)/2);
                img.setLayoutParams(layoutParams);
                img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                // A recycled cell keeps its size and scale type; the Glide call below loads the
                // image for the new position into it.
                img = (ImageView) convertView;
            }
            RequestOptions options = new RequestOptions();
            options.centerInside();
            // RESOURCE caches the decoded, transformed image on disk, so scrolling back does not
            // decode the source again.
            options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

            Glide.with(mContext).load(data.get(position)).apply(options).into(img);
            img.setBackgroundResource(R.drawable.image_background);
            return img;

        }

        @Override
        public long getItemId(int position) {
            // The click listeners use the position, not this id, so the same id for every row does
            // not affect navigation.
            return 0;
        }
    }
}
