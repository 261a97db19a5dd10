package android.app.wallpaper;

/**
 * Test-only shim. Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class in its
 * method signatures; SDK 35 has no such class, so WallpaperManager could not load under
 * Robolectric. An empty class is enough for Java to resolve those signatures.
 */
public final class WallpaperDescription {
}
