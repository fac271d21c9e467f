package com.melbeto.sunsetworld;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.melbeto.sunsetworld.activities.ListHotelsNavDrawActivity;
import com.melbeto.sunsetworld.activities.SignInActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import stubserver.BackOfficeServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts each job as a guest does: the launcher activity with SunsetWorldApplication, hotel data
 * from the Firebase stand-in seeded from stubs/data, the back office from the stub server on
 * 127.0.0.1 (surefire sets sunsetworld.api.host) over TLS. The JDK's TLS serves both sides: with
 * Conscrypt as the first provider, the JDK's own TLS (the stub server's) fails to start.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "en-w360dp-h640dp")
public abstract class GuestTestBase {
    protected static BackOfficeServer server;

    @BeforeClass
    public static void startServer() {
        server = BackOfficeServer.start();
    }

    @Before
    public void resetServer() {
        server.reset();
    }

    @After
    public void resetFirebase() {
        FirebaseDatabase.reset();
    }

    /** Runs the main looper (and lets network threads answer) until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 1000; i++) {
                ShadowLooper.idleMainLooper();
                if (condition.call())
                    return;
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not reached in 10 s");
    }

    /** Lets queued work and replies settle for a fixed short time. */
    protected static void settle() {
        waitFor(new Callable<Boolean>() {
            int rounds;
            @Override
            public Boolean call() {
                return ++rounds > 30;
            }
        });
    }

    /** The main screen's controller, kept so a test can bring it back to the front. */
    protected static ActivityController<ListHotelsNavDrawActivity> main;

    protected static ListHotelsNavDrawActivity launch() {
        main = Robolectric.buildActivity(ListHotelsNavDrawActivity.class).setup();
        settle();
        return main.get();
    }

    /** The main screen comes back to the front, as when the screen above it closes. */
    protected static ListHotelsNavDrawActivity backToMain() {
        main.pause().stop().restart().start().resume();
        settle();
        return main.get();
    }

    /** Opens the activity the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        if (!intent.getComponent().getClassName().equals(expected.getName()))
            fail("started " + intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        settle();
        return activity;
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        settle();
    }

    /** Taps row `position` of a RecyclerView whose rows listen to clicks. */
    protected static void clickRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /**
     * Signs in from the drawer's sign-in prompt: picks the hotel at `hotelRow` of the sign-in
     * list, types the reservation and taps sign-in; returns the main screen, resumed.
     */
    protected static ListHotelsNavDrawActivity signIn(int hotelRow, String reservation) {
        SignInActivity signIn = submitSignIn(hotelRow, reservation);
        waitFor(signIn::isFinishing);
        return backToMain();
    }

    /** From the drawer's sign-in prompt: picks the hotel, types the reservation, taps sign-in. */
    protected static SignInActivity submitSignIn(int hotelRow, String reservation) {
        SignInActivity signIn = openSignIn();
        clickRow((RecyclerView) signIn.findViewById(R.id.list_hotel), hotelRow);
        type(signIn, R.id.reservation_et, reservation);
        click(signIn, R.id.sign_bt);
        return signIn;
    }

    protected static SignInActivity openSignIn() {
        ListHotelsNavDrawActivity main = launch();
        click(main, R.id.bt_login);
        return next(main, SignInActivity.class);
    }

    protected static android.content.Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** How many listeners the Firebase stand-in serves at this moment. */
    protected static int firebaseListeners() {
        return ReflectionHelpers.<java.util.List<?>>getField(FirebaseDatabase.getInstance(), "listens").size();
    }
}
