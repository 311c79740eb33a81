/*
 * Checks the screen that lists search results, favorites and bookmarks, over the database that
 * setUp builds before each test. A search starts from a bare ACTION_SEARCH intent carrying
 * SearchManager.QUERY. The two lists start from the intent Navigator.openSearch fires with
 * FAVORITE or BOOKMARK. Row 0 is a header holding the count or the empty message, and each result
 * row from 1 on is titled with its category in parentheses. The dao toggles bookmarks and reads
 * ratings back, tying the rows to the database.
 */
package com.melridex.rasaelsd.rasael_hob_soudania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melridex.rasaelsd.rasael_hob_soudania.database.PostDao;
import com.melridex.rasaelsd.rasael_hob_soudania.utils.Navigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The search, favorites and bookmarks screen, started as the SearchView and Navigator start it. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * The extra's key; FAVORITE and BOOKMARK are formed by suffixing the key itself.
     */
    private static final String TYPE = "com.melridex.rasaelsd.rasael_hob_soudania.models.Post.TYPE";
    private static final String FAVORITE = TYPE + "_FAVORITE";
    private static final String BOOKMARK = TYPE + "_BOOKMARK";
    private PostDao dao;

    @Before
    public void setUp() throws Exception {
        Screens.createDatabase();
        dao = new PostDao(RuntimeEnvironment.getApplication());
    }

    private static Intent search(String query) {
        return new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
    }

    /**
     * setup() creates, starts and resumes, so the rows exist on return; the controller is kept so
     * newIntent can deliver a second query.
     */
    private static ActivityController<SearchActivity> searching(String query) {
        return Robolectric.buildActivity(SearchActivity.class, search(query)).setup();
    }

    /**
     * Uses Navigator.openSearch, so the extras match the app's own; startedBy fails if the intent
     * names another screen.
     */
    private SearchActivity list(String type) {
        Activity host = Screens.host();
        Navigator.openSearch(host, type);
        return Screens.startedBy(host, SearchActivity.class).setup().get();
    }

    private static RecyclerView rows(Activity screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    private static String text(Activity screen, int position, int id) {
        return ((TextView) Screens.row(rows(screen), position).findViewById(id)).getText().toString();
    }

    /** The posts whose type holds the query, case aside, with the count; a new query lists again. */
    @Test
    public void searchListsThePostsWhoseTypeHoldsTheQuery() {
        ActivityController<SearchActivity> controller = searching("LOVE");
        SearchActivity search = controller.get();
        // The title repeats the query exactly as typed, while matching ignores case.
        assertEquals("LOVE", ((TextView) search.findViewById(R.id.tvTitle)).getText().toString());
        // 5 rows is the header plus 4 matching posts, reported as "4 posts".
        assertEquals(5, rows(search).getAdapter().getItemCount());
        assertEquals("4 posts", text(search, 0, R.id.tvMessage));
        assertEquals("The first letter (Poems)", text(search, 1, R.id.tvTitle));
        assertEquals("A song (Songs)", text(search, 4, R.id.tvTitle));

        // newIntent delivers a second search to the same activity; idling the looper lets the
        // refreshed list lay out before counting.
        controller.newIntent(search("nothing matches this"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, rows(search).getAdapter().getItemCount());
        assertEquals(search.getString(R.string.list_null_message), text(search, 0, R.id.tvMessage));
    }

    /** At most 128 results, the header then says so; a post without a type never matches. */
    @Test
    public void searchStopsAt128Results() {
        // Writes straight into posts.db, past the dao, to add 130 posts: the first with an empty
        // type, the other 129 with type "extra".
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("posts.db").getPath(), null, 0);
        for (int i = 0; i < 130; i++)
            db.execSQL("INSERT INTO posts (author, type, likes) VALUES (?, ?, 1)", new Object[]{"Extra " + i, i == 0 ? "" : "extra"});
        db.close();
        // An empty query matches every post with a non-empty type, but results stop at 128. That
        // gives 129 rows, header included, and the header adds search_max_result.
        SearchActivity search = searching("").get();
        assertEquals(129, rows(search).getAdapter().getItemCount());
        assertEquals("128 posts\n" + search.getString(R.string.search_max_result), text(search, 0, R.id.tvMessage));
        // Row 128 is the last result. The 8 bundled posts fill rows 1 to 8, then Extra 1 to Extra
        // 120 fill rows 9 to 128, since Extra 0 has no type.
        assertEquals("Extra 120 (Poems)", text(search, 128, R.id.tvTitle));
    }

    /** The favorites and the bookmarks, with their counts, or the empty message. */
    @Test
    public void favoritesAndBookmarksListTheFlaggedPosts() {
        // A list screen shows the favorites string as its title instead of a query.
        SearchActivity favorites = list(FAVORITE);
        assertEquals(favorites.getString(R.string.favorites), ((TextView) favorites.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("2 posts", text(favorites, 0, R.id.tvMessage));
        // Two favorites, one from Poems and one from Letters, in the order the list returns them.
        assertEquals("Rain (Poems)", text(favorites, 1, R.id.tvTitle));
        assertEquals("Morning letter (Letters)", text(favorites, 2, R.id.tvTitle));
        SearchActivity bookmarks = list(BOOKMARK);
        assertEquals("2 posts", text(bookmarks, 0, R.id.tvMessage));
        assertEquals("Letter from afar (Letters)", text(bookmarks, 2, R.id.tvTitle));
        // Posts 3 and 4 are the two bookmarks; toggling each once clears both, so a fresh bookmark
        // list shows the empty message.
        dao.toggleBookmark(dao.getPost(3));
        dao.toggleBookmark(dao.getPost(4));
        SearchActivity none = list(BOOKMARK);
        assertEquals(none.getString(R.string.list_null_message), text(none, 0, R.id.tvMessage));
    }

    /** A row's image falls back from the excerpt to the video to the category's icon. */
    @Test
    public void rowsFallBackForImageAndTitle() throws Exception {
        // An empty query lists every typed post at fixed rows. Rows 1 and 3 use excerpt images,
        // rows 2 and 5 their category's icon, and row 8 a video thumbnail.
        SearchActivity all = searching("").get();
        assertEquals("file:///android_asset/images/poem.png", Screens.requestedModel(Screens.row(rows(all), 1).findViewById(R.id.ivImagePost)));
        assertEquals("file:///android_asset/images/poems.png", Screens.requestedModel(Screens.row(rows(all), 2).findViewById(R.id.ivImagePost)));
        assertEquals("https://example.com/images/rain.jpg", Screens.requestedModel(Screens.row(rows(all), 3).findViewById(R.id.ivImagePost)));
        assertEquals("https://example.com/images/letters.png", Screens.requestedModel(Screens.row(rows(all), 5).findViewById(R.id.ivImagePost)));
        assertEquals("https://i.ytimg.com/vi/v1d3o_Id_01/maxresdefault.jpg", Screens.requestedModel(Screens.row(rows(all), 8).findViewById(R.id.ivImagePost)));
        assertEquals("Nile evening the river carries my words (Poems)", text(all, 2, R.id.tvTitle));
        assertEquals(all.getString(R.string.no_title) + " (Letters)", text(all, 5, R.id.tvTitle));
        View rain = Screens.row(rows(all), 3);
        // Row 3 gets the favorite colour and the bookmark icon; row 1 shows no icon.
        assertEquals(ContextCompat.getColor(all, R.color.posts_card_view_favorite_text), ((TextView) rain.findViewById(R.id.tvTitle)).getCurrentTextColor());
        assertEquals(View.VISIBLE, rain.findViewById(R.id.ivIconBookmark).getVisibility());
        assertEquals(View.GONE, Screens.row(rows(all), 1).findViewById(R.id.ivIconBookmark).getVisibility());
    }

    /** A tap opens the post, saying which list it came from; a long press toggles its bookmark. */
    @Test
    public void tapOpensThePostAndLongPressTogglesItsBookmark() {
        SearchActivity favorites = list(FAVORITE);
        // Favorites row 2 is post 6, which starts unbookmarked; the long press sets its rating to
        // 1.
        assertTrue(Screens.row(rows(favorites), 2).performLongClick());
        assertEquals(1, dao.getPost(6).getRating());
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, Screens.row(rows(favorites), 2).findViewById(R.id.ivIconBookmark).getVisibility());
        Screens.row(rows(favorites), 2).performClick();
        Intent next = shadowOf(favorites).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6, next.getIntExtra("com.melridex.rasaelsd.rasael_hob_soudania.models.Post.ID", 0));
        // The FROM extra carries the TYPE value of the list the post was tapped in.
        assertEquals(FAVORITE, next.getStringExtra("com.melridex.rasaelsd.rasael_hob_soudania.FROM"));
    }

    /** Back and the home item open the main screen. */
    @Test
    public void backAndHomeOpenTheMainScreen() {
        SearchActivity search = searching("love").get();
        // Back from a search starts MainActivity; the home item does the same from a list.
        search.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        SearchActivity bookmarks = list(BOOKMARK);
        shadowOf(bookmarks).clickMenuItem(R.id.action_home);
        assertEquals(MainActivity.class.getName(), shadowOf(bookmarks).getNextStartedActivity().getComponent().getClassName());
    }
}
