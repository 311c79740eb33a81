package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network's InterstitialAdListener: never called here.
 */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
