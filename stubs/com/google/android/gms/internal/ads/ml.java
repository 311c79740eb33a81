package com.google.android.gms.internal.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's internal table that maps a method number to the case
 * that ll.q handles.
 */
final class ml {
    static final int[] a = {1, 2, 3, 4, 5, 6, 7};

    private ml() {
    }
}
