/*
 * Holds one navigation drawer row. The constructor sets the icon resource id, the title and the
 * intent, there are no setters, and the getters only return those values, so nothing here starts
 * the intent.
 */
package com.bravorix.coolmaster.models;

import android.content.Intent;

/**
 * A drawer row: icon, title and the intent it starts.
 */
public class DrawerItem {

    private int iconRes;
    private String title;
    private Intent intent;

    public DrawerItem(int iconRes, String title, Intent intent) {
        this.iconRes = iconRes;
        this.title = title;
        this.intent = intent;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public Intent getIntent() {
        return intent;
    }
}
