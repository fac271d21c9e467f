/*
 * Drives the pre-check-in wizard under the shared guest test base. Each test signs in reservation
 * 100234 at hotel 1, opens the wizard from the drawer and advances it with the fragment's next
 * button, settling after every tap. Step views are reached through the wizard fragment's child
 * fragment manager, so every helper that reads a step depends on startPrecheckin having stored
 * that fragment first. Effects are checked in two places: the wizard's request object, read
 * through Gson, and fresh calls through the app's Retrofit service to the back office.
 */
package com.melbeto.sunsetworld;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melbeto.sunsetworld.activities.AddFlightsActivity;
import com.melbeto.sunsetworld.activities.ListHotelsNavDrawActivity;
import com.melbeto.sunsetworld.common.AccessLoginService;
import com.melbeto.sunsetworld.common.SunsetWorldApplication;
import com.melbeto.sunsetworld.fragments.MenuFragment;
import com.melbeto.sunsetworld.fragments.PrecheckingFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The pre-check-in wizard and adding flights from its step 3. */
public class PrecheckJobsTest extends GuestTestBase {
    /**
     * Wizard fragment taken from the drawer activity's content container. It is set only by
     * startPrecheckin, and step, nextStep and sentEmail all read it, so they cannot be used before
     * that call.
     */
    private PrecheckingFragment pre;

    /**
     * The test passes through five screens: summary, contact, flights, terms and completion. The
     * changed e-mail is checked first in the wizard's request and then on the server through
     * createAccesToken, which shows the update reached the back office before the last tap returns
     * to the menu.
     */
    @Test
    public void precheckinWalksFiveStepsUpdatesReservationAndReturnsToMenu() throws Exception {
        startPrecheckin();
        assertEquals("Reservation summary", text(pre.getView(), R.id.subtitle));
        assertEquals("10/06/2024 - 17/06/2024", text(step(), R.id.check_tv));

        nextStep();
        assertEquals("maria.lopez@example.com", text(step(), R.id.email_et));
        ((TextView) step().findViewById(R.id.email_et)).setText("maria.new@example.com");
        step().findViewById(R.id.update_bt).performClick();
        // The update runs asynchronously, so the test polls the request object instead of
        // asserting right after the click.
        waitFor(() -> "maria.new@example.com".equals(sentEmail()));

        nextStep();
        assertEquals("Your flights", text(pre.getView(), R.id.subtitle));
        nextStep();
        // The terms text arrives from the server after the step is shown, so the test waits for
        // its prefix instead of comparing at once.
        waitFor(() -> text(step(), R.id.terms_tv).startsWith("Sunset Palms Resort rules"));
        nextStep();
        waitFor(() -> text(step(), R.id.title).equals("Your pre-check-in is complete. See you soon!"));
        assertEquals("maria.new@example.com", api().createAccesToken("100234", "1").execute().body().getResult().getEmailhogar());

        nextStep();
        assertTrue(main.get().getSupportFragmentManager().findFragmentById(R.id.content) instanceof MenuFragment);
    }

    /**
     * The two inputs are one the pattern rejects and one equal to the address already held. For
     * each, no new dialog may appear and the request must keep the original address.
     */
    @Test
    public void emailFailingPatternOrUnchangedIsNotSent() {
        startPrecheckin();
        nextStep();
        Dialog before = ShadowDialog.getLatestDialog();
        for (String email : new String[]{"maria+vip@example.com", "maria.lopez@example.com"}) {
            ((TextView) step().findViewById(R.id.email_et)).setText(email);
            step().findViewById(R.id.update_bt).performClick();
            settle();
            // The first argument is only the failure message, so a failure names the input that
            // slipped through.
            assertSame(email, before, ShadowDialog.getLatestDialog());
            assertEquals(email, "maria.lopez@example.com", sentEmail());
        }
    }

    /**
     * A known departure flight lets the save finish the activity. Step 3, shown again after
     * backToMain, must then list the airline, dates and flight numbers of both legs.
     */
    @Test
    public void addFlightsChecksBothSavesAndShowsThemOnStep3() {
        AddFlightsActivity add = openAddFlights();
        assertEquals(3, ((AutoCompleteTextView) add.findViewById(R.id.arr_air_et)).getAdapter().getCount());
        fillFlights(add, "531");
        click(add, R.id.save_bt);
        waitFor(add::isFinishing);

        backToMain();
        waitFor(() -> text(step(), R.id.dep_fli_tv).equals("531"));
        assertEquals("AM", text(step(), R.id.arr_air_tv));
        assertEquals("2024-06-10", text(step(), R.id.arr_date_tv));
        assertEquals("530", text(step(), R.id.arr_fli_tv));
        assertEquals("2024-06-17", text(step(), R.id.dep_date_tv));
    }

