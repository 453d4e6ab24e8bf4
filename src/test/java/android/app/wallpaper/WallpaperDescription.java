package android.app.wallpaper;

/**
 * Test-only stand-in: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in a
 * method, so at SDK 35 WallpaperManager can't load without it. It is never created.
 */
public final class WallpaperDescription {
}
