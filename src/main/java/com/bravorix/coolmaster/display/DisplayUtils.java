/*
 * Returns the default display's current width in pixels, read through the window manager.
 */
package com.bravorix.coolmaster.display;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DisplayUtils {

    //return device width
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics fills outMetrics in place.
        display.getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
}
