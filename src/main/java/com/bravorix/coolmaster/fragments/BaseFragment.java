/*
 * Builds a two-entry list, share and rate, in which each entry carries an Intent built from the
 * running app's package name. setupShareList shows the list in recyclerView, which a subclass must
 * assign before calling it.
 */
package com.bravorix.coolmaster.fragments;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bravorix.coolmaster.R;
import com.bravorix.coolmaster.adapters.DrawerAdapter;
import com.bravorix.coolmaster.models.DrawerItem;

import java.util.ArrayList;
import java.util.List;

public class BaseFragment extends Fragment {

    protected RecyclerView recyclerView;

    /** do it after recyclerView is set . */
    protected void setupShareList() {
        List<DrawerItem> drawerItems = new ArrayList<>();

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The shared text is the store page link for whatever package is running, so it changes
        // with the application id.
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
        shareIntent.setType("text/plain");
        drawerItems.add(new DrawerItem(R.drawable.ic_share_grey_600_24dp, getString(R.string.share), shareIntent));

        // The market scheme targets the store app rather than a web page; each entry only carries
        // its Intent, and what happens on tap is up to DrawerAdapter.
        Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + getActivity().getPackageName()));
        drawerItems.add(new DrawerItem(R.drawable.ic_star_grey_600_24dp, getString(R.string.rate), rateIntent));


        DrawerAdapter adapter = new DrawerAdapter(getActivity(), drawerItems);
        // Unlike setupList in the app list fragments, this does not set a fixed-size hint.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }
}
