/*
 * Lists the phrases from the database in a RecyclerView with an adaptive banner ad at the bottom,
 * and reads a phrase aloud with TextToSpeech when one of its row's speaker buttons is tapped.
 * onCreate sets up the ads, fills the shared static phrase list if the splash has not, wires the
 * adapter with this activity as its click listener, then starts the speech engine. Taps reach
 * onClick with a row position and a speaker name. The engine is released by onBackPressed, or by
 * onDestroy when it is still set.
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
import android.widget.ImageView;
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

public class PhrasesActivity extends AppCompatActivity implements ItemClickListner {
    Toolbar mToolbar;
    RecyclerView myrecycler;
    AlphabetAdapter alphabetAdapter;
    ImageView speaker_english, speaker_urdu;
    /**
     * Picks the voice in onInit: any value other than "en" selects English, while "en", the
     * initial value, selects Urdu.
     */
    String flag = "en";
    String textTTS;
    TextToSpeech textToSpeech;
    /**
     * Filled by SplashActivity's background task, or by onCreate when that task has not finished
     * when this screen opens.
     */
    public static ArrayList<ModelClass> get_data = new ArrayList<>();
    DatabaseHelper databaseHelper;
    int count1 = 0, check1 = 0;
    LinearLayout bannerContainer;
    GoogleAds googleAds;
    int count = 0;
    boolean mOpenActivity = false;
    boolean mIsBreakAd = false;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numbers);
        bannerContainer = findViewById(R.id.bannerContainer);
        googleAds = new GoogleAds(this);
        googleAds.initializeInterstitialAd(getString(R.string.admob_interstitial_id));
        // The banner is built before the other views are looked up, and getAdSize reads
        // bannerContainer, so that field must already be assigned here.
        loadBannerAd();
        mToolbar = findViewById(R.id.toolBar);
        myrecycler = findViewById(R.id.myrecycler);
        speaker_english = findViewById(R.id.speaker_english);
        speaker_urdu = findViewById(R.id.speaker_urdu);

        databaseHelper = new DatabaseHelper(this);
        // createDataBase runs before the query below, in the same order SplashActivity's
        // background task uses.
        databaseHelper.createDataBase();
        // Loaded here when the splash's background task has not filled the list yet.
        if (get_data.isEmpty()) get_data = databaseHelper.getPhrasesData("Phrases");
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setTitle(null);
            mToolbar.setTitle("Phrases");
            mToolbar.setNavigationIcon(R.drawable.ic_arrowback);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back arrow goes through onBackPressed, so the speech engine is released
                    // just as it is for the system back key.
                    onBackPressed();
                }
            });
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        myrecycler.setLayoutManager(linearLayoutManager);
        alphabetAdapter = new AlphabetAdapter(this, get_data, R.layout.phrases);
        myrecycler.setAdapter(alphabetAdapter);
        // Taps on a row's speakers come back to onClick below with the row position and a name
        // string.
        alphabetAdapter.setClickListener(PhrasesActivity.this);
        // The engine starts last; the language is set only once onInit later reports SUCCESS.
        TTS();
    }

    /**
     * Creates the engine with the application context, and its listener chooses the language from
     * flag once start-up has finished.
     */
    public void TTS() {
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    if (!flag.equals("en")) {
                        int result = textToSpeech.setLanguage(Locale.forLanguageTag("en"));
                        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                            Log.e("TTS", "Language not Supported: ");
                        }
                    } else {
                        Locale locale = new Locale("ur", "PK");
                        // The availability check comes first so the Urdu-Pakistan locale is set
                        // only when the engine has it; other results, such as missing data, match
                        // no case and leave the engine's default language.
                        int result = textToSpeech.isLanguageAvailable(locale);
                        switch (result) {
                            case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE:
                            case TextToSpeech.LANG_COUNTRY_AVAILABLE:
                                textToSpeech.setLanguage(locale);
                                break;
                            // Only the language is available, not the Pakistani variant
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

    /**
     * The name says which speaker in the row was tapped, and position indexes get_data.
     * QUEUE_FLUSH drops any phrase still being spoken, so a new tap cuts off the last one. Names
     * other than these two do nothing.
     */
    @Override
    public void onClick(View view, int position, String name) {
        switch (name) {
            case "speaker_english":
                textTTS = get_data.get(position).getPashto();
                textToSpeech.speak(textTTS, TextToSpeech.QUEUE_FLUSH, null);
                break;
            case "speaker_urdu":
                textTTS = get_data.get(position).getUrdusen();
                textToSpeech.speak(textTTS, TextToSpeech.QUEUE_FLUSH, null);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Speech is stopped and the engine shut down here so it does not keep playing after the
        // screen closes.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
            // Nulling the field makes onDestroy skip a second shutdown of the same engine.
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

    /**
     * Builds the banner in code, sized by getAdSize, and adds it to bannerContainer before
     * loading, so the ad appears in the container once it arrives.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Request a collapsible banner anchored at the bottom.
        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");

        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        bannerContainer.addView(adView);
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Turns a pixel width into density-independent pixels for an anchored adaptive banner. On
     * Android R and later the container's width is used, or the window bounds when that width is
     * 0, as it is before layout. Below R the display width is always used. Example: 1080 px at
     * density 2.75 gives 392.7, which the int cast turns into 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        WindowMetrics windowMetrics = null;
        DisplayMetrics displayMetrics = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowMetrics = this.getWindowManager().getCurrentWindowMetrics();
        } else {
            displayMetrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        }
        Rect bounds = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            bounds = windowMetrics.getBounds();
        }
        float adWidthPixels = bannerContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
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
