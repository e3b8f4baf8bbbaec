/*
 * Shows number entries fetched by DatabaseHelper.getNumbersData("Numbers") in a RecyclerView and
 * speaks an entry's Pashto or Urdu text with TextToSpeech when its speaker icon is tapped.
 * onCreate sets up an interstitial and a collapsible adaptive banner, then the toolbar, list and
 * adapter, and last starts the TTS engine. Each tap passes through onClick, which also counts taps
 * for the interstitial. The engine is released on back and on destroy.
 */
package com.eldevex.pashtoenglishdictionary.pashtokeyboard;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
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

public class NumbersActivity extends AppCompatActivity implements ItemClickListner {
    AlphabetAdapter alphabetAdapter;
    Toolbar mToolbar;

    RecyclerView myrecycler;
    DatabaseHelper databaseHelper;
    public ArrayList<ModelClass> get_data = new ArrayList<>();
    TextToSpeech textToSpeech;
    int count = 0;
    int count1 = 0;
    int check1 = 0;
    String flag = "en";
    boolean mOpenActivity = false;
    boolean mIsBreakAd = false;
    String textTTS;
    GoogleAds googleAds;
    LinearLayout bannerContainer;
    AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numbers);
        bannerContainer = findViewById(R.id.bannerContainer);


        googleAds = new GoogleAds(NumbersActivity.this);
        googleAds.initializeInterstitialAd(getString(R.string.admob_interstitial_id));
        loadBannerAd();


        mToolbar = findViewById(R.id.toolBar);

        myrecycler = findViewById(R.id.myrecycler);
        databaseHelper = new DatabaseHelper(this);
        // The database is prepared before the first read from it.
        databaseHelper.createDataBase();
        get_data = databaseHelper.getNumbersData("Numbers");

        if (mToolbar != null) {
            // The action bar title is cleared so only the toolbar's own "Numbers" title shows; the
            // back arrow goes through onBackPressed, so it also frees the speech engine.
            setSupportActionBar(mToolbar);
            getSupportActionBar().setTitle(null);
            mToolbar.setTitle("Numbers");
            mToolbar.setNavigationIcon(R.drawable.ic_arrowback);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        myrecycler.setLayoutManager(linearLayoutManager);
        // Rows use the numbers layout, and taps come back to this activity's onClick with a tag
        // naming the icon.
        alphabetAdapter = new AlphabetAdapter(NumbersActivity.this, get_data, R.layout.numbers);
        myrecycler.setAdapter(alphabetAdapter);
        alphabetAdapter.setClickListener(NumbersActivity.this);




        TTS();



    }

    public void TTS() {
        // The language is chosen when the engine is ready: if flag is not "en", English is set;
        // with flag at "en", Urdu for Pakistan is used when that country is available, plain Urdu
        // when only the language is, and any other result leaves the engine's default language.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    if (!flag.equals("en")) {
                        int result = textToSpeech.setLanguage(Locale.forLanguageTag("en"));
                        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                            Log.e("TTS", "Language not Supported: ");
                        }
                    } else {
                        Locale local = new Locale("ur", "PK");
                        int check = textToSpeech.isLanguageAvailable(local);
                        switch (check) {
                            case TextToSpeech.LANG_COUNTRY_AVAILABLE:
                            case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE:
                                textToSpeech.setLanguage(local);
                                break;
                            case TextToSpeech.LANG_AVAILABLE:
                                textToSpeech.setLanguage(Locale.forLanguageTag("ur"));
                                break;
                        }

                    }

                } else {
                    Log.e("TTS", "INITIALIZATION FAILED ");
                }
            }
        });
    }


    @Override
    public void onClick(View view, int position, String tag) {

        // Taps one to three only count; the fourth resets count and shows the interstitial.
        count++;
        if (count > 3) {
            count = 0;
            mOpenActivity = true;
            googleAds.showInterstitialAds(false);
        }

        switch (tag) {
            // The "speaker_english" tag speaks the entry's Pashto text and also increments count1.
            case "speaker_english":
                count1++;
                textTTS = get_data.get(position).getPashto();
                // QUEUE_FLUSH drops any utterance still playing, so a new tap interrupts the
                // previous one.
                textToSpeech.speak(textTTS, TextToSpeech.QUEUE_FLUSH, null);
                break;

            case "speaker_urdu":
                textTTS = get_data.get(position).getUrdusen();
                textToSpeech.speak(textTTS, TextToSpeech.QUEUE_FLUSH, null);
                break;


            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Stopped, shut down and cleared before leaving, so speech does not continue after the
        // screen closes and the engine is released.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
            textToSpeech = null;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Any other way out, such as a rotation, releases the engine here.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    private void loadBannerAd() {
        // The banner view is created in code and placed in bannerContainer, not declared in the
        // layout.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Request a collapsible banner anchored at the bottom.
        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        bannerContainer.addView(adView);
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Works out the banner width in dp: on API 30 and later it takes the container's width, or the
     * window bounds while the container is not yet laid out and reads 0; before API 30 it takes
     * the display width. Pixels are divided by density, e.g. 1080 px at density 2.75 gives 392 dp.
     */
    private AdSize getAdSize() {

        DisplayMetrics displayMetrics = null;
        WindowMetrics windowMetrics = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowMetrics = getWindowManager().getCurrentWindowMetrics();
        }
        else{
            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }

        Rect bounds = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            bounds = windowMetrics.getBounds();
        }

        // Return a good size for the ad.
        float adWidthPixels = bannerContainer.getWidth();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (adWidthPixels == 0) {
                adWidthPixels = bounds.width();
            }
        }
        else{
            adWidthPixels = displayMetrics.widthPixels;
        }

        float density = getResources().getDisplayMetrics().density;
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                NumbersActivity.this,
                adWidth
        );
    }
}
