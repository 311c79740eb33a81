/*
 * MainActivity is the home screen: a grid of categories read from the local database, an optional
 * list of promoted apps fetched from the server, a banner ad, interstitial ads and toolbar
 * shortcuts. onCreate wires everything once, in a fixed order, because the category adapter and
 * layout manager both read the categories list. The static apps list outlives activity
 * re-creation, so the server is asked only while that list is empty. SplashActivity.launchCount is
 * shared state here. It picks the banner network, it is raised on each category tap, and it is
 * compared with the configured interstitial steps.
 */
package com.melridex.rasaelsd.rasael_hob_soudania;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.melridex.rasaelsd.rasael_hob_soudania.adapters.AppsAdapter;
import com.melridex.rasaelsd.rasael_hob_soudania.adapters.MyGridLayoutManager;
import com.melridex.rasaelsd.rasael_hob_soudania.application.StarterApplication;
import com.melridex.rasaelsd.rasael_hob_soudania.config.AppConfig;
import com.melridex.rasaelsd.rasael_hob_soudania.database.PostDao;
import com.melridex.rasaelsd.rasael_hob_soudania.models.Attachment;
import com.melridex.rasaelsd.rasael_hob_soudania.models.Category;
import com.melridex.rasaelsd.rasael_hob_soudania.utils.AppPreferences;
import com.melridex.rasaelsd.rasael_hob_soudania.utils.GlideProvider;
import com.melridex.rasaelsd.rasael_hob_soudania.utils.GlideRequest;
import com.melridex.rasaelsd.rasael_hob_soudania.utils.Navigator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity acts as the click listener for its own toolbar buttons and for rows of the
 * promoted-apps adapter, so both onClick and onItemClick dispatch here.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener,
        AppsAdapter.OnAppClickListener {

    /**
     * Runs once when the class loads, before any onCreate inflates layouts, so vector drawables
     * referenced from resources can be used on older platform versions.
     */
    static
    {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Static, so it is shared by every instance and kept across screen re-creation; the same list
     * object is handed to AppsAdapter, so indexes in onItemClick match the adapter rows.
     */
    public static ArrayList<Attachment> apps = new ArrayList<>();
    private PostDao dbHelper;



    private ImageButton ourAppsButton;
    private ImageButton bookmarkButton;
    private ImageButton favoriteButton;
    private ImageButton sendButton;
    private FloatingActionButton voteButton;
    private RelativeLayout adsContainer;
    private AdView admobBanner;
    private com.facebook.ads.AdView facebookBanner;
    private RelativeLayout appsContainer;
    private AppsAdapter appsAdapter;
    private List<Category> categories = new ArrayList<>();

    private InterstitialAd admobInterstitial;
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Index of the last opened category, read from preferences in onCreate; used to scroll the
     * grid and to pick which row shakes.
     */
    private int selectedPosition;

    /**
     * Returns true only when PackageManager finds the package; NameNotFoundException means it is
     * absent, and a null name short-circuits to false without querying.
     */
    private boolean isPackageInstalled(String packagename) {
        if (packagename == null)
            return false;
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The container stays hidden until the listener sees a load or open, and is set GONE again on
     * a load failure, so an empty ad slot never takes space.
     */
    private void loadAdmobBanner() {
        admobBanner = new AdView(this);
        admobBanner.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
        admobBanner.setAdSize(AdSize.h);
        adsContainer.addView(admobBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        admobBanner.loadAd(adRequest);
        admobBanner.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adsContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adsContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                adsContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Only onAdLoaded changes visibility; on error the container keeps whatever visibility it
     * already had.
     */
    private void loadFacebookBanner() {
        facebookBanner = new com.facebook.ads.AdView(this, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID", com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
        adsContainer.addView(facebookBanner);
        // Set the listeners
        facebookBanner.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                adsContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });
        // Initiate a request to load an ad.
        facebookBanner.loadAd();
    }

    /**
     * The two networks are checked independently, and each shows only if its ad is loaded and the
     * current launchCount appears in that network's configured steps, so a single tap can show
     * one, both or neither.
     */
    private void showInterstitialIfReady() {
        if(facebookInterstitial != null && facebookInterstitial.isAdLoaded() && Arrays.asList(AppConfig.FACEBOOK_INTERSTITIAL_STEPS).contains(SplashActivity.launchCount)) {
            facebookInterstitial.show();
        }
        if(admobInterstitial != null && admobInterstitial.isLoaded() && Arrays.asList(AppConfig.ADMOB_INTERSTITIAL_STEPS).contains(SplashActivity.launchCount)) {
            admobInterstitial.show();
        }
    }

    /**
     * Fetches the promoted-apps JSON array through the shared Volley queue, rebuilds the static
     * list and shows or hides the apps section depending on the result.
     */
    private void loadAppsFromServer() {
        JsonArrayRequest request = new JsonArrayRequest(AppConfig.APPS_URL,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // A screen rebuilt while this request was out sends its own, and
                            // each answer replaces the list.
                            apps.clear();
                            for (int i = 0; i < response.length(); i++) {
                                // Each entry's four string fields are read with getString, which
                                // throws JSONException when a key is missing; the catch below then
                                // hides the section, and entries already added stay in the static
                                // list.
                                JSONObject app = (JSONObject) response.get(i);
                                Attachment a = new Attachment();
                                // Fields are stored crosswise: "description" goes through setUrl,
                                // "image" through setType and "package" through setPath, and
                                // onItemClick reads them back through the same getters.
                                a.setTitle(app.getString("title"));
                                a.setUrl(app.getString("description"));
                                a.setType(app.getString("image"));
                                a.setPath(app.getString("package"));
                                // An app is kept only when all four fields are non-empty and its
                                // package is not installed on this device; for example, three
                                // entries with one already installed leave two in the list.
                                if(!a.getTitle().equals("") && !a.getUrl().equals("") && !a.getPath().equals("") && !a.getType().equals("") && !isPackageInstalled(a.getPath()))
                                    apps.add(a);
                            }
                            // The adapter is notified only when something was kept; an empty
                            // result just hides the container.
                            if(apps.size() > 0) {
                                appsContainer.setVisibility(View.VISIBLE);
                                appsAdapter.notifyDataSetChanged();
                            }else{
                                appsContainer.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            appsContainer.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                appsContainer.setVisibility(View.GONE);
            }
        });
        // Volley delivers both callbacks on the main thread, so they can touch views directly.
        StarterApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Builds a confirmation dialog for the tapped promoted app; position indexes the same static
     * list the adapter shows.
     */
    @Override
    public void onItemClick(int position, View v) {
        final Attachment item = apps.get(position);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_apps);
        TextView content = dialog.findViewById(R.id.tvDialogContent);
        Button bNo = dialog.findViewById(R.id.btnLeft);
        Button bYes = dialog.findViewById(R.id.btnRight);
        ImageView logo = dialog.findViewById(R.id.ivLogo);
        // The logo URL is the value stored through setType, which holds the JSON "image" field;
        // the thumbnail drawable is shown if loading fails.
        GlideProvider.with(this).asBitmap().load(item.getType()).error(R.drawable.no_image_thumbnail).centerCrop().into(logo);
        // The message is the app's description, a line break, then the install prompt with the app
        // title substituted.
        content.setText(item.getUrl() + "\n" + String.format(getString(R.string.install_app_message), item.getTitle()));
        // if decline button is clicked, close the custom dialog
        bNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close dialog
                dialog.dismiss();
            }
        });
        bYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Play Store details link is built from the package name stored through
                // setPath.
                String url = "https://play.google.com/store/apps/details?id=" + item.getPath();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // Checking for a handler first avoids ActivityNotFoundException on devices with
                // nothing able to view the URL; a toast is shown instead, and the dialog closes
                // either way.
                if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                    startActivity(intent);
                } else {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        // Set dialog background to transparent
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Super is not called, so the default back handling does not run; control goes to
     * Navigator.openSplash instead.
     */
    @Override
    public void onBackPressed() {
        Navigator.openSplash(this);
    }

    /**
     * Dispatches by view identity against the five buttons registered in onCreate; any other view
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        if(v == sendButton) {
            // The shared text is the formatted share message followed by this app's store link.
            Navigator.shareText(this, String.format(getString(R.string.shar_this_app), getString(R.string.app_name)) + " https://play.google.com/store/apps/details?id=com.melridex.rasaelsd.rasael_hob_soudania");
        }else if(v == favoriteButton) {
            // Favorites and bookmarks both open the search screen and differ only in the string
            // passed to openSearch.
            Navigator.openSearch(this, "com.melridex.rasaelsd.rasael_hob_soudania.models.Post.TYPE_FAVORITE");
        }else if(v == bookmarkButton) {
            Navigator.openSearch(this, "com.melridex.rasaelsd.rasael_hob_soudania.models.Post.TYPE_BOOKMARK");
        }else if(v == ourAppsButton) {
            Navigator.openDeveloperPage(this);
        }else if (v == voteButton) {
            // The vote dialog follows the same pattern as the app dialog: a title-less custom
            // layout, a dismiss button and a store button guarded by a handler check.
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_vote);
            TextView tvTitle = dialog.findViewById(R.id.tvDialogTitle);
            Button bNo = dialog.findViewById(R.id.bNo);
            Button bYes = dialog.findViewById(R.id.bYes);
            tvTitle.setText(String.format(getString(R.string.vote_message), getString(R.string.app_name)));
            // if decline button is clicked, close the custom dialog
            bNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close dialog
                    dialog.dismiss();
                }
            });
            bYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.melridex.rasaelsd.rasael_hob_soudania"));
                    if (getPackageManager().queryIntentActivities(i, 0).size() > 0) {
                        startActivity(i);
                    } else {
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(true);
            // Set dialog background to transparent
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        }
    }

    /**
     * The order matters: the DAO must exist before categories are read, and setContentView must
     * run before any findViewById.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbHelper = new PostDao(this);
        setContentView(R.layout.activity_main);
        // Read before the grid is built so the scroll and the shake highlight can use it.
        selectedPosition = (new AppPreferences(this)).getLastCategory();
        // Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        appsContainer = findViewById(R.id.containerApps);
        adsContainer = findViewById(R.id.containerAds);
        voteButton = findViewById(R.id.fab);
        ourAppsButton = findViewById(R.id.ibOurApps);
        bookmarkButton = findViewById(R.id.ibBookmark);
        favoriteButton = findViewById(R.id.ibFavorite);
        sendButton = findViewById(R.id.ibSend);
        voteButton.setOnClickListener(this);
        ourAppsButton.setOnClickListener(this);
        bookmarkButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        // Categories
        categories = dbHelper.getCategories();

        // Set up categories list view.
        RecyclerView rvList = findViewById(R.id.recyclerView);
        // CategoryAdapter reads the outer categories field directly, so that field must already
        // hold the database result when rows are bound.
        rvList.setAdapter(new CategoryAdapter());
        LinearLayoutManager layoutManager = new MyGridLayoutManager(this, 3, categories);
        rvList.setLayoutManager(layoutManager);
        // Restores the grid to the category opened last time.
        layoutManager.scrollToPosition(selectedPosition);
        rvList.setHasFixedSize(true);

        RecyclerView rvApps = findViewById(R.id.rvApps);
        // An empty APPS_URL turns the apps section off entirely; appsAdapter then stays null, and
        // loadAppsFromServer is only ever called from inside this branch.
        if(!AppConfig.APPS_URL.equals("")) {
            rvApps.setHasFixedSize(true);
            appsAdapter = new AppsAdapter(apps, this);
            rvApps.setAdapter(appsAdapter);
            appsAdapter.setOnAppClickListener(this);
            rvApps.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // The network is asked only when the static list is empty; a re-created screen reuses
            // the list already fetched and just refreshes the adapter.
            if (apps.size() <= 0)
                loadAppsFromServer();
            else if (apps.size() > 0) {
                appsContainer.setVisibility(View.VISIBLE);
                appsAdapter.notifyDataSetChanged();
            }
        }else{
            appsContainer.setVisibility(View.GONE);
        }

        // Interstitial Ads
        facebookInterstitial = new com.facebook.ads.InterstitialAd(this, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
        // Every callback is empty, so this ad is loaded once per onCreate and never requested
        // again after it is dismissed.
        facebookInterstitial.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
            }
        });
        facebookInterstitial.loadAd();
        // Admob Interstitial
        admobInterstitial = new InterstitialAd(this);
        admobInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        // The load is requested as soon as the activity is created so the ad can be ready by the
        // first category tap.
        admobInterstitial.loadAd(new AdRequest.Builder().build());
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Requests a fresh ad after each close, so a later qualifying step has something
                // loaded to show.
                admobInterstitial.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

        // The banner network alternates with launchCount parity: for example, 4 loads the Facebook
        // banner and 5 loads the AdMob one.
        if(SplashActivity.launchCount % 2 == 0) {
            loadFacebookBanner();
        }else{
            loadAdmobBanner();
        }

    }

    /**
     * Connects the toolbar SearchView to this activity's searchable configuration; returning true
     * makes the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_categories, menu);
        // Get the SearchView and set the searchable configuration
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint(getString(R.string.search_hint));
        return true;
    }

    /**
     * Ad views are released before super.onDestroy while the activity is still valid; each check
     * skips a banner that was never created, since only one network's banner is loaded.
     */
    @Override
    public void onDestroy() {
        if(admobBanner != null)
            admobBanner.destroy();
        if(facebookBanner != null)
            facebookBanner.destroy();
        if(facebookInterstitial != null)
            facebookInterstitial.destroy();
        super.onDestroy();
    }

    /**
     * Only the AdMob banner is paused, before super, mirroring the resume below that runs after
     * super.
     */
    @Override
    protected void onPause() {
        if(admobBanner != null)
            admobBanner.pause();
        super.onPause();
    }

    /**
     * Resumes the AdMob banner paused in onPause, if one was created.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(admobBanner != null)
            admobBanner.resume();
    }

    /**
     * Inner class, so it reads the activity's categories, dbHelper and selectedPosition directly
     * instead of holding copies.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

        /**
         * Loaded once in the constructor and reused for whichever row is the selected one.
         */
        private Animation shakeAnimation;
        /**
         * Holds the category last bound, then replaced by the tapped one in the click listener
         * before it is passed to Navigator.
         */
        private Category selectedCategory;

        public CategoryAdapter() {
            shakeAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.shake_horizontal);
        }

        /**
         * Caches the row's child views once, so binding does not repeat findViewById lookups.
         */
        public class CategoryViewHolder extends RecyclerView.ViewHolder {

            private View rowView;
            private TextView titleView;
            private ImageView imageView;
            private ProgressBar progressBar;
            private TextView numberView;

            public CategoryViewHolder(View rowView) {
                super(rowView);
                this.rowView = rowView;
                progressBar = rowView.findViewById(R.id.pbRead);
                imageView = rowView.findViewById(R.id.ivImage);
                titleView = rowView.findViewById(R.id.tvTitle);
                numberView = rowView.findViewById(R.id.tvNumber);
            }
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView attaches rows itself; passing the parent
            // still gives the row correct layout params.
            LayoutInflater inflater = (LayoutInflater) MainActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.row_category, viewGroup, false);
            return new CategoryViewHolder(rowView);
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, int position) {
            // Returns early when the list is empty, so no row is filled or given a listener.
            if(categories.size() <= 0)
                return;
            // Tints the progress drawable with the primary colour on every bind, since views are
            // recycled.
            holder.progressBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
            selectedCategory = categories.get(position);
            // Image
            if(selectedCategory.getIcon() != null && !selectedCategory.getIcon().equals("")) {
                holder.imageView.setVisibility(View.VISIBLE);
                GlideRequest<Drawable> image;
                // Icons containing an http or https scheme are loaded remotely after each
                // IMAGE_URL_TARGETS entry is replaced by the IMAGE_URL_REPLACEMENTS entry at the
                // same index; for example, a target "old" with replacement "new" turns
                // ".../old/a.png" into ".../new/a.png". The replacements array must be at least as
                // long as the targets array.
                if (selectedCategory.getIcon().contains("http://") || selectedCategory.getIcon().contains("https://")){
                    String loadUrl = selectedCategory.getIcon();
                    for(int i = 0; i < AppConfig.IMAGE_URL_TARGETS.length; i++)
                        loadUrl = loadUrl.replace(AppConfig.IMAGE_URL_TARGETS[i], AppConfig.IMAGE_URL_REPLACEMENTS[i]);
                    image = GlideProvider.with(MainActivity.this).loadString(loadUrl);
                }else{
                    // Any other icon value is treated as a file name inside the images folder of
                    // the app's bundled assets.
                    String url = "file:///android_asset/images/" + selectedCategory.getIcon();
                    image = GlideProvider.with(MainActivity.this).loadString(url);
                }
                // The placeholder shows while loading, and ALL caches both the source and the
                // transformed image.
                image.placeholder(R.drawable.no_image_thumbnail).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView);
            }else{
                // Rows with a null or empty icon hide the image view, which also clears a recycled
                // row's old image from view.
                holder.imageView.setVisibility(View.GONE);
            }
            holder.titleView.setText(selectedCategory.getTitle());
            holder.titleView.setVisibility(View.VISIBLE);
            // The read count comes from the database, and negative values are clamped to zero
            // before use as progress.
            int readCount = dbHelper.getReadCount(selectedCategory);
            if(readCount < 0)
                readCount = 0;
            // The bar's maximum is the category's getPosition value and its progress the read
            // count; for example, 20 and 5 give a quarter-filled bar.
            holder.progressBar.setMax(selectedCategory.getPosition());
            holder.progressBar.setProgress(readCount);
            // Only the selected row shakes; clearing the animation keeps a recycled view that once
            // held that row from shaking elsewhere.
            if(selectedPosition == position) {
                holder.titleView.startAnimation(shakeAnimation);
            }else{
                holder.titleView.setAnimation(null);
            }

            // The listener is rebuilt on each bind, so it always carries the position it was bound
            // with.
            holder.rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Incremented before the interstitial check, so the step compared is the new
                    // count; for example, 2 becomes 3, and an ad shows only if 3 is in the steps.
                    SplashActivity.launchCount++;
                    selectedCategory = categories.get(position);
                    Navigator.openPosts(MainActivity.this, selectedCategory, position, -1);
                    showInterstitialIfReady();
                }
            });

        }

        @Override
        public int getItemCount() {
            // The grid has exactly one row per category; with an empty list no rows are created at
            // all.
            return categories.size();
        }

    }

}
