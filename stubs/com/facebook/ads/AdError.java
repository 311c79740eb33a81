package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network's AdError: the stand-in ads report none.
 */
public class AdError {
}
