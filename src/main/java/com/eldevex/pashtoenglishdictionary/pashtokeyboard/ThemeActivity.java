/*
 * Shows the built-in background images in a grid and remembers the one the user taps. onCreate
 * first adds an adaptive collapsible banner ad to bannerContainer, then sets up the toolbar, then
 * binds a GridAdapter over bg_imgs. A tap stores the tapped grid position under "img" in the
 * private "mypref" preferences and confirms it with a custom toast. The stored value is an index
 * into bg_imgs, so whatever reads "img" depends on this array's order.
 */
package com.eldevex.pashtoenglishdictionary.pashtokeyboard;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;

public class ThemeActivity extends AppCompatActivity {

    Toolbar mToolbar;
    SharedPreferences sharedpreferences;
    Intent photoPickerIntent;
    ByteArrayOutputStream stream;
    byte[] byteArray;
    static final int GALLERY_REQUEST = 10;
    GridAdapter gridAdapter;
    Intent intent;
    int count = 0;
    AdView adView;
    LinearLayout bannerContainer;

    boolean mOpenActivity = false;
    boolean mIsBreakAd = false;


    /**
     * Order matters here. The grid shows these entries in array order, and the click handler saves
     * the tapped position rather than the drawable id. Moving or inserting an entry changes which
     * image an already saved index points to. The entries are not in name order: position 6 is bg8
     * and position 9 is bg9.
     */
    static int[] bg_imgs = {R.drawable.bg1,
            R.drawable.bg2,
            R.drawable.bg3,
            R.drawable.bg4,
            R.drawable.bg5,
            R.drawable.bg6,
            R.drawable.bg8,
            R.drawable.bg10,
            R.drawable.bg11,
            R.drawable.bg9,
            R.drawable.bg15,
            R.drawable.bg16,
            R.drawable.bg17,
            R.drawable.bg18,
            R.drawable.bg19,
            R.drawable.bg20,};

    GridView mygrid;

    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);

        // The container must be found before loadBannerAd runs. getAdSize reads its width, and
        // loadBannerAd adds the AdView into it.
        bannerContainer =findViewById(R.id.bannerContainer);
        loadBannerAd();

        mToolbar = findViewById(R.id.toolBar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setTitle(null);
            mToolbar.setTitle("Background Themes");
            mToolbar.setNavigationIcon(R.drawable.ic_arrowback);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }


        mygrid = findViewById(R.id.mygrid);
        gridAdapter = new GridAdapter(ThemeActivity.this, bg_imgs);
        mygrid.setAdapter(gridAdapter);
        mygrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // finish only marks the screen to close once this handler returns. The preference
                // write and the toast below still run for this tap.
                if (Constant.themeCheck == 1) {
                    finish();
                }
                // Stores the zero-based grid position, so tapping the third cell saves 2. apply
                // writes asynchronously, so this returns before the value reaches disk.
                sharedpreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putInt("img", position);
                editor.apply();

                mOpenActivity = true;

                LayoutInflater inflater = getLayoutInflater();
                // The inflated custom layout becomes the toast's view. It is shown centred
                // vertically and shifted 100 px down.
                View layout = inflater.inflate(R.layout.custom_toast, findViewById(R.id.custom_toast_layout));
                Toast toast = new Toast(getApplicationContext());
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 100);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(layout);
                toast.show();

                mOpenActivity = false;
            }
        });
    }


    /**
     * Builds an adaptive banner sized by getAdSize and asks for a bottom-anchored collapsible
     * variant through the AdMob extras bundle. It then attaches the banner to bannerContainer and
     * starts the request.
     */
    private void loadBannerAd(){
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        bannerContainer.addView(adView);

        adView.loadAd(adRequest);
    }

    /**
     * Returns an anchored adaptive size whose width is the available width in dp. On API 30 and up
     * it uses the container's pixel width, falling back to the window bounds while the container
     * is still 0 wide, as it is when called from onCreate before layout. Older versions use the
     * display width. Example: 1080 px at density 2.75 gives 392.7, which is truncated to 392 dp.
     */
    private AdSize getAdSize() {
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
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ThemeActivity.this, adWidth);
    }
}
