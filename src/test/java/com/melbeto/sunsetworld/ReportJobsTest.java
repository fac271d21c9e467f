package com.melbeto.sunsetworld;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melbeto.sunsetworld.activities.ListHotelsNavDrawActivity;
import com.melbeto.sunsetworld.activities.NewReportActivity;
import com.melbeto.sunsetworld.activities.ReportOptions;
import com.melbeto.sunsetworld.common.SunsetWorldApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My reports, report types, new report (free text and amenity quantities). */
public class ReportJobsTest extends GuestTestBase {

    /** Signed in with reservation 100234, drawer "express line": the guest's reports. */
    private static ListHotelsNavDrawActivity expressLine() {
        ListHotelsNavDrawActivity main = signIn(1, "100234");
        click(main, R.id.bt_express);
        return main;
    }

    /** Text of view `id` in row `row` of a list, as the list's adapter draws it. */
    private static String rowText(ListView list, int row, int id) {
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Toolbar "new report", then the report type at `row` of ReportOptions. */
    private static NewReportActivity newReport(int row) {
        return newReport(row, null);
    }

    /** The same, with the type id that ReportOptions hands on replaced by `type` when given. */
    private static NewReportActivity newReport(int row, String type) {
        ListHotelsNavDrawActivity main = expressLine();
        shadowOf(main).clickMenuItem(R.id.new_report);
        ReportOptions options = next(main, ReportOptions.class);
        ListView list = options.findViewById(R.id.lv_options);
        waitFor(() -> list.getAdapter().getCount() == 3);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        if (type != null)
            shadowOf(options).peekNextStartedActivity().putExtra("type", type);
        return next(options, NewReportActivity.class);
    }

    /** The report confirmation dialog once the server's reply has arrived. */
    private static AlertDialog confirmation() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The reports the back office holds for 100234 @1, as getReportes replies (raw JSON). */
    private static String serverReports() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(((SunsetWorldApplication) context()).getUrlExpressLine()
                + "getReportes?ambiente=PRODUCCION&reservacion=100234&club=1").openConnection();
        c.setRequestProperty("Authorization", SunsetWorldApplication.getAuthToken());
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    // Newest first: the seed has 9001 at 09:05 and 9002 at 12:30 the same day,
    // in that (oldest-first) order; a 12-hour parse would put 12:30 at 00:30, before 09:05.
    @Test
    public void myReportsListedNewestFirst() {
        ListView list = expressLine().findViewById(R.id.lv_reports);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("9002", rowText(list, 0, R.id.report_id_text_tv));
        assertEquals("2024-06-11 12:30", rowText(list, 0, R.id.report_time_text_tv));
        assertEquals("Amenidades", rowText(list, 0, R.id.report_type_text_tv));
        assertEquals("9001", rowText(list, 1, R.id.report_id_text_tv));
    }

    // The server's rejection reaches no screen the guest has already left (no crash).
    @Test
    public void reportsReplyAfterLeavingIsDropped() {
        ListHotelsNavDrawActivity main = signIn(1, "100567");
        main.findViewById(R.id.bt_express).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.bt_menu).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        settle();
        assertNull(ShadowToast.getLatestToast());
    }

    // Toolbar "new report" lists the catalog's report types (English titles).
    @Test
    public void reportTypesListed() {
        ListHotelsNavDrawActivity main = expressLine();
        shadowOf(main).clickMenuItem(R.id.new_report);
        ListView list = next(main, ReportOptions.class).findViewById(R.id.lv_options);
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("Maintenance", rowText(list, 0, R.id.tv_title));
        assertEquals("Amenities", rowText(list, 1, R.id.tv_title));
        assertEquals("Housekeeping", rowText(list, 2, R.id.tv_title));
    }

    // Free text: type "Maintenance", write, send -> dialog with the new id; OK closes.
    @Test
    public void freeTextReportSentAndIdShown() throws Exception {
        NewReportActivity activity = newReport(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.report_text_til).getVisibility());
        type(activity, R.id.report_text_et, "The shower drips");
        click(activity, R.id.send_report_bt);
        AlertDialog dialog = confirmation();
        assertEquals("Report #9003", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        String reports = serverReports();
        assertTrue(reports, reports.contains("\"reporte\":\"The shower drips\",\"fechaRegistro\"")
                && reports.contains("\"idReporte\":9003,\"reservacion\":\"100234\",\"club\":\"1\",\"idTipoReporte\":\"1\""));
    }

    // Amenity quantities: with every quantity 0,
    // send shows no dialog and stores nothing; towels +,+,+,- and water + send {"1":"2","3":"1"}.
    @Test
    public void amenityReportSendsPositiveQuantitiesOnly() throws Exception {
        NewReportActivity activity = newReport(1);
        ListView list = activity.findViewById(R.id.amenities_lv);
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("Towels", rowText(list, 0, R.id.product_title));

        shadowOf(activity).clickMenuItem(R.id.send_report);
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(serverReports().contains("9003"));

        View towels = list.getAdapter().getView(0, null, list);
        for (int id : new int[]{R.id.plus_im, R.id.plus_im, R.id.plus_im, R.id.minus_im})
            towels.findViewById(id).performClick();
        list.getAdapter().getView(2, null, list).findViewById(R.id.plus_im).performClick();
        assertEquals("2", rowText(list, 0, R.id.count_order));
        shadowOf(activity).clickMenuItem(R.id.send_report);
        assertEquals("Report #9003", shadowOf(confirmation()).getTitle().toString());
        String reports = serverReports();
        assertTrue(reports, reports.contains("\"idTipoReporte\":\"2\",\"tipo\":\"Amenidades\",\"reporte\":\"{\\\"1\\\":\\\"2\\\",\\\"3\\\":\\\"1\\\"}\""));
    }

    // An amenity report the back office refuses (a type it does not know) opens no
    // confirmation and the screen stays.
    @Test
    public void refusedAmenityReportOpensNoConfirmation() {
        NewReportActivity activity = newReport(1, "99");
        ListView list = activity.findViewById(R.id.amenities_lv);
        waitFor(() -> list.getAdapter().getCount() == 3);
        list.getAdapter().getView(0, null, list).findViewById(R.id.plus_im).performClick();
        shadowOf(activity).clickMenuItem(R.id.send_report);
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.isFinishing());
    }
}
