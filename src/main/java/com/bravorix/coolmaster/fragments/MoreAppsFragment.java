package com.bravorix.coolmaster.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravorix.coolmaster.R;

/**
 * Same view-binding pattern as the drawer fragment, with its own layout and list view.
 */
public final class MoreAppsFragment
    extends RecyclerFragment
    implements a.a.a.b.a_2, a.a.a.b.b
{
    private View rootView;
    private final a.a.a.b.c injector = new a.a.a.b.c();

    @Override
    public void d(Bundle savedInstanceState) {
        // The value returned by the static a(injector) is handed back after super.d, so it holds
        // only around injectDependencies and the super call.
        a.a.a.b.c previousInjector = a.a.a.b.c.a(injector);
        injectDependencies(savedInstanceState);
        super.d(savedInstanceState);
        a.a.a.b.c.a(previousInjector);
    }

    @Override
    public View findViewById(int id) {
        return rootView == null? null: rootView.findViewById(id);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout fallback used only when the superclass returns no view.
        rootView = super.a(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_more_app, container, false);
        }
        return rootView;
    }

    @Override
    public void n() {
        rootView = null;
        super.n();
    }

    private void injectDependencies(Bundle savedInstanceState) {
        a.a.a.b.c.a((a.a.a.b.b) this);

    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        injector.a((a.a.a.b.a_2) this);
    }

    public static MoreAppsBuilder builder() {
        return new MoreAppsBuilder();
    }

    @Override
    public void a(a.a.a.b.a_2 finder) {
        // This must be assigned before setupRecyclerView uses it.
        recyclerView = (RecyclerView)finder.findViewById(R.id.recyclerViewMoreApp);
        setupRecyclerView();

    }

    public static class MoreAppsBuilder
        extends a.a.a.a.c<MoreAppsBuilder, RecyclerFragment>
    {

        /**
         * Each call creates a new fragment and hands it the builder's a through b.
         */
        public RecyclerFragment a() {
            MoreAppsFragment fragment_ = new MoreAppsFragment();
            fragment_.b(a);
            return fragment_;
        }

    }

}
