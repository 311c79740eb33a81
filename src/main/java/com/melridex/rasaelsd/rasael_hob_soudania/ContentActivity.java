/*
 * Shows one post chosen by the ID extra and loaded through PostDao, spreading its fields over the
 * screen: getAuthor or getTitle as the toolbar title, getTitle as body text, getImage as a note,
 * getContent as a YouTube video ID, getExcerpt as an image and getAudio as a bundled audio asset.
 * Audio playback drives a seek bar and elapsed-time label through a Handler loop that reschedules
 * itself every 100 ms while the MediaPlayer plays. If audio is still playing when the screen
 * pauses, a notification reopens it, and onCreate cancels that same notification ID. Menu actions
 * flip favorite, read and large-text state, and back navigation depends on the FROM extra.
 */
package com.melridex.rasaelsd.rasael_hob_soudania;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.melridex.rasaelsd.rasael_hob_soudania.config.AppConfig;
import com.melridex.rasaelsd.rasael_hob_soudania.database.PostDao;
import com.melridex.rasaelsd.rasael_hob_soudania.models.Category;
import com.melridex.rasaelsd.rasael_hob_soudania.models.Post;
import com.melridex.rasaelsd.rasael_hob_soudania.utils.AppPreferences;
import com.melridex.rasaelsd.rasael_hob_soudania.utils.GlideProvider;
import com.melridex.rasaelsd.rasael_hob_soudania.utils.GlideRequest;
import com.melridex.rasaelsd.rasael_hob_soudania.utils.Navigator;

/**
 * This activity to show post content
 */
public class ContentActivity extends AppCompatActivity {
    /**
     * Chosen in onCreate; also filled into the notification text in onPause.
     */
    private String title;
    private TextView contentView;
    private AppPreferences preferences;
    /**
     * Mirrors the stored preference; selects 20 or 14 as the body text size and is flipped by the
     * format action.
     */
    private boolean largeText;
    private RelativeLayout adsContainer;
    private AdView facebookAdView;
    private com.google.android.gms.ads.AdView googleAdView;
    private PostDao postDao;
    /**
     * Set in onCreate; onCreateOptionsMenu, onPause and the menu actions dereference it directly,
     * so they rely on onCreate having loaded it.
     */
    private Post post;
    private Category category;
    /**
     * Only created when the post has audio; releasePlayer sets it back to null.
     */
    private MediaPlayer player;
    private Runnable progressRunnable;
    /**
     * Carries the progress loop; releasePlayer removes every callback posted to it.
     */
    private Handler handler = new Handler();
    /**
     * Track length in milliseconds, read once after prepare.
     */
    private int duration;
    private TextView startTimeView;
    private TextView endTimeView;
    private SeekBar seekBar;
    private ImageButton playButton;
    private ImageView imageView;
    private RelativeLayout playerLayout;

    static {
        // Runs once per process at class load so vector drawables can be used from resources on
        // older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * While playing, moves the seek bar to the current position and posts a runnable 100 ms later;
     * that runnable calls back in first, so the loop keeps rescheduling until the player stops
     * playing, then updates the label. Example: position 75300 ms gives 75 s, so sec 15 and min 1,
     * shown as "01:15"; minutes wrap at 60.
     */
    private void updateProgress() {
        if (player.isPlaying()) {
            progressRunnable = new Runnable() {
                @Override
                public void run() {
                    updateProgress();
                    int currentDuration = player.getCurrentPosition();
                    int sec = (currentDuration / 1000) % 60;
                    int min = ((currentDuration / 1000) / 60) % 60;
                    startTimeView.setText((min < 10 ? "0" : "") + min + ":" + (sec < 10 ? "0" : "") + sec);
                }
            };
            seekBar.setProgress(player.getCurrentPosition());
            handler.postDelayed(progressRunnable, 100);
        }
    }

    private void togglePlayback() {
        // Seek bar units become milliseconds, matching getCurrentPosition and seekTo.
        seekBar.setMax(player.getDuration());
        if (!player.isPlaying()) {
            player.start();
            playButton.setImageResource(R.drawable.ic_pause_circle_outline_72dp);
            startTimeView.clearAnimation();
        } else {
            player.pause();
            // While paused, the elapsed-time label blinks with an endless fade; starting playback
            // clears it.
            AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setDuration(1000);
            fadeIn.setStartOffset(20);
            fadeIn.setRepeatCount(Animation.INFINITE);
            startTimeView.startAnimation(fadeIn);
            playButton.setImageResource(R.drawable.ic_play_circle_outline_72dp);
        }
        // After start this restarts the progress loop; after pause isPlaying is false, so nothing
        // is scheduled.
        updateProgress();
    }

    private void loadGoogleAd() {

        // Builds the banner in code inside adsContainer; the container is shown when the ad loads
        // or opens and hidden when loading fails.
        googleAdView = new com.google.android.gms.ads.AdView(this);
        googleAdView.setAdUnitId("");
        googleAdView.setAdSize(com.google.android.gms.ads.AdSize.j);
        adsContainer.addView(googleAdView);

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        googleAdView.loadAd(adRequest);
        googleAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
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

    private void loadFacebookAd() {

        // Only onAdLoaded changes the container here; errors, clicks and impressions leave its
        // visibility as it was.
        facebookAdView = new AdView(this, "", AdSize.BANNER_HEIGHT_50);
        adsContainer.addView(facebookAdView);
        facebookAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                adsContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });


        facebookAdView.loadAd();
    }

