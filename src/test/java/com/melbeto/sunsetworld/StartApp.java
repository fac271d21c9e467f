/*
 * Runs as a single JUnit test. It starts the back-office stub, builds and resumes the main drawer
 * activity, and pumps the main looper for about two seconds so that server replies can land. It
 * then walks the visible view tree, printing texts, and renders the decor view into a PNG.
 */
package com.melbeto.sunsetworld;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melbeto.sunsetworld.activities.ListHotelsNavDrawActivity;
import com.melbeto.sunsetworld.adapter.ListHotelAdapter;
import com.melbeto.sunsetworld.common.SunsetWorldApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.BackOfficeServer;

/**
 * The README's start command (mvn test -Dtest=StartApp): starts the back-office stub server and
 * the Firebase stand-in from stubs/data, launches the launcher activity with the app's
 * Application under Robolectric, prints the texts the main screen shows and saves
 * target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // The server must be listening before the activity is built, because the activity's
        // startup requests go out during setup.
        BackOfficeServer.start();
        ActivityController<ListHotelsNavDrawActivity> controller =
                Robolectric.buildActivity(ListHotelsNavDrawActivity.class).setup();
        // Two hundred rounds of idling with 10 ms sleeps give about two seconds for replies from
        // background threads to be posted back and run on the main looper.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        View root = controller.get().getWindow().getDecorView();
        print(root);
        // The bitmap takes the decor view's laid-out size, which the w360dp-h640dp-xhdpi qualifier
        // bounds, at xhdpi's density of 2, to 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void print(View view) {
        // The walk is depth first, and a view that is not visible is skipped together with its
        // whole subtree.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view.getId() == R.id.hotelListView) {
            // The rows are pictures: the banner, then one row per hotel with its header image.
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                ListHotelAdapter.ItemData row = (ListHotelAdapter.ItemData) list.getAdapter().getItem(i);
                // Row 0 is the banner, so row i belongs to hotel i - 1 in the application's static
                // list; for example, row 2 prints the second hotel with that row's image URL.
                System.out.println(i == 0 ? "[banner]" : "[hotel] " + SunsetWorldApplication.hotels.get(i - 1).getName() + " " + row.getURL());
            }
            return;
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
