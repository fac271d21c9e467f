/*
 * Loads typefaces from the app's assets through the Context given at construction. The static
 * fields hold asset paths to pass to fonter.
 */
package com.melbeto.sunsetworld.tools;

import android.content.Context;
import android.graphics.Typeface;

public class Fonts {

    public static String Avenir_Normal = "fonts/AvenirLTStd-Normal.otf";
    Context context ;
    public static String Avenir_Heavy = "fonts/AvenirLTStd-Heavy.otf";
    public static String Avenir_Light = "fonts/AvenirLTStd-Light.otf";


    public Fonts(Context context) {
        this.context = context;
    }

    public Typeface fonter(String path) {
        return Typeface.createFromAsset(context.getResources().getAssets(),path);
    }
    public Context getContext() {
        return context;
    }
}
