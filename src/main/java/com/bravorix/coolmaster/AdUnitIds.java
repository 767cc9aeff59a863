/*
 * Runs the splash screen. startSplashAnimation starts a background download of key/value settings,
 * hides the action bar and spins splashImage for 3.5 seconds, then opens MainActivity_ and closes
 * itself. The worker thread fills remoteSettings. Back on the main thread, saveConfig writes each
 * pair to the default shared preferences, and applyStoredAdIds copies the two ad ids from those
 * preferences into static fields. Nothing waits for the download before the animation ends, so the
 * next screen may see ids stored on an earlier run.
 */
package com.bravorix.coolmaster;

import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class AdUnitIds extends AppCompatActivity {
    // AdMob ad unit ids
    public static String bannerAdId = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    /**
     * Static, so later screens read whatever applyStoredAdIds last set; the placeholder text stays
     * in effect until a stored preference replaces it.
     */
    public static String interstitialAdId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";

    /**
     * Must be assigned before startSplashAnimation runs, since that method starts the animation on
     * it.
     */
    protected ImageView splashImage;

    /**
     * Written on the worker thread in downloadConfig and read on the main thread in saveConfig; a
     * repeated key keeps the value from its last line.
     */
    private Map<String, String> remoteSettings = new HashMap<>();


    void startSplashAnimation() {
        // Started first so the download overlaps the animation.
        new RemoteConfigTask().execute();
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        Animation rotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotator);
        // Replaces whatever duration the animation resource defines.
        rotate.setDuration(3500);
        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                MainActivity_.newIntentBuilder(AdUnitIds.this).start();
                // Finishing removes the splash from the back stack, so Back on the next screen
                // does not return here.
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        splashImage.startAnimation(rotate);
    }

    private void applyStoredAdIds() {
        // The current static value is the fallback, so a missing preference leaves the id as it
        // was.
        bannerAdId = PreferenceManager.getDefaultSharedPreferences(this).getString("admob_banner_id", bannerAdId);
        interstitialAdId = PreferenceManager.getDefaultSharedPreferences(this).getString("admob_interstitial_id", interstitialAdId);
    }

    // Downloads "key<-->value" lines and stores them in the default preferences
    private class RemoteConfigTask extends AsyncTask<String, Void, String> {
        /**
         * Reads the URL from a system property if set, else from a string resource. "a<-->b"
         * stores a→b, "a<-->b<-->c" stores a→b and drops c, and a line without the separator is
         * skipped. Any exception stops reading and keeps the pairs read so far; the return value
         * is always empty.
         */
        protected String downloadConfig(String... strings) {
            try {
                URL url = new URL(System.getProperty("ads.config.url", getString(R.string.url_drop_box_ads)));
                BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
                try {
                    String inputLine;
                    while ((inputLine = in.readLine()) != null) {
                        String[] keyVal = inputLine.split("<-->");
                        if (keyVal.length >= 2) {
                            remoteSettings.put(keyVal[0], keyVal[1]);
                        }
                    }
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                // ignore
            }
            return "";
        }

        protected void saveConfig(String s) {
            // Each pair is committed on its own; an empty map writes nothing but still reaches
            // applyStoredAdIds, so previously stored ids take effect.
            if (!remoteSettings.isEmpty()) {
                for (Map.Entry<String, String> entry : remoteSettings.entrySet()) {
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                            .putString(entry.getKey(), entry.getValue()).commit();

                }
            }
            applyStoredAdIds();
        }

        @Override
        protected String doInBackground(String... params) {
            return downloadConfig(params);
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread after doInBackground returns, so the preferences and the
            // static ids change there.
            saveConfig(s);
        }
    }
}
