package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's AdSize. d, h and j are sizes that the app names by
 * their shrunk names; their real names are not known, so they stay as called.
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
