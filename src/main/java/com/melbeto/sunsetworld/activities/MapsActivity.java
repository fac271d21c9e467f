package com.melbeto.sunsetworld.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.melbeto.sunsetworld.R;
import com.melbeto.sunsetworld.common.SunsetWorldApplication;
import com.melbeto.sunsetworld.entities.Hotel;

/**
 * Full-screen map of one hotel, chosen by the "hotel" extra (its uid). Unlike the preview in
 * DetailHotelActivity, the map takes gestures. An unknown hotel closes the screen.
 */
public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback {
    Hotel hotel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        hotel = ((SunsetWorldApplication) getApplication()).getHotel(getIntent().getStringExtra("hotel"));
        if (hotel == null) {
            finish();
            return;
        }

        // As in DetailHotelActivity, a map fragment restored after a configuration change is
        // reused.
        FragmentManager fm = getSupportFragmentManager();
        SupportMapFragment fragment = (SupportMapFragment) fm.findFragmentById(R.id.map);
        if (fragment == null) {
            fragment = SupportMapFragment.newInstance();
            fm.beginTransaction().replace(R.id.map, fragment).commit();
        }
        fragment.getMapAsync(this);
    }

    /**
     * Draws the hotel's circle as DetailHotelActivity does, with map gestures on.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        map.getUiSettings().setAllGesturesEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(true);
        DetailHotelActivity.drawHotelCircle(map, hotel);
    }
}
