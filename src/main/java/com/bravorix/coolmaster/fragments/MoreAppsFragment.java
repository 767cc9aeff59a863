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

/**
 * Same view-binding pattern as the drawer fragment, with its own layout and list view.
 */
public final class MoreAppsFragment
    extends RecyclerFragment
    implements HasViews, OnViewChangedListener
{
    private View rootView;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned by replaceNotifier(injector) is handed back after super.onCreate, so it holds
        // only around injectDependencies and the super call.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public View findViewById(int id) {
        return rootView == null? null: rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout fallback used only when the superclass returns no view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_more_app, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        rootView = null;
        super.onDestroyView();
    }

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        injector.notifyViewChanged((HasViews) this);
    }

    public static MoreAppsBuilder builder() {
        return new MoreAppsBuilder();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // This must be assigned before setupRecyclerView uses it.
        recyclerView = (RecyclerView)finder.findViewById(R.id.recyclerViewMoreApp);
        setupRecyclerView();

    }

    public static class MoreAppsBuilder
        extends FragmentBuilder<MoreAppsBuilder, RecyclerFragment>
    {

        /**
         * Each call creates a new fragment and hands it the builder's args through setArguments.
         */
        public RecyclerFragment build() {
            MoreAppsFragment fragment_ = new MoreAppsFragment();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
