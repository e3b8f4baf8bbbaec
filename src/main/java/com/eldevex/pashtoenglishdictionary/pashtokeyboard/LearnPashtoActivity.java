/*
 * Shows a menu of six learning sections and puts an interstitial ad in front of each one. A tap
 * records the section's code in Constant.adsCheck, sets mOpenActivity and asks GoogleAds to show
 * the ad. The section screen is started later, from adClosed or AdFailed, which read that code to
 * pick the activity, set the matching static flag in Constant and clear mOpenActivity.
 * Constant.count, shared through Constant, counts taps so that every fourth one also calls
 * callInterstitialAds before showing. A collapsible adaptive banner is loaded into bannerContainer
 * at creation.
 */
package com.eldevex.pashtoenglishdictionary.pashtokeyboard;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class LearnPashtoActivity extends AppCompatActivity implements InterstitialAdListener {

    Toolbar mToolbar;
    Intent intent;
    LinearLayout linear1, linear2, linear3, linear4, linear5, linear6;

    TextView voca , gram , conv;

    /**
     * Created once in onCreate with this activity as its listener, so ad outcomes come back
     * through the three InterstitialAdListener methods.
     */
    GoogleAds googleAds;
    /**
     * Set by every section tap and cleared after a screen is started, so an ad callback that
     * arrives with no tap pending opens nothing.
     */
    boolean mOpenActivity=false;
    boolean mIsBreakAd=false;
    LinearLayout bannerContainer;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_pashto);

        bannerContainer = findViewById(R.id.bannerContainer);

        // The unit id is set and this activity is registered as listener before
        // callInterstitialAds is first called. At that point mOpenActivity is false, so any
        // callback that arrives before a tap opens nothing.
        googleAds=new GoogleAds(this);
        googleAds.initializeInterstitialAd(getString(R.string.admob_interstitial_id));
        googleAds.setInterstitialAdListener(this);
        googleAds.callInterstitialAds(false);

        // Called during onCreate, before layout, so bannerContainer still has zero width when
        // getAdSize measures it.
        loadBannerAd();

        mToolbar = findViewById(R.id.toolBar);
        linear1 = findViewById(R.id.linear1);
        linear2 = findViewById(R.id.linear2);
        linear3 = findViewById(R.id.linear3);
        linear4 = findViewById(R.id.linear4);
        linear5 = findViewById(R.id.linear5);
        linear6 = findViewById(R.id.linear6);

        voca = findViewById(R.id.voca);
        gram = findViewById(R.id.gram);
        conv = findViewById(R.id.conv);

        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setTitle(null);
            // The action bar title is cleared and the text is set on the toolbar instead. The back
            // arrow acts like the system back button.
            mToolbar.setTitle("Learn English");
            mToolbar.setNavigationIcon(R.drawable.ic_arrowback);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        // Section 1, which opens AlphabetsActivity after the ad. Example with Constant.count at 0:
        // taps one to three raise it to 1, 2 and 3 and take the first branch. The fourth tap
        // raises it to 4, so it is reset to 0 and callInterstitialAds runs before the ad is shown.
        // Both branches set mOpenActivity and adsCheck before showInterstitialAds, so the code is
        // in place when a callback arrives.
        linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.count++;
                if(Constant.count<=3) {
                    mOpenActivity=true;
                    Constant.adsCheck=1;
                    googleAds.showInterstitialAds(false);
                }
                else{
                    Constant.count=0;
                    mOpenActivity=true;
                    googleAds.callInterstitialAds(false);
                    Constant.adsCheck=1;
                    googleAds.showInterstitialAds(false);
                }
            }
        });

        // Same pattern with code 2, which opens NumbersActivity.
        linear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.count++;
                if(Constant.count<=3) {
                    mOpenActivity=true;
                    Constant.adsCheck=2;
                    googleAds.showInterstitialAds(false);
                }
                else{
                    Constant.count=0;
                    mOpenActivity=true;
                    googleAds.callInterstitialAds(false);
                    Constant.adsCheck=2;
                    googleAds.showInterstitialAds(false);
                }
            }
        });

        // Same pattern with code 3, which opens PhrasesActivity.
        linear3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.count++;
                if(Constant.count<=3) {
                    mOpenActivity=true;
                    Constant.adsCheck=3;
                    googleAds.showInterstitialAds(false);
                }
                else{
                    Constant.count=0;
                    mOpenActivity=true;
                    googleAds.callInterstitialAds(false);
                    Constant.adsCheck=3;
                    googleAds.showInterstitialAds(false);
                }
            }
        });

        // Same pattern with code 4, which opens VocabularyActivity titled with the voca text.
        linear4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.count++;
                if(Constant.count<=3) {
                    mOpenActivity=true;
                    Constant.adsCheck=4;
                    googleAds.showInterstitialAds(false);
                }
                else{
                    Constant.count=0;
                    mOpenActivity=true;
                    googleAds.callInterstitialAds(false);
                    Constant.adsCheck=4;
                    googleAds.showInterstitialAds(false);
                }

            }
        });

        // Code 5, which opens VocabularyActivity titled with the gram text.
        linear5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.count++;
                if(Constant.count<=3) {
                    mOpenActivity=true;
                    Constant.adsCheck=5;
                    googleAds.showInterstitialAds(false);
                }
                else{
                    Constant.count=0;
                    mOpenActivity=true;
                    googleAds.callInterstitialAds(false);
                    Constant.adsCheck=5;
                    googleAds.showInterstitialAds(false);
                }
            }
        });

        // Code 6, which opens VocabularyActivity titled with the conv text.
        linear6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.count++;
                if(Constant.count<=3) {
                    mOpenActivity=true;
                    Constant.adsCheck=6;
                    googleAds.showInterstitialAds(false);
                }
                else{
                    Constant.count=0;
                    mOpenActivity=true;
                    googleAds.callInterstitialAds(false);
                    Constant.adsCheck=6;
                    googleAds.showInterstitialAds(false);
                }
            }
        });


    }

    /**
     * Nothing happens on load; navigation waits for the ad to close or fail.
     */
    @Override
    public void adLoaded() {
        
    }

    /**
     * Starts the section screen chosen by Constant.adsCheck once the ad is dismissed. Each branch
     * sets its flag in Constant before startActivity and clears mOpenActivity, so a later close
     * with no new tap starts nothing. A code outside 1 to 6 leaves mOpenActivity set.
     */
    @Override
    public void adClosed() {

        if (mOpenActivity) {
            if (Constant.adsCheck == 1) {

                intent = new Intent(LearnPashtoActivity.this, AlphabetsActivity.class);
                startActivity(intent);
                mOpenActivity = false;
            }
            else if (Constant.adsCheck == 2) {

                intent = new Intent(LearnPashtoActivity.this, NumbersActivity.class);
                // Flags like this one are set on Constant rather than passed in the intent. Only
                // the vocabulary branches also put a title extra.
                Constant.layoutCheck = 1;
                startActivity(intent);
                mOpenActivity = false;
            }
            else if (Constant.adsCheck == 3) {

                intent = new Intent(LearnPashtoActivity.this, PhrasesActivity.class);
                Constant.phrasesCheck = 2;
                startActivity(intent);
                mOpenActivity = false;
            }
            else if (Constant.adsCheck == 4) {

                intent = new Intent(LearnPashtoActivity.this, VocabularyActivity.class);
                // The title extra is the current text of the tapped section's label. Sections 4 to
                // 6 share VocabularyActivity and differ only by this title and by VCheck 1, 2 or
                // 3.
                intent.putExtra("title", voca.getText().toString());
                Constant.VCheck = 1;
                startActivity(intent);
                mOpenActivity = false;
            }
            else if (Constant.adsCheck == 5) {

                intent = new Intent(LearnPashtoActivity.this, VocabularyActivity.class);
                intent.putExtra("title", gram.getText().toString());
                Constant.VCheck = 2;
                startActivity(intent);
                mOpenActivity = false;
            }
            else if (Constant.adsCheck == 6) {

                intent = new Intent(LearnPashtoActivity.this, VocabularyActivity.class);
                intent.putExtra("title",conv.getText().toString());
                Constant.VCheck = 3;
                startActivity(intent);
                mOpenActivity = false;
            }
        }
        
    }

    /**
     * Mirrors adClosed, so a failed ad still opens the tapped section with the same flags and
     * extras for each code.
     */
    @Override
    public void AdFailed() {
        if (mOpenActivity) {
            if (Constant.adsCheck == 1) {
                // Only the code 1 branch calls callInterstitialAds here before starting its
                // screen.
                googleAds.callInterstitialAds(false);
                intent = new Intent(LearnPashtoActivity.this, AlphabetsActivity.class);
                startActivity(intent);
                mOpenActivity = false;
            }
            else if (Constant.adsCheck == 2) {

                intent = new Intent(LearnPashtoActivity.this, NumbersActivity.class);
                Constant.layoutCheck = 1;
                startActivity(intent);
                mOpenActivity = false;
            }
            else if (Constant.adsCheck == 3) {

                intent = new Intent(LearnPashtoActivity.this, PhrasesActivity.class);
                Constant.phrasesCheck = 2;
                startActivity(intent);
                mOpenActivity = false;
            }
            else if (Constant.adsCheck == 4) {

                intent = new Intent(LearnPashtoActivity.this, VocabularyActivity.class);
                intent.putExtra("title", voca.getText().toString());
                Constant.VCheck = 1;
                startActivity(intent);
                mOpenActivity = false;
            }
            else if (Constant.adsCheck == 5) {

                intent = new Intent(LearnPashtoActivity.this, VocabularyActivity.class);
                intent.putExtra("title", gram.getText().toString());
                Constant.VCheck = 2;
                startActivity(intent);
                mOpenActivity = false;
            }
            else if (Constant.adsCheck == 6) {

                intent = new Intent(LearnPashtoActivity.this, VocabularyActivity.class);
                intent.putExtra("title",conv.getText().toString());
                Constant.VCheck = 3;
                startActivity(intent);
                mOpenActivity = false;
            }
        }
    }

    /**
     * Builds an anchored adaptive banner for the banner unit id. The size from getAdSize is set
     * before the request is loaded, and the view is added to bannerContainer before loadAd.
     */
    private void loadBannerAd() {
        // Create a new ad view.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Create a collapsible banner ad request.
        Bundle extras=new Bundle();
        extras.putString("collapsible","bottom");
        AdRequest adRequest =
                new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class,extras)
                        .build();

        // Start loading the ad in the background.
        bannerContainer.addView(adView);
        adView.loadAd(adRequest);
    }

    /**
     * Returns an anchored adaptive size for the current orientation, with the width given in
     * density-independent pixels.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        WindowMetrics windowMetrics = null;
        DisplayMetrics outMetrics=null;
        Rect bounds=null;
        // API 30 and above read the window bounds from WindowMetrics, while older versions fill
        // DisplayMetrics from the default display. Only one of bounds and outMetrics is therefore
        // non-null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowMetrics = this.getWindowManager().getCurrentWindowMetrics();
        }
        else {
            outMetrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            bounds = windowMetrics.getBounds();
        }


        float density = getResources().getDisplayMetrics().density;

        // Get adaptive ad size and return for setting on the ad view.
        float adWidthPixels = bannerContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and above, the container width is used once it is laid out, and the window
            // width only while it is still 0. Below API 30, the display width is used whatever the
            // container width is.
            if (adWidthPixels == 0) {
                adWidthPixels = bounds.width();
            }
        }else {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Pixels are converted to dp by the density and truncated: 1080 pixels at density 2.75
        // gives 392.7, so 392.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
