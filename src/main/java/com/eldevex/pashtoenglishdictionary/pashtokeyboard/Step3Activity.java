/*
 * Final keyboard setup screen, reached once this app's keyboard is the selected one. It stays open
 * while that remains true: a receiver registered in onCreate listens for input-method changes and,
 * when another keyboard becomes selected, finishes this screen and sends the user back to
 * Step2Activity. The receiver is unregistered in onDestroy.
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

public class Step3Activity extends AppCompatActivity {
    Button button_exit;
    Toolbar mToolbar;
    AdView adsview;
    GoogleAds googleAds;
    Intent intent;
    Step2Activity step2Activity = new Step2Activity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step3);

        mToolbar = findViewById(R.id.toolBar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setTitle(null);
            mToolbar.setTitle("Enabled Keyboard");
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
        // This registration pairs with the unconditional unregisterReceiver in onDestroy.
        registerReceiver(mInputReceiver, inputMethodsFilter);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,
                permissions, grantResults);

        // Only code 1 is recognised; its grant result is logged and nothing else changes.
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
     * True when any enabled input method comes from this app's package, with a toast; unlike the
     * Step2 version, it starts no screen.
     */
    private boolean CheckIfEnabled() {
        String pkgName = this.getPackageName();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> enabledMethods = imm.getEnabledInputMethodList();
        for (InputMethodInfo method : enabledMethods) {
            if (method.getPackageName().equals(pkgName)) {
                Toast.makeText(getApplicationContext(), "Your Keyboard Enabled", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the keyboard is no longer in the enabled list, Step2 opens on top while this screen
        // stays unfinished.
        switch (requestCode) {
            case Constant.REQ_CODE_INPUTSETTINGS:
                if (!CheckIfEnabled()) {
                    intent = new Intent(Step3Activity.this, Step2Activity.class);
                    startActivity(intent);
                }
        }
    }

    /**
     * An inner class, so finish, startActivity and getContentResolver refer to this Step3 screen.
     */
    public class InputMethodChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(Intent.ACTION_INPUT_METHOD_CHANGED)) {
                String id = Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.DEFAULT_INPUT_METHOD);

                // When this keyboard is still the selected one, the broadcast only repeats the
                // toast.
                if (id.equals(Constant.PACKAGE_IME)) {
                    Toast.makeText(getApplicationContext(), "Your Keyboard is Enabled", Toast.LENGTH_SHORT).show();
                } else {
                    // The onReceive parameter named intent shadows the field, hence the qualified
                    // Step3Activity.this.intent.
                    // Step3 gives way to Step2, as each step does to the next.
                    Step3Activity.this.intent = new Intent(Step3Activity.this, Step2Activity.class);
                    // Calling finish before startActivity still lets the start go through, because
                    // finish only schedules the screen to close.
                    finish();
                    startActivity(Step3Activity.this.intent);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The receiver goes with the screen that registered it.
        unregisterReceiver(mInputReceiver);
        super.onDestroy();
    }

    InputMethodChangeReceiver mInputReceiver;
}
