package com.bravorix.coolmaster.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravorix.coolmaster.R;

public final class FragmentDrawer_
    extends BaseFragment
    implements a.a.a.b.a_2, a.a.a.b.b
{
    private View rootView;
    private final a.a.a.b.c injector = new a.a.a.b.c();

    /**
     * The value returned by the static a(injector) is handed back after super.d, so it holds only
     * around injectDependencies and the super call.
     */
    @Override
    public void d(Bundle savedInstanceState) {
        a.a.a.b.c previousInjector = a.a.a.b.c.a(injector);
        injectDependencies(savedInstanceState);
        super.d(savedInstanceState);
        a.a.a.b.c.a(previousInjector);
    }

    @Override
    public View findViewById(int id) {
        // This returns null until the view is inflated and again after n() clears it.
        return rootView == null? null: rootView.findViewById(id);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This layout is inflated only when the superclass returns no view. It is not attached to
        // the container.
        rootView = super.a(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_drawer, container, false);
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

    @Override
    public void a(a.a.a.b.a_2 finder) {
        // This must be assigned before setupRecyclerView, which dereferences it.
        recyclerView = (RecyclerView)finder.findViewById(R.id.recyclerViewDrawer);
        setupRecyclerView();

    }
}
