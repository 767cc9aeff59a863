/*
 * Shows memory use and battery temperature as animated arcs, plus a list of running user apps that
 * can be killed. setupView works out the memory percentage, animates both arcs, attaches the
 * adapter to the shared taskInfos list and starts TaskLoader. TaskLoader builds TaskInfo entries
 * off the main thread, from running processes before Lollipop and from running services
 * afterwards. onTasksLoaded then sorts them, appends them and switches between the empty text and
 * the clean button. This class never assigns the view fields or currentTemp, so they must be set
 * before setupView runs. openCleanDone passes the list and currentTemp on to CoolDoneFragment.
 */
package com.bravorix.coolmaster.fragments;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Debug;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravorix.coolmaster.MainActivity;
import com.bravorix.coolmaster.adapters.AppListAdapter;
import com.bravorix.coolmaster.models.TaskComparator;
import com.bravorix.coolmaster.models.TaskInfo;
import com.bravorix.coolmaster.views.ArcProgress;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TaskManagerFragment extends Fragment {

    private final static String TAG = TaskManagerFragment.class.getName();

    ArcProgress tempProgress;
    ArcProgress memoryProgress;

    RecyclerView taskRecyclerView;

    ProgressBar loadingBar;
    TextView emptyText;
    ImageView cleanButton;

    /**
     * Used both as the temperature arc's target and as the next screen's start temperature.
     */
    float currentTemp;

    private AppListAdapter appListAdapter;

    /**
     * The same list object is shared by the adapter, the check listener and openCleanDone. The
     * loader only appends to it.
     */
    private ArrayList<TaskInfo> taskInfos = new ArrayList<>();

    void setupView() {

        long totalMem = readTotalMemory();
        long availableMem = getAvailableMemory(getActivity());

        // Used share of memory. For example, 2,000,000,000 total and 500,000,000 available gives
        // 75.
        int percent = (int) ((double) (totalMem - availableMem) / totalMem * 100D);
        // Values over 100 wrap around, so 130 shows as 30.
        if (percent > 100) {
            percent = percent % 100;
        }

        ObjectAnimator memoryAnim =
                ObjectAnimator.ofFloat(memoryProgress, "progress", percent);
        memoryAnim.setDuration(2000);
        memoryAnim.start();

        ObjectAnimator tempAnim =
                ObjectAnimator.ofFloat(tempProgress, "progress", currentTemp);
        tempAnim.setDuration(2000);
        tempAnim.start();

        appListAdapter = new AppListAdapter(getActivity(), taskInfos, new AppListAdapter.OnItemCheckListener() {
            @Override public void onItemChecked(int position) {

                // Toggles the row's checked flag. openCleanDone later forwards this flag to decide
                // which packages get killed.
                TaskInfo taskInfo = taskInfos.get(position);
                taskInfo.setChecked(!taskInfo.isChecked());
                taskInfos.set(position, taskInfo);

                // Rebinds every row, not only the one that changed.
                appListAdapter.notifyDataSetChanged();
            }
        });

        taskRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        taskRecyclerView.setAdapter(appListAdapter);

        // The activity is captured so the loader can reach system services from its worker thread.
        new TaskLoader(getActivity()).execute();
    }

    //load task list async
    public class TaskLoader extends AsyncTask<Void, Void, ArrayList<TaskInfo>> {

        private Activity activity;

        public TaskLoader(Activity activity) {
            this.activity = activity;
        }

        @Override protected void onPreExecute() {

            loadingBar.setVisibility(View.VISIBLE);
        }

        @Override protected ArrayList<TaskInfo> doInBackground(Void... voids) {

            return loadTasks(voids);
        }

        @Override protected void onPostExecute(ArrayList<TaskInfo> tasks) {
            onTasksLoaded(tasks);
        }

        protected ArrayList<TaskInfo> loadTasks(Void[] voids) {

            ArrayList<TaskInfo> listTmp = new ArrayList<>();
            ActivityManager actMng = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);

            // Before Lollipop entries come from running processes. From Lollipop on they come from
            // running services.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

                List<RunningAppProcessInfo> processes = actMng.getRunningAppProcesses();

                for (RunningAppProcessInfo process : processes) {
                    String processName = process.processName;

                    // Uses contains, so any process whose name includes this app's package name is
                    // skipped, including its suffixed subprocesses.
                    if (processName.contains(activity.getPackageName())) {
                        continue;
                    }

                    // Only these four importance levels are kept. Processes at every other level
                    // are skipped.
                    if (process.importance == RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE
                            || process.importance == RunningAppProcessInfo.IMPORTANCE_SERVICE
                            || process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            || process.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {

                        ApplicationInfo info = null;
                        try {
                            // The process name is used as the package name. A process whose name
                            // differs from its package fails the lookup, leaves info null and is
                            // then dropped at the user-app check.
                            info = activity.getPackageManager()
                                    .getApplicationInfo(process.processName,
                                            PackageManager.GET_META_DATA);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        TaskInfo taskInfo = new TaskInfo();
                        taskInfo.setAppInfo(info);
                        taskInfo.setPid(process.pid);

                        // Names in the fixed system list start unchecked. Every other entry starts
                        // checked.
                        if (!isSystemProcess(processName)) {
                            taskInfo.setChecked(true);
                        }

                        //check user app
                        if (info != null && isUserApp(info)) {
                            // getTotalPss is in kilobytes, and multiplying by 1024 gives bytes, so
                            // 20480 becomes 20,971,520. Only entries with more than zero bytes are
                            // listed.
                            Debug.MemoryInfo[] memInfo = actMng.getProcessMemoryInfo(new int[] { process.pid });
                            for (Debug.MemoryInfo pidMemInfo : memInfo) {
                                taskInfo.setMemory((long) (pidMemInfo.getTotalPss() * 1024));
                            }

                            if (taskInfo.getMemory() > 0) {
                                listTmp.add(taskInfo);
                            }
                        }
                    }
                }
            } else {

                //list running services
                List<ActivityManager.RunningServiceInfo> services = actMng.getRunningServices(Integer.MAX_VALUE);
                // There is one entry per running service; a package with several services is
                // listed at its first one only.
                Set<String> listedPackages = new HashSet<>();
                for (ActivityManager.RunningServiceInfo serviceInfo : services) {

                    ComponentName component = serviceInfo.service;
                    if (!listedPackages.add(component.getPackageName())) {
                        continue;
                    }
                    PackageInfo packageInfo;
                    try {
                        // If this lookup fails, the outer catch skips the service. Its package is
                        // already in listedPackages, so later services from the same package are
                        // skipped too.
                        packageInfo = activity.getPackageManager().getPackageInfo(component.getPackageName(), 0);

                        ApplicationInfo info = null;
                        try {
                            info = activity.getPackageManager()
                                    .getApplicationInfo(packageInfo.packageName, PackageManager.GET_META_DATA);
                        } catch (PackageManager.NameNotFoundException e) {
                            Log.e(TAG, "error taskList: " + e);
                        }

                        // Uses the same contains rule as the process branch, but only after both
                        // lookups have run.
                        if (packageInfo.packageName.contains(activity.getPackageName())) {
                            continue;
                        }

                        TaskInfo taskInfo = new TaskInfo();
                        taskInfo.setAppInfo(info);
                        taskInfo.setPid(serviceInfo.pid);

                        if (!isSystemProcess(packageInfo.packageName)) {
                            taskInfo.setChecked(true);
                        }

                        //check user app
                        if (info != null && isUserApp(info)) {
                            // Memory is read for the service's process id, with the same
                            // kilobyte-to-byte conversion and zero filter as above.
                            Debug.MemoryInfo[] memInfo = actMng.getProcessMemoryInfo(new int[] { serviceInfo.pid });
                            for (Debug.MemoryInfo pidMemInfo : memInfo) {
                                taskInfo.setMemory((long) (pidMemInfo.getTotalPss() * 1024));
                            }

                            if (taskInfo.getMemory() > 0) {
                                listTmp.add(taskInfo);
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }

            return listTmp;
        }

        /**
         * Runs on the main thread, so the views and the adapter can be touched here.
         */
        protected void onTasksLoaded(ArrayList<TaskInfo> tasks) {

            Log.i(TAG, "" + tasks.size());
            if (tasks.size() != 0) { // sort first
                // Only this batch is sorted. It is appended after whatever taskInfos already
                // holds.
                Collections.sort(tasks, new TaskComparator());

                taskInfos.addAll(tasks);
                appListAdapter.notifyDataSetChanged();
            }

            if (tasks.size() == 0) {
                emptyText.setVisibility(View.VISIBLE);
                cleanButton.setVisibility(View.GONE);
            } else {
                emptyText.setVisibility(View.GONE);
                cleanButton.setVisibility(View.VISIBLE);
            }

            // Hidden in both cases, whether or not any tasks were found.
            loadingBar.setVisibility(View.GONE);
        }
    }

    void openCleanDone() {
        // The current temperature becomes the next screen's start temperature.
        ((MainActivity) getActivity()).showFragment(CoolDoneFragment.builder().setTaskInfos(taskInfos).setTemp(currentTemp).build(), false);
    }

    /**
     * @param processName name of the process to check against known system processes
     */
    private boolean isSystemProcess(String processName) {
        // Exact string matches only. Any other name, including a subprocess of one of these,
        // counts as non-system.
        if (processName.equals("android")
                || processName.equals("android.process.acore")
                || processName.equals("system")
                || processName.equals("com.android.phone")
                || processName.equals("com.android.systemui")
                || processName.equals("com.android.launcher")) {
            return true;
        }
        return false;
    }

    /**
     * readTotalMemory from meminfo linux file of the system
     */
    private long readTotalMemory() {
        // -1 is returned when the file cannot be read.
        long memtotal = -1;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader reader = new BufferedReader(fileReader, 8192);
            String line = reader.readLine();
            // The first line of /proc/meminfo splits on whitespace. For example "MemTotal:
            // 3862456 kB" gives ["MemTotal:", "3862456", "kB"].
            String[] array = line.split("\\s+");
            for (String s : array) {
                Log.i(line, s + "\t");
            }

            // array[1] is in kilobytes. Multiplying by 1024L does the maths in long, so 3862456
            // becomes 3,955,154,944 bytes without int overflow.
            memtotal = Integer.valueOf(array[1]) * 1024L;
            reader.close();
        } catch (IOException e) {
            memtotal = -1;
        }
        return memtotal;
    }

    /**
     * @param context
     * @return available memory size
     */
    private long getAvailableMemory(Context context) {

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // availMem is in bytes, the same unit as readTotalMemory's result.
        return mi.availMem;
    }

    /**
     * @param info check this app is user app
     */
    private boolean isUserApp(ApplicationInfo info) {

        // An app with either flag counts as a system app, so updated system apps are excluded as
        // well.
        int mask = ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
        return info != null && (info.flags & mask) == 0;
    }

}