    @Test
    public void unknownDepartureFlightShowsHintAndSavesNothing() throws Exception {
        AddFlightsActivity add = openAddFlights();
        fillFlights(add, "999");
        click(add, R.id.save_bt);
        // The snackbar is looked up on the decor view because it is attached outside the
        // activity's content layout.
        waitFor(() -> add.findViewById(R.id.snackbar_text) != null);

        assertEquals("Departure flight not found.", text(add.getWindow().getDecorView(), R.id.snackbar_text));
        assertFalse(add.isFinishing());
        // The server must return an empty flight list for this reservation, so a refused departure
        // also keeps the valid arrival leg from being stored.
        assertTrue(api().getfligths("1", "100234").execute().body().isEmpty());
    }

    /** Signs in 100234, opens pre-check-in from the drawer and waits for the summary step. */
    private void startPrecheckin() {
        ListHotelsNavDrawActivity activity = signIn(1, "100234");
        // Whether this entry is enabled depends on the guest's loaded menu configuration (see the
        // drawer tests), so the test polls before tapping.
        waitFor(() -> activity.findViewById(R.id.bt_checkin).isEnabled());
        click(activity, R.id.bt_checkin);
        pre = (PrecheckingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // The child step may not be attached yet after the transaction, so the null check has to
        // come before the name comparison.
        waitFor(() -> step() != null && text(step(), R.id.name_tv).equals("MARIA LOPEZ GARCIA"));
    }

    private AddFlightsActivity openAddFlights() {
        startPrecheckin();
        // Two taps move from the summary to the flights step, which is the third step and holds
        // the add button.
        nextStep();
        nextStep();
        step().findViewById(R.id.add_flight_bt).performClick();
        AddFlightsActivity add = next(main.get(), AddFlightsActivity.class);
        // The airport field stays disabled until its list has loaded; the arrival airport test
        // relies on that list having three entries.
        waitFor(() -> add.findViewById(R.id.arr_air_et).isEnabled());
        return add;
    }

    /** Arrival AM 530 on 2024-06-10, departure AM <departure> on 2024-06-17; dates from the pickers. */
    private static void fillFlights(AddFlightsActivity add, String departure) {
        ((AutoCompleteTextView) add.findViewById(R.id.arr_air_et)).setText("AMX - Aeromexico", false);
        pickDate(add, R.id.arr_date_et, 10);
        type(add, R.id.arr_fli_et, "530");
        ((AutoCompleteTextView) add.findViewById(R.id.dep_air_et)).setText("AMX - Aeromexico", false);
        pickDate(add, R.id.dep_date_et, 17);
        type(add, R.id.dep_fli_et, departure);
    }

    /** Taps the date field and sets June <day>, 2024 in the picker it opens. */
    private static void pickDate(Activity activity, int field, int day) {
        click(activity, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // DatePicker months are zero-based, so 5 selects June.
        picker.updateDate(2024, 5, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settling lets the picker's callback write the chosen date into the field before the next
        // field is filled.
        settle();
    }

    private void nextStep() {
        pre.getView().findViewById(R.id.next_bt).performClick();
        settle();
    }

    /** The view of the wizard step on screen. */
    private View step() {
        // This is a support-library fragment because the wizard hosts its steps in its own child
        // fragment manager.
        android.support.v4.app.Fragment step = pre.getChildFragmentManager().findFragmentById(R.id.content);
        // Returns null while no step is attached, which the wait conditions above check for.
        return step == null ? null : step.getView();
    }

    /** The e-mail the update step will send, as the wizard holds it. */
    private String sentEmail() {
        // Gson leaves out null fields, so a missing or null emailhogar makes get return null and
        // this line throws instead of returning.
        return new Gson().toJsonTree(pre.precheckingJSON).getAsJsonObject().get("emailhogar").getAsString();
    }

    /** The back office as the app reaches it, to read what it stored. */
    private static AccessLoginService api() {
        // Each call builds a new client against getUrlPMS with Gson conversion, so replies are
        // parsed into the same model classes the app uses.
        return new Retrofit.Builder().baseUrl(((SunsetWorldApplication) context()).getUrlPMS())
                .addConverterFactory(GsonConverterFactory.create()).build().create(AccessLoginService.class);
    }
}
