/*
 * Second keyboard setup step: the user opens the system input-method picker to select this app's
 * keyboard, and the screen hands over to Step3Activity once the selected default input method
 * matches Constant.PACKAGE_IME. The match is checked once in onCreate and again on each
 * input-method change broadcast, through a receiver registered in onCreate and unregistered in
 * onDestroy. Each hand-over finishes this screen first, so back from Step3 does not return here.
 */
package com.eldevex.pashtoenglishdictionary.pashtokeyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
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

import com.google.android.gms.ads.AdView;

import java.util.List;

public class Step2Activity extends AppCompatActivity {
    Button button_enable;
    Intent intent;
    Toolbar mToolbar;
    AdView adsview;
    GoogleAds googleAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step2);
        button_enable = findViewById(R.id.button_enable);
        mToolbar = findViewById(R.id.toolBar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setTitle(null);
            mToolbar.setTitle("Enable Keyboard");
            mToolbar.setNavigationIcon(R.drawable.ic_arrowback);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        mInputReceiver = new InputMethodChangeReceiver();
        IntentFilter inputMethodsFilter = new IntentFilter(Intent.ACTION_INPUT_METHOD_CHANGED);
        // Registered before checkIfMykeyboardisSelected, which may finish the screen; onDestroy
        // unregisters unconditionally, so registration must always happen first.
        registerReceiver(mInputReceiver, inputMethodsFilter);
        // Covers the case where the keyboard is already selected when this screen opens.
        checkIfMykeyboardisSelected();
        onButtonEnableClicked();

    }

    /**
     * The picker is a system dialog, and choosing a keyboard there sends the broadcast that
     * InputMethodChangeReceiver handles.
     */
    public void onButtonEnableClicked() {

        button_enable.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                        imm.showInputMethodPicker();
                    }
                }
        );
    }

    /**
     * Reads the default input method id from secure settings and goes to Step3 when it equals
     * Constant.PACKAGE_IME; otherwise nothing happens.
     */
    private void checkIfMykeyboardisSelected() {
        String id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);

        if (id.equals(Constant.PACKAGE_IME)) {
            Toast.makeText(getApplicationContext(), "Your Keyboard is Enabled", Toast.LENGTH_SHORT).show();
            intent = new Intent(Step2Activity.this, Step3Activity.class);
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,
                permissions, grantResults);

        // Only code 1 is recognised, and its result is only logged.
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
     * Unlike Step1's version, a match here also finishes this screen and starts Step3 before
     * returning true.
     */
    private boolean CheckIfEnabled() {
        String pkgName = this.getPackageName();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> enabledMethods = imm.getEnabledInputMethodList();
        for (InputMethodInfo method : enabledMethods) {
            if (method.getPackageName().equals(pkgName)) {
                Toast.makeText(getApplicationContext(), "Your Keyboard Enabled", Toast.LENGTH_SHORT).show();
                Intent next = new Intent(Step2Activity.this, Step3Activity.class);
                finish();
                startActivity(next);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For REQ_CODE_INPUTSETTINGS, CheckIfEnabled opens Step3 itself when the keyboard is in
        // the enabled list; when it is not, the branch below opens Step3.
        switch (requestCode) {
            case Constant.REQ_CODE_INPUTSETTINGS:
                if (!CheckIfEnabled()) {
                    Intent next = new Intent(Step2Activity.this, Step3Activity.class);
                    finish();
                    startActivity(next);
                }
        }
    }

    /**
     * An inner receiver, so getContentResolver, finish and startActivity act on this Step2 screen;
     * selecting any other keyboard is ignored here.
     */
    public class InputMethodChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(Intent.ACTION_INPUT_METHOD_CHANGED)) {
                String id = Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.DEFAULT_INPUT_METHOD);

                if (id.equals(Constant.PACKAGE_IME)) {
                    Toast.makeText(getApplicationContext(), "Your Keyboard is Enabled", Toast.LENGTH_SHORT).show();

                    Intent next = new Intent(Step2Activity.this,
                            Step3Activity.class
                    );
                    finish();
                    startActivity(next);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver goes with the screen that registered it.
        unregisterReceiver(mInputReceiver);
        super.onDestroy();
    }

    InputMethodChangeReceiver mInputReceiver;
}
