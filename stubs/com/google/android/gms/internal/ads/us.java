package com.google.android.gms.internal.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's internal parser type that ll.java keeps.
 */
public interface us<T> {
}
