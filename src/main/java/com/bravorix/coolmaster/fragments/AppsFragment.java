/*
 * Hosts the standard apps list on top of AppsListFragment by inflating fragment_more_app whenever
 * the superclass returns no view, and keeping that view so findViewById searches only inside it.
 * During onCreate, this fragment's own OnViewChangedNotifier is made the current notifier so that
 * init registers the fragment on it. The previous notifier is then restored. onViewCreated fires
 * that notifier, which calls onViewChanged; that method looks up the RecyclerView and calls
 * setupList. Instances are created through builder(), which attaches the argument Bundle.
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

/**
 * Shows the standard apps list. ExtraAppsFragment uses the same layout and RecyclerView id but
 * fills it with the game apps.
 */
@SuppressWarnings("ALL")
public final class AppsFragment extends AppsListFragment implements HasViews, OnViewChangedListener {

    private View contentView;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // listeners registered during init go to this fragment's notifier
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        // Must run while this fragment's notifier is current; if it ran after the restore below,
        // the listener would be attached to whichever notifier was active before.
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the notifier that was current before this call, so later registrations
        // elsewhere are not routed to this fragment.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups only succeed while
        // the inflated view is held.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView = inflater.inflate(R.layout.fragment_more_app, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Clearing the reference releases the old hierarchy and makes findViewById return null
        // until the next onCreateView.
        contentView = null;
        super.onDestroyView();
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the super call, when contentView is already stored, so onViewChanged can find
        // views through this fragment.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    public static AppsFragment.Builder builder() {
        return new AppsFragment.Builder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // setupList dereferences recyclerView, so this assignment has to come before the call.
        recyclerView = (RecyclerView) hasViews.findViewById(R.id.recyclerViewMoreApp);
        setupList();
    }

    public static class Builder extends FragmentBuilder<AppsFragment.Builder, AppsListFragment> {

        @Override
        public AppsListFragment build() {
            AppsFragment fragment = new AppsFragment();
            // args is the Bundle collected by FragmentBuilder; the concrete AppsFragment is
            // returned typed as its superclass.
            fragment.setArguments(args);
            return fragment;
        }
    }
}
