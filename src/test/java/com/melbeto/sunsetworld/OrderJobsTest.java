/*
 * Drives a guest through ordering: picking a hotel for a menu code, the QR scanner's menu lookups
 * and PDF viewer, the signed-in room and pool service menus, building a cart of dishes with
 * complements, and sending or clearing that cart. Tests sign in through GuestTestBase against the
 * back-office server and build each next activity from the intent its predecessor started.
 * ActivityController steps are used where the order of pause, stop, restart and resume matters.
 * The cart is read back from the "shop_list" SharedPreferences as Gson JSON under the service type
 * "room" or "pool". The server is reset before each test, and the one test that stops it starts a
 * new one in finally so later tests still have a server.
 */
package com.melbeto.sunsetworld;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melbeto.sunsetworld.activities.HotelSelectActivity;
import com.melbeto.sunsetworld.activities.ListHotelsNavDrawActivity;
import com.melbeto.sunsetworld.activities.QRScannerActivity;
import com.melbeto.sunsetworld.activities.RoomPoolServiceActivity;
import com.melbeto.sunsetworld.activities.ShopListActivity;
import com.melbeto.sunsetworld.common.SunsetWorldApplication;
import com.melbeto.sunsetworld.dialogs.DialogPDFView;
import com.melbeto.sunsetworld.entities.Articulo;
import com.melbeto.sunsetworld.entities.RoomServiceJSONCreateOrder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.BackOfficeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderJobsTest extends GuestTestBase {

    @Test
    public void bannerRowLetsGuestChooseHotelForMenu() {
        ListHotelsNavDrawActivity main = launch();
        ListView hotels = main.findViewById(R.id.hotelListView);
        // Position 0 is the banner row, and a null view is enough for the list's item listener
        // here.
        hotels.performItemClick(null, 0, 0);
        HotelSelectActivity select = next(main, HotelSelectActivity.class);
        click(select, R.id.confirm);
        // peek, unlike get, leaves any started intent in place, so a later next() would still see
        // it.
        assertNull("confirm before a pick opens nothing", shadowOf(select).peekNextStartedActivity());
        clickRow((RecyclerView) select.findViewById(R.id.list_hotel), 1);
        click(select, R.id.confirm);
        // After row 1 of the hotel list is picked, the confirm tap passes the hotel as the string
        // "1" to the scanner.
        assertEquals("1", next(select, QRScannerActivity.class).getIntent().getStringExtra("hotel"));
    }

    @Test
    public void menuCodeShowsPdfWhenNotSignedIn() throws Exception {
        QRScannerActivity scanner = scanner();
        type(scanner, R.id.pool_et, "rest-01");
        click(scanner, R.id.update_bt);
        // waitFor keeps idling the main looper for up to 10 s while the lookup travels to the
        // server and back.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogPDFView);
        Dialog pdf = ShadowDialog.getLatestDialog();
        assertTrue(pdf.isShowing());
        // The second wait lasts until the viewer's text reports one page.
        waitFor(() -> "1 pages".equals(((TextView) pdf.findViewById(R.id.pdfView)).getText().toString()));

        // A menu file the server does not have: the guest is told, and the viewer closes.
        DialogPDFView missing = new DialogPDFView(scanner, "https://" + SunsetWorldApplication.HOST + ":9085/menus/none.pdf");
        missing.show();
        waitFor(() -> !missing.isShowing());
        assertEquals("The menu could not be loaded.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuCodeAfterSignOutShowsPdf() throws Exception {
        // Signed in, the scanner takes codes as pool positions and watches the guest's login.
        ListHotelsNavDrawActivity main = signIn(1, "100234");
        // The baseline is taken after sign-in, so only the scanner's own listeners add to it.
        int listeners = firebaseListeners();
        ActivityController<QRScannerActivity> signedIn = Robolectric.buildActivity(QRScannerActivity.class,
                new Intent(context(), QRScannerActivity.class).putExtra("hotel", "1")).setup();
        settle();
        // restart() starts the activity again itself.
        signedIn.pause().stop().restart().resume();
        settle();
        assertEquals(listeners + 1, firebaseListeners());
        signedIn.pause().stop().destroy();
        // Destroying the scanner must remove its listener again, bringing the count back to the
        // baseline.
        assertEquals(listeners, firebaseListeners());
        click(main, R.id.bt_signout);
        // Signed out, a code typed in a new scanner is a menu code again.
        QRScannerActivity scanner = scanner();
        type(scanner, R.id.pool_et, "rest-01");
        click(scanner, R.id.update_bt);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogPDFView);
    }

    @Test
    public void unknownMenuCodeShowsServerMessage() throws Exception {
        QRScannerActivity scanner = scanner();
        type(scanner, R.id.pool_et, "PUERTO-01");
        click(scanner, R.id.update_bt);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast shows the server's message with the typed code. No PDF dialog opens, and the
        // scanner stays.
        assertEquals("Code PUERTO-01 is not a menu of this hotel", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogPDFView);
        assertFalse(scanner.isFinishing());
    }

    @Test
    public void roomServiceOpensMenuForStoredRoom() {
        RoomPoolServiceActivity menu = serviceMenu(R.id.bt_room, null).get();
        assertEquals("room", menu.getIntent().getStringExtra("type"));
        // The room number stored at sign-in goes straight into the menu intent; serviceMenu checks
        // that it is shown before the request.
        assertEquals("1205", menu.getIntent().getStringExtra("room"));
        assertEquals(3, ((AbsListView) menu.findViewById(R.id.category_grid)).getAdapter().getCount());
    }

    // A failed menu request whose screen the guest has left shows nothing (no crash).
    @Test
    public void roomMenuFailureAfterLeavingIsDropped() {
        ListHotelsNavDrawActivity main = signIn(1, "100234");
        // The room button is enabled only once the signed-in data has arrived, so the test waits
        // before tapping it.
        waitFor(() -> main.findViewById(R.id.bt_room).isEnabled());
        click(main, R.id.bt_room);
        // The server is stopped after the room panel opens, so the menu request fails.
        server.stop();
        try {
            main.findViewById(R.id.update_bt).performClick();
            // bt_menu takes the guest off the room panel, and pending fragment transactions run
            // before the failure arrives, so no snackbar may appear.
            main.findViewById(R.id.bt_menu).performClick();
            main.getSupportFragmentManager().executePendingTransactions();
            settle();
            assertNull(main.findViewById(R.id.snackbar_text));
        } finally {
            // The static field is replaced by a new server, so the next test's @Before resets a
            // running one.
            server = BackOfficeServer.start();
        }
    }

    @Test
    public void poolServiceOpensMenuForTypedPosition() {
        RoomPoolServiceActivity menu = serviceMenu(R.id.bt_pool, "pool-10").get();
        assertEquals("pool", menu.getIntent().getStringExtra("type"));
        // The typed position "pool-10" reaches the menu intent in upper case.
        assertEquals("POOL-10", menu.getIntent().getStringExtra("pool"));
        assertEquals(3, ((AbsListView) menu.findViewById(R.id.category_grid)).getAdapter().getCount());
    }

    @Test
    public void orderIsBuiltIntoCartAndDroppedOnLeaving() {
        RoomPoolServiceActivity menu = serviceMenu(R.id.bt_room, null).get();
        AbsListView grid = menu.findViewById(R.id.category_grid);
        assertEquals("Drinks", label(grid, 0));
        assertEquals("Food", label(grid, 1));
        assertEquals("Desserts", label(grid, 2));
        ListView dishes = family(menu, 1);
        // Three taps then one minus tap leave dish 1 at quantity 2, which the cart shows as "2".
        plus(dishes, 1, 3);
        row(dishes, 1).findViewById(R.id.minus_im).performClick();
        ((EditText) row(dishes, 1).findViewById(R.id.et_comments)).setText("No onion");
        // The row recycled for the first dish shows that dish's comment and edits only it.
        View recycled = dishes.getAdapter().getView(0, row(dishes, 1), dishes);
        EditText comments = recycled.findViewById(R.id.et_comments);
        assertEquals("", comments.getText().toString());
        comments.setText("");
        plus(dishes, 0, 1);
        complements(dishes, 0, "Green salad");
        click(menu, R.id.addproduct);
        assertEquals("Added to your order.", ShadowToast.getTextOfLatestToast());
        // Cart entries follow dish position, 201 before 202. Quantities are stored as strings, and
        // the complements are appended to the extras text.
        List<Articulo> cart = cart("room");
        assertEquals(2, cart.size());
        assertEquals("201", cart.get(0).getIdplatillo());
        assertEquals("1", cart.get(0).getCantidad());
        assertTrue(cart.get(0).getExtras().endsWith("complements: Green salad"));
        assertEquals("202", cart.get(1).getIdplatillo());
        assertEquals("2", cart.get(1).getCantidad());
        assertEquals("No onion", cart.get(1).getExtras());
        click(menu, R.id.ic_back);
        assertTrue(menu.isFinishing());
        // Leaving the menu with back drops the stored room cart.
        assertFalse(prefs().contains("room"));
    }

    @Test
    public void complementRuleAsksOneOptionPerGroup() {
        RoomPoolServiceActivity menu = serviceMenu(R.id.bt_room, null).get();
        ListView dishes = family(menu, 0);
        plus(dishes, 0, 1);
        row(dishes, 0).findViewById(R.id.bt_complements).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_confirm).performClick();
        // With no option picked, confirm keeps the dialog open and shows the rule toast.
        assertTrue("confirm with no pick keeps the dialog", dialog.isShowing());
        assertEquals("Choose one option in each group.", ShadowToast.getTextOfLatestToast());
        pick(dialog, "Mango");
        dialog.findViewById(R.id.bt_confirm).performClick();
        // The toast is reset, so the next assertion cannot pass on the earlier toast.
        ShadowToast.reset();
        click(menu, R.id.addproduct);
        // Mango alone does not meet the rule, so the add is refused and nothing is stored.
        assertEquals("Choose one option in each group.", ShadowToast.getTextOfLatestToast());
        assertTrue(cart("room").isEmpty());
        complements(dishes, 0, "Mango", "Strawberry", "Salt rim");
        click(menu, R.id.addproduct);
        List<Articulo> cart = cart("room");
        assertEquals(1, cart.size());
        // Mango and Strawberry share one radio group, so the later Strawberry replaces Mango. Salt
        // rim fills the other group, giving "Strawberry, Salt rim".
        assertTrue(cart.get(0).getExtras(), cart.get(0).getExtras().endsWith("complements: Strawberry, Salt rim"));
    }

    @Test
    public void cartListsDishesSwipeRemovesAndSendReturnsAccount() {
        ActivityController<RoomPoolServiceActivity> menu = serviceMenu(R.id.bt_pool, "POOL-10");
        addDishes(menu.get(), 2, 0);
        addDishes(menu.get(), 1, 1);
        // Dishes are added from Desserts and then from Food, and the cart lists them in the order
        // they were added.
        ShopListActivity shop = openCart(menu).get();
        ListView items = shop.findViewById(R.id.article_listView);
        assertEquals("Flan", text(row(items, 0), R.id.article_tv));
        assertEquals("Guacamole", text(row(items, 1), R.id.article_tv));
        // A swipe on row 0 removes Flan from both the list and the stored pool cart, leaving 202.
        swipe(items, 0);
        assertEquals(1, items.getAdapter().getCount());
        assertEquals("202", cart("pool").get(0).getIdplatillo());
        click(shop, R.id.send);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your order was received. Account number: 7001", shadowOf(alert).getMessage().toString());
        // The stored pool cart is cleared as soon as the server answers, before the guest taps OK.
        assertFalse(prefs().contains("pool"));
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(shop.isFinishing());
        Intent back = shadowOf(shop).getNextStartedActivity();
        assertEquals(ListHotelsNavDrawActivity.class.getName(), back.getComponent().getClassName());
        // OK finishes the cart and goes back to the main screen with CLEAR_TOP.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void cartIsRestoredWhenComingBackAfterSwipe() {
        ActivityController<RoomPoolServiceActivity> menu = serviceMenu(R.id.bt_room, null);
        addDishes(menu.get(), 2, 0);
        addDishes(menu.get(), 1, 1);
        ActivityController<ShopListActivity> shop = openCart(menu);
        // The swipe on row 1 removes dish 202, the second dish added.
        swipe((ListView) shop.get().findViewById(R.id.article_listView), 1);
        click(shop.get(), R.id.close);
        shop.pause().stop().destroy();
        // The menu comes back after the cart was destroyed. Adding 202 again yields two entries,
        // not three, so the menu picked up the cart left after the swipe.
        menu.restart().start().resume();
        settle();
        addDishes(menu.get(), 1, 1);
        List<Articulo> cart = cart("room");
        assertEquals(2, cart.size());
        assertEquals("301", cart.get(0).getIdplatillo());
        assertEquals("202", cart.get(1).getIdplatillo());
        ListView items = openCart(menu).get().findViewById(R.id.article_listView);
        assertEquals(2, items.getAdapter().getCount());
    }

    @Test
    public void cartWithNothingStoredOpensEmpty() {
        Intent intent = new Intent(context(), ShopListActivity.class).putExtra("type", "room");
        // With nothing stored under "room", the cart opens with no rows. The check after it covers
        // the stored cart as well as the list.
        ShopListActivity shop = Robolectric.buildActivity(ShopListActivity.class, intent).setup().get();
        assertEquals(0, ((ListView) shop.findViewById(R.id.article_listView)).getAdapter().getCount());
        assertTrue(cart("room").isEmpty());
    }

    @Test
    public void clearedCartIsRefusedWithServerTextAndScreenStays() {
        ActivityController<RoomPoolServiceActivity> menu = serviceMenu(R.id.bt_room, null);
        addDishes(menu.get(), 2, 0);
        ShopListActivity shop = openCart(menu).get();
        // The trash button empties the list and the stored cart, and sending then gets the
        // server's refusal text in a snackbar.
        click(shop, R.id.ic_trash);
        assertEquals(0, ((ListView) shop.findViewById(R.id.article_listView)).getAdapter().getCount());
        assertTrue(cart("room").isEmpty());
        click(shop, R.id.send);
        waitFor(() -> shop.findViewById(R.id.snackbar_text) != null);
        assertEquals("The order has no items", text(shop.getWindow().getDecorView(), R.id.snackbar_text));
        assertFalse(shop.isFinishing());
        // No confirmation alert appears, and the screen stays open for another try.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    // ---- helpers ----

    /** QRScannerActivity for hotel 1 as HotelSelectActivity opens it. */
    private static QRScannerActivity scanner() throws Exception {
        // Building the scanner from an intent with the hotel extra skips the hotel picker.
        Intent intent = new Intent(context(), QRScannerActivity.class).putExtra("hotel", "1");
        QRScannerActivity scanner = Robolectric.buildActivity(QRScannerActivity.class, intent).setup().get();
        settle();
        return scanner;
    }

    /** Signs in with 100234 at the Palms, taps the drawer's room or pool button and asks for the menu. */
    private static ActivityController<RoomPoolServiceActivity> serviceMenu(int button, String position) {
        ListHotelsNavDrawActivity main = signIn(1, "100234");
        // The button stays disabled until the signed-in data arrives.
        waitFor(() -> main.findViewById(button).isEnabled());
        click(main, button);
        // With a position, it is typed into the pool field. Without one, the room panel must
        // already show the stored room 1205.
        if (position != null)
            type(main, R.id.pool_et, position);
        else
            assertEquals("1205", text(main.getWindow().getDecorView(), R.id.room_tv));
        click(main, R.id.update_bt);
        // The menu request is asynchronous. peek waits for the started intent without consuming
        // it, so start() can still take it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return start(main, RoomPoolServiceActivity.class);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> start(Activity from, Class<T> cls) {
        // The started intent is consumed and checked against the expected class. setup() then
        // creates, starts and resumes the activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        settle();
        return c;
    }

    private static ActivityController<ShopListActivity> openCart(ActivityController<RoomPoolServiceActivity> menu) {
        click(menu.get(), R.id.ic_shop);
        // The menu is paused and stopped as Android would do when the cart covers it, so a later
        // restart() follows a valid lifecycle.
        menu.pause().stop();
        return start(menu.get(), ShopListActivity.class);
    }

    /** Opens the family at grid position `family` and returns its dish list. */
    private static ListView family(RoomPoolServiceActivity menu, int family) {
        AbsListView grid = menu.findViewById(R.id.category_grid);
        // A tap on the family cell replaces the grid content with that family's dish list.
        grid.performItemClick(null, family, 0);
        settle();
        return menu.findViewById(R.id.product_list);
    }

    /** One of dish `dish` of the family at `family` (no complements), then add. */
    private static void addDishes(RoomPoolServiceActivity menu, int family, int dish) {
        plus(family(menu, family), dish, 1);
        click(menu, R.id.addproduct);
    }

    private static void plus(ListView dishes, int dish, int times) {
        // Each tap on plus adds one to that dish's quantity.
        for (int i = 0; i < times; i++)
            row(dishes, dish).findViewById(R.id.plus_im).performClick();
    }

    /** Opens the complements dialog of a dish, taps each option in turn, confirms. */
    private static void complements(ListView dishes, int dish, String... options) {
        row(dishes, dish).findViewById(R.id.bt_complements).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (String option : options)
            pick(dialog, option);
        dialog.findViewById(R.id.bt_confirm).performClick();
        // A closed dialog shows the picks met the one-per-group rule.
        assertFalse(dialog.isShowing());
    }

    /** Taps the radio button labelled `option` in the complements dialog. */
    private static void pick(Dialog dialog, String option) {
        ListView groups = dialog.findViewById(R.id.lv_complements);
        // The layout pass makes the ListView create its group rows. The first radio button whose
        // label matches is tapped.
        layout(groups);
        for (int g = 0; g < groups.getChildCount(); g++) {
            RadioGroup rg = groups.getChildAt(g).findViewById(R.id.rg_complements);
            for (int k = 0; k < rg.getChildCount(); k++)
                if (((TextView) rg.getChildAt(k)).getText().toString().equals(option)) {
                    rg.getChildAt(k).performClick();
                    return;
                }
        }
        throw new AssertionError("no option " + option);
    }

    private static View row(ListView list, int position) {
        layout(list);
        // Child indexes count from the first visible row, so the position is shifted by
        // getFirstVisiblePosition().
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String label(AbsListView grid, int position) {
        layout(grid);
        return text(grid.getChildAt(position), R.id.title_category);
    }

    private static void layout(View list) {
        // The exact 1080×1920 size gives every list the same laid-out rows, unlike the AT_MOST
        // measure used in clickRow.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** Drags row `position` sideways over three quarters of the list's width. */
    private static void swipe(ListView list, int position) {
        View row = row(list, position);
        // With a width of 1080, the drag runs from x 20 to 830, passing 425, at the row's vertical
        // centre.
        float y = row.getTop() + row.getHeight() / 2f, x = 20, to = x + list.getWidth() * 0.75f;
        long t = SystemClock.uptimeMillis();
        // The down, two moves and up events are 20 ms apart and end in ACTION_UP, which completes
        // the swipe.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (x + to) / 2, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, to, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, to, y, 0));
        settle();
    }

    private static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE. The "shop_list" file holds one cart per service type.
        return context().getSharedPreferences("shop_list", 0);
    }

    /** The articles of the cart stored under `type` in the "shop_list" prefs. */
    private static List<Articulo> cart(String type) {
        // The stored string is a whole order, and only its list of articles is returned.
        return new Gson().fromJson(prefs().getString(type, ""), RoomServiceJSONCreateOrder.class).getArticulos();
    }
}
