/*
 * Lists the amenities of one hotel, chosen by the "hotel" intent extra, under a toolbar whose back
 * arrow acts like the back button. The list starts empty; prepareListData registers a listener
 * with the application, and each time it fires the hotel is looked up again and its amenities
 * replace the adapter contents, or the screen closes if no hotel comes back.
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
import com.melbeto.sunsetworld.adapter.Adapter_amenity;
import com.melbeto.sunsetworld.common.SunsetWorldApplication;
import com.melbeto.sunsetworld.entities.Hotel;
import com.melbeto.sunsetworld.tools.Fonts;

import java.util.ArrayList;

public class AmenitiesActivity extends AppCompatActivity {

    TextView title;
    ListView list_ameni;
    Adapter_amenity adapter_amenity;
    SunsetWorldApplication swapp;

    Hotel hotel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amenities);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        setTitle("");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and newer the content is laid out under the status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }


        title = (TextView) findViewById(R.id.title);
        title.setTypeface(new Fonts(this).fonter(Fonts.Avenir_Heavy));
        list_ameni = (ListView) findViewById(R.id.list_ameni);

        // Starts with an empty list so the view has an adapter before any hotel data arrives.
        adapter_amenity = new Adapter_amenity(this, new ArrayList<>());
        list_ameni.setAdapter(adapter_amenity);

        swapp = (SunsetWorldApplication) getApplication();
        prepareListData();
    }

    private void prepareListData() {
        // When the application reference is null, no listener is registered and the list stays
        // empty.
        if (swapp != null)
            swapp.setdata(new SunsetWorldApplication.Listener() {
                @Override
                public void Onchange() {
                    // The hotel key is read from the intent on every notification, not just once.
                    hotel = swapp.getHotel(getIntent().getStringExtra("hotel"));
                    if (hotel != null) {
                        // Clearing before addAll makes repeated notifications replace the list
                        // rather than append to it.
                        adapter_amenity.clear();
                        adapter_amenity.addAll(hotel.getAmenity());
                        adapter_amenity.notifyDataSetChanged();
                    } else
                        finish();
                }
            });
    }


}
