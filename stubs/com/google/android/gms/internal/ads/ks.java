package com.google.android.gms.internal.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's internal message marker interface that ll.java
 * implements.
 */
public interface ks {
}
