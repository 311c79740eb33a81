package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's initialization result: the stand-in fragment
 * always succeeds, so it reports none.
 */
public enum YouTubeInitializationResult {
    SERVICE_MISSING
}
