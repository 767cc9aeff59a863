/*
 * Robolectric shadow of ActivityManager that lets tests fake running apps. run registers a package
 * with the shadow package manager and appends one running service with a made-up pid to the
 * services Robolectric reports, storing the wanted PSS for that pid in a static map.
 * getProcessMemoryInfo then answers each requested pid from that map.
 */
package com.bravorix.coolmaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's running apps for the tests (robolectric.properties): Robolectric lists running
 * services but does not answer getProcessMemoryInfo, which this shadow answers from each pid's PSS.
 */
@Implements(ActivityManager.class)
public class RunningAppsShadow extends ShadowActivityManager {

    /**
     * The map is shared by all instances and kept across tests, and a later run that gets the same
     * pid overwrites its entry.
     */
    private static final Map<Integer, Integer> pssKbByPid = new HashMap<>();

    /** Installs a package (unless it is this app's) and runs one service of it, as a new pid with the given PSS. */
    static void run(String packageName, int flags, int pssKb) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.flags = flags;
        packageInfo.applicationInfo.nonLocalizedLabel = packageName;
        Context context = RuntimeEnvironment.getApplication();
        // This app's own package is not installed again, so only its service is added.
        if (!packageName.equals(context.getPackageName())) {
            shadowOf(context.getPackageManager()).installPackage(packageInfo);
        }

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Copies the current services so that earlier runs stay listed, because setServices
        // replaces the whole list.
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>(manager.getRunningServices(Integer.MAX_VALUE));
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.service = new ComponentName(packageName, packageName + ".Service");
        // Pids count up from 900000 by position in the list: the first run gets 900000 and the
        // second 900001, so running one package twice gives two pids.
        service.pid = 900000 + services.size();
        pssKbByPid.put(service.pid, pssKb);
        services.add(service);
        shadowOf(manager).setServices(services);
    }

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            // Only otherPss is set, in KB, and an unknown pid reports 0. Since the other fields
            // stay 0, the PSS totals equal this value; for example, 20480 KB later shows as 20 MB.
            infos[i].otherPss = pssKbByPid.containsKey(pids[i]) ? pssKbByPid.get(pids[i]) : 0;
        }
        return infos;
    }
}
