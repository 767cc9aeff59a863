/*
 * Hosts the list of more apps. It inflates the more-app layout, binds its RecyclerView into the
 * field inherited from RecyclerFragment, and calls setupRecyclerView to fill it. onCreate
 * registers this fragment with its own notifier. onViewCreated fires that notifier, which calls
 * onViewChanged. findViewById works only between onCreateView and onDestroyView, because it
 * searches the stored root view. The builder adds no arguments of its own.
 */
package com.bravorix.coolmaster.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravorix.coolmaster.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MoreAppsFragment
    extends RecyclerFragment
    implements HasViews, OnViewChangedListener
{
    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier that replaceNotifier returns is handed back after super.onCreate, so this one
        // holds only around init and the super call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before the view is inflated and after onDestroyView.
        return rootView == null? null: rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating fragment_more_app when the superclass supplies no view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_more_app, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the super call, so lookups stop once the view is destroyed.
        rootView = null;
        super.onDestroyView();
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    public static MoreAppsBuilder builder() {
        return new MoreAppsBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // setupRecyclerView dereferences this field, so it has to be assigned first.
        recyclerView = (RecyclerView)hasViews.findViewById(R.id.recyclerViewMoreApp);
        setupRecyclerView();

    }

    /**
     * Declares no setters of its own, only build.
     */
    public static class MoreAppsBuilder
        extends FragmentBuilder<MoreAppsBuilder, RecyclerFragment>
    {

        /**
         * Each call creates a new fragment and hands it the builder's args through setArguments.
         */
        public RecyclerFragment build() {
            MoreAppsFragment fragment = new MoreAppsFragment();
            fragment.setArguments(args);
            return fragment;
        }

    }

}
