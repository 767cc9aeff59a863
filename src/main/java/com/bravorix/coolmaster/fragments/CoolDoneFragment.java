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

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The cooling screen itself. It reads its start temperature and task list from the arguments set
 * by CoolDoneBuilder.
 */
public final class CoolDoneFragment
    extends CoolFragment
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
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_clean, container, false);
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
        // This runs before super.onCreate, so startTemp and taskInfos are set before any view work.
        readArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        injector.notifyViewChanged((HasViews) this);
    }

    public static CoolDoneBuilder builder() {
        return new CoolDoneBuilder();
    }

    @Override
    public void onViewChanged(HasViews finder) {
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
        Bundle bundle = getArguments();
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
        extends FragmentBuilder<CoolDoneBuilder, CoolFragment>
    {

        public CoolFragment build() {
            CoolDoneFragment fragment_ = new CoolDoneFragment();
            fragment_.setArguments(args);
            return fragment_;
        }

        public CoolDoneBuilder setTemp(float mTemp) {
            args.putFloat("mTemp", mTemp);
            return this;
        }

        public CoolDoneBuilder setTaskInfos(ArrayList<TaskInfo> mTaskInfos) {
            args.putParcelableArrayList("mTaskInfos", mTaskInfos);
            return this;
        }

    }

}
