package com.melridex.rasaelsd.rasael_hob_soudania.config;

/**
 * App-wide settings read by the screens.
 */
public class AppConfig {

    /**
     * Address of the JSON list of the developer's other apps; an empty value turns the apps
     * section off. It points at the apps-list server's stand-in on this machine.
     */
    public static String APPS_URL = "http://127.0.0.1:8089/apps.json";

    /**
     * Values of SplashActivity.launchCount at which each network's interstitial is shown. They
     * must stay Integer[]: Arrays.asList of an int[] is one element that never equals a count.
     */
    public static final Integer[] FACEBOOK_INTERSTITIAL_STEPS = {3, 9, 15};
    public static final Integer[] ADMOB_INTERSTITIAL_STEPS = {6, 12, 18};

    /**
     * Each part of a remote image address is replaced by the entry at the same index, in order.
     */
    public static final String[] IMAGE_URL_TARGETS = {"http://"};
    public static final String[] IMAGE_URL_REPLACEMENTS = {"https://"};

    /**
     * Applied in order to the HTML text of a post of category 1 before it is shown.
     */
    public static final String[] contentPatterns = {"\n"};
    public static final String[] contentReplacements = {"<br>"};
}
