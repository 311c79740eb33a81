/*
 * Drives ContentActivity as the app does: a host activity calls Navigator.openPost with a post
 * read through PostDao, and Screens builds the activity that this started. Screens.createDatabase
 * runs before each test, so every test starts from the bundled data and sees no toggles made by
 * other tests. The helpers find toolbar menu items, read the resource an item's icon was created
 * from, and trigger items as taps. Flags are checked by reading the post back through the DAO,
 * because the screen writes them to the database, not to the Post object the test holds.
 */
package com.melridex.rasaelsd.rasael_hob_soudania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melridex.rasaelsd.rasael_hob_soudania.database.PostDao;
import com.melridex.rasaelsd.rasael_hob_soudania.utils.AppPreferences;
import com.melridex.rasaelsd.rasael_hob_soudania.utils.Navigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.IntSupplier;

/** The content screen, started as Navigator.openPost starts it, on the bundled data. */
@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {
    /**
     * The origin value for a post opened from the favorites list; back navigation is expected to
     * hand the same value back in the Post.TYPE extra.
     */
    private static final String FAVORITE = "com.melridex.rasaelsd.rasael_hob_soudania.models.Post.TYPE_FAVORITE";
    private PostDao dao;

    @Before
    public void setUp() throws Exception {
        Screens.createDatabase();
        dao = new PostDao(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns the controller before any lifecycle step, so each test decides how far to run it
     * (setup, pause, destroy). The origin string is passed through unchanged; an empty string
     * means the post was not opened from a saved list.
     */
    private ActivityController<ContentActivity> open(int postId, String from) {
        Activity host = Screens.host();
        Navigator.openPost(host, dao.getPost(postId), from, 1);
        return Screens.startedBy(host, ContentActivity.class);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static MenuItem item(Activity screen, int id) {
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    /**
     * Icons are compared by the drawable resource they were created from, through Robolectric's
     * shadow, because Drawable instances cannot be compared directly.
     */
    private static int icon(Activity screen, int id) {
        return shadowOf(item(screen, id).getIcon()).getCreatedFromResId();
    }

    /**
     * performIdentifierAction runs the item's action the same way a tap on it would, including the
     * activity's handling of the selection.
     */
    private static void tap(Activity screen, int id) {
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    /** Title, HTML text after the content replacements, note, image, text size; the notification goes. */
    @Test
    public void showsThePost() throws Exception {
        // The test posts a notification under the id the player uses, and expects it to be gone
        // after setup, which shows that opening the screen cancels it.
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.notify(1225579401, new Notification());
        ContentActivity content = open(1, "").setup().get();
        assertEquals("The first letter", text(content, R.id.tvTitle));
        // The stored text's line break survives only because the content replacements turn it into
        // a br tag; HTML parsing would otherwise fold a bare newline into a space.
        assertEquals("My love\nyou are the moon over the Nile", text(content, R.id.tvContent));
        assertEquals("Written in Khartoum", text(content, R.id.tvNote));
        assertEquals("file:///android_asset/images/poem.png", Screens.requestedModel(content.findViewById(R.id.ivPostImage)));
        // The content starts at 20 with the default preference; menuTogglesFavoriteReadAndTextSize
        // shows the format item brings it to 14.
        assertEquals(20f, ((TextView) content.findViewById(R.id.tvContent)).getTextSize(), 0f);
        assertEquals(View.GONE, content.findViewById(R.id.ll_player).getVisibility());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    /** The fallbacks: stripped HTML title, plain text, no-title, no text, no note, no image. */
    @Test
    public void fallsBackWhereThePostLacksParts() {
        // Post 2's title holds HTML, and the assertion expects only its text without the tags.
        assertEquals("Nile evening the river carries my words", text(open(2, "").setup().get(), R.id.tvTitle));
        assertEquals("I write to you from a far city.", text(open(4, "").setup().get(), R.id.tvContent));
        ContentActivity empty = open(5, "").setup().get();
        assertEquals(empty.getString(R.string.no_title), text(empty, R.id.tvTitle));
        for (int id : new int[]{R.id.tvContent, R.id.tvNote, R.id.ivPostImage})
            assertEquals(View.GONE, empty.findViewById(id).getVisibility());
        // With no text on the post, the format item is hidden, since there is nothing to resize.
        assertFalse(item(empty, R.id.action_format).isVisible());
    }

    /**
     * The stored value must start at 0. The DAO maps 0 to 1 and any other value to 0, so a start
     * of 2 would read 0 after the first tap and fail the check for 1. The supplier reads the post
     * again on each call, so it sees the database state after each tap.
     */
    private static void assertToggles(Activity screen, int item, int offIcon, int onIcon, int onToast, int offToast, IntSupplier stored) {
        assertEquals(offIcon, icon(screen, item));
        tap(screen, item);
        assertEquals(1, stored.getAsInt());
        assertEquals(onIcon, icon(screen, item));
        assertEquals(screen.getString(onToast), ShadowToast.getTextOfLatestToast());
        tap(screen, item);
        assertEquals(0, stored.getAsInt());
        assertEquals(offIcon, icon(screen, item));
        assertEquals(screen.getString(offToast), ShadowToast.getTextOfLatestToast());
    }

    /** The favorite, read and large-text items flip the state, the icon and the toast. */
    @Test
    public void menuTogglesFavoriteReadAndTextSize() {
        ContentActivity content = open(1, "").setup().get();
        // The favorite state is kept in the post's position column and the read state in its views
        // column, so the suppliers read those getters.
        assertToggles(content, R.id.action_favorite, R.drawable.ic_favorite_outline_24dp, R.drawable.ic_favorite_24dp,
                R.string.post_is_favorite, R.string.post_is_not_favorite, () -> dao.getPost(1).getPosition());
        assertToggles(content, R.id.action_read, R.drawable.ic_check_box_outline_blank_black_24dp, R.drawable.ic_check_box_black_24dp,
                R.string.post_is_read, R.string.post_is_not_read, () -> dao.getPost(1).getViews());

        assertTrue(item(content, R.id.action_format).isVisible());
        tap(content, R.id.action_format);
        // After one tap the size drops from 20 to 14, the preference is saved as false, and a post
        // opened afterwards (post 4) also starts at 14, so the choice carries over to later
        // screens.
        assertEquals(14f, ((TextView) content.findViewById(R.id.tvContent)).getTextSize(), 0f);
        assertFalse(new AppPreferences(content).isLargeText());
        assertEquals(14f, ((TextView) open(4, "").setup().get().findViewById(R.id.tvContent)).getTextSize(), 0f);
    }

    /**
     * Advances the main looper's clock and runs the callbacks that fall due, so progress updates
     * posted with delays run without waiting in real time.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The audio player: end time, play, a tap on the seek bar, pause, and the notification when left playing. */
    @Test
    public void playsTheAudioAndNotifiesWhenLeftPlaying() {
        // Every source reports a 3000 ms duration with no preparation delay, which is why the end
        // timer reads 00:03.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ActivityController<ContentActivity> controller = open(7, "").setup();
        ContentActivity content = controller.get();
        assertEquals(View.VISIBLE, content.findViewById(R.id.ll_player).getVisibility());
        assertEquals("00:03", text(content, R.id.tv_end_timer_player));
        View play = content.findViewById(R.id.ib_play_pause_player);
        play.performClick();
        // The button's drawable changes to the pause icon while playing; the second click below
        // changes it back to play.
        assertEquals(R.drawable.ic_pause_circle_outline_72dp, shadowOf(((android.widget.ImageButton) play).getDrawable()).getCreatedFromResId());
        idleFor(400);
        SeekBar bar = content.findViewById(R.id.sb_player);
        // x is 80% of the track, measured between the paddings. With the bar's range at 3000 ms,
        // the tap seeks to about 2400; the 200 ms idle that follows adds play time, which gives
        // the expected 2600, with 150 of tolerance for when the progress update lands.
        float x = bar.getPaddingLeft() + 0.8f * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long now = SystemClock.uptimeMillis();
        // A DOWN and UP at the same point and time count as one tap on the bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        idleFor(200);
        assertEquals(2600, bar.getProgress(), 150);
        play.performClick();
        assertEquals(R.drawable.ic_play_circle_outline_72dp, shadowOf(((android.widget.ImageButton) play).getDrawable()).getCreatedFromResId());
        // The third click resumes playback, so audio is still playing when the controller pauses
        // the activity, and that triggers the notification.
        play.performClick();
        controller.pause();
        NotificationManager notifications = (NotificationManager) content.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getNotification(1225579401);
        assertNotNull(notification);
        // The notification's content intent must start ContentActivity again, so a tap on it
        // reopens the player screen.
        assertEquals(ContentActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** Play, pause and play again at once, then leave: no progress loop outlives the player. */
    @Test
    public void leavingAfterAQuickPauseAndPlayStopsEveryProgressLoop() {
        // There are no assertions: the test passes when idling for 1000 ms after destroy raises
        // nothing. The three clicks run back to back without idling, so callbacks queued by play,
        // pause and play all remain pending.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ActivityController<ContentActivity> controller = open(7, "").setup();
        View play = controller.get().findViewById(R.id.ib_play_pause_player);
        play.performClick();
        play.performClick();
        play.performClick();
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        idleFor(1000);
    }

    /** A post with a video id gets the player fragment, which cues that id. */
    @Test
    public void videoPostCuesItsVideo() {
        ContentActivity video = open(8, "").setup().get();
        // With a video id, the still image is hidden and the frame holds the player fragment
        // instead.
        assertEquals(View.GONE, video.findViewById(R.id.ivPostImage).getVisibility());
        assertNotNull(video.getSupportFragmentManager().findFragmentById(R.id.youtube_frame));
        // The frame's first child shows the id the fragment cued, so the test can check which
        // video was requested.
        assertEquals("v1d3o_Id_01", ((TextView) ((android.view.ViewGroup) video.findViewById(R.id.youtube_frame)).getChildAt(0)).getText().toString());
        assertNull(open(1, "").setup().get().getSupportFragmentManager().findFragmentById(R.id.youtube_frame));
    }

    /** Back returns to the list it came from, else to its category's posts at its position. */
    @Test
    public void backReturnsWhereThePostWasOpened() {
        // The same post 3 is opened from two different lists to show that the origin, not the
        // post, decides where back goes.
        ContentActivity fromFavorites = open(3, FAVORITE).setup().get();
        fromFavorites.onBackPressed();
        assertEquals(FAVORITE, shadowOf(fromFavorites).getNextStartedActivity().getStringExtra("com.melridex.rasaelsd.rasael_hob_soudania.models.Post.TYPE"));
        ContentActivity fromBookmarks = open(3, "com.melridex.rasaelsd.rasael_hob_soudania.models.Post.TYPE_BOOKMARK").setup().get();
        fromBookmarks.onBackPressed();
        assertEquals("com.melridex.rasaelsd.rasael_hob_soudania.models.Post.TYPE_BOOKMARK",
                shadowOf(fromBookmarks).getNextStartedActivity().getStringExtra("com.melridex.rasaelsd.rasael_hob_soudania.models.Post.TYPE"));
        // With an empty origin, back goes to PostsActivity, carrying post 6's category id (2) and
        // its position (1) so that list can scroll back to it.
        ContentActivity fromPosts = open(6, "").setup().get();
        fromPosts.onBackPressed();
        Intent posts = shadowOf(fromPosts).getNextStartedActivity();
        assertEquals(PostsActivity.class.getName(), posts.getComponent().getClassName());
        assertEquals(2, posts.getIntExtra("com.melridex.rasaelsd.rasael_hob_soudania.models.Category.ID", 0));
        assertEquals(1, posts.getIntExtra("com.melridex.rasaelsd.rasael_hob_soudania.POST_POSITION", 0));
    }
}
