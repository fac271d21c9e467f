/*
 * Shows one hotel's suites as swipeable pages, one fragment per room. onCreate starts the pager
 * with an empty room list and then registers a listener with the application object. When that
 * listener fires, it looks up the hotel named by the "hotel" intent extra and stores it in the
 * static hotel field. It then rebuilds the adapter with that hotel's rooms, or finishes if no
 * hotel is found. Each page reads its room from that static field by its section number, and its
 * "see more" button opens DetailSuiteActivity for that room.
 */
package com.melbeto.sunsetworld.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;
import com.melbeto.sunsetworld.R;
import com.melbeto.sunsetworld.common.SunsetWorldApplication;
import com.melbeto.sunsetworld.entities.Hotel;
import com.melbeto.sunsetworld.entities.Lang;
import com.melbeto.sunsetworld.entities.Room;
import com.melbeto.sunsetworld.tools.Fonts;
import com.melbeto.sunsetworld.tools.TopRoundedCornersBitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SuitesActivity extends AppCompatActivity {
    TextView title;
    SunsetWorldApplication swapp;

    /**
     * Static so the static PlaceholderFragment class can reach it; written in Onchange and read by
     * every page in onCreateView and by the seemore callback.
     */
    public static Hotel hotel;
    private ViewPager mPager;
    private PagerAdapter mPagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_suites);

        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);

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

        // lay the content out behind the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Together these flags let the layout extend under the status bar while the bar stays
            // visible.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        title =(TextView)findViewById(R.id.title);
        Fonts fonts = new Fonts(this);
        title.setTypeface(fonts.fonter(Fonts.Avenir_Heavy));


        // Instantiate a ViewPager and a PagerAdapter.
        mPager = (ViewPager) findViewById(R.id.pager_suites);

        // An empty list makes getCount return 0, so no page is created, and none reads the
        // still-unset hotel, before the data arrives.
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager(),new ArrayList<Room>());
        mPager.setAdapter(mPagerAdapter);

        swapp = (SunsetWorldApplication)getApplication();
        // Must run after mPager is set up, because the callback registered here replaces the
        // pager's adapter.
        prepareListData();

    }

    private void prepareListData() {
        if(swapp != null){
            // Each time the application reports data, the hotel is looked up again and a fresh
            // adapter replaces the old one, so the pages are rebuilt from the current room list.
            swapp.setdata(new SunsetWorldApplication.Listener() {
                @Override
                public void Onchange() {
                    hotel = swapp.getHotel(getIntent().getStringExtra("hotel"));
                    if(hotel != null) {
                        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager(), hotel.getRoom());
                        mPager.setAdapter(mPagerAdapter);
                    }else {
                        // Without a hotel no page could read its room, so the screen closes
                        // instead.
                        finish();
                    }
                }
            });

        }
    }

    @Override
    public void onBackPressed() {
        if (mPager.getCurrentItem() == 0) {
            // If the user is currently looking at the first step, allow the system to handle the
            // Back button. This calls finish() on this activity and pops the back stack.
            super.onBackPressed();
        } else {
            // Otherwise, select the previous step.
            mPager.setCurrentItem(mPager.getCurrentItem() - 1);
        }
    }


    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Sets the page count, while each page takes its room from hotel.getRoom() by index;
         * Onchange passes that same list, so positions 0 to size-1 match valid rooms.
         */
        public List<Room> room_data = new ArrayList<>();
        public ScreenSlidePagerAdapter(FragmentManager fm,List<Room> data) {
            super(fm);
            this.room_data = data;
        }

        @Override
        public Fragment getItem(int position) {
            // The pager position becomes the fragment's section number; the listener gets that
            // number back and forwards it as the "suite" extra.
            return PlaceholderFragment.newInstance(position, new PlaceholderFragment.Listener() {
                @Override
                public void seemore(int i) {
                    Intent intent = new Intent(getApplicationContext(), DetailSuiteActivity.class);
                    // The detail screen receives the hotel uid and the room index, so it can find
                    // the same room again.
                    intent.putExtra("hotel", hotel.getUid());
                    intent.putExtra("suite", i);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getCount() {
            return room_data.size();
        }
    }

    // A simple fragment for use in the SuitesActivity
    public static class PlaceholderFragment extends Fragment {
        // A fragment argument representing the section number for a fragment.
        public static final String ARG_SECTION_NUMBER = "section_number";
        /**
         * Set by newInstance and called by the see-more button; being static, every page shares
         * the listener from the latest newInstance call.
         */
        public static Listener mListener;
        private ImageView suite_image,capacity_image,size_image,bed_image;

        private TextView suite_name,capacity_info,size_info,bed_info;

        private interface Listener{
            void seemore(int i);
        }


        Button seemore;

        /**
         * Makes the image load in the layout callback happen once per view, even though the
         * listener stays registered for later layout passes.
         */
        boolean first_layout = true;
        Room room;
        RequestOptions requestOptions;


        public static PlaceholderFragment newInstance(int sectionNumber,Listener listener) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            mListener = listener;
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_item_suites, container, false);
            suite_image =(ImageView)rootView.findViewById(R.id.suite_image);
            capacity_image =(ImageView)rootView.findViewById(R.id.capacity_image);
            size_image =(ImageView)rootView.findViewById(R.id.size_image);
            bed_image =(ImageView)rootView.findViewById(R.id.bed_image);
            suite_name =(TextView)rootView.findViewById(R.id.suite_name);
            Fonts fonts = new Fonts(getContext());
            suite_name.setTypeface(fonts.fonter(Fonts.Avenir_Heavy));

            capacity_info =(TextView)rootView.findViewById(R.id.capacity_info);
            capacity_info.setTypeface(fonts.fonter(Fonts.Avenir_Light));

            size_info =(TextView)rootView.findViewById(R.id.size_info);
            size_info.setTypeface(fonts.fonter(Fonts.Avenir_Light));

            bed_info =(TextView)rootView.findViewById(R.id.bed_info);
            bed_info.setTypeface(fonts.fonter(Fonts.Avenir_Light));
            seemore =(Button) rootView.findViewById(R.id.seemore);
            seemore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.seemore(getArguments().getInt(ARG_SECTION_NUMBER));
                }
            });
            // Needs hotel to be set and the section number to be below its room count, or this
            // lookup throws.
            room = hotel.getRoom().get(getArguments().getInt(ARG_SECTION_NUMBER));
            requestOptions = new RequestOptions();
            requestOptions.centerInside();
            requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);



            // The image view's height is known only after layout, so the Picasso request is built
            // inside this callback rather than directly in onCreateView.
            suite_image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // load the suite picture only once, when the view has its final height
                    if(first_layout){
                        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);

                        Display display = wm.getDefaultDisplay();

                        Point size = new Point();
                        display.getSize(size);

                        int px = getContext().getResources().getDimensionPixelSize(R.dimen.icon_height);

                        // The target is the screen width minus two icon heights; for a 1080 px
                        // wide screen and a 48 px icon_height that is 984 px, with the view's
                        // laid-out height.
                        int width = size.x -(2*px);
                        int height = suite_image.getHeight();

                        // Loads the first gallery entry, so the room needs at least one gallery
                        // image; it is cropped to fill the target size and given rounded top
                        // corners on a white background.
                        Picasso.with(getContext())
                                .load(room.getGallery().get(0))
                                .resize(width,height)
                                .centerCrop()
                                .transform(new TopRoundedCornersBitmap(getResources().getDimension(R.dimen.margin_low),Color.WHITE,0))
                                .into(suite_image);
                    }
                    first_layout =false;
                }
            });

            // Picks the room name in the device language, else in English; if neither entry exists
            // lang stays null and getName throws.
            Lang lang = room.getLang().get(Locale.getDefault().getLanguage());
            if(lang == null){
                lang = room.getLang().get("en");
            }
            suite_name.setText(lang.getName());

            Glide.with(getContext()).load(R.drawable.ic_men).apply(requestOptions).into(capacity_image);
            capacity_info.setText(String.format(getString(R.string.room_capacity),room.getCapacity()));

            Glide.with(getContext()).load(R.drawable.ic_size).apply(requestOptions).into(size_image);

            // square feet to square metres for Spanish
            if(Locale.getDefault().getDisplayLanguage().equals("español")){
                // For example, 500 stored units become Math.round(500 * 0.092903) =
                // Math.round(46.45) = 46.
                size_info.setText(String.format(getString(R.string.room_dimension),Math.round(room.getDimension() * 0.092903)));
            }else {
                size_info.setText(String.format(getString(R.string.room_dimension),room.getDimension()));
            }

            Glide.with(getContext()).load("https://firebasestorage.googleapis.com/v0/b/example-app.appspot.com/o/hotels%2F0%2Fservices%2FRooms.png?alt=media&token=YOUR_STORAGE_TOKEN").apply(requestOptions).into(bed_image);

            // Builds the bed line; with 1 king, 2 queen and operator "-" it reads king text, " ",
            // room_bed_hint_2, " ", queen text, " ", room_bed_hint, while with no beds of either
            // kind only " " plus room_bed_hint remains.
            String bed_text = "";
            if(room.getBeds().getKing() > 0){
                bed_text += String.format(getString(R.string.room_bed_king),room.getBeds().getKing());

                if(room.getBeds().getQueen() >0) {
                    // The connector goes in only when both counts are above zero: "-" picks
                    // room_bed_hint_2, and any other operator picks room_bed_hint_3.
                    if (room.getBeds().getOperator().equals("-")) {
                        bed_text += " " + getString(R.string.room_bed_hint_2) + " ";
                    } else {
                        bed_text += " " + getString(R.string.room_bed_hint_3) + " ";
                    }
                }
            }
            if(room.getBeds().getQueen() >0){
                bed_text += String.format(getString(R.string.room_bed_queen),room.getBeds().getQueen());
            }
            bed_text += " "+ getString(R.string.room_bed_hint);


            bed_info.setText(bed_text);


            return rootView;
        }

    }
}
