package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's AdSize, with the sizes that the app names: BANNER,
 * d, h and j.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize d = new AdSize(320, 50);
    public static final AdSize h = new AdSize(300, 250);
    public static final AdSize j = new AdSize(320, 100);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
