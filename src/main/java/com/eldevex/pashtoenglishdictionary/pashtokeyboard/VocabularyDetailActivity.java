/*
 * Shows the entries for one heading taken from the launching intent. A background task loads them
 * from the bundled database and binds them to a RecyclerView once loading ends. The task shows a
 * progress dialog and fills get_data from one of three tables, chosen by Constant.VDetail, then
 * calls setAdapter on the main thread. Tapping a speaker icon in a row comes back through onClick
 * with a tag, calls GoogleAds, and speaks that row's text with the shared TextToSpeech engine set
 * up in TTS. A collapsible adaptive banner is sized from the container or window width, and the
 * dialog and engine are released on back, stop and destroy.
 */
package com.eldevex.pashtoenglishdictionary.pashtokeyboard;

import android.app.ProgressDialog;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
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
import java.util.Locale;

public class VocabularyDetailActivity  extends AppCompatActivity implements ItemClickListner{

    Toolbar mToolbar;
    RecyclerView myrecycler;
    String heading;
    DatabaseHelper databaseHelper;
     DetailsAdapter detailsAdapter;
    int vocabulary_layout;
    /**
     * Starts as an empty list and is replaced, not filled in place, by the background load; it
     * stays empty if Constant.VDetail is not 1, 2 or 3.
     */
    public ArrayList<ModelClass> get_data = new ArrayList<ModelClass>();
   TextToSpeech textToSpeech;
   /**
    * Only assigned here, so onInit takes the Urdu-locale branch; the en-US branch would run only
    * for some other value.
    */
   String flag = "en-US";
   int count = 0;
   String text;
   int check = 0;
   /**
    * Created by the SqliteGetData constructor and shared with onStop, onDestroy and onPostExecute,
    * which each null-check it.
    */
   ProgressDialog dialog;
   SqliteGetData sqliteGetData;
    LinearLayout bannerContainer;
    GoogleAds googleAds;
    AdView adView;
    boolean mOpenActivity = false;
    boolean mIsBreakAd = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocabulary_detail);
        // The background load selects by heading, so it is read before the load starts.
        heading = getIntent().getStringExtra("heading");

        // The constructor builds the dialog that onPreExecute then shows, so the task must be
        // constructed before execute.
        sqliteGetData = new SqliteGetData(this);
        sqliteGetData.execute();

        bannerContainer = findViewById(R.id.bannerContainer);

        // The banner is loaded only after bannerContainer is found, because getAdSize reads its
        // width and loadBannerAd adds the view to it.
        googleAds = new GoogleAds(VocabularyDetailActivity.this);
        googleAds.initializeInterstitialAd(getString(R.string.admob_interstitial_id));
        loadBannerAd();

        mToolbar = findViewById(R.id.toolBar);
        myrecycler = findViewById(R.id.myrecycler);

        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setTitle(null);
            mToolbar.setTitle(heading);

            mToolbar.setNavigationIcon(R.drawable.ic_arrowback);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

        }

        TTS();
    }

    /**
     * Called from onPostExecute once the load has ended. An adapter made earlier would keep a
     * reference to the old empty list, because get_data is reassigned rather than filled.
     */
    public void setAdapter() {

        LinearLayoutManager verticalLayoutaManager = new LinearLayoutManager(getApplicationContext());
        myrecycler.setLayoutManager(verticalLayoutaManager);
        vocabulary_layout = R.layout.phrases;
        detailsAdapter = new DetailsAdapter(this, get_data, vocabulary_layout);
        myrecycler.setAdapter(detailsAdapter);
        detailsAdapter.setClickListener(this);

    }

    /**
     * The tag tells which speaker button was tapped and position indexes get_data. "speaker_urdu"
     * speaks getUrdusen and "speaker_english" speaks getPashto; any other tag does nothing.
     * QUEUE_FLUSH cuts off whatever is still being spoken.
     */
    @Override
    public void onClick(View view, int position, String tag) {
        switch (tag) {
            case "speaker_urdu":
                googleAds.callInterstitialAds(false);
                String urdusen = get_data.get(position).getUrdusen();
                textToSpeech.speak(urdusen, TextToSpeech.QUEUE_FLUSH, null);
                break;
            case "speaker_english":
                count++;
                googleAds.callInterstitialAds(false);

                text = get_data.get(position).getPashto();
                textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                break;

        }

    }
    /**
     * The engine starts asynchronously and onInit sets the language only after a SUCCESS status.
     * The ur-PK probe sets plain "ur" on LANG_AVAILABLE, when the language exists but not the
     * country. It sets ur-PK on either country-level result and leaves the engine default on
     * missing or unsupported data.
     */
    public void TTS(){
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    if (flag.equals("en-US")) {
                        Locale locale = new Locale("ur", "PK"); //Make the desired locale
                        int result = textToSpeech.isLanguageAvailable(locale);
                        switch (result) {
                            case (TextToSpeech.LANG_MISSING_DATA):
                                // The language data is missing (i.e. these voices are not installed)
                            case (TextToSpeech.LANG_NOT_SUPPORTED):
                                break;
                            case (TextToSpeech.LANG_AVAILABLE):
                                textToSpeech.setLanguage(Locale.forLanguageTag("ur"));
                                break;
                            case (TextToSpeech.LANG_COUNTRY_AVAILABLE):
                            case (TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE):
                                textToSpeech.setLanguage(locale);
                                break;
                        }

                    } else {
                        Locale locale = new Locale("en", "US");
                        int result = textToSpeech.setLanguage(locale);
                        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                            Log.e("TTS", "Language not Supported: ");
                        }
                    }


                } else {
                    Log.e("TTS", "INITIALIZATION FAILED ");
                }
            }
        });
    }

    /**
     * The engine is set to null after shutdown, so the null check in onDestroy skips a second
     * shutdown.
     */
    @Override
    public void onBackPressed() {
        if(textToSpeech!=null){
            textToSpeech.stop();
            textToSpeech.shutdown();
            textToSpeech = null;
        }
        super.onBackPressed();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(textToSpeech!=null){
            textToSpeech.shutdown();
        }
     if(dialog != null && dialog.isShowing()){
         dialog.dismiss();
     }
    }
    /**
     * The dialog is dismissed and nulled here, so the null checks in onPostExecute and onDestroy
     * skip it if loading finishes after the activity has stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if(dialog!=null ) {
            dialog.dismiss();
            dialog = null;
        }
    }


    /**
     * An inner class, so it reads heading and writes get_data, databaseHelper and dialog directly
     * on the activity.
     */
    class SqliteGetData extends AsyncTask<Void , Void , Void> {

        public SqliteGetData(VocabularyDetailActivity activity) {
            dialog  = new ProgressDialog(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Loading Data...");
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            databaseHelper = new DatabaseHelper(getApplicationContext());
            databaseHelper.createDataBase();

            // For example, VDetail 2 reads the Grammar table for this heading through
            // getGDetailData.
            if (Constant.VDetail == 1) {
                get_data = databaseHelper.getVDetailData("Vocabulary",heading);
            } else if (Constant.VDetail == 2) {
                get_data = databaseHelper.getGDetailData("Grammar", heading);
            } else if (Constant.VDetail == 3) {
                get_data = databaseHelper.getCDetailData("Conversations", heading);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // Runs on the main thread, so the RecyclerView can be touched here; the dialog may
            // already be null if onStop ran first.
            setAdapter();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }


    // -----------------------------Method to load ad in banner-------------------------------------

    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        Bundle extras = new Bundle();
        // The AdMob "collapsible" extra set to "bottom" requests a collapsible banner anchored at
        // the bottom.
        extras.putString("collapsible", "bottom");
        AdRequest adRequest =
                new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
        bannerContainer.addView(adView);
        adView.loadAd(adRequest);
    }

    /**
     * Returns the width in dp for an anchored adaptive banner. On Android R and later it uses the
     * container width, or the window bounds when the container has not been laid out yet and
     * reports 0. Below R it always uses the display's widthPixels. For example, 1080 px at density
     * 2.75 gives (int) 392.7 = 392 dp.
     */
    private AdSize getAdSize() {

        DisplayMetrics displayMetrics = null;

        WindowMetrics windowMetrics = null;

        Display display = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowMetrics = this.getWindowManager().getCurrentWindowMetrics();

        } else {
            display = this.getWindowManager().getDefaultDisplay();
            displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
        }

        Rect bounds = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            bounds = windowMetrics.getBounds();
        }
        // Read during onCreate, before first layout, so the width here is usually 0.
        float adWidthPixels = bannerContainer.getWidth();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (adWidthPixels == 0) {
                adWidthPixels = bounds.width();
            }
        } else {
            adWidthPixels = displayMetrics.widthPixels;
        }

        float density = getResources().getDisplayMetrics().density;
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}
