/*
 * Hosts the game apps list on top of ExtraAppsListFragment, using the same fragment_more_app
 * layout and recyclerViewMoreApp id as the standard list. onCreate makes this fragment's notifier
 * current while init registers the fragment, then restores the earlier one. After the view is
 * created, the notifier calls onViewChanged, which binds the RecyclerView and calls setupList to
 * fill it with the game apps. builder() creates instances and attaches the argument Bundle.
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
 * @see AppsListFragment
 * */
@SuppressWarnings("ALL")
public final class ExtraAppsFragment extends ExtraAppsListFragment implements HasViews, OnViewChangedListener {

    private View contentView;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // listeners registered during init go to this fragment's notifier
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        // Registration has to happen before the restore below so that it targets this fragment's
        // own notifier.
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back so that other listeners are not routed here.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Null outside the window in which the inflated view is held.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            // The view is not attached here; the fragment manager adds it to the container.
            contentView = inflater.inflate(R.layout.fragment_more_app, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Dropping the view lets it be released and disables lookups until onCreateView runs
        // again.
        contentView = null;
        super.onDestroyView();
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view is stored, so the lookup in onViewChanged succeeds.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    public static ExtraAppsFragment.Builder builder() {
        return new ExtraAppsFragment.Builder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // setupList uses recyclerView, so it must be bound first.
        recyclerView = (RecyclerView) hasViews.findViewById(R.id.recyclerViewMoreApp);
        setupList();
    }

    public static class Builder extends FragmentBuilder<ExtraAppsFragment.Builder, ExtraAppsListFragment> {

        @Override
        public ExtraAppsListFragment build() {
            ExtraAppsFragment fragment = new ExtraAppsFragment();
            // Copies the builder's Bundle onto the new fragment, which is returned as its
            // superclass type.
            fragment.setArguments(args);
            return fragment;
        }
    }
}
