/*
 * Checks sign-in, the signed-in drawer and sign-out by reading back three places: the screen, the
 * app's "log" shared preferences, and the Firebase login/ and history/ nodes keyed by the token
 * the app saves. The firebase helper turns the listener-based API into a blocking read: it polls
 * until the first callback has fired, then detaches. Reservations 100234 and 100567 exist at hotel
 * 1, while 999999 is the unknown case.
 */
package com.melbeto.sunsetworld;

import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.melbeto.sunsetworld.activities.ListHotelsNavDrawActivity;
import com.melbeto.sunsetworld.activities.SignInActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Sign in, the signed-in drawer, sign out. */
public class SignInJobsTest extends GuestTestBase {
    @Test
    public void signInWritesLoginAndHistoryStoresTokenAndCloses() {
        SignInActivity signIn = submitSignIn(1, "100234");
        waitFor(signIn::isFinishing);

        // The empty default makes a missing token fail the isEmpty check rather than throw.
        String key = log().getString("token", "");
        assertFalse(key.isEmpty());
        assertTrue(log().getString("data", "").contains("MARIA LOPEZ GARCIA"));
        for (String node : new String[]{"login/", "history/"}) {
            Map<?, ?> entry = (Map<?, ?>) firebase(node + key);
            assertEquals("100234", entry.get("confirm"));
            assertEquals("1", entry.get("hotel"));
            assertEquals("MARIA LOPEZ GARCIA", entry.get("name"));
            assertEquals("1205", entry.get("room"));
        }
    }

    @Test
    public void signInButtonNeedsHotelAndMoreThanFiveCharacters() {
        SignInActivity signIn = openSignIn();
        type(signIn, R.id.reservation_et, "123456");
        assertFalse("no hotel picked", signIn.findViewById(R.id.sign_bt).isEnabled());
        clickRow((RecyclerView) signIn.findViewById(R.id.list_hotel), 0);
        assertTrue("hotel picked after typing", signIn.findViewById(R.id.sign_bt).isEnabled());
        type(signIn, R.id.reservation_et, "12345");
        assertFalse("five characters", signIn.findViewById(R.id.sign_bt).isEnabled());
    }

    @Test
    public void unknownReservationShowsErrorKeepsScreenWritesNothing() {
        SignInActivity signIn = submitSignIn(1, "999999");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Error: Reservation 999999 not found at hotel 1", ShadowToast.getTextOfLatestToast());
        assertFalse(signIn.isFinishing());
        assertTrue(log().getAll().isEmpty());
        assertNull(firebase("login"));
        assertNull(firebase("history"));
    }

    @Test
    public void signedInDrawerShowsGuestAndMenuConfig() {
        ListHotelsNavDrawActivity activity = signIn(1, "100234");
        waitFor(() -> activity.findViewById(R.id.bt_checkin).isEnabled());
        assertEquals("MARIA LOPEZ GARCIA", text(activity, R.id.tv_name));
        assertEquals("100234", text(activity, R.id.tv_reserva));
        assertEquals("Sunset Palms Resort", text(activity, R.id.tv_hotel));
        assertTrue(activity.findViewById(R.id.bt_room).isEnabled());
        assertTrue(activity.findViewById(R.id.bt_pool).isEnabled());
        // Each return to the main screen watches login/<token> again with one listener, not one
        // more.
        int listeners = firebaseListeners();
        // A second return would add to the count if each return attached one more listener.
        backToMain();
        backToMain();
        assertEquals(listeners, firebaseListeners());
    }

    @Test
    public void drawerDisablesEntriesTheConfigHides() {
        ListHotelsNavDrawActivity activity = signIn(1, "100567");
        // The test waits on the room entry because this guest's configuration keeps pre-check-in
        // disabled, so a wait on that entry would never succeed.
        waitFor(() -> activity.findViewById(R.id.bt_room).isEnabled());
        assertEquals("JOHN SMITH", text(activity, R.id.tv_name));
        assertFalse("precheckin hidden", activity.findViewById(R.id.bt_checkin).isEnabled());
        assertTrue(activity.findViewById(R.id.bt_pool).isEnabled());
    }

    @Test
    public void signOutStampsHistoryRemovesLoginAndShowsPrompt() {
        ListHotelsNavDrawActivity activity = signIn(1, "100234");
        String key = log().getString("token", "");
        waitFor(() -> activity.findViewById(R.id.bt_checkin).isEnabled());
        click(activity, R.id.bt_signout);

        Map<?, ?> history = (Map<?, ?>) firebase("history/" + key);
        assertEquals("100234", history.get("confirm"));
        // The stamp must read as two digits, two digits and four digits separated by slashes, then
        // hours, minutes and seconds.
        assertTrue(String.valueOf(history.get("signout")).matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        assertNull(firebase("login/" + key));
        assertTrue(log().getAll().isEmpty());
        assertNotNull(activity.findViewById(R.id.bt_login));
        assertNull(activity.findViewById(R.id.tv_reserva));
    }

    private static SharedPreferences log() {
        // Mode 0 is Context.MODE_PRIVATE.
        return context().getSharedPreferences("log", 0);
    }

    /** The value stored at path in the Firebase stand-in (a Map for a node, null if missing). */
    private static Object firebase(String path) {
        // Slot 0 takes the snapshot value and slot 1 flags that a callback ran. The flag is kept
        // apart because a missing path gives a null value. An array is used because the anonymous
        // class can only capture effectively final locals.
        Object[] value = new Object[2];
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference(path);
        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
                value[1] = true;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        ref.addValueEventListener(listener);
        waitFor(() -> value[1] != null);
        // Detaching keeps this read from leaving a listener behind that later reads or
        // firebaseListeners counts would see.
        ref.removeEventListener(listener);
        return value[0];
    }
}
