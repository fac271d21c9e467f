package com.melbeto.sunsetworld;

import android.widget.TextView;

import com.melbeto.sunsetworld.activities.ListHotelsNavDrawActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SignInJobsTest extends GuestTestBase {
    @Test
    public void signedInDrawerShowsGuest() {
        ListHotelsNavDrawActivity activity = signIn(1, "100234");
        assertEquals("100234", ((TextView) activity.findViewById(R.id.tv_reserva)).getText().toString());
        assertEquals("Sunset Palms Resort", ((TextView) activity.findViewById(R.id.tv_hotel)).getText().toString());
        assertEquals(true, activity.findViewById(R.id.bt_checkin).isEnabled());
    }
}
