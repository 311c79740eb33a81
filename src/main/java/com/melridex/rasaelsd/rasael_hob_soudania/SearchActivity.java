/*
 * Shows a list of posts under a header row, filled in one of three ways chosen by a type string in
 * the launching intent: posts whose type field contains a search query, favorite posts, or
 * bookmarked posts. A query arrives as an ACTION_SEARCH intent, either at creation or later
 * through onNewIntent after the toolbar SearchView submits one, and filterPosts then rebuilds
 * displayedPosts from the full database list, keeping at most 128 matches. SearchAdapter reads the
 * outer displayedPosts and postType fields directly, so each notifyDataSetChanged shows the
 * current list; position 0 is the count header and position n shows displayedPosts[n - 1].
 * Long-pressing a row flips its bookmark both in the database and in the post's rating value,
 * which drives the bookmark icon.
 */
package com.melridex.rasaelsd.rasael_hob_soudania;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melridex.rasaelsd.rasael_hob_soudania.adapters.MyGridLayoutManager;
import com.melridex.rasaelsd.rasael_hob_soudania.config.AppConfig;
import com.melridex.rasaelsd.rasael_hob_soudania.database.PostDao;
import com.melridex.rasaelsd.rasael_hob_soudania.models.Category;
import com.melridex.rasaelsd.rasael_hob_soudania.models.Post;
import com.melridex.rasaelsd.rasael_hob_soudania.utils.GlideProvider;
import com.melridex.rasaelsd.rasael_hob_soudania.utils.GlideRequest;
import com.melridex.rasaelsd.rasael_hob_soudania.utils.Navigator;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity {

    static {
        // Lets AppCompat inflate vector drawables referenced from resources on older platform
        // versions; it runs once, when the class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Full post table, reloaded from the database on every search and read only inside
     * filterPosts.
     */
    private List<Post> allPosts = new ArrayList<>();
    /**
     * Rows shown below the header; after onCreate hands this object to the layout manager,
     * searches change it in place instead of replacing it.
     */
    private List<Post> displayedPosts = new ArrayList<>();
    private SearchAdapter adapter;
    private PostDao database;
    /**
     * Holds one of the three Post.TYPE_ strings; it picks the header message and whether a search
     * runs at creation, and it is passed on when a post is opened.
     */
    private String postType;
    private TextView titleView;

    /**
     * A post matches when its type is non-empty and contains the query, both lowercased, so a type
     * of "Poem" matches the query "OE"; the scan stops as soon as 128 posts match, and the header
     * treats that count as the cap.
     */
    private void filterPosts(String query) {
        // Cleared in place so the layout manager, which got this same list object in onCreate,
        // keeps seeing the current rows.
        displayedPosts.clear();
        allPosts = database.getAllPosts();
        for (int i = 0; i < allPosts.size() && displayedPosts.size() < 128; i++)
            if (allPosts.get(i).getType() != null && !allPosts.get(i).getType().equals("") && allPosts.get(i).getType().toLowerCase().contains(query.toLowerCase())) {
                displayedPosts.add(allPosts.get(i));
            }
        // Rebinds every row including the header, so the count message follows the new size.
        adapter.notifyDataSetChanged();
    }

    /**
     * Any intent that is not ACTION_SEARCH is ignored, so a favorites or bookmarks launch leaves
     * the list as loaded; otherwise the query becomes the title and the filter runs.
     */
    private void handleSearchIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            // Concatenating with an empty string converts the extra to a String for setText.
            titleView.setText("" + query);
            filterPosts(query);
        }
    }

    @Override
    public void onBackPressed() {
        // Always starts a fresh MainActivity and closes this screen instead of popping the back
        // stack; the toolbar arrow and the home menu item both route here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        titleView = findViewById(R.id.tvTitle);
        // A missing extra means the screen was opened as a search, so the type falls back to
        // TYPE_SEARCH.
        postType = getIntent().getStringExtra("com.melridex.rasaelsd.rasael_hob_soudania.models.Post.TYPE");
        if (postType == null) {
            postType = "com.melridex.rasaelsd.rasael_hob_soudania.models.Post.TYPE_SEARCH";
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        database = new PostDao(SearchActivity.this);
        // Favorites and bookmarks are loaded once here, before the adapter and layout manager are
        // built, so both see this list; the argument 1 goes to the DAO unchanged.
        if (postType.equals("com.melridex.rasaelsd.rasael_hob_soudania.models.Post.TYPE_FAVORITE")) {
            titleView.setText(getString(R.string.favorites));
            displayedPosts = database.getFavoritePosts(1);
        } else if (postType.equals("com.melridex.rasaelsd.rasael_hob_soudania.models.Post.TYPE_BOOKMARK")) {
            titleView.setText(getString(R.string.action_posts_bookmark));
            displayedPosts = database.getBookmarkedPosts(1);
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(false);
        adapter = new SearchAdapter();
        recyclerView.setAdapter(adapter);
        MyGridLayoutManager mLayoutManager = new MyGridLayoutManager(this, 1, displayedPosts);
        mLayoutManager.setHasHeader(true);
        recyclerView.setLayoutManager(mLayoutManager);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above, so these
        // two steps must keep this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Only a search launch runs the filter at creation; favorites and bookmarks already filled
        // displayedPosts above.
        if (postType.equals("com.melridex.rasaelsd.rasael_hob_soudania.models.Post.TYPE_SEARCH")) {
            handleSearchIntent(getIntent());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // Associate searchable configuration with the SearchView
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // Binds the SearchView to this activity's searchable configuration, so a submitted query
        // comes back here as an ACTION_SEARCH intent.
        searchView.setSearchableInfo(searchManager
                .getSearchableInfo(getComponentName()));
        searchView.setQueryHint(getString(R.string.search_hint));
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return the new search intent; the list is then
        // refiltered without recreating the activity.
        setIntent(intent);
        handleSearchIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The home item leaves by the same path as back, and the call still falls through to the
        // superclass.
        if (itemId == R.id.action_home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One header row followed by one row per displayed post; the adapter keeps no list of its own
     * and reads the activity's fields.
     */
    public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {

        /**
         * Shared reference reused by each bind, so every click handler reads its post again by
         * position before using it.
         */
        private Post selectedPost;
        private int titleColor;
        private int favoriteColor;
        private String title;

        public SearchAdapter() {
            // Colors are resolved once; a post whose position value is 1 gets the favorite color,
            // any other gets the title color.
            this.titleColor = ContextCompat.getColor(SearchActivity.this, R.color.posts_card_view_title_text);
            this.favoriteColor = ContextCompat.getColor(SearchActivity.this, R.color.posts_card_view_favorite_text);
        }

        @Override
        public int getItemCount() {
            // One extra item for the header, so an empty list still shows one row carrying the
            // empty-list message.
            return displayedPosts.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Only two view types exist: 0 for the header at position 0 and 2 for every post row.
            if (position == 0)
                return 0;
            else
                return 2;
        }

        @Override
        public void onBindViewHolder(final SearchAdapter.SearchViewHolder holder, final int position) {
            // The empty message wins for any type; a search showing exactly 128 results adds the
            // maximum-result note, because filterPosts stops there. For example, 128 matches give
            // the size line, a newline and the note, while 40 give only the size line; favorites
            // and bookmarks show the size line alone.
            if (holder.getItemViewType() == 0) {
                if (displayedPosts.size() == 0)
                    holder.messageView.setText(R.string.list_null_message);
                else if (postType.equals("com.melridex.rasaelsd.rasael_hob_soudania.models.Post.TYPE_SEARCH"))
                    holder.messageView.setText(displayedPosts.size() == 128 ? String.format(getString(R.string.list_search_size_message) + "\n" + getString(R.string.search_max_result), displayedPosts.size()) : String.format(getString(R.string.list_search_size_message), displayedPosts.size()));
                else if (postType.equals("com.melridex.rasaelsd.rasael_hob_soudania.models.Post.TYPE_FAVORITE"))
                    holder.messageView.setText(String.format(getString(R.string.list_search_size_message), displayedPosts.size()));
                else if (postType.equals("com.melridex.rasaelsd.rasael_hob_soudania.models.Post.TYPE_BOOKMARK"))
                    holder.messageView.setText(String.format(getString(R.string.list_search_size_message), displayedPosts.size()));
            } else if (displayedPosts.size() > 0) {
                // Adapter position n shows displayedPosts[n - 1] because the header occupies
                // position 0, so position 3 shows the third post.
                selectedPost = displayedPosts.get(position - 1);
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the post again from the position captured at bind time instead of
                        // using whatever selectedPost the latest bind left.
                        selectedPost = displayedPosts.get(position - 1);
                        Navigator.openPost(SearchActivity.this, selectedPost, postType, -1);
                    }
                });
                holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        selectedPost = displayedPosts.get(position - 1);
                        // The database toggle and the in-memory flip must agree: a rating of 1
                        // means bookmarked here, and that same value decides whether the bookmark
                        // icon shows after the redraw.
                        database.toggleBookmark(selectedPost);
                        if (selectedPost.getRating() == 0) {
                            selectedPost.setRating(1);
                        } else
                            selectedPost.setRating(0);
                        // The updated object is written back, then every row is rebound so the
                        // icon and the header refresh.
                        displayedPosts.set(position - 1, selectedPost);
                        adapter.notifyDataSetChanged();
                        return true;
                    }
                });
                // The post's likes value serves as the category key; the category supplies the
                // fallback image and the title suffix.
                Category category = database.getCategory(selectedPost.getLikes());
                GlideRequest<Drawable> imageRequest = null;
                // Default multiplier passed to withThumbnail, raised to 0.2 for the video image
                // below.
                float thumbnailSize = 0.1f;
                if (selectedPost.getExcerpt() == null || selectedPost.getExcerpt().equals("")) {
                    if (selectedPost.getContent() == null || selectedPost.getContent().equals("")) {
                        if (category.getIcon() != null && !category.getIcon().equals("")) {
                            holder.postImage.setVisibility(View.VISIBLE);
                            if (category.getIcon().contains("http://") || category.getIcon().contains("https://")) {
                                String url = category.getIcon();
                                // Each entry of IMAGE_URL_TARGETS is replaced by the entry at the same
                                // index of IMAGE_URL_REPLACEMENTS, so it needs at least as many entries.
                                for (int i = 0; i < AppConfig.IMAGE_URL_TARGETS.length; i++) {
                                    url = url.replace(AppConfig.IMAGE_URL_TARGETS[i], AppConfig.IMAGE_URL_REPLACEMENTS[i]);
                                }
                                imageRequest = GlideProvider.with(SearchActivity.this)
                                        .loadString(url);
                            } else {
                                imageRequest = GlideProvider.with(SearchActivity.this)
                                        .loadString("file:///android_asset/images/" + category.getIcon());
                            }
                        } else
                            holder.postImage.setVisibility(View.GONE);
                    } else {
                        holder.postImage.setVisibility(View.VISIBLE);
                        // Uses the content as a YouTube video ID and requests that video's
                        // maxresdefault thumbnail.
                        imageRequest = GlideProvider.with(SearchActivity.this)
                                .loadString("https://i.ytimg.com/vi/" + selectedPost.getContent() + "/maxresdefault.jpg");
                        thumbnailSize = 0.2f;
                    }
                } else {
                    holder.postImage.setVisibility(View.VISIBLE);
                    if (selectedPost.getExcerpt().contains("http://") || selectedPost.getExcerpt().contains("https://")) {
                        String url = selectedPost.getExcerpt();
                        for (int i = 0; i < AppConfig.IMAGE_URL_TARGETS.length; i++) {
                            url = url.replace(AppConfig.IMAGE_URL_TARGETS[i], AppConfig.IMAGE_URL_REPLACEMENTS[i]);
                        }
                        imageRequest = GlideProvider.with(SearchActivity.this)
                                .loadString(url);
                    } else {
                        imageRequest = GlideProvider.with(SearchActivity.this)
                                .loadString("file:///android_asset/images/" + selectedPost.getExcerpt());
                    }
                }
                // Nothing is loaded when neither the post nor its category has an image
                if (imageRequest != null) {
                    // The placeholder shows until the image arrives, and centerCrop fills the
                    // view, trimming any overflow.
                    imageRequest.placeholder(R.drawable.no_image_thumbnail)
                            .withThumbnail(thumbnailSize).centerCrop().into(holder.postImage);
                }
                // The title is the author if set, else the post title, else the no-title string,
                // and posts in category 1 have their title parsed from HTML to plain text. A
                // non-empty category title is appended, so the title "Dawn" in category "Poems"
                // becomes "Dawn (Poems)".
                title = selectedPost.getAuthor();
                if (title == null || title.equals(""))
                    if (selectedPost.getTitle() == null || selectedPost.getTitle().equals(""))
                        title = getString(R.string.no_title);
                    else
                        title = (selectedPost.getCategoryId() == 1) ? Html.fromHtml(selectedPost.getTitle()).toString() : selectedPost.getTitle();
                if (category.getTitle() != null && !category.getTitle().equals(""))
                    title += " (" + category.getTitle() + ")";
                holder.titleView.setText(title);
                holder.titleView.setTextColor(selectedPost.getPosition() == 1 ? favoriteColor : titleColor);
                // The rating value doubles as the bookmark flag that a long press toggles.
                if (selectedPost.getRating() == 1)
                    holder.bookmarkIcon.setVisibility(View.VISIBLE);
                else
                    holder.bookmarkIcon.setVisibility(View.GONE);
            }
        }

        @Override
        public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view;
            // Header layout for type 0 and row layout for every other type, matching
            // getItemViewType.
            if (viewType == 0)
                view = inflater.inflate(R.layout.row_header_post, parent, false);
            else
                view = inflater.inflate(R.layout.row_search, parent, false);
            return new SearchViewHolder(view);
        }

        /**
         * One holder class serves both layouts; findViewById gives null for an ID not in the
         * inflated layout, so the header bind reads only messageView and row binds read only the
         * other views.
         */
        public class SearchViewHolder extends RecyclerView.ViewHolder {

            private ImageView postImage;
            private TextView titleView;
            private ImageView bookmarkIcon;
            private TextView messageView;
            private View rootView;
            private CardView containerCard;

            public SearchViewHolder(View itemView) {
                super(itemView);
                this.rootView = itemView;
                this.bookmarkIcon = itemView.findViewById(R.id.ivIconBookmark);
                this.titleView = itemView.findViewById(R.id.tvTitle);
                this.messageView = itemView.findViewById(R.id.tvMessage);
                this.postImage = itemView.findViewById(R.id.ivImagePost);
                this.containerCard = itemView.findViewById(R.id.containerPost);
            }
        }
    }
}
