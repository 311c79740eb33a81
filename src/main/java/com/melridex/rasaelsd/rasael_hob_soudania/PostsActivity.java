/*
 * Shows the posts of one category as a scrolling list with a header row, and surrounds it with
 * banner and interstitial ads. onCreate reads the category id and positions from the intent, loads
 * the category and its posts through PostDao, builds the adapter, scrolls to the requested post
 * and starts loading ads. The adapter maps adapter position p to posts index p - 1, because
 * position 0 is the header. SplashActivity.launchCount is shared state: its parity picks the
 * banner network, each post tap increments it, and showInterstitialAds compares it against the
 * configured step lists.
 */
package com.melridex.rasaelsd.rasael_hob_soudania;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.melridex.rasaelsd.rasael_hob_soudania.adapters.MyGridLayoutManager;
import com.melridex.rasaelsd.rasael_hob_soudania.config.AppConfig;
import com.melridex.rasaelsd.rasael_hob_soudania.database.PostDao;
import com.melridex.rasaelsd.rasael_hob_soudania.models.Category;
import com.melridex.rasaelsd.rasael_hob_soudania.models.Post;
import com.melridex.rasaelsd.rasael_hob_soudania.utils.AppPreferences;
import com.melridex.rasaelsd.rasael_hob_soudania.utils.GlideProvider;
import com.melridex.rasaelsd.rasael_hob_soudania.utils.Navigator;

import java.util.Arrays;
import java.util.List;

public class PostsActivity extends AppCompatActivity {

    private PostDao postRepository;
    private PostsAdapter adapter;
    private List<Post> posts;
    private Category category;
    private com.google.android.gms.ads.AdView googleBannerAd;
    private RelativeLayout adContainer;
    private AdView facebookBannerAd;
    private InterstitialAd facebookInterstitial;
    private com.google.android.gms.ads.InterstitialAd googleInterstitial;
    /**
     * Index into posts (not an adapter position) of the post to scroll to and shake; it defaults
     * to 0 when the intent carries no value.
     */
    private int initialPosition;

    static {
        // Runs once when the class loads, before any instance inflates layouts, so vector
        // drawables referenced from resources can be used on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    @Override
    public void onBackPressed() {
        // Back never just finishes this screen; it always hands navigation to Navigator.openMain,
        // and the toolbar arrow and the home menu item route through here too.
        Navigator.openMain(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_posts);

        AppPreferences appPreferences = new AppPreferences(this);

        initialPosition = getIntent().getIntExtra("com.melridex.rasaelsd.rasael_hob_soudania.POST_POSITION", 0);

        adContainer = findViewById(R.id.containerAds);

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titleView = findViewById(R.id.tvTitle);

        postRepository = new PostDao(this);
        // A missing category id extra falls back to 0, so PostDao is asked for category 0;
        // category must be non-null here because later lines call its getters without checks.
        category = postRepository.getCategory(getIntent().getIntExtra("com.melridex.rasaelsd.rasael_hob_soudania.models.Category.ID", 0));

        // Only a non-negative category position is stored as the last category; a caller passing
        // -1 leaves the saved value untouched, while a missing extra defaults to 0 and is saved.
        if (getIntent().getIntExtra("com.melridex.rasaelsd.rasael_hob_soudania.models.Category.POSITION", 0) >= 0) {
            appPreferences.setLastCategory(getIntent().getIntExtra("com.melridex.rasaelsd.rasael_hob_soudania.models.Category.POSITION", 0));
        }

        // The posts list is the single data source for the adapter and is mutated in place by the
        // long-click handler.
        posts = postRepository.getPosts(category.getId());

        RecyclerView postsRecyclerView = findViewById(R.id.recyclerView);
        // Tells RecyclerView that its own size does not depend on adapter content, so item changes
        // do not trigger a relayout of the view itself.
        postsRecyclerView.setHasFixedSize(true);
        adapter = new PostsAdapter();
        postsRecyclerView.setAdapter(adapter);
        MyGridLayoutManager manualGridManager = new MyGridLayoutManager(this, 1, posts);
        manualGridManager.setScrollEnabled(true);
        postsRecyclerView.setLayoutManager(manualGridManager);
        titleView.setText(category.getTitle() + "");

        setSupportActionBar(toolbar);

        // getSupportActionBar is non-null only after setSupportActionBar has run on the line
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // initialPosition is a post index; the header takes adapter position 0.
        manualGridManager.scrollToPosition(initialPosition + 1);

        facebookInterstitial = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        // All callbacks are empty; this interstitial is shown only from showInterstitialAds, and
        // only once isAdLoaded reports true.
        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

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
        });
        facebookInterstitial.loadAd();

        googleInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        googleInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        googleInterstitial.loadAd(adRequest);
        // The listener is set after loadAd, but it only reacts to closing, which can only happen
        // after a show.
        googleInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Request the next interstitial once the current one is closed
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                // Requesting a fresh ad on close means a later post tap can find a loaded
                // interstitial again.
                googleInterstitial.loadAd(adRequest);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

        // Even counts show the Facebook banner and odd counts the Google banner; for example, a
        // count of 4 picks Facebook and 5 picks Google.
        if (SplashActivity.launchCount % 2 == 0) {
            setupFacebookBanner();
        } else {
            setupGoogleBanner();
        }
    }

    /**
     * Creates the Google banner, adds it to adContainer and loads it; the container is shown or
     * hidden from the ad callbacks.
     */
    private void setupGoogleBanner() {
        googleBannerAd = new com.google.android.gms.ads.AdView(this);
        googleBannerAd.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
        googleBannerAd.setAdSize(com.google.android.gms.ads.AdSize.BANNER);

        adContainer.addView(googleBannerAd);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        googleBannerAd.loadAd(adRequest);
        googleBannerAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Hides the whole ad container when loading fails, so no empty strip is left on
                // screen.
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The container is made visible only once an ad has arrived.
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                adContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Creates the Facebook banner inside adContainer; the container becomes visible when an ad
     * loads, and an error leaves its visibility unchanged.
     */
    private void setupFacebookBanner() {
        facebookBannerAd = new AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        adContainer.addView(facebookBannerAd);

        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {

            @Override
            public void onLoggingImpression(Ad ad) {
            }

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
        };

        facebookBannerAd.setAdListener(adListener);
        facebookBannerAd.loadAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_posts, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Each ad object is released only if it was created; only one of the two banners exists,
        // depending on launchCount parity.
        if (googleBannerAd != null) {
            googleBannerAd.destroy();
        }
        if (facebookBannerAd != null) {
            facebookBannerAd.destroy();
        }

        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Each handled item still falls through to the superclass call below, whose result becomes
        // the return value.
        switch (menuItem.getItemId()) {
            case R.id.action_home:
                onBackPressed();
                break;
            case R.id.action_favorites:
                String type = "com.melridex.rasaelsd.rasael_hob_soudania.models.Post.TYPE_FAVORITE";
                Navigator.openSearch(this, type);
                break;
            case R.id.action_bookmark:
                type = "com.melridex.rasaelsd.rasael_hob_soudania.models.Post.TYPE_BOOKMARK";
                Navigator.openSearch(this, type);
                break;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        // Only the Google banner gets pause and resume calls; a null check covers runs where the
        // Facebook banner was chosen.
        if (googleBannerAd != null) {
            googleBannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (googleBannerAd != null) {
            googleBannerAd.resume();
        }
    }

    /**
     * Row count is posts.size() + 1, with view type 1 for the header at position 0 and type 2 for
     * every post row.
     */
    public class PostsAdapter extends RecyclerView.Adapter<PostsAdapter.PostViewHolder> {

        /**
         * Shared scratch field overwritten by every bind, so the click handlers below re-read
         * posts.get(position - 1) instead of trusting its current value.
         */
        private Post post;
        private String title;
        /**
         * The animation and both colors are resolved once when the adapter is created, then reused
         * for every bind.
         */
        private Animation shakeAnimation = AnimationUtils.loadAnimation(PostsActivity.this, R.anim.shake_horizontal);
        private int titleColor = ContextCompat.getColor(PostsActivity.this, R.color.posts_card_view_title_text);
        private int favoriteColor = ContextCompat.getColor(PostsActivity.this, R.color.posts_card_view_favorite_text);

        // The first row is the header, every other row is a post
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View postView;
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The view type decides the layout; PostViewHolder looks up every child id in both
            // layouts, so ids missing from a layout leave those fields null.
            if (viewType == 1) {
                postView = inflater.inflate(R.layout.row_header_post, parent, false);
            } else {
                postView = inflater.inflate(R.layout.row_post, parent, false);
            }

            return new PostViewHolder(postView);
        }

        @Override
        public void onBindViewHolder(final PostViewHolder holder, final int position) {
            if (holder.getItemViewType() == 1) {
                // The category is saved through PostDao each time the header row is bound.
                postRepository.saveCategory(category);
                // With no posts the header shows the empty-list message; otherwise it shows the
                // category name, or hides the text when that name is null or empty.
                if (posts.size() == 0) {
                    holder.messageText.setText(R.string.list_null_message);
                } else {
                    if (category.getName() != null && !category.getName().equals("")) {
                        holder.messageText.setText(category.getName());
                        holder.messageText.setVisibility(View.VISIBLE);
                    } else {
                        holder.messageText.setVisibility(View.GONE);
                    }
                }
            } else {
                // Guards the posts.get(position - 1) lookup; with an empty list the only row is
                // the header, so this branch is not reached.
                if (posts.size() > 0) {

                    // Position 1 maps to posts index 0; with 3 posts the adapter has 4 rows and
                    // position 3 maps to index 2.
                    post = posts.get(position - 1);


                    holder.root.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The count is incremented before showInterstitialAds runs, so the
                            // step lists are matched against the new value.
                            SplashActivity.launchCount++;
                            post = posts.get(position - 1);
                            // Passes the post index, not the adapter position, along with an empty
                            // string, to the post screen.
                            Navigator.openPost(PostsActivity.this, post, "", (position - 1));
                            showInterstitialAds();
                        }
                    });

                    holder.root.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            post = posts.get(position - 1);
                            postRepository.toggleBookmark(post);
                            // Flips the in-memory rating between 0 and 1, which drives the
                            // bookmark icon below; the list is then rebound to redraw it.
                            if (post.getRating() == 0) post.setRating(1);
                            else post.setRating(0);
                            posts.set(position - 1, post);
                            adapter.notifyDataSetChanged();
                            return true;
                        }
                    });

                    // Image source, in order: an excerpt holding a URL, an excerpt naming a
                    // bundled asset, a video thumbnail built from content, or no image when both
                    // excerpt and content are empty.
                    if (post.getExcerpt() != null && !post.getExcerpt().equals("")) {

                        holder.postImage.setVisibility(View.VISIBLE);

                        if ((post.getExcerpt()).contains("http://") || (post.getExcerpt()).contains("https://")) {

                            String excerpt = post.getExcerpt();

                            // Replace each outdated image path part with its current counterpart
                            for (int i = 0; i < AppConfig.IMAGE_URL_TARGETS.length; i++) {
                                // IMAGE_URL_REPLACEMENTS is indexed in step with
                                // IMAGE_URL_TARGETS, so it must have at least as many entries;
                                // each pair is applied in order, and later pairs see earlier
                                // rewrites.
                                excerpt = excerpt.replace(AppConfig.IMAGE_URL_TARGETS[i], AppConfig.IMAGE_URL_REPLACEMENTS[i]);
                            }

                            GlideProvider.with(PostsActivity.this).load(excerpt)
                                    .placeholder(R.drawable.no_image_thumbnail)
                                    .thumbnail(0.2f)
                                    .into(holder.postImage);
                        } else {
                            // An excerpt without an http or https scheme is treated as a file name
                            // under assets/images.
                            GlideProvider.with(PostsActivity.this).load("file:///android_asset/images/" + post.getExcerpt())
                                    .placeholder(R.drawable.no_image_thumbnail)
                                    .thumbnail(0.2f)
                                    .into(holder.postImage);
                        }
                    } else {
                        if (post.getContent() != null && !post.getContent().equals("")) {
                            holder.postImage.setVisibility(View.VISIBLE);
                            // The content value is used as a video id inside a thumbnail URL.
                            GlideProvider.with(PostsActivity.this).load("https://i.ytimg.com/vi/" + post.getContent() + "/maxresdefault.jpg")
                                    .placeholder(R.drawable.no_image_thumbnail)
                                    .thumbnail(0.2f)
                                    .into(holder.postImage);
                        } else {
                            // Every branch sets visibility explicitly because recycled holders
                            // keep the visibility of the post they showed before.
                            holder.postImage.setVisibility(View.GONE);
                        }
                    }

                    // Title precedence: the author when non-empty, then the post title, then the
                    // no_title string resource.
                    title = post.getAuthor();

                    if (title == null || title.equals("")) {
                        if (post.getTitle() != null && !post.getTitle().equals("")) {
                            if (post.getCategoryId() == 1) {
                                // Only posts with category id 1 have their title parsed as HTML
                                // and flattened to plain text; other titles are shown as stored.
                                title = Html.fromHtml(post.getTitle()).toString();
                            } else {
                                title = post.getTitle();
                            }
                        } else {
                            title = getString(R.string.no_title);
                        }
                    }

                    holder.titleText.setText(title);

                    // Only the row of the post the screen was opened for shakes; for example,
                    // initialPosition 2 matches adapter position 3.
                    if (initialPosition == (position - 1)) {
                        holder.titleText.startAnimation(shakeAnimation);
                    } else {
                        // Clears any animation left on a recycled holder so other rows do not
                        // shake.
                        holder.titleText.setAnimation(null);
                    }

                    // A views value of exactly 1 shows the note; any other value hides it.
                    if (post.getViews() == 1) {
                        holder.noteText.setVisibility(View.VISIBLE);
                    } else {
                        holder.noteText.setVisibility(View.GONE);
                    }

                    // A position value of 1 selects the favorite color; the else branch resets the
                    // color on recycled rows.
                    if (post.getPosition() == 1) {
                        holder.titleText.setTextColor(favoriteColor);
                    } else {
                        holder.titleText.setTextColor(titleColor);
                    }

                    // A rating of 1 shows the bookmark icon, matching the value toggled on long
                    // click.
                    if (post.getRating() == 1) {
                        holder.bookmarkIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.bookmarkIcon.setVisibility(View.GONE);
                    }
                }
            }


        }


        @Override
        public int getItemCount() {
            // The extra row is the header, so an empty list still yields one row.
            return posts.size() + 1;
        }


        public class PostViewHolder extends RecyclerView.ViewHolder {

            private View root;
            private ImageView bookmarkIcon;
            private ImageView postImage;
            private TextView titleText;
            private TextView noteText;
            private TextView messageText;


            /**
             * Views are looked up once per holder; the fields stay reachable from the outer
             * adapter because it is the enclosing class.
             */
            public PostViewHolder(View view) {
                super(view);
                this.root = view;
                this.bookmarkIcon = view.findViewById(R.id.ivIconBookmark);
                this.noteText = view.findViewById(R.id.tvNote);
                this.titleText = view.findViewById(R.id.tvTitle);
                this.messageText = view.findViewById(R.id.tvMessage);
                this.postImage = view.findViewById(R.id.ivImagePost);
            }

        }


    }

    /**
     * Called after each post tap; a network's interstitial appears only when its ad is already
     * loaded and the current launchCount is listed in that network's step list, so both can show
     * on the same tap if both conditions hold.
     */
    private void showInterstitialAds() {
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded() && Arrays.asList(AppConfig.FACEBOOK_INTERSTITIAL_STEPS).contains(SplashActivity.launchCount)) {
            facebookInterstitial.show();
        }
        if (googleInterstitial != null && googleInterstitial.isLoaded() && Arrays.asList(AppConfig.ADMOB_INTERSTITIAL_STEPS).contains(SplashActivity.launchCount)) {
            googleInterstitial.show();
        }
    }
}
