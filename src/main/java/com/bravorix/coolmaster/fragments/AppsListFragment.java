/*
 * Shared setup for the standard apps list. Once a subclass has assigned recyclerView, setupList
 * takes the standard app list from the hosting MoreAppsActivity and shows it vertically.
 */
package com.bravorix.coolmaster.fragments;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bravorix.coolmaster.MoreAppsActivity;
import com.bravorix.coolmaster.adapters.MoreAppsAdapter;
import com.bravorix.coolmaster.models.MoreApp;

import java.util.List;

/**
 * @see AppsFragment
 * @see ExtraAppsFragment
 * */
public class AppsListFragment extends Fragment {

    protected RecyclerView recyclerView;

    /**  do it after recyclerView is set*/
    protected void setupList(){
        // The cast requires the host to be a MoreAppsActivity; any other activity throws
        // ClassCastException here.
        List<MoreApp> moreApps = ((MoreAppsActivity) getActivity()).getStandardApps();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // With a null list the layout manager is still set but no adapter is attached, so the list
        // shows nothing.
        if (moreApps != null) {
            MoreAppsAdapter adapter = new MoreAppsAdapter(getActivity(), moreApps);
            recyclerView.setAdapter(adapter);
        }
    }
}
