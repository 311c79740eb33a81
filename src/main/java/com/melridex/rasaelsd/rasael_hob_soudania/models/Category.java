/*
 * Mutable data holder for a category: an int id and position plus title, name and icon strings,
 * exposed through getters and setters.
 */
package com.melridex.rasaelsd.rasael_hob_soudania.models;

public class Category {
    private int id;
    private String title;
    private String name;
    private String icon;
    /**
     * Like id, position stays 0 when no setter has run.
     */
    private int position;

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public int getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Accepts an int and discards it; no field stores the value, so nothing can read it back.
     */
    public void setPlaceholder(int placeholder) {}

    public void setTitle(String title) {
        this.title = title;
    }
}
