/*
 * Walks the three setup steps against a simulated system, where the default keyboard lives in
 * secure settings, the enabled list lives in the input-method manager shadow, and the test changes
 * both between steps. Step 1 opens input-method settings and moves to step 2 once this keyboard is
 * enabled; step 2 shows the picker and moves to step 3 once it is the default; step 3 returns to
 * step 2 if another keyboard becomes default. announceChange sends the input-method-changed
 * broadcast after destroying finished screens, so only live screens' receivers react.
 */
package com.eldevex.pashtoenglishdictionary.pashtokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.PickerShadow.class)
public class SetupStepsTest {
    /**
     * Another keyboard's id, used wherever the default must not be this app's.
     */
    private static final String OTHER_KEYBOARD = "com.android.inputmethod.latin/.LatinIME";
    private final Application app = RuntimeEnvironment.getApplication();

    /** A device always has a default keyboard: at first another one, with this one not enabled. */
    @Before
    public void playTheSystem() {
        choose(OTHER_KEYBOARD);
    }

    private void choose(String keyboard) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, keyboard);
    }

    private void enableOurKeyboard() throws Exception {
        // Enabling means listing this service among the enabled input methods, which step 1 reads
        // when settings return.
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(List.of(Screens.ourKeyboard()));
    }

    private static Activity screenOf(ShadowApplication.Wrapper registered) {
        // Each receiver is an inner class of its screen, and this$0 is its reference to the
        // enclosing screen.
        return ReflectionHelpers.getField(registered.broadcastReceiver, "this$0");
    }

    /** The system destroys finished screens, and their receivers must go with them. */
    private void announceChange() {
        // Copied first, since destroying a screen may take its receiver off the live list during
        // the loop.
        for (ShadowApplication.Wrapper registered : new ArrayList<>(shadowOf(app).getRegisteredReceivers())) {
            if (screenOf(registered).isFinishing()) InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screenOf(registered));
        }
        // Every receiver still left must belong to a live screen; a finished screen still
        // listening would fail here.
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            assertFalse(screenOf(registered).isFinishing());
        }
        app.sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED));
        Screens.idle();
    }

    private Step1Activity step1() {
        return Screens.tap(Screens.home(), R.id.card_top1, Step1Activity.class);
    }

    @Test
    public void stepOneOpensTheSettingsAndMovesOnOnceTheKeyboardIsEnabled() throws Exception {
        Step1Activity step1 = step1();
        // Step 1 asks for the microphone permission when it opens.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(step1).getLastRequestedPermission().requestedPermissions[0]);
        step1.findViewById(R.id.button_add).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(step1).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, settings.intent.getAction());
        // Settings start for a result, so coming back from them runs the enabled check.
        assertEquals(Constant.REQ_CODE_INPUTSETTINGS, settings.requestCode);

        // The check reads the enabled list, not the result code: both returns are cancelled, yet
        // only the second, after enabling, moves on.
        shadowOf(step1).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertFalse(step1.isFinishing());
        enableOurKeyboard();
        shadowOf(step1).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(step1.isFinishing());
        Screens.next(step1, Step2Activity.class);

        // Opening step 1 when the keyboard is already enabled goes straight to step 2.
        Step1Activity again = step1();
        assertTrue(again.isFinishing());
        Screens.next(again, Step2Activity.class);
    }

    @Test
    public void stepTwoShowsThePickerAndMovesOnOnceTheKeyboardIsTheDefault() throws Exception {
        enableOurKeyboard();
        Step2Activity step2 = Screens.next(step1(), Step2Activity.class);
        assertFalse(step2.isFinishing());
        Screens.PickerShadow.shown = 0;
        step2.findViewById(R.id.button_enable).performClick();
        // The enable button asks for the picker exactly once.
        assertEquals(1, Screens.PickerShadow.shown);

        // A change that leaves another keyboard as default keeps step 2 open.
        announceChange();
        assertFalse(step2.isFinishing());
        choose(Constant.PACKAGE_IME);
        announceChange();
        assertTrue(step2.isFinishing());
        Screens.next(step2, Step3Activity.class);

        // With this keyboard already the default, step 2 finishes at once and opens step 3.
        Step2Activity again = Screens.next(step1(), Step2Activity.class);
        assertTrue(again.isFinishing());
        Screens.next(again, Step3Activity.class);
    }

    @Test
    public void stepThreeGoesBackToStepTwoWhenAnotherKeyboardIsChosen() throws Exception {
        enableOurKeyboard();
        choose(Constant.PACKAGE_IME);
        Step2Activity step2 = Screens.next(step1(), Step2Activity.class);
        Step3Activity step3 = Screens.next(step2, Step3Activity.class);

        // While this keyboard stays the default, a change notice starts nothing from step 3.
        announceChange();
        assertEquals(null, shadowOf(step3).getNextStartedActivity());
        choose(OTHER_KEYBOARD);
        announceChange();
        assertTrue(step3.isFinishing());
        Screens.next(step3, Step2Activity.class);
        // announceChange destroys the finished step 3, so this later notice must start nothing
        // more from it.
        announceChange();
        assertNull(shadowOf(step3).getNextStartedActivity());
    }
}
