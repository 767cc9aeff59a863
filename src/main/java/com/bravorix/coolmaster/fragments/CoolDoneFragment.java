/*
 * Shows the result screen of a cooling run. It inflates the clean layout, binds its views into the
 * fields inherited from CoolFragment, wires the exit and done buttons, and starts cooling as soon
 * as the views are bound. CoolDoneBuilder puts a start temperature and a task list into the
 * arguments, and readArguments copies them into fields during onCreate, before any view exists.
 * onCreate registers this fragment with its own notifier. onViewCreated fires that notifier, which
 * calls onViewChanged. findViewById resolves against the root view that onCreateView stores and
 * onDestroyView clears.
 */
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

public final class CoolDoneFragment
    extends CoolFragment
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
        return rootView == null? null: rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment_clean layout is inflated only when the superclass supplies no view.
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_clean, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the super call, so findViewById returns null once the view is gone.
        rootView = null;
        super.onDestroyView();
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // This runs before super.onCreate, so startTemp and taskInfos are set before any view work.
        readArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on every listener registered with this notifier, which here means
        // this fragment.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    public static CoolDoneBuilder builder() {
        return new CoolDoneBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All of these fields must be set before startCooling below, because it uses them
        // directly.
        tempText = (TextView)hasViews.findViewById(R.id.tvTempDecreased);

        rotatingView = (ImageView)hasViews.findViewById(R.id.imgCricle);
        checkmarkView = (ImageView)hasViews.findViewById(R.id.imgClean);
        progressView = (ArcProgress)hasViews.findViewById(R.id.progressClean);
        statusText = (TextView)hasViews.findViewById(R.id.tvDevice);
        doneLayout = (LinearLayout)hasViews.findViewById(R.id.viewDone);
        waterView = (ImageView)hasViews.findViewById(R.id.imgWater);

        View viewClose = hasViews.findViewById(R.id.btnExit);
        if (viewClose != null) {
            viewClose.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    closeActivity();
                }
            });
        }

        View viewDone = hasViews.findViewById(R.id.btnDone);
        if (viewDone != null) {
            viewDone.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    goBack();
                }
            });
        }

        // Runs each time the views are bound, so recreating the view starts a new cooling run.
        startCooling();
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key leaves the default in place: startTemp stays 0 and taskInfos stays an
            // empty list.
            if (bundle.containsKey("mTemp")) {
                startTemp = bundle.getFloat("mTemp");
            }
            if (bundle.containsKey("mTaskInfos")) {
                taskInfos = bundle.getParcelableArrayList("mTaskInfos");
            }
        }
    }

    public static class CoolDoneBuilder
        extends FragmentBuilder<CoolDoneBuilder, CoolFragment>
    {

        /**
         * Declared to return CoolFragment, so callers see only the superclass type.
         */
        public CoolFragment build() {
            CoolDoneFragment fragment = new CoolDoneFragment();
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Uses the same "mTemp" key that readArguments looks up. Renaming the key on only one side
         * loses the value.
         */
        public CoolDoneBuilder setTemp(float temp) {
            args.putFloat("mTemp", temp);
            return this;
        }

        public CoolDoneBuilder setTaskInfos(ArrayList<TaskInfo> taskInfos) {
            args.putParcelableArrayList("mTaskInfos", taskInfos);
            return this;
        }

    }

}
