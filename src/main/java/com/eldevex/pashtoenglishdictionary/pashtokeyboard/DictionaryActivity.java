/*
 * Runs the English–Pashto dictionary screen. A background task loads both word lists from
 * DatabaseHelper into static lists, and a RecyclerView shows one of them as the radio buttons
 * choose. Each text change in either SearchView queries the database and rebuilds the list through
 * setAdapter. Tapping a row reaches onClick, which hides the list and fills the word, translation
 * and description views. The copy, share and speak buttons then act on those views, with
 * TextToSpeech set up in TTS and released in onDestroy, while a banner sized to the screen width
 * and an interstitial are requested on creation.
 */
package com.eldevex.pashtoenglishdictionary.pashtokeyboard;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * ItemClickListner is implemented so the adapters built in setAdapter can route row taps to
 * onClick(View, int, String).
 */
public class DictionaryActivity extends AppCompatActivity implements ItemClickListner {

    /**
     * Static, so they outlive this Activity: a later instance first shows whatever an earlier one
     * loaded, until its own SqliteGetData replaces them. They are reassigned on the background
     * thread in doInBackground and read on the main thread.
     */
    public static ArrayList<ModelClass> get_data = new ArrayList<>();
    public static ArrayList<ModelClass> get_data_pashto = new ArrayList<>();
    SqliteGetData sqliteGetData;
    Toolbar mToolbar;
    ContentAdapter contentAdapter;
    PashtoAdapter pashtoAdapter;
    RecyclerView myrecycler;
    SearchView search, searchPashto;
    RadioButton radio_english, radio_pashto;
    /**
     * These hold only the latest search result; each text change replaces the list instead of
     * adding to it.
     */
    public ArrayList<ModelClass> englishList = new ArrayList<>();
    public ArrayList<ModelClass> pashtoList = new ArrayList<>();
    String eng, pashto, description;
    DatabaseHelper databaseHelper;
    TextView search_online, hindi_word, word_not_found, eng_description, eng_word;
    ImageView copy, share, speak_eng;
    LinearLayout linear_top, linear_bottom;
    boolean found = false;
    /**
     * Created in TTS and shut down in onDestroy; the speak button uses it in between.
     */
    TextToSpeech textToSpeech;
    GoogleAds googleAds;
    LinearLayout bannerContainer;
    AdView adView;
    AdView adsview;
    boolean mOpenActivity = false;
    boolean mIsBreakAd = false;
    int count = 0;
    /**
     * Read by the init callback in TTS: "en" picks US English, and any other value tries Urdu for
     * Pakistan.
     */
    String flag = "en";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dictionary);

        // The load starts before the views are found. This works because onPostExecute is
        // delivered on the main thread only after onCreate has returned, and by then myrecycler is
        // set.
        sqliteGetData = new SqliteGetData(this);
        sqliteGetData.execute();
        bannerContainer = findViewById(R.id.bannerContainer);
        googleAds = new GoogleAds(this);
        // Starts loading an interstitial now; no listener is set on googleAds, so the load result
        // is not reported back to this screen.
        googleAds.initializeInterstitialAd(getString(R.string.admob_interstitial_id));
        loadBannerAd();

        copy = findViewById(R.id.copy);
        share = findViewById(R.id.share);
        speak_eng = findViewById(R.id.speak_eng);
        linear_top = findViewById(R.id.linear_top);
        linear_bottom = findViewById(R.id.linear_bottom);
        search_online = findViewById(R.id.search_online);
        radio_english = findViewById(R.id.radio_english);
        radio_pashto = findViewById(R.id.radio_pashto);
        // English is the starting mode, which matches the list set below and the US voice that
        // speakengClick picks.
        radio_english.setChecked(true);
        word_not_found = findViewById(R.id.word_not_found);
        hindi_word = findViewById(R.id.hindi_word);
        eng_description = findViewById(R.id.eng_description);
        eng_word = findViewById(R.id.eng_word);


        ////   Toolbar  ////


        mToolbar = findViewById(R.id.toolBar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);

            getSupportActionBar().setTitle(null);

            mToolbar.setTitle("Dictionary");

            mToolbar.setNavigationIcon(R.drawable.ic_arrowback);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }

        search = findViewById(R.id.search);
        searchPashto = findViewById(R.id.searchPashto);
        myrecycler = findViewById(R.id.myrecycler);
        // Needs myrecycler from the line above. On the first launch in a process, get_data is
        // still the empty list here, and the real list arrives through onPostExecute.
        setAdapter(get_data);

        radio_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to English hides only the Pashto search box and then shows the full
                // English data, not the last search result.
                if (radio_english.isChecked()) {
                    searchPashto.setVisibility(View.GONE);
                    search_online.setVisibility(View.GONE);
                    word_not_found.setVisibility(View.GONE);
                    myrecycler.setVisibility(View.VISIBLE);
                    linear_top.setVisibility(View.VISIBLE);
                    linear_bottom.setVisibility(View.VISIBLE);
                    setAdapter(get_data);
                } else {
                    setAdapter(get_data_pashto);
                }
            }
        });

        radio_pashto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These two calls run before the checked test, so every click on this radio
                // expands the English SearchView.
                search.setIconifiedByDefault(false);
                search.setIconified(false);
                if (radio_pashto.isChecked()) {


                    searchPashto.setVisibility(View.VISIBLE);
                    search_online.setVisibility(View.GONE);
                    word_not_found.setVisibility(View.GONE);
                    myrecycler.setVisibility(View.VISIBLE);
                    linear_top.setVisibility(View.VISIBLE);
                    linear_bottom.setVisibility(View.VISIBLE);
                    setAdapter(get_data_pashto);
                    // Closes the soft keyboard after switching to Pashto, using this radio's
                    // window token.
                    onKeyboardDisable(getApplicationContext(), v);
                } else {
                    setAdapter(get_data);
                }
            }
        });
        // The listeners are attached last, after every view they touch has been found.
        onSearchClick();
        onSearchPashtoClick();
        textCopy();
        textShare();
        TTS();
        speakengClick();

    }

    /**
     * Hides the soft keyboard of the window that holds view; the flag value 0 requests no special
     * hiding behaviour.
     */
    public void onKeyboardDisable(Context mContext, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Loads the database off the main thread while a progress dialog shows. As an inner class it
     * writes the Activity's databaseHelper and static lists directly.
     */
    class SqliteGetData extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dialog;

        public SqliteGetData(DictionaryActivity activity) {
            dialog = new ProgressDialog(activity);
        }

        @Override
        protected void onPreExecute() {
            this.dialog.setMessage("Loading Data...");
            this.dialog.show();


        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Until this assignment databaseHelper is null, and both search listeners have to cope
            // with that.
            databaseHelper = new DatabaseHelper(getApplicationContext());

            databaseHelper.createDataBase();

            get_data = databaseHelper.getDictionaryData();

            get_data_pashto = databaseHelper.getDictionaryPashtoData();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // Shows the English list whichever radio is checked when the load finishes.
            setAdapter(get_data);

            if (this.dialog.isShowing()) {

                this.dialog.dismiss();
            }

        }
    }

    public void setPashtoAdapter(ArrayList<ModelClass> wordsList) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        myrecycler.setLayoutManager(layoutManager);
        myrecycler.addItemDecoration(new DividerItemDecoration(myrecycler.getContext(), DividerItemDecoration.VERTICAL));
        pashtoAdapter = new PashtoAdapter(this, wordsList);
        myrecycler.setAdapter(pashtoAdapter);
        pashtoAdapter.setClickListener(this);

    }

    /**
     * Builds a new ContentAdapter for each list passed in and points its taps at this Activity, so
     * English and Pashto results both reach onClick through the same adapter type.
     */
    public void setAdapter(ArrayList<ModelClass> wordsList) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        myrecycler.setLayoutManager(layoutManager);
        // The divider is added once; later calls keep it.
        if (myrecycler.getItemDecorationCount() == 0)
            myrecycler.addItemDecoration(new DividerItemDecoration(myrecycler.getContext(), DividerItemDecoration.VERTICAL));
        contentAdapter = new ContentAdapter(this, wordsList);
        myrecycler.setAdapter(contentAdapter);
        contentAdapter.setClickListener(this);

    }

    public void onSearchPashtoClick() {
        searchPashto.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Until SqliteGetData has set databaseHelper there is nothing to search yet.
                if (databaseHelper == null) return false;
                // The query runs on the main thread for every text change, and an empty string is
                // passed on unchanged.
                pashtoList = databaseHelper.getPashtoWordsByAplbahtes(newText);
                setAdapter(pashtoList);
                search_online.setVisibility(View.GONE);
                word_not_found.setVisibility(View.GONE);
                myrecycler.setVisibility(View.VISIBLE);
                linear_top.setVisibility(View.VISIBLE);
                linear_bottom.setVisibility(View.VISIBLE);
                // The adapter was just created with pashtoList, so this refresh only rebinds the
                // rows already shown.
                contentAdapter.notifyDataSetChanged();

                // Returning false leaves the SearchView to handle the change in its default way.
                return false;
            }

        });
    }


    /**
     * English search. Unlike the Pashto one it has no null check and relies on the catch instead.
     */
    public void onSearchClick() {
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Any exception is swallowed here, including the NullPointerException raised while
                // databaseHelper is still null during loading, and the list on screen stays
                // unchanged.
                try {
                    englishList = databaseHelper.getWordsListByAplbahtes(newText);
                    setAdapter(englishList);
                    search_online.setVisibility(View.GONE);
                    word_not_found.setVisibility(View.GONE);
                    myrecycler.setVisibility(View.VISIBLE);
                    linear_top.setVisibility(View.VISIBLE);
                    linear_bottom.setVisibility(View.VISIBLE);
                    contentAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                }
                return false;
            }

        });

    }


    @Override
    public void onClick(View view, int position, String flag) {

        myrecycler.setVisibility(View.GONE);

        // position indexes ContentAdapter's static mWordsList, not englishList or pashtoList.
        eng = ContentAdapter.mWordsList.get(position).getWord();
        pashto = ContentAdapter.mWordsList.get(position).getResult();
        description = ContentAdapter.mWordsList.get(position).getDecription();
        search_online.setVisibility(View.GONE);
        word_not_found.setVisibility(View.GONE);
        linear_top.setVisibility(View.VISIBLE);
        linear_bottom.setVisibility(View.VISIBLE);
        count = 0;
        mOpenActivity = true;
        myrecycler.setVisibility(View.GONE);
        eng_word.setText(eng);
        // The translation goes into hindi_word, and the copy and share buttons read it back from
        // that view.
        hindi_word.setText(pashto);
        eng_description.setText(description);
        mOpenActivity = false;

        // view is the tapped row; its window token is used to close the keyboard.
        onKeyboardDisable(getApplicationContext(), view);

    }



    /**
     * Copies whatever translation hindi_word currently shows.
     */
    public void textCopy() {
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

                ClipData clipData = ClipData.newPlainText("text", hindi_word.getText().toString());

                // getSystemService can return null; in that case nothing is copied and no toast
                // appears.
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(clipData);
                    // show message that text is copied
                    Toast.makeText(getApplication(), "Text Copied !!!", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Sends the shown translation as plain text through the system chooser, which lists every app
     * that accepts ACTION_SEND.
     */
    public void textShare() {
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Intent.ACTION_SEND);

                intent.setType("text/plain");

                intent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");

                intent.putExtra(Intent.EXTRA_TEXT, hindi_word.getText().toString());

                startActivity(Intent.createChooser(intent, "Share via !!!"));

            }
        });

    }

    public void speakengClick() {
        speak_eng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Speaks the text in eng_word. Setting the language on every click overrides the
                // choice made at init, and QUEUE_FLUSH drops any speech that is still playing.
                String text = eng_word.getText().toString();
                // An English word takes the US voice, a Pashto word the Urdu one.
                textToSpeech.setLanguage(radio_english.isChecked() ? Locale.US : new Locale("ur", "PK"));
                textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
            }
        });
    }

    /**
     * TextToSpeech starts asynchronously; onInit reports the result later, and a language is set
     * only on SUCCESS.
     */
    public void TTS() {
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    if (flag.equals("en")) {
                        int result = textToSpeech.setLanguage(Locale.US);
                        // Missing data or an unsupported language is only logged; no other
                        // language is tried.
                        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                            Log.e("TTS", "Language not Supported: ");
                        }

                    } else {
                        Locale locale = new Locale("ur", "PK");
                        // isLanguageAvailable only checks the locale, and the switch then picks
                        // how much of it to request. If Urdu is missing or unsupported, none of
                        // the three cases match and no language is set.
                        final int result = textToSpeech.isLanguageAvailable(locale);
                        switch (result) {
                            case TextToSpeech.LANG_AVAILABLE:
                                // only the language matches, so use the plain language tag
                                textToSpeech.setLanguage(Locale.forLanguageTag("ur"));
                                break;
                            case TextToSpeech.LANG_COUNTRY_AVAILABLE:
                            case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE:
                                textToSpeech.setLanguage(locale);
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
     * Only delegates to the superclass; the toolbar's navigation arrow calls this to leave the
     * screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Dismissed while this screen still has its window, so a load that ends later finds it gone.
        if (sqliteGetData.dialog.isShowing()) {
            sqliteGetData.dialog.dismiss();
        }
        // Releases the speech engine, so textToSpeech must not be used after this.
        textToSpeech.shutdown();
        super.onDestroy();
    }

    /**
     * Adds a new AdView to bannerContainer and requests one banner. The extras ask AdMob for a
     * collapsible banner anchored at the bottom.
     */
    private void loadBannerAd() {
        // Create an ad view.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        adView.setAdSize(getAdSize());

        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");
        AdRequest adRequest =
                new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
        bannerContainer.addView(adView);
        adView.loadAd(adRequest);
    }

    /**
     * Works out the banner width in dp. Example: 1080 px wide at density 2.75 gives (int)(1080 /
     * 2.75) = 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        // If the ad hasn't been laid out, default to the full screen width.
        WindowMetrics windowMetrics = null;
        DisplayMetrics outMetrics = null;
        // From API 30 (R) the window bounds are used instead of display metrics. The three version
        // checks must agree so that windowMetrics, bounds and outMetrics are set whenever they are
        // read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowMetrics = getWindowManager().getCurrentWindowMetrics();
        } else {
            outMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        }
        Rect bounds = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            bounds = windowMetrics.getBounds();
        }
        // Below API 30 this container width is always overwritten by the display width. From API
        // 30 it is kept when the container already has a width.
        float widthPixels = bannerContainer.getWidth();
        float density = 1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (widthPixels == 0) {
                widthPixels = bounds.width();
            }
        } else {
            widthPixels = outMetrics.widthPixels;
        }
        density = getResources().getDisplayMetrics().density;

        int adWidth = (int) (widthPixels / density);

        // The SDK picks the adaptive banner height for this width and the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


}
