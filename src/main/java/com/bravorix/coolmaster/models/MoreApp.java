/*
 * Plain mutable bean for one more-apps entry, filled through its setters and read through its
 * getters. Each field stays null until it is set, and no value is checked, so readers get exactly
 * what the loader stored, including an empty category.
 */
package com.bravorix.coolmaster.models;

/**
 * One item of the more-apps list: name, cover image URL, website and category.
 */
public class MoreApp {

    private String name;
    private String cover;
    private String website;
    private String category;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
