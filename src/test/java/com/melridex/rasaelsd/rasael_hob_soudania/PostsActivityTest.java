/*
 * Checks the posts screen under Robolectric against the database that setUp builds before each
 * test. Each test opens the screen from the exact intent Navigator.openPosts fires from a bare
 * host activity. It then reads rows from the RecyclerView: row 0 is the category header, and posts
 * follow from row 1. The dao finds the category handed to Navigator and reads back the ratings
 * that a long press changes. SplashActivity.launchCount is zeroed first, so the tap test can
 * expect exactly one step.
 */
package com.melridex.rasaelsd.rasael_hob_soudania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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
import org.robolectric.shadows.ShadowLooper;

/** The posts screen, started as Navigator.openPosts starts it, on the bundled data. */
@RunWith(RobolectricTestRunner.class)
public class PostsActivityTest {
    /**
     * Opened on the test application after createDatabase, so it reads the same posts.db the
     * screen shows.
     */
    private PostDao dao;

    @Before
    public void setUp() throws Exception {
        // Every test starts from the database exactly as createDatabase builds it; the rating and
        // bookmark checks rely on that starting state.
        Screens.createDatabase();
        // launchCount is static and outlives a single test, so it is zeroed here for
        // tappingAPostOpensIt to expect exactly 1.
        SplashActivity.launchCount = 0;
        dao = new PostDao(RuntimeEnvironment.getApplication());
    }

    /**
     * Goes through Navigator.openPosts, so the screen gets exactly the extras Navigator writes. It
     * returns an unstarted controller, letting callers choose setup() or Screens.laidOut. The
     * tests pass -1 for the position they leave unset.
     */
    private ActivityController<PostsActivity> open(int categoryId, int categoryPosition, int postPosition) {
        Activity host = Screens.host();
        Navigator.openPosts(host, dao.getCategory(categoryId), categoryPosition, postPosition);
        // startedBy fails the test if Navigator's intent names a screen other than PostsActivity.
        return Screens.startedBy(host, PostsActivity.class);
    }

