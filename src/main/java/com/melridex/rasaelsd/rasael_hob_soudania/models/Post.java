/*
 * Mutable data holder for one post: text fields such as title, excerpt, content, author and date,
 * counters for views, likes and rating, and links to a category id, a position and a type. Every
 * field is private and has a matching getter and setter, so an instance is filled one setter at a
 * time and starts with strings null and ints 0.
 */
package com.melridex.rasaelsd.rasael_hob_soudania.models;

public class Post {
    private String author;
    private int id;
    private String title;
    private String excerpt;
    private String content;
    private String image;
    /**
     * Kept as a String, so no date parsing or ordering happens in this class.
     */
    private String date;
    /**
     * Holds a Category id by value; nothing here checks that such a category exists.
     */
    private int categoryId;
    /**
     * Views, likes and rating are plain ints with no bounds checks, so negative values are
     * accepted as given.
     */
    private int views;
    private int likes;
    private int rating;
    private int position;
    private String type;
    /**
     * File name under the bundled audios folder; null or empty for a post without audio.
     */
    private String audio;

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public int getRating() {
        return rating;
    }

    public int getLikes() {
        return likes;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public int getPosition() {
        return position;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getViews() {
        return views;
    }

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Takes an int and discards it; unlike the other setters it writes no field.
     */
    public void setPlaceholder(int placeholder) {}

    public void setType(String type) {
        this.type = type;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
