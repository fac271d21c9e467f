/*
 * Drives a guest through the hotel screens under Robolectric: the hotel list, a hotel's detail,
 * its map, amenities, suites, dining, the spa and its service lists. Each test starts from the
 * main screen through GuestTestBase and reaches each further screen with next(), which builds the
 * activity the previous one started from its recorded intent. The put helper writes into the
 * "hotel" node of the Firebase database while screens are open, so the screens' live listeners
 * must react without a relaunch. Every step ends in settle(), so queued work has run before
 * anything is asserted, and the base class resets Firebase after each test, so written data does
 * not carry over.
 */
package com.melbeto.sunsetworld;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.glide.slider.library.SliderLayout;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonParser;
import com.melbeto.sunsetworld.activities.*;
import com.melbeto.sunsetworld.adapter.ListHotelAdapter;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HotelJobsTest extends GuestTestBase {
    @Test
    public void hotelListShowsBannerThenHotelsInDataOrder() {
        ListHotelsNavDrawActivity main = launch();
        AdapterView<?> list = main.findViewById(R.id.hotelListView);
        // Row 0 is the banner section; each hotel row is reduced by rows() to the file name of its
        // image URL.
        assertEquals(Arrays.asList("banner", "bay-header.png", "palms-header.png"), rows(list));
        // Raising hotel 1's order to 3 moves it after the other hotel while the list is on screen,
        // so the list sorts by the order field and rebuilds on a live change.
        put("1/order", "3");
        assertEquals(Arrays.asList("banner", "palms-header.png", "bay-header.png"), rows(list));
        // After the reorder, row 1 is the other hotel, so the tap must resolve against the current
        // rows, not the ones from launch.
        tapRow(list, 1);
        assertEquals("Sunset Palms Resort", text(next(main, DetailHotelActivity.class), R.id.title));
    }

    @Test
    public void hotelDetailShowsHotelAndContacts() {
        // An eighth amenity: six icons and "more" are shown, not eight.
        launch();
        // Adds amenity key 7 to hotel 0, which the list shows at row 2. The JSON uses single
        // quotes and bare keys, which Gson's JsonParser accepts.
        put("0/amenity/7", "{image:'https://127.0.0.1:9085/images/am-spa.png',lang:{en:{title:'Spa'}}}");
        DetailHotelActivity d = openHotel(2);
        assertEquals("Sunset Palms Resort", text(d, R.id.title));
        assertEquals("Beachfront resort with ocean-view suites.", text(d, R.id.description));
        assertEquals(3, slides(d));
        ViewGroup icons = d.findViewById(R.id.amenity_layout);
        // Only ImageView children are counted, so text or other views inside the amenity area do
        // not change the total.
        int images = 0;
        for (int i = 0; i < icons.getChildCount(); i++)
            if (icons.getChildAt(i) instanceof ImageView) images++;
        assertEquals(7, images);
        assertEquals("3:00 PM", text(d, R.id.content_03));
        assertEquals("12:00 PM", text(d, R.id.content_04));
        assertEquals("Blvd. Kukulcan Km 10, Cancun, Q. Roo", text(d, R.id.address));

        ShadowActivity shadow = shadowOf(d);
        // Without CALL_PHONE, the first tap only asks for the permission. Robolectric records that
        // request as a started activity with the permission action, and the following null check
        // shows no call was started with it.
        click(d, R.id.phone);
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadow.getLastRequestedPermission().requestedPermissions);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());
        // Once the permission is granted, the same tap starts ACTION_CALL, with the number as the
        // scheme-specific part of the tel data.
        shadowOf(d.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(d, R.id.phone);
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("+529980000001", call.getData().getSchemeSpecificPart());
        click(d, R.id.email);
        // Email goes through a chooser, and the mail intent is carried inside it as EXTRA_INTENT.
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("palms@resort-app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // Both the circle centre and the camera target must equal the hotel's coordinates within
        // 1e-6 degrees.
        GoogleMap map = map(d, R.id.mapView);
        assertEquals(1, map.getCircles().size());
        assertAt(map.getCircles().get(0).getCenter(), 21.1333, -86.75);
        assertAt(map.getCameraTarget(), 21.1333, -86.75);
    }

    @Test
    @Config(qualifiers = "fr-w360dp-h640dp")
    public void hotelTextsFallBackToEnglish() {
        // This test has no launch() of its own: openHotel launches the main screen. The fr
        // qualifiers on this method override the class's en ones.
        assertEquals("Beachfront resort with ocean-view suites.", text(openHotel(2), R.id.description));
    }

    @Test
    public void mapPreviewOpensHotelMap() {
        DetailHotelActivity d = openHotel(1);
        SupportMapFragment preview = (SupportMapFragment) d.getSupportFragmentManager().findFragmentById(R.id.mapView);
        // A tap on the preview map's view opens MapsActivity for hotel row 1, whose circle and
        // camera are then checked.
        preview.getView().performClick();
        GoogleMap map = map(next(d, MapsActivity.class), R.id.map);
        assertAt(map.getCircles().get(0).getCenter(), 20.6296, -87.0739);
        assertAt(map.getCameraTarget(), 20.6296, -87.0739);

        // A hotel that leaves the data closes its detail; a tap on the preview then opens nothing.
        DetailHotelActivity palms = openHotel(2);
        // The string "null" is written at hotel 0, and the open detail of that hotel must finish
        // in response.
        put("0", "null");
        assertTrue(palms.isFinishing());
        ((SupportMapFragment) palms.getSupportFragmentManager().findFragmentById(R.id.mapView)).getView().performClick();
        assertNull(shadowOf(palms).getNextStartedActivity());
    }

    @Test
    public void amenitiesListTitlesAndDescriptions() {
        DetailHotelActivity d = openHotel(2);
        click(d, R.id.amenity_layout);
        AdapterView<?> list = next(d, AmenitiesActivity.class).findViewById(R.id.list_ameni);
        // Without any put, the base data gives seven amenity rows. The last row is built straight
        // from the adapter, so no layout pass is needed.
        assertEquals(7, list.getAdapter().getCount());
        View row = list.getAdapter().getView(6, null, list);
        assertEquals("Tennis", text(row, R.id.subtitle_01));
        assertEquals("Two lit courts", text(row, R.id.content_01));
    }

    @Test
    @Config(qualifiers = "es-w360dp-h640dp")
    public void suitesPageVisibleRoomsInSpanish() {
        DetailHotelActivity d = openHotel(2);
        // Only the hotel's data texts switch to Spanish. The capacity, size and bed lines are
        // asserted in the English wording below.
        assertEquals("Resort frente al mar con suites con vista al océano.", text(d, R.id.description));
        click(d, R.id.layout_resort);
        SuitesActivity suites = next(d, SuitesActivity.class);
        assertEquals(2, ((ViewPager) suites.findViewById(R.id.pager_suites)).getAdapter().getCount());
        View ocean = page(suites, 0);
        assertEquals("Suite Océano", text(ocean, R.id.suite_name));
        assertEquals("Up to 4 guests", text(ocean, R.id.capacity_info));
        assertEquals("60 m²", text(ocean, R.id.size_info));
        assertEquals("1 king or 2 queen bed(s)", text(ocean, R.id.bed_info));
        // Each room builds its bed line from its own bed counts and operator, which is why the two
        // pages read differently.
        assertEquals("2 king and 1 queen bed(s)", text(page(suites, 1), R.id.bed_info));
    }

    @Test
    public void seeMoreOpensSuiteDetail() {
        DetailHotelActivity d = openHotel(2);
        click(d, R.id.layout_resort);
        SuitesActivity suites = next(d, SuitesActivity.class);
        // Page 1's view exists because the ViewPager also creates the page next to the current
        // one, which page() needs.
        page(suites, 1).findViewById(R.id.seemore).performClick();
        DetailSuiteActivity suite = next(suites, DetailSuiteActivity.class);
        assertEquals("Master Suite", text(suite, R.id.title));
        // On this screen the suite_name view holds the suite's description text.
        assertEquals("Two floors with private pool.", text(suite, R.id.suite_name));
        assertEquals("Up to 6 guests", text(suite, R.id.capacity_info));
        assertEquals("1200 sq ft", text(suite, R.id.size_info));
        assertEquals(1, slides(suite));
        ViewGroup amenities = suite.findViewById(R.id.amenity_layout);
        assertEquals(1, amenities.getChildCount());
        assertEquals("Private plunge pool", text(amenities.getChildAt(0), R.id.size_info));
        // A data change while the screen shows keeps one row per amenity.
        put("1/order", "3");
        assertEquals(1, amenities.getChildCount());
    }

    @Test
    public void diningShowsVisibleRestaurantsAndBars() {
        CulinaryExperienceActivity dining = dining(2);
        assertEquals(2, ((AdapterView<?>) dining.findViewById(R.id.restaurant_grid)).getAdapter().getCount());
        assertEquals(1, ((AdapterView<?>) dining.findViewById(R.id.bar_grid)).getAdapter().getCount());

        // A restaurant without images still gets its cell.
        put("0/restaurant/3", "{name:'Pop-up',visible:true,lang:{en:{description:'Tasting menu.'}}}");
        assertFalse(dining.isFinishing());
        assertEquals(3, ((AdapterView<?>) dining.findViewById(R.id.restaurant_grid)).getAdapter().getCount());
        // Once the hotel has left the data, the menu-code area opens nothing.
        put("0", "null");
        click(dining, R.id.scan_qr_ll);
        assertNull(shadowOf(dining).getNextStartedActivity());
    }

    @Test
    public void gridCellOpensRestaurantOrBarDetail() {
        CulinaryExperienceActivity dining = dining(2);
        // Grid position 1 of the restaurants opens Sakura. Its opening times become one child of
        // opened_layout per entry, one here.
        tapRow(dining.findViewById(R.id.restaurant_grid), 1);
        DetailCulinaryActivity sakura = next(dining, DetailCulinaryActivity.class);
        assertEquals("Sakura", text(sakura, R.id.title));
        assertEquals("Japanese teppanyaki.", text(sakura, R.id.culinary_description));
        assertEquals("Smart casual", text(sakura, R.id.dress_code));
        ViewGroup times = sakura.findViewById(R.id.opened_layout);
        assertEquals(1, times.getChildCount());
        assertEquals("Dinner", text(times.getChildAt(0), R.id.food_name));
        assertEquals("18:00 - 22:00", text(times.getChildAt(0), R.id.time_info));
        // The bar grid feeds the same detail activity, and the bar's note goes in note_name.
        tapRow(dining.findViewById(R.id.bar_grid), 0);
        DetailCulinaryActivity bar = next(dining, DetailCulinaryActivity.class);
        assertEquals("Sky Bar", text(bar, R.id.title));
        assertEquals("Adults only", text(bar, R.id.note_name));
    }

    @Test
    public void spaOpensOnlyForHotelWithSpa() {
        DetailHotelActivity bay = openHotel(1);
        // Hotel row 1 has no spa, so the tap starts nothing. spa() then uses row 2, which has one.
        click(bay, R.id.layout_spa);
        assertNull(shadowOf(bay).getNextStartedActivity());
        SpaActivity spa = spa();
        assertEquals("Palms Spa", text(spa, R.id.spa_name));
        assertEquals("Ext. 4010", text(spa, R.id.spa_extension));
        assertEquals("9:00 - 20:00", text(spa, R.id.spa_opened));
        assertEquals("Hydrotherapy and massages.", text(spa, R.id.spa_description));
        assertEquals("Phones on silent.", text(spa, R.id.spa_etiquette));
    }

    @Test
    public void spaServicesAndTreatmentsListTitles() {
        SpaActivity spa = spa();
        click(spa, R.id.layout_services);
        // titles() sorts what it reads, so only the set of titles is checked, not the adapter's
        // order. The two buttons open the same activity with different content.
        assertEquals(Arrays.asList("Hydrotherapy circuit", "Sauna and steam"),
                titles(next(spa, ServiceTreamentListActivity.class)));
        click(spa, R.id.layout_treatments);
        assertEquals(Arrays.asList("Hot stone massage", "Hydrating facial"),
                titles(next(spa, ServiceTreamentListActivity.class)));
    }

    /** HotelDeserializing skips a malformed room or bar and keeps the entries after it. */
    @Test
    public void badEntriesAreSkippedAndTheRestKept() {
        // The first launch() only brings up Firebase so the puts below land in the data; openHotel
        // later launches a fresh main screen over the same data.
        launch();
        // Room key 3 has a text capacity, and the room written after it is well formed. Bar key 2
        // has a text visible flag, and the bar written after it is well formed.
        put("0/room/3", "{kind:'x',capacity:'four',dimension:1,visible:true,beds:{king:1,queen:0,operator:'-'},"
                + "gallery:['a.png'],lang:{en:{name:'Broken Suite'}}}");
        put("0/room/4", "{kind:'y',capacity:2,dimension:500,visible:true,beds:{king:1,queen:0,operator:'-'},"
                + "gallery:['b.png'],lang:{en:{name:'Garden Suite'}}}");
        put("0/bar/2", "{name:'Broken Bar',visible:'yes',gallery:['c.png']}");
        put("0/bar/3", "{name:'Pool Bar',visible:true,gallery:['d.png'],lang:{en:{description:'By the pool.'}}}");
        DetailHotelActivity d = openHotel(2);
        click(d, R.id.layout_resort);
        SuitesActivity suites = next(d, SuitesActivity.class);
        // Three pages are the two base rooms plus Garden Suite, so only Broken Suite was dropped.
        assertEquals(3, ((ViewPager) suites.findViewById(R.id.pager_suites)).getAdapter().getCount());
        ((ViewPager) suites.findViewById(R.id.pager_suites)).setCurrentItem(2);
        settle();
        assertEquals("Garden Suite", text(page(suites, 2), R.id.suite_name));
        // The hotel detail d is still alive under the suites screen, so its dining button can be
        // tapped directly.
        click(d, R.id.layout_dining);
        CulinaryExperienceActivity dining = next(d, CulinaryExperienceActivity.class);
        // Bar grid position 1 is Pool Bar, so Broken Bar at key 2 was skipped and the bar after it
        // kept its place after the existing bar.
        tapRow(dining.findViewById(R.id.bar_grid), 1);
        assertEquals("Pool Bar", text(next(dining, DetailCulinaryActivity.class), R.id.title));
    }

    /** The action bar title and separator fade in over the slider height, clamped to 0..255. */
    @Test
    @Config(qualifiers = "en-w640dp-h360dp")
    public void actionBarFadesInOverSliderHeight() {
        DetailHotelActivity d = openHotel(2);
        ScrollView scroll = d.findViewById(R.id.scrollview);
        int max = d.getResources().getDimensionPixelSize(R.dimen.slider_height);
        // The expected alpha is 255 / max × scroll, truncated to int and clamped to 0..255. For
        // example, with max = 400, half of it gives 127, 420 clamps to 255 and 0 gives 0.
        int[][] cases = {{max / 2, (int) (255.0 / max * (max / 2))}, {max + 20, 255}, {0, 0}};
        for (int[] c : cases) {
            scroll.scrollTo(0, c[0]);
            // What ViewRootImpl.draw does on a device; Robolectric has no surface to draw on.
            ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
            assertEquals(c[0], scroll.getScrollY());
            // The tolerance of 1 absorbs rounding between the int alpha and the colour channel;
            // the separator takes the same value as a fraction.
            assertEquals(c[1], Color.alpha(((TextView) d.findViewById(R.id.title)).getCurrentTextColor()), 1);
            assertEquals(c[1] / 255f, d.findViewById(R.id.separator).getAlpha(), 0.01f);
            assertEquals(c[1], d.findViewById(R.id.actionbar).getBackground().getAlpha(), 1);
        }
    }

    // --- helpers: guest steps and what the screens show ---

    private static DetailHotelActivity openHotel(int row) {
        ListHotelsNavDrawActivity main = launch();
        // Rows are counted with the banner at 0, so row 1 and row 2 are the two hotels in their
        // data order.
        tapRow(main.findViewById(R.id.hotelListView), row);
        return next(main, DetailHotelActivity.class);
    }

    private static CulinaryExperienceActivity dining(int row) {
        DetailHotelActivity d = openHotel(row);
        click(d, R.id.layout_dining);
        return next(d, CulinaryExperienceActivity.class);
    }

    private static SpaActivity spa() {
        DetailHotelActivity d = openHotel(2);
        click(d, R.id.layout_spa);
        return next(d, SpaActivity.class);
    }

    /** Writes JSON under hotel/<path> of the Firebase stand-in, as a live data change. */
    private static void put(String path, String json) {
        // Each call updates one child path of "hotel". The tests write "null" to remove a hotel.
        FirebaseDatabase.getInstance().getReference("hotel")
                .updateChildren(Collections.<String, Object>singletonMap(path, new JsonParser().parse(json)));
        settle();
    }

    private static void tapRow(AdapterView<?> list, int position) {
        // The item click receives a row view built by the adapter, and its position doubles as the
        // id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    private static List<String> rows(AdapterView<?> list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ListHotelAdapter.ItemData item = (ListHotelAdapter.ItemData) list.getAdapter().getItem(i);
            // Banner rows are told apart by the SECTION header type. The URL is stripped up to its
            // last slash, so only the file name remains.
            rows.add(item.getHeader() == ListHotelAdapter.ItemData.SECTION ? "banner" : item.getURL().replaceAll(".*/", ""));
        }
        return rows;
    }

    private static List<String> titles(Activity activity) {
        AdapterView<?> list = activity.findViewById(R.id.list_service_treatment);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            titles.add(text(list.getAdapter().getView(i, null, list), android.R.id.text1));
        Collections.sort(titles);
        return titles;
    }

    /** Counts the slides by letting the slider cycle until its first slide shows again. */
    private static int slides(Activity activity) {
        // Slides are counted by letting the looper run 4 s at a time until child 0 is the first
        // slide's view again. Three slides take three rounds. The cap of 20 ends a slider that
        // never cycles back, and that count then fails the assertion.
        SliderLayout slider = activity.findViewById(R.id.slider);
        View first = slider.getChildAt(0);
        assertNotNull(first);
        int n = 0;
        do {
            ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
            n++;
        } while (slider.getChildAt(0) != first && n < 20);
        return n;
    }

    private static GoogleMap map(Activity activity, int id) {
        SupportMapFragment fragment = (SupportMapFragment) ((android.support.v4.app.FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentById(id);
        // A one-element array lets the lambda store the map, because a lambda cannot assign a
        // local variable.
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(m -> map[0] = m);
        // settle() runs the looper so the getMapAsync callback has fired before map[0] is read.
        settle();
        return map[0];
    }

    private static View page(SuitesActivity suites, int position) {
        // Only pages the ViewPager has created have a view. Each page fragment is matched by its
        // section-number argument.
        for (Fragment f : suites.getSupportFragmentManager().getFragments())
            if (f.getView() != null && f.getArguments().getInt(SuitesActivity.PlaceholderFragment.ARG_SECTION_NUMBER) == position)
                return f.getView();
        throw new AssertionError("no page " + position);
    }

    private static void assertAt(LatLng at, double latitude, double longitude) {
        // 1e-6 degrees is the tolerance for both coordinates.
        assertEquals(latitude, at.latitude, 1e-6);
        assertEquals(longitude, at.longitude, 1e-6);
    }

}
