package com.bravorix.coolmaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's start in its host (see the README): starts the manifest's MAIN/LAUNCHER activity under
 * Robolectric, runs the main looper, follows each activity it opens and prints every screen it
 * reaches. Surefire runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        while (intent != null) {
            String name = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0).activityInfo.name;
            Activity activity = Robolectric.buildActivity(
                    Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            Fragment content = ((FragmentActivity) activity).getSupportFragmentManager()
                    .findFragmentById(R.id.contentFrame);
            System.out.println("screen: " + activity.getClass().getSimpleName()
                    + (content == null ? "" : ", contentFrame: " + content.getClass().getSimpleName()));
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}
