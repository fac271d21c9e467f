/*
 * Shows one hotel's detail screen: an auto-cycling image gallery, a localized description, amenity
 * icons, check-in and check-out times, contact and social buttons, links to sub-screens and a
 * static map preview with a circle at the hotel. The hotel is looked up by the "hotel" intent
 * extra inside a listener handed to the application object, so the views are filled only when that
 * listener fires, and the activity finishes if no hotel matches. The map is requested
 * asynchronously, and the hotel and map fields are shared so that whichever arrives second draws
 * the circle. A scroll listener, added in onResume and removed in onStop, fades in the toolbar
 * background, the separator and the title as the page scrolls past the slider.
 */
package com.melbeto.sunsetworld.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.SliderTypes.DefaultSliderView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.melbeto.sunsetworld.R;
import com.melbeto.sunsetworld.common.SunsetWorldApplication;
import com.melbeto.sunsetworld.entities.Hotel;
import com.melbeto.sunsetworld.entities.Lang;
import com.melbeto.sunsetworld.tools.Fonts;

import java.util.Locale;

/**
 * Implements OnMapReadyCallback so the map fragment set up in onCreate can hand the GoogleMap back
 * through onMapReady.
 */
public class DetailHotelActivity extends AppCompatActivity implements OnMapReadyCallback {
    private ScrollView scrollView;
    private LinearLayout actionbar;
    private LinearLayout separator;
    /**
     * Color drawables whose alpha, 0 to 255, the scroll listener rewrites: cd backs the toolbar,
     * and textcolor only carries a color for the title text. separatorcolor stays opaque, because
     * the separator fades through its view alpha instead.
     */
    private ColorDrawable cd;
    private ColorDrawable separatorcolor;
    private ColorDrawable textcolor;

    /**
     * Scroll range for the fade: minDist stays 0 and maxDist is set in onCreate to the slider
     * height in pixels, so the bar is fully opaque once the slider has scrolled out of view.
     */
    int minDist=0;
    int maxDist=0;

    private SliderLayout mDemoSlider;

    private ViewGroup amenity_layout;
    private TextView description;
    private TextView title_resort;
    private TextView title_dining;
    private TextView title_spa;
    private TextView title;
    private TextView subtitle_05;
    private TextView subtitle_06;
    private TextView content_03;
    private TextView content_04;
    private TextView reserved;
    private TextView address;

    private LinearLayout resort;
    private LinearLayout dining;
    private LinearLayout spa;

    private ImageButton face;
    private ImageButton twitt;
    private ImageButton insta;

    private ImageButton call;
    private ImageButton mail;
    private SupportMapFragment fragment;
    private GoogleMap map;

