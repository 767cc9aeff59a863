/*
 * Hosts the detect screen on TaskManagerFragment by inflating fragment_detect when the superclass
 * returns no view. It copies the temperature passed through the Builder into currentTemp, binds
 * the inherited view fields and hooks up the clean button. In onCreate, its own notifier is
 * current while init registers the fragment and reads the arguments; the previous notifier is
 * restored afterwards. onViewCreated fires the notifier, which calls onViewChanged to look up the
 * views and then setupView. Callers create it with builder().withTemperature(...).build().
 */
package com.bravorix.coolmaster.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravorix.coolmaster.R;
import com.bravorix.coolmaster.views.ArcProgress;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("ALL")
public final class DetectFragment extends TaskManagerFragment implements HasViews, OnViewChangedListener {

    private View contentView;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // listeners registered during init go to this fragment's notifier
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        // init runs before super.onCreate, so currentTemp is already filled from the arguments when
        // the superclass onCreate runs.
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier so that later registrations do not land on this fragment's
        // notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null outside the onCreateView to onDestroyView window.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            // attachToRoot is false because the fragment manager attaches the returned view
            // itself.
            contentView = inflater.inflate(R.layout.fragment_detect, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Clearing the reference lets the old hierarchy go and makes lookups return null until the
        // view is recreated.
        contentView = null;
        super.onDestroyView();
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after contentView is stored, so onViewChanged can resolve ids through
        // findViewById.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    public static DetectFragment.Builder builder() {
        return new DetectFragment.Builder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All six inherited fields are assigned before setupView, which relies on them.
        memoryProgress = (ArcProgress) hasViews.findViewById(R.id.progressRam);
        tempProgress = (ArcProgress) hasViews.findViewById(R.id.progressTemp);
        loadingBar = (ProgressBar) hasViews.findViewById(R.id.progressBar);
        emptyText = (TextView) hasViews.findViewById(R.id.tvDeviceIsCool);
        taskRecyclerView = (RecyclerView) hasViews.findViewById(R.id.recyclerViewDetect);
        cleanButton = (ImageView) hasViews.findViewById(R.id.imgClean);
        // If the layout has no imgClean view, the listener is skipped and the rest of the binding
        // still runs.
        if (cleanButton != null) {
            cleanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The qualified this reaches the outer fragment's openCleanDone from inside
                    // the anonymous listener.
                    DetectFragment.this.openCleanDone();
                }
            });
        }
        setupView();
    }

    private void injectFragmentArguments() {
        // getArguments is null when the fragment was constructed without going through the
        // Builder.
        Bundle args = getArguments();
        // Without the key, currentTemp keeps its current value; the key must match the one written by
        // withTemperature.
        if (args != null && args.containsKey("mTemp")) {
            currentTemp = args.getFloat("mTemp");
        }
    }

    public static class Builder extends FragmentBuilder<DetectFragment.Builder, TaskManagerFragment> {

        @Override
        public TaskManagerFragment build() {
            DetectFragment fragment = new DetectFragment();
            // The fragment keeps its arguments across recreation, so the temperature is read again
            // if the system rebuilds it.
            fragment.setArguments(args);
            return fragment;
        }

        public DetectFragment.Builder withTemperature(float temperature) {
            // Stored under the key that injectFragmentArguments reads; for example,
            // withTemperature(31.5f) leaves currentTemp at 31.5 after onCreate.
            args.putFloat("mTemp", temperature);
            return this;
        }
    }
}
