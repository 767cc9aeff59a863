/*
 * Fills the recyclerView, which a subclass supplies, with the host activity's featured apps as a
 * vertical list.
 */
package com.bravorix.coolmaster.fragments;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bravorix.coolmaster.MoreAppsActivity;
import com.bravorix.coolmaster.adapters.MoreAppsAdapter;
import com.bravorix.coolmaster.models.MoreApp;

import java.util.List;

public class RecyclerFragment extends Fragment {

    protected RecyclerView recyclerView;

    protected void setupRecyclerView() {
        // The host must be MoreAppsActivity, otherwise this cast throws ClassCastException.
        List<MoreApp> appList = ((MoreAppsActivity) getActivity()).getFeaturedApps();

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        // Tells RecyclerView that content changes never change its own size, so it can skip
        // relayout.
        recyclerView.setHasFixedSize(true);

        // With a null list the view gets a layout manager but no adapter, so it shows nothing.
        if (appList != null) {
            MoreAppsAdapter adapter = new MoreAppsAdapter(getActivity(), appList);
            recyclerView.setAdapter(adapter);
        }
    }
}
