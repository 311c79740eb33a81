/*
 * Plain mutable holder for an attachment's url, type, path and title strings, each read and
 * written only through its own getter and setter.
 */
package com.melridex.rasaelsd.rasael_hob_soudania.models;

/**
 * No constructor is declared, so every field starts null until its setter runs.
 */
public class Attachment {
    private String url;
    private String type;
    private String path;
    private String title;

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
