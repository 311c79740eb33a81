/*
 * Starts MainActivity through Robolectric on a freshly built database, while a local HttpServer
 * from the JDK serves the apps JSON. setUp points the static AppConfig.APPS_URL at that server's
 * port and tearDown restores the original value, because the field is shared by every test in the
 * JVM. MainActivity.apps and SplashActivity.launchCount are static too, so they are reset before
 * each test to keep earlier runs from leaking in. Screens.idleUntil waits for work that finishes
 * asynchronously: the icon loads and the Volley apps response.
 */
package com.melridex.rasaelsd.rasael_hob_soudania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melridex.rasaelsd.rasael_hob_soudania.config.AppConfig;
import com.melridex.rasaelsd.rasael_hob_soudania.database.PostDao;
import com.melridex.rasaelsd.rasael_hob_soudania.utils.AppPreferences;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen, started behind the licence check after the database is built, as the splash
 * screen would do it, with the apps-list stand-in served.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.ShadowManifestSearchManager.class)
public class MainActivityTest {
    /**
     * The original value is kept so tearDown can put it back after each test has repointed the
     * shared static field.
     */
    private static final String APPS_URL = AppConfig.APPS_URL;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        Screens.createDatabase();
        server = Screens.serveApps();
        // The port is read from the running server rather than fixed, so the URL matches whatever
        // port serveApps bound.
        AppConfig.APPS_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/apps.json";
        // The apps list and the launch count are static, so values left by a previous test would
        // otherwise change what the screen shows and which ads it picks.
        MainActivity.apps.clear();
        SplashActivity.launchCount = 0;
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, without waiting for open exchanges to finish.
        server.stop(0);
        AppConfig.APPS_URL = APPS_URL;
    }

    private MainActivity start() {
        // setupActivity runs create, start, resume and makes the activity visible, so the grid is
        // laid out and its rows can be read.
        return Robolectric.setupActivity(MainActivity.class);
    }

    private RecyclerView grid(MainActivity main) {
        return main.findViewById(R.id.recyclerView);
    }

    /** One row per category, with its title, its icon from the assets and its read progress. */
    @Test
    public void gridShowsEachCategoryWithItsIconAndReadProgress() throws Exception {
        MainActivity main = start();
        RecyclerView grid = grid(main);
        // The bundled data holds 4 categories, in the order of their ids.
        assertEquals(4, grid.getAdapter().getItemCount());
        String[] titles = {"Poems", "Letters", "Songs", "Stories"};
        for (int i = 0; i < titles.length; i++)
            assertEquals(titles[i], ((TextView) Screens.row(grid, i).findViewById(R.id.tvTitle)).getText().toString());
        ProgressBar poems = Screens.row(grid, 0).findViewById(R.id.pbRead);
        // The bar's max is the category's post count (3 for Poems) and its progress is the read
        // count (1).
        assertEquals(3, poems.getMax());
        assertEquals(1, poems.getProgress());

        ImageView icon = Screens.row(grid, 0).findViewById(R.id.ivImage);
        // The icon loads asynchronously from the assets. The wait ends only when the drawable is
        // no longer the placeholder resource, which shows the real icon arrived.
        Screens.idleUntil(() -> icon.getDrawable() != null
                && shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.no_image_thumbnail);

        PostDao dao = new PostDao(main);
        // Post 1 is unread in the bundled data, so the toggle sets its read flag to 1. A newly
        // started screen then counts 2, which shows the count is queried when the row is bound,
        // not cached.
        dao.toggleRead(dao.getPost(1));
        ProgressBar moved = Screens.row(grid(start()), 0).findViewById(R.id.pbRead);
        assertEquals(2, moved.getProgress());
    }

    /** The last category opened is scrolled to and shaken; the shake ends once drawn. */
    @Test
    public void gridShakesTheLastCategory() {
        new AppPreferences(RuntimeEnvironment.getApplication()).setLastCategory(2);
        // Screens.laidOut is used instead of setupActivity so the rows are laid out by the time
        // the animation is checked.
        RecyclerView grid = grid(Screens.laidOut(Robolectric.buildActivity(MainActivity.class)));
        // The saved value 2 selects the row at index 2, so the shake is tied to that position; row
        // 0 is checked to have no animation.
        assertNotNull(Screens.row(grid, 2).findViewById(R.id.tvTitle).getAnimation());
        assertNull(Screens.row(grid, 0).findViewById(R.id.tvTitle).getAnimation());
    }

    /** A tap on a category opens its posts and counts the step. */
    @Test
    public void tappingACategoryOpensItsPosts() {
        MainActivity main = start();
        Screens.row(grid(main), 2).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PostsActivity.class.getName(), next.getComponent().getClassName());
        // Row 2 carries category id 3 and position 2, so the intent passes both the database id
        // and the grid position.
        assertEquals(3, next.getIntExtra("com.melridex.rasaelsd.rasael_hob_soudania.models.Category.ID", 0));
        assertEquals(2, next.getIntExtra("com.melridex.rasaelsd.rasael_hob_soudania.models.Category.POSITION", 0));
        // The tap raises the static launch count from 0 to 1; later screens read this count to
        // pick ads.
        assertEquals(1, SplashActivity.launchCount);
        // The main screen finishes itself once the posts screen is started.
        assertTrue(main.isFinishing());
    }

    /** The toolbar's SearchView sends a query to SearchActivity as ACTION_SEARCH. */
    @Test
    public void searchViewSendsTheQueryToTheSearchScreen() {
        MainActivity main = start();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Passing true submits the query, which runs the same path as pressing search on the
        // keyboard.
        search.setQuery("love", true);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEARCH, next.getAction());
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("love", next.getStringExtra(android.app.SearchManager.QUERY));
    }

    /** The favorites, bookmarks and share buttons. */
    @Test
    public void buttonsOpenTheListsAndShareTheApp() {
        MainActivity main = start();
        main.findViewById(R.id.ibFavorite).performClick();
        assertEquals("com.melridex.rasaelsd.rasael_hob_soudania.models.Post.TYPE_FAVORITE",
                shadowOf(main).getNextStartedActivity().getStringExtra("com.melridex.rasaelsd.rasael_hob_soudania.models.Post.TYPE"));
        // A new activity is started so that the bookmark intent is the next started activity,
        // rather than the one queued by the favorites tap on the first screen.
        main = start();
        main.findViewById(R.id.ibBookmark).performClick();
        assertEquals("com.melridex.rasaelsd.rasael_hob_soudania.models.Post.TYPE_BOOKMARK",
                shadowOf(main).getNextStartedActivity().getStringExtra("com.melridex.rasaelsd.rasael_hob_soudania.models.Post.TYPE"));
        main.findViewById(R.id.ibSend).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share intent comes wrapped in a chooser, so the text is read from the chooser's
        // EXTRA_INTENT.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(main.getString(R.string.app_name)));
    }

    /** The developer page opens where something handles it, else the error toast shows. */
    @Test
    public void ourAppsButtonOpensTheDeveloperPageOrTellsTheError() {
        MainActivity main = start();
        // Nothing handles the developer page yet, so no activity starts and the error toast is
        // shown.
        main.findViewById(R.id.ibOurApps).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.error), ShadowToast.getTextOfLatestToast());

        // Screens.handle makes the package manager resolve this exact intent, so the same click
        // then starts it.
        Screens.handle(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
        main.findViewById(R.id.ibOurApps).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
    }

    /** The vote dialog; No closes it, Yes opens the store link or toasts. */
    @Test
    public void voteDialogAsksAndOpensTheStore() {
        MainActivity main = start();
        main.findViewById(R.id.fab).performClick();
        Dialog vote = ShadowDialog.getLatestDialog();
        assertEquals(String.format(main.getString(R.string.vote_message), main.getString(R.string.app_name)),
                ((TextView) vote.findViewById(R.id.tvDialogTitle)).getText().toString());
        vote.findViewById(R.id.bNo).performClick();
        assertFalse(vote.isShowing());

        main.findViewById(R.id.fab).performClick();
        vote = ShadowDialog.getLatestDialog();
        // Without a store handler, Yes shows the error toast, and the dialog still closes.
        vote.findViewById(R.id.bYes).performClick();
        assertEquals(main.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertFalse(vote.isShowing());

        Screens.handle(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.melridex.rasaelsd.rasael_hob_soudania")));
        main.findViewById(R.id.fab).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bYes).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
    }

    /** The apps from the server, less the incomplete and the installed ones; a tap asks to install. */
    @Test
    public void appsListShowsTheServersAppsAndOpensTheInstallDialog() throws Exception {
        MainActivity main = start();
        RecyclerView apps = main.findViewById(R.id.rvApps);
        // The wait ends only when the Volley response has filled the adapter and at least one row
        // has been laid out, so the rows can be read.
        Screens.idleUntil(() -> apps.getAdapter().getItemCount() > 0 && apps.getChildCount() > 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.containerApps).getVisibility());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < apps.getAdapter().getItemCount(); i++)
            titles.add(((TextView) Screens.row(apps, i).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(List.of("Sudanese Proverbs", "Nile Recipes", "Evening Tales"), titles);

        Screens.row(apps, 1).performClick();
        Dialog install = ShadowDialog.getLatestDialog();
        // The dialog text is the app's description, a newline, then the install message formatted
        // with the app's title.
        assertEquals("Home cooking from the banks of the Nile.\n" + String.format(main.getString(R.string.install_app_message), "Nile Recipes"),
                ((TextView) install.findViewById(R.id.tvDialogContent)).getText().toString());
        Screens.handle(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.melridex.example.recipes")));
        install.findViewById(R.id.btnRight).performClick();
        // The right button opens the store page built for that app's package.
        assertEquals("https://play.google.com/store/apps/details?id=com.melridex.example.recipes",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** A server that is down hides the apps section. */
    @Test
    public void appsSectionHidesWhenTheServerIsDown() throws Exception {
        // The server is stopped before the screen starts, so the apps request fails.
        server.stop(0);
        MainActivity main = start();
        Screens.idleUntil(() -> main.findViewById(R.id.containerApps).getVisibility() == View.GONE);
        // After the failed request, the static list stays empty as well as the section being
        // hidden.
        assertTrue(MainActivity.apps.isEmpty());
    }

    /** Back returns to the splash screen. */
    @Test
    public void backOpensTheSplashScreen() {
        MainActivity main = start();
        main.onBackPressed();
        // Back starts SplashActivity explicitly and finishes the main screen.
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /** The banner network follows the launch count's parity: even is Facebook, odd is Google. */
    @Test
    public void bannerFollowsTheLaunchCountParity() {
        android.view.ViewGroup ads = start().findViewById(R.id.containerAds);
        // launchCount is 0 here because setUp reset it; the second start only sees the new value
        // because the count is set before the activity is created.
        assertTrue(ads.getChildAt(0) instanceof com.facebook.ads.AdView);
        SplashActivity.launchCount = 1;
        ads = start().findViewById(R.id.containerAds);
        assertTrue(ads.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
    }
}