    SunsetWorldApplication swapp;
    /**
     * Null until the application listener finds the hotel named by the intent extra; the map code
     * checks it because the map can be ready first.
     */
    Hotel hotel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_hotel);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The up arrow is handled by this navigation listener, which acts like the back key,
        // rather than through options-menu handling.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // An empty title keeps the activity label off the toolbar; the hotel name goes into the
        // separate title view instead.
        setTitle("");
        // On Lollipop and later these flags let the content, the slider included, draw under the
        // status bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        scrollView = (ScrollView) findViewById(R.id.scrollview);
        mDemoSlider = (SliderLayout) findViewById(R.id.slider);
        amenity_layout = (ViewGroup) findViewById(R.id.amenity_layout);
        description=(TextView) findViewById(R.id.description);
        description.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Normal));

        // getDimension returns pixels as a float and the cast truncates, e.g. 250.5 becomes 250.
        maxDist=(int) getResources().getDimension(R.dimen.slider_height);
        face=(ImageButton) findViewById(R.id.face);
        insta=(ImageButton) findViewById(R.id.insta);
        twitt=(ImageButton) findViewById(R.id.twitt);
        call=(ImageButton) findViewById(R.id.phone);
        mail=(ImageButton) findViewById(R.id.email);

        title_resort=(TextView) findViewById(R.id.title_resort);
        title_resort.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Heavy));

        title_dining=(TextView) findViewById(R.id.title_dining);
        title_dining.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Heavy));

        title_spa=(TextView) findViewById(R.id.title_spa);
        title_spa.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Heavy));

        title=(TextView) findViewById(R.id.title);
        title.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Heavy));

        subtitle_05=(TextView) findViewById(R.id.subtitle_05);
        subtitle_05.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Normal));

        subtitle_06=(TextView) findViewById(R.id.subtitle_06);
        subtitle_06.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Normal));

        content_03=(TextView) findViewById(R.id.content_03);
        content_03.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Light));

        content_04=(TextView) findViewById(R.id.content_04);
        content_04.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Light));

        reserved=(TextView) findViewById(R.id.reserved);
        reserved.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Heavy));

        address=(TextView) findViewById(R.id.address);
        address.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Normal));

        // The colors are wrapped in drawables so their alpha can be changed on each scroll event
        // without rebuilding them.
        cd = new ColorDrawable(getResources().getColor(R.color.bar));
        textcolor = new ColorDrawable(getResources().getColor(R.color.colortext));
        separatorcolor = new ColorDrawable(getResources().getColor(R.color.darker_gray));

        actionbar = (LinearLayout) findViewById(R.id.actionbar);
        actionbar.setBackground(cd);
        separator = (LinearLayout) findViewById(R.id.separator);
        separator.setBackground(separatorcolor);
        // Bar, separator and title start fully transparent so the slider shows unobstructed at the
        // top; the scroll listener raises their alpha.
        separator.setAlpha(0);
        cd.setAlpha(0);
        textcolor.setAlpha(0);
        // ColorDrawable.getColor returns the base color with the drawable's alpha folded in, so
        // the title text takes the same transparency as the bar.
        title.setTextColor(textcolor.getColor());

        resort=(LinearLayout) findViewById(R.id.layout_resort);
        dining=(LinearLayout) findViewById(R.id.layout_dining);
        spa=(LinearLayout) findViewById(R.id.layout_spa);

        // Configurar el mapa
        FragmentManager fm = getSupportFragmentManager();
        // Reuses a map fragment already in the container, such as one restored after recreation,
        // and only adds a new one when none is found.
        fragment = (SupportMapFragment) fm.findFragmentById(R.id.mapView);
        if (fragment == null) {
            fragment = SupportMapFragment.newInstance();
            fm.beginTransaction().replace(R.id.mapView, fragment).commit();
        }

        // onMapReady runs later, not inside this call, so map stays null until then and the data
        // listener must allow for that.
        fragment.getMapAsync(this);

        swapp = (SunsetWorldApplication) getApplication();
        // Called last because the listener it registers fills in the views looked up above.
        prepareListData();
    }

    /**
     * Every hotel-dependent part of the screen is built inside Onchange; when swapp is null no
     * listener is registered and the views stay as the layout left them.
     */
    private void prepareListData(){
        if(swapp!=null)
            swapp.setdata(new SunsetWorldApplication.Listener() {
                @Override
                public void Onchange() {
                    // Looks the hotel up by the id string in the "hotel" extra; a null result ends
                    // the activity in the else branch at the bottom.
                    hotel=swapp.getHotel(getIntent().getStringExtra("hotel"));
                    if(hotel!=null){
                        //Slider
                        mDemoSlider.removeAllSliders();
                        // Because the slider is cleared just above, a repeated Onchange rebuilds
                        // the gallery rather than adding its images twice; one slide is made per
                        // gallery image, center-cropped, with decoded resources cached on disk.
                        DefaultSliderView textSliderView;
                        for (int i = 0; i < hotel.getImage().getGallery().size(); i++) {
                            textSliderView = new DefaultSliderView(getApplicationContext());
                            RequestOptions options = new RequestOptions();
                            options.centerCrop();
                            options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                            textSliderView.description("")
                                    .image(hotel.getImage().getGallery().get(i))
                                    .setRequestOption(options);

                            // Each slide carries its own Bundle holding an empty "extra" string;
                            // nothing in this activity reads it back.
                            textSliderView.bundle(new Bundle());
                            textSliderView.getBundle().putString("extra", "");
                            mDemoSlider.addSlider(textSliderView);
                        }
                        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Default);
                        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                        // Each slide stays 4000 ms while auto-cycling, which onStart starts.
                        mDemoSlider.setDuration(4000);


                        // Picks the description by the device's ISO language code, e.g. "es", and
                        // falls back to the "en" entry when that code has no entry.
                        Lang lang=hotel.getLang().get(Locale.getDefault().getLanguage());
                        if(lang==null) lang=hotel.getLang().get("en");
                        title.setText(hotel.getName());
                        description.setText(lang.getDescription());

                        // Shows at most six amenity icons with spacers between them, then a "more"
                        // icon; e.g. with 3 amenities the row is icon, space, icon, space, icon,
                        // while with 10 amenities i runs 0 to 5 normally and at i = 6 a spacer and
                        // the ic_more icon are added and the loop breaks.
                        for(int i=0;i<hotel.getAmenity().size();i++){
                            if(i==0)
                                addiconamenity(i,false);
                            else if(i>5){
                                addspaceamenity();
                                addiconamenity(i,true);
                                break;
                            }else{
                                addspaceamenity();
                                addiconamenity(i,false);
                            }
                        }

                        // The map and the hotel data can arrive in either order, so this block and
                        // the one in onMapReady each draw the circle only when the other piece is
                        // already there. Whichever comes second does the drawing, with
                        // drawHotelCircle.
                        if(map!=null){
                            map.clear();
                            drawHotelCircle(map, hotel);
                            map.getUiSettings().setZoomControlsEnabled(true);
                            map.getUiSettings().setMyLocationButtonEnabled(true);
                        }

                        content_03.setText(hotel.getCheckIn());
                        content_04.setText(hotel.getCheckOut());

                        // Entries are matched by exact, case-sensitive name; a name matching no
                        // case is skipped, and a repeated name overwrites the earlier button's
                        // icon and listener.
                        for(int i=0;i<hotel.getSocial().size();i++){
                            switch (hotel.getSocial().get(i).getName()) {
                                case "Facebook":
                                    Glide.with(getApplicationContext()).load("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/hotels%2F0%2Fcontact%2FFacebook.png?alt=media&token=YOUR_FACEBOOK_ICON_TOKEN").apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(face);
                                    // The index is copied into a final local so the anonymous
                                    // listener can capture it; the entry itself is read from the
                                    // hotel's list at click time.
                                    final int id_face=i;
                                    face.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            try {
                                                // Tries the entry's app link with "profile" replaced
                                                // by "page"; if starting it throws, for example
                                                // because no app handles that link, the web URL is
                                                // opened instead.
                                                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(hotel.getSocial().get(id_face).getScheme().replace("profile","page"))));
                                            }catch (Exception e){
                                                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(hotel.getSocial().get(id_face).getUrl())));
                                            }
                                        }
                                    });
                            break;
                                case "Twitter":
                                    Glide.with(getApplicationContext()).load("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/hotels%2F0%2Fcontact%2FTwitter.png?alt=media&token=YOUR_TWITTER_ICON_TOKEN").apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(twitt);
                                    final int id_twit=i;
                                    twitt.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            try {
                                                // Opens the entry's app link and falls back to its
                                                // web URL when the first start throws.
                                                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(hotel.getSocial().get(id_twit).getScheme())));
                                            }catch (Exception e){
                                                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(hotel.getSocial().get(id_twit).getUrl())));
                                            }
                                        }
                                    });

                                    break;
                                case "Instagram":
                                    Glide.with(getApplicationContext()).load("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/hotels%2F0%2Fcontact%2FInstagram.png?alt=media&token=YOUR_INSTAGRAM_ICON_TOKEN").apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(insta);
                                    final int id_inst=i;
                                    insta.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            try {
                                                // getPackageInfo throws when the named package is
                                                // not installed, which sends control to the web URL
                                                // in the catch block.
                                                getPackageManager().getPackageInfo("com.facebook.katana", 0);
                                                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(hotel.getSocial().get(id_inst).getScheme())));
                                            }catch (Exception e){
                                                startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(hotel.getSocial().get(id_inst).getUrl())));
                                            }

                                        }
                                    });
                                    break;
                            }
                        }

                        Glide.with(getApplicationContext()).load("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/hotels%2F0%2Fcontact%2FPhone.png?alt=media&token=YOUR_PHONE_ICON_TOKEN").apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(call);
                        call.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The call is placed unless the CALL_PHONE check returns
                                // PERMISSION_DENIED; otherwise the permission is requested under
                                // request code 90. ACTION_CALL dials hotel.getPhone() directly,
                                // with no dialer confirmation.
                                if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_DENIED){
                                    startActivity(new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", hotel.getPhone(), null)));
                                }
                                else {
                                    ActivityCompat.requestPermissions(DetailHotelActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 90);
                                }
                            }
                        });

                        Glide.with(getApplicationContext()).load("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET.appspot.com/o/hotels%2F0%2Fcontact%2FEmail.png?alt=media&token=YOUR_EMAIL_ICON_TOKEN").apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(mail);

                        mail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The message/rfc822 type narrows the targets to apps that handle
                                // email; the recipient is the hotel's email, the subject its name
                                // and the body the app name.
                                Intent i = new Intent(Intent.ACTION_SEND);
                                i.setType("message/rfc822");
                                i.putExtra(Intent.EXTRA_EMAIL, new String[]{hotel.getEmail()});
                                i.putExtra(Intent.EXTRA_SUBJECT, hotel.getName());
                                i.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name));
                                // A null chooser title leaves the system's default heading.
                                Intent mailer = Intent.createChooser(i, null);
                                startActivity(mailer);
                            }
                        });



                        //Start getDetailamenity
                        amenity_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Each sub-screen receives only the hotel's uid, under the same
                                // "hotel" extra key this activity reads.
                                Intent detail=new Intent(getApplicationContext(),AmenitiesActivity.class);
                                detail.putExtra("hotel",hotel.getUid());
                                startActivity(detail);
                            }
                        });
                        resort.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent detail=new Intent(getApplicationContext(),SuitesActivity.class);
                                detail.putExtra("hotel",hotel.getUid());
                                startActivity(detail);
                            }
                        });

                        dining.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent detail=new Intent(getApplicationContext(),CulinaryExperienceActivity.class);
                                detail.putExtra("hotel",hotel.getUid());
                                startActivity(detail);
                            }
                        });

                        spa.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The spa screen opens only when the hotel lists at least one spa;
                                // with an empty list the tap does nothing.
                                if(hotel.getSpa().size()>0){
                                    Intent detail=new Intent(getApplicationContext(),SpaActivity.class);
                                    detail.putExtra("hotel",hotel.getUid());
                                    startActivity(detail);
                                }

                            }
                        });

                        // Joins the hotel name, a space and a localized string.
                        reserved.setText(hotel.getName()+" "+getString(R.string.info_subtitle_08));
                        address.setText(hotel.getAddress());

                    }else{
                        // No hotel matches the extra, so the screen closes rather than show
                        // unfilled views.
                        finish();
                    }


                }
            });
    }

    /**
     * Adds an empty child of width 0 and weight 1; in a LinearLayout parent the spacers share the
     * leftover width equally, spreading the icons across the row.
     */
    private void addspaceamenity(){
        LinearLayout ll_space=new LinearLayout(this);
        ll_space.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,1));
        amenity_layout.addView(ll_space);
    }

    /**
     * Adds one icon of fixed height icon_height whose width follows its image; with more set it
     * shows the bundled ic_more drawable and i is not used.
     */
    private void addiconamenity(int i,boolean more){
        ImageView icon=new ImageView(this);
        int iconHeight=getResources().getDimensionPixelSize(R.dimen.icon_height);
        icon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,iconHeight));
        amenity_layout.addView(icon);
        if(more){
            Glide.with(this).load(R.drawable.ic_more).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(icon);
        }else Glide.with(this).load(hotel.getAmenity().get(i).getImage()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(icon);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop stops the slider's automatic advance; it goes on while the screen shows.
        mDemoSlider.startAutoCycle();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bar fades only in response to scrolling, so between removal in onStop and this call
        // its alpha stays where it was.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(listener);
    }

    @Override
    public void onStop() {
        // Pairs with the add in onResume; the slider's auto-cycle is stopped here and restarted in
        // onStart.
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(listener);
        mDemoSlider.stopAutoCycle();
        super.onStop();
    }

    ViewTreeObserver.OnScrollChangedListener listener=new ViewTreeObserver.OnScrollChangedListener() {
        public void onScrollChanged() {
            // Each scroll event recomputes one alpha from the current offset and applies it to the
            // bar, the title color and the separator.
            int scrollY = scrollView.getScrollY();
            cd.setAlpha(getAlphaforActionBar(scrollY));
            textcolor.setAlpha(getAlphaforActionBar(scrollY));
            // View alpha is a float from 0 to 1, so the 0 to 255 value is divided by 255f; e.g.
            // 127 gives about 0.5.
            separator.setAlpha(getAlphaforActionBar(scrollY) / 255f);
            title.setTextColor(textcolor.getColor());
        }

        // Maps scroll offset to alpha linearly: above maxDist 255, below minDist 0, otherwise 255
        // * scrollY / maxDist. E.g. with maxDist 600 and scrollY 300, 0.425 * 300 = 127.5,
        // truncated to 127. The formula assumes minDist is 0.
        private int getAlphaforActionBar(int scrollY) {
            try{
                if (scrollY > maxDist){
                    return 255;
                }else if (scrollY < minDist){
                    return 0;
                }else{
                    return (int) ((255.0 / maxDist) * scrollY);
                }

            }catch(Exception e){
                e.printStackTrace();
            }
            return 0;
        }
    };

    /**
     * Parses a coordinate string; any failure, including a null or non-numeric string, is printed
     * and returns 0.0, so a bad value places that coordinate at 0 rather than throwing.
     */
    static Double Convert_to_float(String str){
        try{
            return Double.parseDouble(str);
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0.0;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored so the data listener can draw on it if the hotel arrives later.
        map=googleMap;
        map.setIndoorEnabled(false);
        // With every gesture off the map acts as a static preview; taps still reach the click
        // listener, which opens the full map screen.
        map.getUiSettings().setAllGesturesEnabled(false);

        map.getUiSettings().setScrollGesturesEnabled(false);
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // No hotel: its data has not come, or it left the data and the screen is closing.
                if(hotel==null)
                    return;
                Intent detail=new Intent(getApplicationContext(),MapsActivity.class);
                detail.putExtra("hotel",hotel.getUid());
                startActivity(detail);
            }
        });

        // The hotel came first, so the circle is drawn now; zoom controls and the location button
        // are enabled only once there is a location to show.
        if(hotel!=null){
            map.clear();
            drawHotelCircle(map, hotel);
            map.getUiSettings().setZoomControlsEnabled(true);
            map.getUiSettings().setMyLocationButtonEnabled(true);
        }
    }

    /**
     * Draws the hotel's circle, moves the camera to it at once, then zooms to level 15 over
     * 2000 ms (the null means no completion callback). MapsActivity draws it the same way.
     */
    static void drawHotelCircle(GoogleMap map, Hotel hotel){
        // Both coordinates are stored as strings and parsed with Convert_to_float, which yields
        // 0.0 on bad input.
        LatLng latLng=new LatLng(Convert_to_float(hotel.getLocation().getLatitude()),Convert_to_float(hotel.getLocation().getLongitude()));
        // Radius is in meters and stroke width in screen pixels; the fill is the stroke color with
        // a leading alpha byte of 0x32, about 20 percent opacity.
        CircleOptions circleOptions = new CircleOptions()
                .center(latLng)
                .radius(200)
                .strokeWidth(3)
                .strokeColor(Color.parseColor("#42addf"))
                .fillColor(Color.parseColor("#3242addf"));
        map.addCircle(circleOptions);

        map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        map.animateCamera( CameraUpdateFactory.zoomTo( 15.0f ) , 2000, null);
    }
}
