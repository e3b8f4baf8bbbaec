/*
 * Lists the entries of one content section (vocabulary, grammar or conversations) and opens
 * VocabularyDetailActivity with the tapped entry's Pashto text as "heading". An AsyncTask shows a
 * progress dialog, picks the section from Constant.VCheck and Constant.VDetail, loads it into
 * get_data, and then builds the adapter on the main thread. Row taps come back through onClick.
 * Every fourth tap is held until an interstitial ends, at which point adClosed or AdFailed starts
 * the pending intent. The intent and mOpenActivity fields are shared between onClick and those ad
 * callbacks. A bottom adaptive banner is also loaded.
 */
package com.eldevex.pashtoenglishdictionary.pashtokeyboard;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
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

public class VocabularyActivity extends AppCompatActivity implements ItemClickListnerV , InterstitialAdListener {

    Toolbar mToolbar;
    RecyclerView myrecycler;
    VocabularyAdapter vocabularyAdapter;
    /**
     * The background load replaces this list wholesale. setAdapter hands this reference to the
     * adapter, so it must run after the replacement or the adapter would show the initial empty
     * list.
     */
    public ArrayList<ModelClass> get_data = new ArrayList<>();
    Intent intent;
    ProgressDialog dialog;
    SqliteGetData sqliteGetData;
    DatabaseHelper databaseHelper;
    /**
     * count paces interstitials for row taps, as traced in onClick.
     */
    int count = 0 ,check = 0,count1 = 0,check1 = 0;

    GoogleAds googleAds;
    AdView adView;
    LinearLayout bannerContainer;

    /**
     * Set when a detail intent is waiting behind an interstitial. adClosed and AdFailed start the
     * intent once and clear the flag, so an ad callback with no pending tap opens nothing.
     */
    boolean mOpenActivity = false;
    boolean mIsBreakAd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocabulary);

        sqliteGetData = new SqliteGetData(VocabularyActivity.this);
        // The load starts first, so the progress dialog is up while the ads and toolbar are set
        // up. The list is only attached in onPostExecute.
        sqliteGetData.execute();

        bannerContainer = findViewById(R.id.bannerContainer);

        googleAds = new GoogleAds(this);
        // Load the interstitial ad
        googleAds.initializeInterstitialAd(getString(R.string.admob_interstitial_id));
        // The listener is registered before the first callInterstitialAds, so this activity
        // receives adClosed and AdFailed for every ad requested here.
        googleAds.setInterstitialAdListener(this);
        googleAds.callInterstitialAds(false);
        loadBannerAd();

        mToolbar = findViewById(R.id.toolBar);
        myrecycler = findViewById(R.id.myrecycler);

        // The title comes from the launching intent's "title" extra. If the extra is absent,
        // heading is null.
        String heading = getIntent().getStringExtra("title");

        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setTitle(null);
            mToolbar.setTitle(heading);
            mToolbar.setNavigationIcon(R.drawable.ic_arrowback);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Runs on the main thread from onPostExecute. It builds a fresh adapter over the loaded
     * get_data and registers this activity so that row taps arrive in onClick.
     */
    public void setAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        myrecycler.setLayoutManager(linearLayoutManager);

        vocabularyAdapter = new VocabularyAdapter(VocabularyActivity.this, get_data, R.layout.vocabulary);
        myrecycler.setAdapter(vocabularyAdapter);

        vocabularyAdapter.setOnItemClickListner(this);
    }

    /**
     * Taps one to three open the detail screen at once. The fourth tap resets count to 0 and goes
     * through an interstitial, so the cycle repeats every four taps. Example: with count at 3, the
     * next tap makes it 4, which fails the <=3 test, so the ad branch runs.
     */
    @Override
    public void onClick(View view, int position, String tag) {
        switch (tag) {
            case "parent_layout":
                if (++count<=3) {
                    intent = new Intent(VocabularyActivity.this, VocabularyDetailActivity.class);
                    intent.putExtra("heading", get_data.get(position).getPashto());
                    startActivity(intent);
                } else {
                    count = 0;
                    googleAds.callInterstitialAds(false);
                    intent = new Intent(VocabularyActivity.this, VocabularyDetailActivity.class);
                    intent.putExtra("heading", get_data.get(position).getPashto());
                    // The intent is kept in the field and started only from adClosed or AdFailed,
                    // so the detail screen opens after the ad is done rather than here.
                    mOpenActivity = true;
                    googleAds.showInterstitialAds(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void adClosed() {
        if (mOpenActivity) {
            startActivity(intent);
            mOpenActivity = false;
        }
    }

    @Override
    public void adLoaded() {
    }

    @Override
    public void AdFailed() {
        if (mOpenActivity) {
            startActivity(intent);
            mOpenActivity = false;
        }
    }

    class SqliteGetData extends AsyncTask<Void, Void, Void> {

        /**
         * Creates the outer activity's dialog field, so that onStop, onDestroy and onPostExecute
         * all act on the same dialog.
         */
        public SqliteGetData(VocabularyActivity activity) {
            dialog = new ProgressDialog(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Loading Data...");
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // createDataBase is called before any section query, and both run off the main thread.
            databaseHelper = new DatabaseHelper(getApplicationContext());
            databaseHelper.createDataBase();

            // VCheck is consumed and reset to 0, and VDetail records the section for the detail
            // screen. A recreated screen finds VCheck 0 and loads the section VDetail recorded.
            // For any other value get_data stays the initial empty list, and an empty list is shown.
            if (Constant.VCheck == 0) Constant.VCheck = Constant.VDetail;
            if (Constant.VCheck == 1) {
                Constant.VCheck = 0;
                Constant.VDetail = 1;
                get_data = databaseHelper.getVocabularyData("Vocabulary");
            } else if (Constant.VCheck == 2) {
                Constant.VCheck = 0;
                Constant.VDetail = 2;
                get_data = databaseHelper.getGrammarData("Grammar");
            } else if (Constant.VCheck == 3) {
                Constant.VCheck = 0;
                Constant.VDetail = 3;
                get_data = databaseHelper.getConversationsData("Conversations");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // The adapter is built before the dialog is dismissed. The null check is needed
            // because onStop may already have dismissed and cleared the dialog while loading was
            // in progress.
            setAdapter();
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still showing at destruction. onStop normally runs first and will
        // already have cleared the field.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the field here stops onPostExecute from dismissing the dialog a second time if
        // loading finishes after the screen stopped.
        if(dialog != null) {
            dialog.dismiss();

            dialog = null;
        }
    }


    private void loadBannerAd() {
        // Create a new ad view.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Create an extra parameter that aligns the bottom of the expanded ad to the
        // bottom of the bannerView.
        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        // Add the ad view to your activity layout.
        bannerContainer.addView(adView);

        // Start loading the ad.
        adView.loadAd(adRequest);
    }


    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        // If the ad hasn't been laid out, default to the full screen width.

        WindowMetrics metrics = null;
        DisplayMetrics displayMetrics = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            metrics = getWindowManager().getCurrentWindowMetrics();
        } else {
            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }

        Rect bound = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            bound = metrics.getBounds();
        }

        float widthPixels = bannerContainer.getWidth();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (widthPixels == 0) {
                widthPixels = bound.width();
            }
        } else {
            widthPixels = displayMetrics.widthPixels;
        }

        float density = getResources().getDisplayMetrics().density;
        // Example: a 1440 px wide window at density 3.5 gives 411.4, which is cast down to 411 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(VocabularyActivity.this, adWidth);
    }

}