    /**
     * Assumes the view with that id inside row is a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Header, one row per post with its title, read note, favorite colour and bookmark. */
    @Test
    public void listsTheCategorysPostsUnderItsHeader() {
        // categoryPosition 0 and postPosition -1: category 1 opened from the category list, with
        // no post to return to.
        PostsActivity posts = open(1, 0, -1).setup().get();
        RecyclerView list = posts.findViewById(R.id.recyclerView);
        assertEquals("Poems", text(posts.findViewById(R.id.toolbar), R.id.tvTitle));
        assertEquals("Short poems of love", text(Screens.row(list, 0), R.id.tvMessage));
        // 4 rows is one header row plus the three posts of category 1.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("The first letter", text(Screens.row(list, 1), R.id.tvTitle));
        // Row 3 is a favorite and bookmarked, so its note, bookmark icon and favorite colour all
        // show; row 1 below shows the plain state.
        View rain = Screens.row(list, 3);
        assertEquals(View.VISIBLE, rain.findViewById(R.id.tvNote).getVisibility());
        assertEquals(View.VISIBLE, rain.findViewById(R.id.ivIconBookmark).getVisibility());
        assertEquals(ContextCompat.getColor(posts, R.color.posts_card_view_favorite_text),
                ((TextView) rain.findViewById(R.id.tvTitle)).getCurrentTextColor());
        View first = Screens.row(list, 1);
        assertEquals(View.GONE, first.findViewById(R.id.tvNote).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.ivIconBookmark).getVisibility());
        assertEquals(ContextCompat.getColor(posts, R.color.posts_card_view_title_text),
                ((TextView) first.findViewById(R.id.tvTitle)).getCurrentTextColor());
        // The screen stores the categoryPosition it was opened with, 0 here, as the last category.
        assertEquals(0, new AppPreferences(posts).getLastCategory());
    }

    /** A category without a name hides the header; one without posts says so. */
    @Test
    public void headerHidesWithoutANameAndTellsAnEmptyCategory() {
        // Category 2, opened at position 1, has its header message view set to GONE rather than
        // left blank.
        RecyclerView letters = open(2, 1, -1).setup().get().findViewById(R.id.recyclerView);
        assertEquals(View.GONE, Screens.row(letters, 0).findViewById(R.id.tvMessage).getVisibility());
        // Category 4 has no posts, so the list holds only the header row, which carries
        // list_null_message.
        PostsActivity stories = open(4, 3, -1).setup().get();
        RecyclerView empty = stories.findViewById(R.id.recyclerView);
        assertEquals(1, empty.getAdapter().getItemCount());
        assertEquals(stories.getString(R.string.list_null_message), text(Screens.row(empty, 0), R.id.tvMessage));
        // The stored last category follows this screen's categoryPosition, 3.
        assertEquals(3, new AppPreferences(stories).getLastCategory());
        // Opening with categoryPosition -1 leaves the stored 3 unchanged, so -1 is never written.
        open(1, -1, 0).setup();
        assertEquals(3, new AppPreferences(stories).getLastCategory());
    }

    /** Coming back from a post, the screen scrolls to that post and shakes it. */
    @Test
    public void shakesThePostItCameBackTo() {
        // laidOut measures and lays out without drawing, so the shake is still attached when
        // checked. postPosition 1 lands on adapter row 2 because row 0 is the header.
        RecyclerView list = Screens.laidOut(open(1, -1, 1)).findViewById(R.id.recyclerView);
        assertNotNull(Screens.row(list, 2).findViewById(R.id.tvTitle).getAnimation());
        // The neighbouring row carries no animation, so only the post returned to is shaken.
        assertNull(Screens.row(list, 1).findViewById(R.id.tvTitle).getAnimation());
    }

    /** Title and image fallbacks: author, stripped HTML title, no-title; excerpt, video, none. */
    @Test
    public void rowsFallBackForTitleAndImage() throws Exception {
        PostsActivity poems = open(1, 0, -1).setup().get();
        RecyclerView list = poems.findViewById(R.id.recyclerView);
        // Row 2 shows a fallback title and, having neither an excerpt image nor a video, hides its
        // image view.
        assertEquals("Nile evening the river carries my words", text(Screens.row(list, 2), R.id.tvTitle));
        assertEquals(View.GONE, Screens.row(list, 2).findViewById(R.id.ivImagePost).getVisibility());
        // requestedModel reads the full request's model, not the placeholder. Local asset paths
        // and remote URLs both reach Glide as they are.
        assertEquals("file:///android_asset/images/poem.png", Screens.requestedModel(Screens.row(list, 1).findViewById(R.id.ivImagePost)));
        assertEquals("https://example.com/images/rain.jpg", Screens.requestedModel(Screens.row(list, 3).findViewById(R.id.ivImagePost)));
        ImageView poem = Screens.row(list, 1).findViewById(R.id.ivImagePost);
        // Runs the main looper until Glide replaces the no_image_thumbnail placeholder. idleUntil
        // gives up after 400 rounds of 25 ms, about 10 seconds.
        Screens.idleUntil(() -> shadowOf(poem.getDrawable()).getCreatedFromResId() != R.drawable.no_image_thumbnail);

        RecyclerView letters = open(2, 1, -1).setup().get().findViewById(R.id.recyclerView);
        // The post in category 2's row 2 has no title to fall back on, so the no_title string
        // shows.
        assertEquals(poems.getString(R.string.no_title), text(Screens.row(letters, 2), R.id.tvTitle));
        RecyclerView songs = open(3, 2, -1).setup().get().findViewById(R.id.recyclerView);
        // Category 3's row 2 has a video, so its image view stays visible and asks Glide for the
        // video thumbnail URL.
        ImageView video = Screens.row(songs, 2).findViewById(R.id.ivImagePost);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals("https://i.ytimg.com/vi/v1d3o_Id_01/maxresdefault.jpg", Screens.requestedModel(video));
    }

    /** A tap opens the post and counts the step. */
    @Test
    public void tappingAPostOpensIt() {
        PostsActivity posts = open(1, 0, -1).setup().get();
        // Adapter row 2 is the post with id 2, at list position 1 once the header is left out.
        Screens.row(posts.findViewById(R.id.recyclerView), 2).performClick();
        Intent next = shadowOf(posts).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), next.getComponent().getClassName());
        // With a default of 0, a missing extra fails both checks instead of passing.
        assertEquals(2, next.getIntExtra("com.melridex.rasaelsd.rasael_hob_soudania.models.Post.ID", 0));
        assertEquals(1, next.getIntExtra("com.melridex.rasaelsd.rasael_hob_soudania.POST_POSITION", 0));
        assertEquals(1, SplashActivity.launchCount);
    }

    /** A long press toggles the bookmark in the database and the icon at once. */
    @Test
    public void longPressTogglesTheBookmark() {
        RecyclerView list = open(1, 0, -1).setup().get().findViewById(R.id.recyclerView);
        // performLongClick returns true only when a listener consumed the press.
        assertTrue(Screens.row(list, 1).performLongClick());
        // The database changes at once: rating 1 marks post 1 bookmarked, and the second long
        // press returns it to 0.
        assertEquals(1, dao.getPost(1).getRating());
        // The bookmark icon is checked only after the main looper has run its queued work.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, Screens.row(list, 1).findViewById(R.id.ivIconBookmark).getVisibility());
        Screens.row(list, 1).performLongClick();
        assertEquals(0, dao.getPost(1).getRating());
    }

    /** The menu's items and Back. */
    @Test
    public void menuAndBackLeadToTheOtherScreens() {
        PostsActivity posts = open(1, 0, -1).setup().get();
        // clickMenuItem goes through onOptionsItemSelected; favorites and bookmarks each start a
        // screen carrying their TYPE value.
        shadowOf(posts).clickMenuItem(R.id.action_favorites);
        assertEquals("com.melridex.rasaelsd.rasael_hob_soudania.models.Post.TYPE_FAVORITE",
                shadowOf(posts).getNextStartedActivity().getStringExtra("com.melridex.rasaelsd.rasael_hob_soudania.models.Post.TYPE"));
        shadowOf(posts).clickMenuItem(R.id.action_bookmark);
        assertEquals("com.melridex.rasaelsd.rasael_hob_soudania.models.Post.TYPE_BOOKMARK",
                shadowOf(posts).getNextStartedActivity().getStringExtra("com.melridex.rasaelsd.rasael_hob_soudania.models.Post.TYPE"));
        shadowOf(posts).clickMenuItem(R.id.action_home);
        assertEquals(MainActivity.class.getName(), shadowOf(posts).getNextStartedActivity().getComponent().getClassName());
        // Back is called directly; like the home item, it starts MainActivity rather than only
        // finishing.
        posts.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(posts).getNextStartedActivity().getComponent().getClassName());
    }
}
