/*
 * Home screen with six cards, each of which starts one screen or opens a web page directly. An
 * options menu opens the developer's store page, shares the app's store link or opens the app's
 * store page for rating. On API 33 and above it requests the notification permission at start, and
 * like LearnPashtoActivity it loads a collapsible adaptive banner into bannerContainer. onResume
 * finishes the activity once when Constant.themeCheck is 1 and resets that flag.
 */
package com.eldevex.pashtoenglishdictionary.pashtokeyboard;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity  {

    /**
     * The six cards, found once in onCreate and each given its own click handler.
     */
    CardView card_top1, card_top2, card_middle1, card_middle2, card_bottom1, card_bottom2;

    Toolbar mToolbar;

    Intent intent;

    GoogleAds googleAds;
    LinearLayout bannerContainer;
    AdView adView;

    final int PERMISSION_REQUEST_CODE =112;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        bannerContainer=findViewById(R.id.bannerContainer);

        // Check Runtime Permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // Asked only on API 33+, where notifications need a runtime grant, and only while
            // the permission is not granted.
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        }

        // Runs in onCreate before layout, so on API 30 and above getAdSize falls back to the
        // window width.
        loadBannerAd();

        card_top1 = findViewById(R.id.card_top1);
        card_top2 = findViewById(R.id.card_top2);
        card_middle1 = findViewById(R.id.card_middle1);
        card_middle2 = findViewById(R.id.card_middle2);
        card_bottom1 = findViewById(R.id.card_bottom1);
        card_bottom2 = findViewById(R.id.card_bottom2);

        mToolbar = findViewById(R.id.toolBar);
        // When the toolbar is present, its title is cleared and its navigation click behaves like
        // back.
        if (mToolbar!=null){
            setSupportActionBar(mToolbar);
            getSupportActionBar().setTitle(null);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }


        // Unlike the sections in LearnPashtoActivity, these cards start their screens directly,
        // with no interstitial in between.
        card_top1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                intent = new Intent(MainActivity.this, Step1Activity.class);
                startActivity(intent);


            }
        });
        card_top2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                intent = new Intent(MainActivity.this, ThemeActivity.class);
                startActivity(intent);

            }
        });
        card_middle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                intent = new Intent(MainActivity.this, DictionaryActivity.class);
                startActivity(intent);
            }
        });
        card_middle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                intent = new Intent(MainActivity.this, LearnPashtoActivity.class);
                startActivity(intent);

            }
        });
        card_bottom1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                intent = new Intent(MainActivity.this, AboutusActivity.class);
                startActivity(intent);
            }
        });
        // Opens a fixed web address with ACTION_VIEW, leaving the choice of app to the system.
        card_bottom2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://apps-privacy.example/privacy-policy/"));
                startActivity(intent);
            }
        });

    }

    /**
     * Inflates the toolbar menu whose more, share and rate items are handled in
     * onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Handles the three menu items by id and returns true for each; any other id goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Opens the developer's store listing page by URL with ACTION_VIEW.
        if (itemId == R.id.more_menu) {
            try {
                startActivity(
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
            } catch (ActivityNotFoundException noMarket) {
                startActivity(
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
            }

            return true;
        } else if (itemId == R.id.share_menu) {
            // Shares the store details URL, built from this app's package name, as plain text
            // through ACTION_SEND, so the system offers the apps that accept text.
            String appPackageName = getPackageName();
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=" + appPackageName);
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
            return true;

        } else if (itemId == R.id.rate_menu) {
            // Uses the market scheme for this package. If no app can handle it,
            // ActivityNotFoundException is caught and a toast is shown instead of a crash.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(myAppLinkToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
            }
            return true;

        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Runs before super.onResume. When Constant.themeCheck is 1, the flag is reset to 0 and the
     * activity finishes, so it closes on that one return and stays open on later ones.
     */
    @Override
    protected void onResume() {
        if (Constant.themeCheck == 1) {
            Constant.themeCheck = 0;
            finish();
        }

        super.onResume();
    }

    /**
     * Same banner setup as in LearnPashtoActivity. The unit id and adaptive size are set on the
     * AdView, the collapsible extras are attached to the request, and the view is added to
     * bannerContainer before loading.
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
     * The width comes from the container on API 30 and above, falling back to the window bounds
     * while it is 0, and from the display metrics below API 30.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        WindowMetrics windowMetrics = null;
        DisplayMetrics outMetrics=null;
        Rect bounds=null;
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
            if (adWidthPixels == 0) {
                adWidthPixels = bounds.width();
            }
        }else {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Dividing by density gives dp: a 720 pixel width at density 2.0 gives 360, the width
        // passed to the adaptive size.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Only PERMISSION_REQUEST_CODE is matched. grantResults is checked for length first because it
     * is empty when a request is interrupted, and only then is its first result read.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length>0){
                    int result = grantResults[0];
                }
                break;
        }
    }
}
