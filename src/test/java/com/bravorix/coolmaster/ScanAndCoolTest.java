/*
 * Robolectric tests of the flow from Home to Detect to cooling and back, driven by a sticky
 * battery broadcast and by running apps faked through RunningAppsShadow. Before each test,
 * chargeBattery installs a paused AsyncTask executor, so background work runs only when a test
 * calls background.runAll, and posts a battery temperature. Most tests go through scan, which
 * waits for the Home gauge, taps Scan, then runs the queued load and idles until the Detect list
 * is filled. Receiver counts check that the battery receiver is registered on Home and during
 * cooling, and unregistered on Detect.
 */
package com.bravorix.coolmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravorix.coolmaster.display.FileSizeFormatter;
import com.bravorix.coolmaster.fragments.CoolDoneFragment;
import com.bravorix.coolmaster.fragments.DetectFragment;
import com.bravorix.coolmaster.fragments.HomeFragment;
import com.bravorix.coolmaster.views.ArcProgress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScanAndCoolTest {

    /**
     * 31.5 is the 315 tenths sent below divided by ten, plus the offset FileSizeFormatter exposes,
     * which is 0 here, so the expected value is 31.5.
     */
    private static final float TEMPERATURE = 31.5f + FileSizeFormatter.getTemperatureOffset();

    private final PausedExecutorService background = new PausedExecutorService();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void chargeBattery() {
        ShadowPausedAsyncTask.overrideExecutor(background);
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 315 means 31.5. Because the
        // broadcast is sticky, receivers registered later still get it.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Fragment content(MainActivity_ main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    /** Starts the main screen, waits for the Home gauge and taps Scan, loading the Detect list. */
    private MainActivity_ scan() {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // 2500 ms of looper time lets the Home screen's delayed work finish before the tap.
        idle(2500);
        main.findViewById(R.id.btnScan).performClick();
        // idle(0) runs only what is already due, which commits the switch to Detect. runAll then
        // runs the queued scan task, and the second idle delivers its result and the timed updates
        // that follow.
        idle(0);
        background.runAll();
        idle(2500);
        return main;
    }

    private RecyclerView list(MainActivity_ main) {
        return (RecyclerView) main.findViewById(R.id.recyclerViewDetect);
    }

    /**
     * Counts the receivers currently registered for battery changes, whichever screen registered
     * them.
     */
    private int batteryReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)).size();
    }

    @Test
    public void homeGaugeShowsBatteryTemperatureAndScanOpensDetectWithIt() {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        idle(2500);
        assertEquals(TEMPERATURE, ((ArcProgress) main.findViewById(R.id.progressTempHome)).getProgress(), 0.001f);
        // Home keeps exactly one battery receiver, and opening Detect must remove it, leaving 0.
        assertEquals(1, batteryReceivers());

        main.findViewById(R.id.btnScan).performClick();
        idle(0);
        assertTrue(content(main) instanceof DetectFragment);
        assertEquals(TEMPERATURE, content(main).getArguments().getFloat("mTemp"), 0.001f);
        assertEquals(0, batteryReceivers());
    }

    @Test
    public void detectShowsRamTemperatureAndRunningAppsAndCleanOpensCooling() throws Exception {
        // Reads total RAM in kB from the first line of the host's /proc/meminfo ("MemTotal: N
        // kB"), so this test needs that file on the machine running it.
        String memTotal = Files.readAllLines(Paths.get("/proc/meminfo")).get(0).split("\\s+")[1];
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Available memory is set to a quarter of that total in bytes, so 75% is in use, and the
        // RAM gauge must show exactly 75.
        memory.availMem = Long.parseLong(memTotal) * 1024 / 4;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // A PSS of 20480 KB is 20480 x 1024 = 20971520 bytes, which formatSize divides by 1024
        // twice to give "20 MB".
        RunningAppsShadow.run("com.example.game", 0, 20480);

        MainActivity_ main = scan();
        assertEquals(75f, ((ArcProgress) main.findViewById(R.id.progressRam)).getProgress(), 0f);
        assertEquals(TEMPERATURE, ((ArcProgress) main.findViewById(R.id.progressTemp)).getProgress(), 0.001f);
        View row = list(main).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("com.example.game", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("20 MB", ((TextView) row.findViewById(R.id.tvMem)).getText().toString());
        // The CPU share depends on the host, so only its form is checked.
        assertTrue(((TextView) row.findViewById(R.id.tvPercent)).getText().toString().matches("CPU [0-9.]+%"));
        assertTrue(((CheckBox) row.findViewById(R.id.checkbox)).isChecked());
        assertEquals(View.GONE, main.findViewById(R.id.tvDeviceIsCool).getVisibility());

        // Clean passes the temperature and the checked tasks to CoolDoneFragment as arguments; one
        // row was checked, so the list has one element.
        main.findViewById(R.id.imgClean).performClick();
        idle(0);
        assertTrue(content(main) instanceof CoolDoneFragment);
        assertEquals(TEMPERATURE, content(main).getArguments().getFloat("mTemp"), 0.001f);
        assertEquals(1, content(main).getArguments().getParcelableArrayList("mTaskInfos").size());
    }

    @Test
    public void detectListsRunningUserAppsWithMemoryLargestFirstCheckedUnlessSystemProcess() {
        // Of these eight runs, the system-flagged app, the updated system app, this app's own
        // package and the 0 KB app must all be left out, and the two runs of big must show as one
        // row. That leaves three rows ordered largest first: big, phone, small.
        RunningAppsShadow.run("com.example.small", 0, 1024);
        RunningAppsShadow.run("com.example.system", ApplicationInfo.FLAG_SYSTEM, 9000);
        RunningAppsShadow.run("com.example.updated", ApplicationInfo.FLAG_UPDATED_SYSTEM_APP, 9000);
        RunningAppsShadow.run(context.getPackageName(), 0, 9000);
        RunningAppsShadow.run("com.example.idle", 0, 0);
        RunningAppsShadow.run("com.android.phone", 0, 2048);
        RunningAppsShadow.run("com.example.big", 0, 4096);
        RunningAppsShadow.run("com.example.big", 0, 4096);

        RecyclerView list = list(scan());
        assertEquals(3, list.getAdapter().getItemCount());
        String[] names = {"com.example.big", "com.android.phone", "com.example.small"};
        // The phone row is listed but starts unchecked, while the other two rows start checked.
        boolean[] checked = {true, false, true};
        for (int i = 0; i < names.length; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(names[i], ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
            assertEquals(checked[i], ((CheckBox) row.findViewById(R.id.checkbox)).isChecked());
        }

        // Clicking a row toggles its checkbox, so the unchecked phone row becomes checked.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(0);
        assertTrue(((CheckBox) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.checkbox)).isChecked());
    }

    @Test
    public void detectWithNoRunningAppsSaysDeviceIsCoolInsteadOfClean() {
        // No services were run, so the list is empty and the screen shows the cool message in
        // place of the clean button.
        MainActivity_ main = scan();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvDeviceIsCool).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.imgClean).getVisibility());
    }

    @Test
    public void coolingKillsCheckedAppsFillsGaugeShowsDecreaseAndDoneReturnsHome() {
        RunningAppsShadow.run("com.example.big", 0, 4096);
        RunningAppsShadow.run("com.android.phone", 0, 2048);
        MainActivity_ main = scan();
        // A new sticky reading of 300, that is 30.0 degrees, is sent before cooling, so the
        // decrease shown later is 31.5 - 30.0 = 1.5.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 300));
        main.findViewById(R.id.imgClean).performClick();
        idle(0);
        TextView status = (TextView) main.findViewById(R.id.tvDevice);
        // Right after the tap, the status text changes, the circle starts animating and the
        // battery receiver is registered again.
        assertEquals("Cooling now…", status.getText().toString());
        assertTrue(main.findViewById(R.id.imgCricle).getAnimation() != null);
        assertEquals(1, batteryReceivers());

        // There are two rounds of runAll and idle, because a task delivered in the first round may
        // queue another that only the second round runs.
        background.runAll();
        idle(0);
        background.runAll();
        idle(0);
        // Robolectric records the package passed to killBackgroundProcesses; big is the checked
        // app, while the phone row stayed unchecked.
        assertEquals("com.example.big", shadowOf((ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        assertEquals(100f, ((ArcProgress) main.findViewById(R.id.progressClean)).getProgress(), 0f);
        assertEquals("Your device is cool now", status.getText().toString());
        assertEquals("Temperature decreased by 1.5 °C",
                ((TextView) main.findViewById(R.id.tvTempDecreased)).getText().toString());
        // When cooling ends, the done view and the water image are shown and the circle is hidden,
        // but not removed from layout.
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewDone).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.imgWater).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.imgCricle).getVisibility());
        assertTrue(((ImageView) main.findViewById(R.id.imgClean)).getDrawable() != null);

        // Done returns to Home, which registers its battery receiver again.
        main.findViewById(R.id.btnDone).performClick();
        idle(0);
        assertTrue(content(main) instanceof HomeFragment);
        assertEquals(1, batteryReceivers());
    }

    @Test
    public void backWhileDetectLoadsOrCoolingRunsReturnsHome() {
        RunningAppsShadow.run("com.example.big", 0, 4096);
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        idle(2500);
        main.findViewById(R.id.btnScan).performClick();
        idle(0);
        main.onBackPressed();
        idle(0);
        background.runAll();
        idle(0);

        // Opens cooling directly through showFragment, with the temperature set by the builder, so
        // there is no Detect step first.
        main.showFragment(CoolDoneFragment.builder().setTemp(TEMPERATURE).build(), false);
        idle(0);
        main.onBackPressed();
        idle(0);
        background.runAll();
        idle(0);
        background.runAll();
        idle(0);
        assertTrue(content(main) instanceof HomeFragment);
    }

    @Test
    public void exitFromCoolingFinishesToMoreApps() {
        // Exit on the cooling screen finishes the activity and starts MoreAppActivity_, as back on
        // Home does.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        main.showFragment(CoolDoneFragment.builder().setTemp(TEMPERATURE).build(), false);
        idle(0);
        main.findViewById(R.id.btnExit).performClick();
        assertTrue(main.isFinishing());
        assertEquals(MoreAppActivity_.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
