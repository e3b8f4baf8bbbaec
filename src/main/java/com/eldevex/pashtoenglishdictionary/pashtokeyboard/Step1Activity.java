/*
 * First keyboard setup step: it lets the user open the system input-method settings to add this
 * app's keyboard, and moves on to Step2Activity as soon as the keyboard appears in the enabled
 * list. That check runs at start-up, after returning from settings, and on each input-method
 * change broadcast, through a receiver registered in onCreate and unregistered in onDestroy. It
 * also asks for the record-audio permission at start-up.
 */
package com.eldevex.pashtoenglishdictionary.pashtokeyboard;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;

import java.util.List;

public class Step1Activity extends AppCompatActivity {
    Button button_add;
    Toolbar mToolbar;
    AdView adsview;
    GoogleAds googleAds;
    /**
     * Request code for the second RECORD_AUDIO request in onCreate; onRequestPermissionsResult
     * handles only code 1, which makeRequest uses.
     */
    final int REQUEST_WRITE_PERMISSION = 100;
    String[] permissions = new String[]
            {
                    Manifest.permission.RECORD_AUDIO
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step1);
        button_add = findViewById(R.id.button_add);
        mToolbar = findViewById(R.id.toolBar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setTitle(null);
            mToolbar.setTitle("Add Keyboard");
            mToolbar.setNavigationIcon(R.drawable.ic_arrowback);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        mInputReceiver = new InputMethodChangeReceiver();
        IntentFilter inputMethodsFilter = new IntentFilter (Intent.ACTION_INPUT_METHOD_CHANGED);
        // Registered on every start, even one that goes straight to Step2, because onDestroy
        // always unregisters it and unregisterReceiver throws for a receiver that was never
        // registered.
        registerReceiver (mInputReceiver, inputMethodsFilter);

        // The keyboard is already added, so go straight to Step2. finish only marks the activity
        // to close, so startActivity and the calls after it still run.
        if (CheckIfEnabled()) {
            Intent next = new Intent(Step1Activity.this,
                    Step2Activity.class
            );
            finish();
            startActivity(next);
            checkIfMykeyboardisSelected();

        }
        // The rest of onCreate still runs when Step2 has just been started.
        onButtonAddClicked();
        checkPermssion();
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.RECORD_AUDIO},
                REQUEST_WRITE_PERMISSION);
    }

    /**
     * Opens the system screen where input methods are added.
     */
    public void onButtonAddClicked() {

        button_add.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
                        // The code is matched in onActivityResult, so enablement is checked again
                        // when the user returns from settings.
                        startActivityForResult(intent, Constant.REQ_CODE_INPUTSETTINGS);
                    }
                }
        );
    }
    private void checkPermssion(){

        // Below Android M, permissions are granted at install time, so this branch only writes a
        // log line.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Log.e("BelowLolypop", "below Lolypop");

        } else {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                Log.i("permission", "Permission to record denied");

                makeRequest();
            }
        }
    }

    /**
     * On Android M and later, requests RECORD_AUDIO with code 1 if it is not yet granted; the
     * answer arrives in onRequestPermissionsResult.
     */
    protected void makeRequest() {
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.M){

            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        1);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                            String[] permissions,
                                            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,
                permissions, grantResults);

        // Only code 1 is handled, and only by logging. An empty grantResults, which the system
        // sends when the request is interrupted, counts as denied.
        switch (requestCode) {
            case 1: {
                if (grantResults.length == 0
                        || grantResults[0] !=
                        PackageManager.PERMISSION_GRANTED) {

                    Log.i("permission",
                            "Permission has been denied by user");
                } else {
                    Log.i("permission",
                            "Permission has been granted by user");
                }
                return;
            }
        }
    }
    /**
     * Returns true when any enabled input method belongs to this app's package, with a toast. The
     * first match ends the loop, so each call shows at most one toast. Being enabled is not the
     * same as being selected, which checkIfMykeyboardisSelected tests.
     */
    private boolean CheckIfEnabled(){
        String pkgName = this.getPackageName();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> enabledMethods = imm.getEnabledInputMethodList();
        for (InputMethodInfo method: enabledMethods){
            if (method.getPackageName().equals(pkgName)){
                Toast.makeText(getApplicationContext(),"Your Keyboard Added",Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case Constant.REQ_CODE_INPUTSETTINGS:
                if (CheckIfEnabled()) {

                    Intent next = new Intent(Step1Activity.this, Step2Activity.class);
                    finish();
                    startActivity(next);
                }
        }
    }

    /**
     * Compares the secure setting that holds the selected default input method's id with
     * Constant.PACKAGE_IME; only a match shows the toast.
     */
    private void checkIfMykeyboardisSelected(){
        String id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);

        if(id.equals(Constant.PACKAGE_IME)){
            Toast.makeText(getApplicationContext(),"Your Keyboard is Enabled",Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onDestroy() {
        // The receiver goes with the screen that registered it.
        unregisterReceiver(mInputReceiver);
        super.onDestroy();
    }

    InputMethodChangeReceiver mInputReceiver;
    /**
     * Reacts to the system broadcast sent when the selected input method changes. As an inner
     * class, its getContentResolver, CheckIfEnabled, finish and startActivity calls go to the
     * enclosing Step1 screen.
     */
    public class InputMethodChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive (Context context, Intent intent){
            String action = intent.getAction ();

            if (action.equals (Intent.ACTION_INPUT_METHOD_CHANGED)) {
                String id = Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.DEFAULT_INPUT_METHOD);

                if(id.equals(Constant.PACKAGE_IME)){
                    Toast.makeText(getApplicationContext(),"Your Keyboard is Enabled",Toast.LENGTH_SHORT).show();
                }
                else if (CheckIfEnabled()) {
                    // Any other selected keyboard sends the user to Step2 to choose this one, once
                    // this one is added.
                    Intent next = new Intent(Step1Activity.this,
                            Step2Activity.class
                    );
                    finish();
                    startActivity(next);
                }
            }
        }
    }
}
