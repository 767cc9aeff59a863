package com.bravorix.coolmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherActivityShowsTheSplashImage() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0);
        Class<?> activityClass = Class.forName(info.activityInfo.name);
        assertEquals(SplashActivity_.class, activityClass);

        SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class, launcher).create().get();
        ImageView image = (ImageView) splash.findViewById(R.id.imgToys);
        assertNotNull(image.getDrawable());
        assertNotNull(image.getAnimation());
    }
}
