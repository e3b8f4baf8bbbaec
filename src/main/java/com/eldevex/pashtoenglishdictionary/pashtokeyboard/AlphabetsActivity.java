/*
 * Shows the alphabet rows from the "Alphabets" data in the local database, under a toolbar with a
 * back arrow and above an adaptive banner ad. onCreate first prepares an interstitial ad and the
 * banner. It then opens the database, loads the rows and hands them to AlphabetFirstAdapter,
 * registering this activity as the row click listener. getAdSize works out the banner width from
 * the container or the window and converts pixels to density-independent units for AdMob.
 */
package com.eldevex.pashtoenglishdictionary.pashtokeyboard;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class AlphabetsActivity extends AppCompatActivity implements ItemClickListner {
    Toolbar mToolbar;
    AlphabetFirstAdapter alphabetAdapter;
    RecyclerView myrecycler;
    DatabaseHelper databaseHelper;
    public ArrayList<ModelClass> get_data = new ArrayList<>();
    int count = 0;
    boolean mOpenActivity = false;
    boolean mIsBreakAd = false;
    AdView adView;
    LinearLayout bannerContainer;
    GoogleAds googleAds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alphabets);
        // The container must be found before loadBannerAd, which both measures it and adds the ad
        // view to it.
        bannerContainer = findViewById(R.id.bannerContainer);
        googleAds = new GoogleAds(AlphabetsActivity.this);
        googleAds.initializeInterstitialAd(getString(R.string.admob_interstitial_id));
        loadBannerAd();
        mToolbar = findViewById(R.id.toolBar);
        myrecycler = findViewById(R.id.myrecycler);
        databaseHelper = new DatabaseHelper(this);
        // The helper is set up with createDataBase before the alphabet rows are queried from it.
        databaseHelper.createDataBase();
        get_data = databaseHelper.getAlphabetsData("Alphabets");
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setTitle(null);
            mToolbar.setTitle("Alphabets");
            mToolbar.setNavigationIcon(R.drawable.ic_arrowback);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        myrecycler.setLayoutManager(mLayoutManager);
        alphabetAdapter = new AlphabetFirstAdapter(this, get_data,R.layout.alphabets);
        myrecycler.setAdapter(alphabetAdapter);
        // Setting the listener after setAdapter still reaches every row, because the adapter reads
        // the field when a tap happens, not at bind time.
        alphabetAdapter.setClickListener(this);
    }

    /**
     * Row taps arrive here with an empty tag, and the body takes no action.
     */
    @Override
    public void onClick(View v, int position, String from) {

    }
    private void loadBannerAd() {
        // Create a new ad view.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        AdSize adSize = getAdSize();
        // Set the ad size.
        adView.setAdSize(adSize);
        Bundle extras = new Bundle();
        // The collapsible extra asks AdMob to show this banner as a collapsible banner anchored at
        // the bottom edge.
        extras.putString("collapsible", "bottom");
         AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        // Add adView to bannerContainer.
        bannerContainer.addView(adView);


        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display;
        WindowMetrics windowMetrics = null;
        DisplayMetrics outMetrics = null;
        // API 30 and later read the current window bounds, while older versions read the default
        // display's metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowMetrics = getWindowManager().getCurrentWindowMetrics();
        } else {
            outMetrics = new DisplayMetrics();
            display = getWindowManager().getDefaultDisplay();
            display.getMetrics(outMetrics);
        }

        Rect bounds = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            bounds = windowMetrics.getBounds();
        }

        // During onCreate the container is normally not laid out yet and reports 0. On API 30+
        // that falls back to the window width, while older versions always use the display width.
        float widthPixels = bannerContainer.getWidth();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (widthPixels == 0) {
                widthPixels = bounds.width();
            }
        } else {
            widthPixels = outMetrics.widthPixels;
        }
        float density = getResources().getDisplayMetrics().density;
        // Pixels divided by density give dp, for example 1080 px at density 2.75 gives 392 dp,
        // since the cast truncates 392.7.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
