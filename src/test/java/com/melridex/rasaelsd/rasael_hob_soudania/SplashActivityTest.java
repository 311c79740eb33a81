package com.melridex.rasaelsd.rasael_hob_soudania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melridex.rasaelsd.rasael_hob_soudania.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** The launch is counted, the copyright line names the fake version, the button stays off. */
    @Test
    public void openingCountsTheLaunchAndKeepsTheStartButtonInactive() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Preferences persist between the two activities within one test, so the second launch
        // reads 2.
        assertEquals(1, new AppPreferences(splash).getUseCount());
        Robolectric.setupActivity(SplashActivity.class);
        assertEquals(2, new AppPreferences(splash).getUseCount());

        String copyright = ((TextView) splash.findViewById(R.id.tvCopyright)).getText().toString();
        assertEquals("© " + splash.getString(R.string.app_name) + " " + splash.getString(R.string.version)
                + " 1.0.7 ( " + splash.getString(R.string.fake_version) + " )", copyright);

        ImageButton start = splash.findViewById(R.id.ibStart);
        assertEquals(R.drawable.start_inactif, shadowOf(start.getDrawable()).getCreatedFromResId());
        // With no listener, performClick returns false and no activity is started.
        assertFalse(start.hasOnClickListeners());
        assertFalse(start.performClick());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The ads container is left with no child views.
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.containerAds)).getChildCount());
    }
}
