package com.bravorix.coolmaster.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravorix.coolmaster.R;
import com.bravorix.coolmaster.models.TaskInfo;
import com.bravorix.coolmaster.views.ArcProgress;

import java.util.ArrayList;

/**
 * The cooling screen itself. It reads its start temperature and task list from the arguments set
 * by CoolDoneBuilder.
 */
public final class CoolDoneFragment
    extends CoolFragment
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
        rootView = super.a(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_clean, container, false);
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
        // This runs before super.d, so startTemp and taskInfos are set before any view work.
        readArguments();
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        injector.a((a.a.a.b.a_2) this);
    }

    public static CoolDoneBuilder builder() {
        return new CoolDoneBuilder();
    }

    @Override
    public void a(a.a.a.b.a_2 finder) {
        // Every view field must be bound before startCooling, which uses them straight away.
        tempText = (TextView)finder.findViewById(R.id.tvTempDecreased);

        rotatingView = (ImageView)finder.findViewById(R.id.imgCricle);
        checkmarkView = (ImageView)finder.findViewById(R.id.imgClean);
        progressView = (ArcProgress)finder.findViewById(R.id.progressClean);
        statusText = (TextView)finder.findViewById(R.id.tvDevice);
        doneLayout = (LinearLayout)finder.findViewById(R.id.viewDone);
        waterView = (ImageView)finder.findViewById(R.id.imgWater);

        // The exit and done buttons are optional in the layout; a missing one is skipped.
        View viewClose = finder.findViewById(R.id.btnExit);
        if (viewClose != null) {
            viewClose.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    closeActivity();
                }
            });
        }

        View viewDone = finder.findViewById(R.id.btnDone);
        if (viewDone != null) {
            viewDone.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    goBack();
                }
            });
        }

        startCooling();
    }

    /**
     * Keys must match the builder setters. A missing key keeps the defaults: startTemp 0, empty
     * list.
     */
    private void readArguments() {
        Bundle bundle = b();
        if (bundle != null) {
            if (bundle.containsKey("mTemp")) {
                // This becomes the start temperature from which the cooled amount is computed.
                startTemp = bundle.getFloat("mTemp");
            }
            if (bundle.containsKey("mTaskInfos")) {
                // The list is replaced, not merged.
                taskInfos = bundle.getParcelableArrayList("mTaskInfos");
            }
        }
    }

    public static class CoolDoneBuilder
        extends a.a.a.a.c<CoolDoneBuilder, CoolFragment>
    {

        public CoolFragment a() {
            CoolDoneFragment fragment_ = new CoolDoneFragment();
            fragment_.b(a);
            return fragment_;
        }

        public CoolDoneBuilder setTemp(float mTemp) {
            a.putFloat("mTemp", mTemp);
            return this;
        }

        public CoolDoneBuilder setTaskInfos(ArrayList<TaskInfo> mTaskInfos) {
            a.putParcelableArrayList("mTaskInfos", mTaskInfos);
            return this;
        }

    }

}
