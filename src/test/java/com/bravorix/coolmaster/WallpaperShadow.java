package com.bravorix.coolmaster;

import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's wallpaper under Robolectric, for the app and its start (robolectric.properties):
 * Robolectric 4.18.1's own wallpaper shadow cannot load on SDK 35, as it names an SDK 36 class,
 * and hands apps no drawable. None is set unless a test sets one.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {

    static Drawable wallpaper;

    @Implementation
    protected Drawable getDrawable() {
        return wallpaper;
    }
}
