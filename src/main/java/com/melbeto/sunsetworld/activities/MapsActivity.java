package com.melbeto.sunsetworld.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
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
     * Draws the hotel's circle as DetailHotelActivity does, then zooms in on it.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        map.getUiSettings().setAllGesturesEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(true);

        LatLng latLng = new LatLng(toDouble(hotel.getLocation().getLatitude()), toDouble(hotel.getLocation().getLongitude()));
        CircleOptions circleOptions = new CircleOptions()
                .center(latLng)
                .radius(200)
                .strokeWidth(3)
                .strokeColor(Color.parseColor("#42addf"))
                .fillColor(Color.parseColor("#3242addf"));
        map.addCircle(circleOptions);

        map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        map.animateCamera(CameraUpdateFactory.zoomTo(15.0f), 2000, null);
    }

    /**
     * Like DetailHotelActivity.Convert_to_float: a missing or unparsable coordinate gives 0.0.
     */
    Double toDouble(String str) {
        try {
            return Double.parseDouble(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.0;
    }
}
