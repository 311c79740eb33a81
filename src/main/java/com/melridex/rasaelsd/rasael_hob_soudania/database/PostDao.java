package com.melridex.rasaelsd.rasael_hob_soudania.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melridex.rasaelsd.rasael_hob_soudania.models.Category;
import com.melridex.rasaelsd.rasael_hob_soudania.models.Post;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the categories and posts. The database is built once from the SQL script
 * bundled in the assets; every call opens it and closes it again.
 */
public class PostDao {
    private static final String DATABASE_NAME = "posts.db";
    private static final String SCRIPT = "database/posts.sql";
    private static final String POST_COLUMNS = "id, author, title, excerpt, content, image, audio, date,"
            + " category_id, views, likes, rating, position, type";

    private final Context context;

    public PostDao(Context context) {
        this.context = context;
    }

    /**
     * Builds the database from the bundled script when it is not there yet. The script's
     * statements each end with a semicolon at the end of a line.
     */
    public void createDatabase() throws IOException {
        File file = context.getDatabasePath(DATABASE_NAME);
        if (file.exists())
            return;
        file.getParentFile().mkdirs();
        ByteArrayOutputStream script = new ByteArrayOutputStream();
        try (InputStream in = context.getAssets().open(SCRIPT)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                script.write(buffer, 0, n);
        }
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        try {
            db.beginTransaction();
            for (String statement : script.toString("UTF-8").split(";\\s*\\n"))
                if (!statement.trim().isEmpty())
                    db.execSQL(statement);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    private SQLiteDatabase open() {
        return SQLiteDatabase.openDatabase(context.getDatabasePath(DATABASE_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    private interface RowReader<T> {
        T read(Cursor c);
    }

    private <T> List<T> query(String sql, RowReader<T> reader, String... args) {
        List<T> rows = new ArrayList<>();
        SQLiteDatabase db = open();
        try (Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext())
                rows.add(reader.read(c));
        } finally {
            db.close();
        }
        return rows;
    }

    private List<Category> queryCategories(String where, String... args) {
        return query("SELECT id, title, name, icon, position FROM categories" + where + " ORDER BY id", c -> {
            Category category = new Category();
            category.setId(c.getInt(0));
            category.setTitle(c.getString(1));
            category.setName(c.getString(2));
            category.setIcon(c.getString(3));
            category.setPosition(c.getInt(4));
            return category;
        }, args);
    }

    private List<Post> queryPosts(String where, String... args) {
        return query("SELECT " + POST_COLUMNS + " FROM posts" + where + " ORDER BY id", c -> {
            Post post = new Post();
            post.setId(c.getInt(0));
            post.setAuthor(c.getString(1));
            post.setTitle(c.getString(2));
            post.setExcerpt(c.getString(3));
            post.setContent(c.getString(4));
            post.setImage(c.getString(5));
            post.setAudio(c.getString(6));
            post.setDate(c.getString(7));
            post.setCategoryId(c.getInt(8));
            post.setViews(c.getInt(9));
            post.setLikes(c.getInt(10));
            post.setRating(c.getInt(11));
            post.setPosition(c.getInt(12));
            post.setType(c.getString(13));
            return post;
        }, args);
    }

    private void execute(String sql, Object... args) {
        SQLiteDatabase db = open();
        try {
            db.execSQL(sql, args);
        } finally {
            db.close();
        }
    }

    public List<Category> getCategories() {
        return queryCategories("");
    }

    /**
     * Gives an empty category when none has that id.
     */
    public Category getCategory(int id) {
        List<Category> categories = queryCategories(" WHERE id = ?", String.valueOf(id));
        return categories.isEmpty() ? new Category() : categories.get(0);
    }

    /**
     * The number of read posts of the category.
     */
    public int getReadCount(Category category) {
        return query("SELECT COUNT(*) FROM posts WHERE likes = ? AND views = 1", c -> c.getInt(0),
                String.valueOf(category.getId())).get(0);
    }

    /**
     * The posts of a category: their likes field holds the category's id.
     */
    public List<Post> getPosts(int categoryId) {
        return queryPosts(" WHERE likes = ?", String.valueOf(categoryId));
    }

    /**
     * Gives an empty post when none has that id.
     */
    public Post getPost(int id) {
        List<Post> posts = queryPosts(" WHERE id = ?", String.valueOf(id));
        return posts.isEmpty() ? new Post() : posts.get(0);
    }

    public List<Post> getAllPosts() {
        return queryPosts("");
    }

    /**
     * The posts whose favorite flag (position) holds the given value.
     */
    public List<Post> getFavoritePosts(int value) {
        return queryPosts(" WHERE position = ?", String.valueOf(value));
    }

    /**
     * The posts whose bookmark flag (rating) holds the given value.
     */
    public List<Post> getBookmarkedPosts(int value) {
        return queryPosts(" WHERE rating = ?", String.valueOf(value));
    }

    public void saveCategory(Category category) {
        execute("UPDATE categories SET title = ?, name = ?, icon = ?, position = ? WHERE id = ?",
                category.getTitle(), category.getName(), category.getIcon(), category.getPosition(),
                category.getId());
    }

    /**
     * Each toggle flips the stored flag of the post: 0 becomes 1 and any other value 0.
     */
    public void toggleRead(Post post) {
        toggle("views", post);
    }

    public void toggleFavorite(Post post) {
        toggle("position", post);
    }

    public void toggleBookmark(Post post) {
        toggle("rating", post);
    }

    private void toggle(String column, Post post) {
        execute("UPDATE posts SET " + column + " = CASE " + column + " WHEN 0 THEN 1 ELSE 0 END WHERE id = ?",
                post.getId());
    }
}
