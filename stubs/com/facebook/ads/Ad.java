package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network's Ad: what the stand-in banner and interstitial share.
 */
public interface Ad {
    void loadAd();

    void destroy();
}
