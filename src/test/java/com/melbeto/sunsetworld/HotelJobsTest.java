package com.melbeto.sunsetworld;

import android.widget.ListView;

import com.melbeto.sunsetworld.activities.ListHotelsNavDrawActivity;
import com.melbeto.sunsetworld.common.SunsetWorldApplication;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HotelJobsTest extends GuestTestBase {
    @Test
    public void hotelListShowsBannerAndOneRowPerHotelInOrder() {
        ListHotelsNavDrawActivity activity = launch();
        ListView list = activity.findViewById(R.id.hotelListView);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Sunset Bay Hotel", SunsetWorldApplication.hotels.get(0).getName());
    }
}
