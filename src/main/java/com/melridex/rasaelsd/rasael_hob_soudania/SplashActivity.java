/*
 * Splash screen that counts launches and checks the app's package name against a fixed reversed
 * string; only on a match does it create the database in the background and set up ads. The start
 * button keeps its inactive image and has no click listener until PreloadTask finishes without an
 * error, and a click then opens MainActivity and may show an interstitial. The use count stored in
 * AppPreferences alternates the ad networks: an even count picks the Google banner and the
 * Facebook interstitial, an odd count picks the Facebook banner and the Google interstitial.
 * Banner pause, resume and destroy follow the activity lifecycle.
 */
package com.melridex.rasaelsd.rasael_hob_soudania;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.melridex.rasaelsd.rasael_hob_soudania.database.PostDao;
import com.melridex.rasaelsd.rasael_hob_soudania.utils.AppPreferences;

import java.io.IOException;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {
    public static int launchCount = 0;
    /**
     * Set on every onCreate from the package-name check; being static, it keeps its value for the
     * whole process.
     */
    private static boolean isLicensed = false;
    private ImageButton startButton;
    private com.google.android.gms.ads.AdView googleBannerAd;
    private AdView facebookBannerAd;
    private RelativeLayout adContainer;
    private com.google.android.gms.ads.InterstitialAd googleInterstitialAd;
    /**
     * Persistent use counter, incremented once per onCreate; its parity picks which ad network
     * fills each slot.
     */
    private AppPreferences launchCounter;
    private InterstitialAd facebookInterstitialAd;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private void openMainActivity() {
        Intent mainActivity = new Intent(this, MainActivity.class);
        startActivity(mainActivity);
        // finish removes the splash from the back stack, so back from the main screen does not
        // return here.
        finish();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as offline
        // here.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void loadGoogleBanner() {
        // Built in code and added to the ad container; the container is hidden after a failed load
        // and shown when an ad loads or opens.
        googleBannerAd = new com.google.android.gms.ads.AdView(this);
        googleBannerAd.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
        googleBannerAd.setAdSize(com.google.android.gms.ads.AdSize.d);
        adContainer.addView(googleBannerAd);
        AdRequest adRequest = new AdRequest.Builder().build();
        googleBannerAd.loadAd(adRequest);
        googleBannerAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                adContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    private void loadFacebookBanner() {
        // The container is shown only once an ad loads, and an error leaves its visibility
        // unchanged.
        facebookBannerAd = new AdView(this, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        adContainer.addView(facebookBannerAd);
        facebookBannerAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        facebookBannerAd.loadAd();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (isLicensed) {
            // The network state is read before the main activity starts, and an interstitial is
            // tried only when online and already loaded. For example, a use count of 4 tries the
            // Facebook interstitial and 5 tries the Google one.
            boolean networkAvailable = isNetworkAvailable();
            openMainActivity();
            if (networkAvailable) {
                if (launchCounter.getUseCount() % 2 == 0) {
                    // The null checks matter because both interstitials are created only when
                    // isLicensed was true in onCreate.
                    if (facebookInterstitialAd != null)
                        if (facebookInterstitialAd.isAdLoaded())
                            facebookInterstitialAd.show();
                } else {
                    if (googleInterstitialAd != null)
                        if (googleInterstitialAd.isLoaded())
                            googleInterstitialAd.show();
                }
            }
        } else
            Toast.makeText(this, getString(R.string.fake_version), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        launchCounter = new AppPreferences(this);
        // Incremented before the banner choice below and before any click, so both use this
        // launch's count.
        launchCounter.setUseCount(launchCounter.getUseCount() + 1);
        MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");
        adContainer = findViewById(R.id.containerAds);
        TextView copyRightView = findViewById(R.id.tvCopyright);
        startButton = findViewById(R.id.ibStart);
        // Starts inactive; PreloadTask swaps the image and attaches the click listener after it
        // succeeds.
        startButton.setImageResource(R.drawable.start_inactif);
        // Compares the package name with its dots removed against the reversed constant, ignoring
        // case; only a match sets isLicensed, starts the database task and later sets up the ads.
        if (new StringBuilder("ainaduos_boh_leasardsleasardohtemtsafehtmoc").reverse().toString()
                .equalsIgnoreCase(getApplicationContext().getPackageName().replace(".", ""))) {
            SplashActivity.isLicensed = true;
            copyRightView.setText(String.format(getString(R.string.copyright), getString(R.string.app_name) + " " + getString(R.string.version) + " 1.0.7") + " ( " + getString(R.string.original_version) + " )");
            new PreloadTask().execute("");
        } else {
            SplashActivity.isLicensed = false;
            copyRightView.setText(String.format(getString(R.string.copyright), getString(R.string.app_name) + " " + getString(R.string.version) + " 1.0.7") + " ( " + getString(R.string.fake_version) + " )");
        }
        if (SplashActivity.isLicensed) {
            // Both interstitials start loading here so that one may be ready when the start button
            // is tapped.
            facebookInterstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
            facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }
            });
            facebookInterstitialAd.loadAd();
            googleInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            googleInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
            googleInterstitialAd.loadAd(new AdRequest.Builder().build());
            googleInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Reloads after each close so the next show has a fresh ad.
                    googleInterstitialAd.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
            // Even count gives the Google banner and odd gives the Facebook banner; onClick
            // chooses the interstitial the opposite way with the same count, so one launch uses
            // both networks.
            if (launchCounter.getUseCount() % 2 == 0) {
                loadGoogleBanner();
            } else {
                loadFacebookBanner();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Each ad view is released only if this launch created it.
        if (googleBannerAd != null)
            googleBannerAd.destroy();
        if (facebookBannerAd != null) {
            facebookBannerAd.destroy();
        }
        if (facebookInterstitialAd != null) {
            facebookInterstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Only the Google banner is paused and resumed with the activity.
        if (googleBannerAd != null)
            googleBannerAd.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (googleBannerAd != null)
            googleBannerAd.resume();
    }

    /**
     * Creates the database off the main thread. An IOException is shown, and the button stays
     * inactive.
     */
    private class PreloadTask extends AsyncTask<String, Integer, String> {
        /**
         * Built with the activity as context when the task object is constructed in onCreate.
         */
        final PostDao database = new PostDao(SplashActivity.this);

        @Override
        protected String doInBackground(String... params) {
            try {
                database.createDatabase();
            } catch (IOException e) {
                e.printStackTrace();
                // String.valueOf turns a null exception message into the text "null", so a
                // non-null result always means failure and null means success.
                return String.valueOf(e.getMessage());
            }
            return null;
        }

        /**
         * The start button becomes active only after the database task ends without an error, so
         * the main activity never opens before the database is ready.
         */
        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                Toast.makeText(SplashActivity.this, result, Toast.LENGTH_SHORT).show();
                return;
            }
            startButton.setImageResource(R.drawable.start);
            startButton.setOnClickListener(SplashActivity.this);
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }
    }
}
