/*
 * Shows an animated splash for three seconds while a background task loads the phrase list into
 * PhrasesActivity's shared static field, then opens MainActivity and finishes. The load and the
 * timer run independently, so MainActivity can open before the list is ready; PhrasesActivity
 * covers that case by loading the list itself when it is empty.
 */
package com.eldevex.pashtoenglishdictionary.pashtokeyboard;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.wang.avi.AVLoadingIndicatorView;

import pl.droidsonroids.gif.GifImageView;

public class SplashActivity extends AppCompatActivity {
    // This is the loading time of the splash screen
    int SPLASH_DISPLAY_LENGTH = 3000;
    Intent mainIntent;
    GifImageView splashgif;
    AVLoadingIndicatorView progressIndicator;
    DatabaseHelper databaseHelper;
    String heading;
    SqliteGetData sqliteGetData;
    GoogleAds googleAds;
    boolean mOpenActivity = false;
    boolean mIsBreakAd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        googleAds = new GoogleAds(this);
        googleAds.initializeInterstitialAd(getString(R.string.admob_interstitial_id));
        sqliteGetData = new SqliteGetData(SplashActivity.this);
        // Started before the views are found, so the database load overlaps the animation and the
        // timer.
        sqliteGetData.execute();
        splashgif = findViewById(R.id.splashgif);
        progressIndicator = findViewById(R.id.progressIndicator);
        Animation animbounce = AnimationUtils.loadAnimation(this, R.anim.bounce_anim);
        progressIndicator.startAnimation(animbounce);

        // A Handler made with no looper binds to the current thread, here the main thread, so run
        // executes on the UI thread after the delay.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // A splash the user already left opens nothing.
                if (SplashActivity.this.isFinishing()) return;
                mOpenActivity = true;
                // This method will be executed once the timer is over
                // Start your app main activity
                mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                SplashActivity.this.startActivity(mainIntent);
                // Finishing removes the splash from the back stack, so back from MainActivity does
                // not return here.
                SplashActivity.this.finish();
                mOpenActivity = false;
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    /**
     * An AsyncTask whose only work is doInBackground; its constructor and its pre- and
     * post-execute hooks do nothing.
     */
    class SqliteGetData extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dialog;

        public SqliteGetData(SplashActivity activity) {
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Uses the application context rather than the activity, so the helper does not keep a
            // reference to the splash, which finishes after three seconds.
            databaseHelper = new DatabaseHelper(getApplicationContext());
            databaseHelper.createDataBase();
            // Writes straight into PhrasesActivity's static list, which PhrasesActivity fills
            // itself only when it opens before this has run.
            PhrasesActivity.get_data = databaseHelper.getPhrasesData("Phrases");
            return null;
        }

        @Override
        protected void onPostExecute(final Void unused) {
        }
    }
}