    /**
     * Stops and frees the player, and nulls it so later null checks skip it. It also resets the
     * button and blinking label. The handler is cleared even when there is no player; a null token
     * removes every pending callback, ending the progress loop.
     */
    private void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setDuration(1000);
            fadeIn.setStartOffset(20);
            fadeIn.setRepeatCount(Animation.INFINITE);
            startTimeView.startAnimation(fadeIn);
            playButton.setImageResource(R.drawable.ic_play_circle_outline_72dp);
        }

        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // Does not call super: the FROM extra picks the next screen, favorites or bookmarks
        // search, else the category's post list at POST_POSITION (default 0). FROM must be
        // present, since getStringExtra gives null for a missing extra and equals is called on it.
        if (getIntent().getStringExtra("com.melridex.rasaelsd.rasael_hob_soudania.FROM")
                .equals("com.melridex.rasaelsd.rasael_hob_soudania.models.Post.TYPE_FAVORITE")) {
            Navigator.openSearch(this, "com.melridex.rasaelsd.rasael_hob_soudania.models.Post.TYPE_FAVORITE");
        } else if (getIntent().getStringExtra("com.melridex.rasaelsd.rasael_hob_soudania.FROM")
                .equals("com.melridex.rasaelsd.rasael_hob_soudania.models.Post.TYPE_BOOKMARK")) {
            Navigator.openSearch(this, "com.melridex.rasaelsd.rasael_hob_soudania.models.Post.TYPE_BOOKMARK");
        } else {
            Navigator.openPosts(this, category, -1,
                    getIntent().getIntExtra("com.melridex.rasaelsd.rasael_hob_soudania.POST_POSITION", 0));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);

        preferences = new AppPreferences(this);
        largeText = preferences.isLargeText();

        adsContainer = findViewById(R.id.containerAds);

        postDao = new PostDao(this);
        // The ID defaults to 0, and the result is used without a check, so the extra must name an
        // existing post.
        post = postDao.getPost(getIntent().getIntExtra("com.melridex.rasaelsd.rasael_hob_soudania.models.Post.ID", 0));
        // The category is looked up by the post's getLikes value.
        category = postDao.getCategory(post.getLikes());

        TextView toolbarTitleView = findViewById(R.id.tvTitle);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titleView = findViewById(R.id.tvTitleContent);
        contentView = findViewById(R.id.tvContent);
        TextView noteView = findViewById(R.id.tvNote);
        imageView = findViewById(R.id.ivPostImage);
        playerLayout = findViewById(R.id.ll_player);
        startTimeView = findViewById(R.id.tv_start_timer_player);
        endTimeView = findViewById(R.id.tv_end_timer_player);
        seekBar = findViewById(R.id.sb_player);
        playButton = findViewById(R.id.ib_play_pause_player);

        //noinspection ConstantConditions
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1225579401);

        // Audio is used only when getAudio is non-empty; the file is read from the assets folder
        // audios/.
        if (post.getAudio() != null && !post.getAudio().equals("")) {
            playerLayout.setVisibility(View.VISIBLE);
            player = new MediaPlayer();
            try {
                AssetFileDescriptor descriptor = getAssets().openFd("audios/" + post.getAudio());
                // Offset and length are passed because the asset descriptor can cover a region of
                // a larger file; the descriptor is closed once the data source is set, and prepare
                // runs synchronously.
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                descriptor.close();
                player.prepare();

                duration = player.getDuration();
                // Example: 185000 ms is 185 s, so sec 5 and min 3, shown as "03:05".
                int sec = (duration / 1000) % 60;
                int min = ((duration / 1000) / 60) % 60;
                endTimeView.setText((min < 10 ? "0" : "") + min + ":" + (sec < 10 ? "0" : "") + sec);

                playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        togglePlayback();
                    }
                });
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    seekBar.setSecondaryProgress(i);
                }
            });

            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Resets the button and bar; the progress loop ends by itself because the
                    // player no longer reports playing.
                    playButton.setImageResource(R.drawable.ic_play_circle_outline_72dp);
                    seekBar.setProgress(0);
                    startTimeView.setText("0:00");
                }
            });
        } else {
            playerLayout.setVisibility(View.GONE);
        }

        // Seeks only while playing, to the bar's progress at touch time; returning false lets the
        // SeekBar handle the touch as usual.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (player.isPlaying()) {
                    int progressTo = ((SeekBar) view).getProgress();
                    player.seekTo(progressTo);
                }

                return false;
            }
        });


        if (post.getImage() != null && !post.getImage().equalsIgnoreCase("")) {
            noteView.setText(post.getImage());
        } else {
            noteView.setVisibility(View.GONE);
        }

        // Title precedence: author, then the body text (HTML reduced to plain text for category
        // 1), then the no_title string.
        title = post.getAuthor();
        if (title == null || title.equals("")) {
            if (post.getTitle() != null && !post.getTitle().equals("")) {
                if (post.getCategoryId() == 1) {
                    title = Html.fromHtml(post.getTitle()).toString();
                } else {
                    title = post.getTitle();
                }
            } else {
                title = getString(R.string.no_title);
            }
        }

        toolbarTitleView.setText(title);
        // The separate title view is always hidden, so the title appears only in the toolbar.
        titleView.setVisibility(View.GONE);
        if (post.getTitle() != null && !post.getTitle().equals("")) {
            if (post.getCategoryId() == 1) {
                String content = post.getTitle();

                // Pattern and replacement arrays are parallel, so contentReplacements needs at
                // least as many entries as contentPatterns; each replacement sees the result of
                // the earlier ones.
                for (int i = 0; i < AppConfig.contentPatterns.length; i++) {
                    content = content.replace(AppConfig.contentPatterns[i], AppConfig.contentReplacements[i]);
                }
                contentView.setText(Html.fromHtml(content));
            } else {
                contentView.setText(post.getTitle());
            }
        } else {
            contentView.setVisibility(View.GONE);
        }
        contentView.setTextSize(largeText ? 20 : 14);

        setSupportActionBar(toolbar);
        // setSupportActionBar above is what makes getSupportActionBar non-null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow goes through the same FROM-based navigation as the back key.
                ContentActivity.this.onBackPressed();
            }
        });

        // With a video, the image is hidden and no banner ad is loaded; the video is cued in a
        // fragment placed in youtube_frame.
        if (post.getContent() != null && !post.getContent().equals("")) {
            imageView.setVisibility(View.GONE);
            final YouTubePlayerSupportFragment youTubePlayerFragment = YouTubePlayerSupportFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.youtube_frame, youTubePlayerFragment).commit();
            youTubePlayerFragment.initialize("", new YouTubePlayer.OnInitializedListener() {
                @Override
                public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                    String errorMessage = result.toString();
                    Toast.makeText(ContentActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                    Log.d("errorMessage:", errorMessage);
                }

                @Override
                public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
                    // Cues and plays only on a fresh start; when wasRestored is true the player
                    // keeps its restored state instead of restarting.
                    if (!wasRestored) {
                        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
                        youTubePlayer.setFullscreen(false);
                        youTubePlayer.cueVideo(post.getContent());
                        youTubePlayer.play();
                    }
                }
            });
        } else {
            if (post.getExcerpt() != null && !post.getExcerpt().equals("")) {
                imageView.setVisibility(View.VISIBLE);

                GlideRequest builder;
                if (post.getExcerpt().contains("http://") || post.getExcerpt().contains("https://")) {
                    String item = post.getExcerpt();
                    for (int i = 0; i < AppConfig.IMAGE_URL_TARGETS.length; i++) {
                        item = item.replace(AppConfig.IMAGE_URL_TARGETS[i], AppConfig.IMAGE_URL_REPLACEMENTS[i]);
                    }
                    builder = GlideProvider.with(this).asBitmap().load(item);
                } else {
                    builder = GlideProvider.with(this)
                            .asBitmap()
                            .load("file:///android_asset/images/" + post.getExcerpt());
                }
                // The no_image placeholder shows while loading, and nothing is cached on disk.
                builder
                        .placeholder(R.drawable.no_image).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }

            // The parity of the launch count picks the banner: even loads Facebook, odd loads
            // Google, so a count of 3 gives Google.
            if (SplashActivity.launchCount % 2 == 0) {
                loadFacebookAd();
            } else {
                loadGoogleAd();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_content, menu);

        MenuItem menuFavorite = menu.findItem(R.id.action_favorite);
        MenuItem menuRead = menu.findItem(R.id.action_read);
        MenuItem menuLargeText = menu.findItem(R.id.action_format);
        // The favorite flag lives in the post's position and the read flag in its views, with 0
        // meaning off.
        menuFavorite.setIcon((post.getPosition() == 0) ? R.drawable.ic_favorite_outline_24dp : R.drawable.ic_favorite_24dp);
        menuRead.setIcon((post.getViews() == 0) ? R.drawable.ic_check_box_outline_blank_black_24dp : R.drawable.ic_check_box_black_24dp);
        if (post != null) {
            // The large-text action is shown only when there is body text for it to resize.
            if (post.getTitle() != null && !post.getTitle().equals("")) {
                menuLargeText.setVisible(true);
            } else {
                menuLargeText.setVisible(false);
            }
        } else {
            menuLargeText.setVisible(false);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Releases the player and destroys whichever banner exists before the activity itself is
        // torn down.
        releasePlayer();
        if (googleAdView != null) {
            googleAdView.destroy();
        }
        if (facebookAdView != null) {
            facebookAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Toast toast;

        if (id == R.id.action_favorite) {
            // The DAO is called first, then the local flag and icon are flipped so they match the
            // new state.
            postDao.toggleFavorite(post);
            if (post.getPosition() == 0) {
                post.setPosition(1);
                item.setIcon(R.drawable.ic_favorite_24dp);
                toast = Toast.makeText(this, getString(R.string.post_is_favorite), Toast.LENGTH_SHORT);
            } else {
                post.setPosition(0);
                item.setIcon(R.drawable.ic_favorite_outline_24dp);
                toast = Toast.makeText(this, getString(R.string.post_is_not_favorite), Toast.LENGTH_SHORT);
            }
            toast.show();
        } else if (id == R.id.action_read) {
            // Both branches call toggleRead and then store the opposite flag locally, so the icon
            // and toast follow it.
            if (post.getViews() == 0) {
                postDao.toggleRead(post);
                post.setViews(1);
                item.setIcon(R.drawable.ic_check_box_black_24dp);
                toast = Toast.makeText(this, getString(R.string.post_is_read), Toast.LENGTH_SHORT);
            } else {
                postDao.toggleRead(post);
                post.setViews(0);
                item.setIcon(R.drawable.ic_check_box_outline_blank_black_24dp);
                toast = Toast.makeText(this, getString(R.string.post_is_not_read), Toast.LENGTH_SHORT);
            }
            toast.show();
        } else if (id == R.id.action_format) {
            if (largeText) {
                // The assignment inside the argument updates the field and the stored preference
                // in one step.
                preferences.setLargeText(largeText = false);
                contentView.setTextSize(14);
            } else {
                preferences.setLargeText(largeText = true);
                contentView.setTextSize(20);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        if (googleAdView != null) {
            googleAdView.pause();
        }
        super.onPause();
        // Playback itself keeps running; when audio is playing as the screen leaves the
        // foreground, a notification is posted whose tap reopens this activity with its original
        // intent. CLEAR_TOP with SINGLE_TOP reuses an existing instance, and FLAG_CANCEL_CURRENT
        // replaces any earlier pending intent. The && order means isPlaying is read only when an
        // audio name is set.
        if (post.getAudio() != null && !post.getAudio().equals("") && player.isPlaying()) {
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                    getIntent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP),
                    PendingIntent.FLAG_CANCEL_CURRENT);
            int icon = R.mipmap.ic_launcher;

            NotificationCompat.InboxStyle inboxStyle =
                    new NotificationCompat.InboxStyle();

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this)
                            .setSmallIcon(icon)
                            .setTicker(getString(R.string.app_name))
                            .setWhen(0)
                            .setAutoCancel(true)
                            .setContentTitle(String.format(getString(R.string.lesting_music), title))
                            .setStyle(inboxStyle)
                            .setContentIntent(contentIntent)
                            .setContentText(String.format(getString(R.string.lesting_music), title));
            Notification notification = mBuilder.build();
            // Get an instance of the NotificationManager service
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(1225579401, notification);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the Google banner that onPause paused; a Facebook banner gets no such calls.
        if (googleAdView != null) {
            googleAdView.resume();
        }
    }
}
