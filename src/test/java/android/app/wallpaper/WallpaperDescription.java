package android.app.wallpaper;

/**
 * Empty placeholder of an SDK 36 class that Robolectric 4.18.1's wallpaper shadow names in its
 * fields and methods; on SDK 35 the shadow cannot load without it. Never instantiated here.
 */
public final class WallpaperDescription {
}
