/*
 * Tests the input-method service by binding it to a real focused EditText and driving its key
 * handler directly. bindToAField builds a plain activity, focuses a multi-line field, creates the
 * service, starts input on that field's connection and inflates the input view, so every press
 * lands in the field. press sends each code through onKey as a one-code key, and firstKey reads
 * the first key of the current layout to tell which layout is showing. The tests cover typing and
 * deleting, layout switching, the theme key, the picker key and voice input.
 */
package com.eldevex.pashtoenglishdictionary.pashtokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.inputmethodservice.KeyboardView;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodInfo;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * PickerShadow replaces the input-method manager, so a request for the picker is counted rather
 * than shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.PickerShadow.class)
public class MyCustomKeyboardTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MyCustomKeyboard keyboard;
    private EditText field;
    private View input;

    /** Plays the system: binds the service to a focused text field and shows its input view. */
    @Before
    public void bindToAField() {
        // A focused window and field supply the connection that the keyboard commits text into.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        field = new EditText(screen);
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        screen.setContentView(field);
        field.requestFocus();
        keyboard = Robolectric.buildService(MyCustomKeyboard.class).create().get();
        // Starting input through the service's interface with the field's connection does what the
        // system does when a field gains focus, so commits reach the field.
        EditorInfo info = new EditorInfo();
        ((InputMethod) keyboard.onCreateInputMethodInterface()).startInput(field.onCreateInputConnection(info), info);
        // The input view holds the key view, delete button and mic panel that the tests read and
        // tap.
        input = keyboard.onCreateInputView();
    }

    /** The theme key leaves its flag set, as it does in the app's process. */
    @After
    public void clearThemeFlag() {
        Constant.themeCheck = 0;
    }

    private KeyboardView keys() {
        return input.findViewById(R.id.my_keyboard_view);
    }

    private int firstKey() {
        // The first key's primary code tells the layouts apart, e.g. 'q' for the Latin one.
        return keys().getKeyboard().getKeys().get(0).codes[0];
    }

    private void press(int... codes) {
        // Each code is passed as its own one-element codes array, as a single-code key sends it.
        for (int code : codes) keyboard.onKey(code, new int[]{code});
    }

    @Test
    public void theSystemFindsTheServiceBehindTheBindPermission() throws Exception {
        InputMethodInfo ime = Screens.ourKeyboard();
        assertEquals(Constant.PACKAGE_IME, ime.getId());
        assertEquals(Manifest.permission.BIND_INPUT_METHOD, ime.getServiceInfo().permission);
    }

    @Test
    public void keysTypeIntoTheFieldAndDeleteRemovesOne() {
        assertEquals(1590, firstKey());
        // 32 is the space code, so the field reads two letters, a space, then the third letter.
        press('ب', 'ه', 32, 'ک');
        assertEquals("به ک", field.getText().toString());
        // -5 removes one character from the end, as the delete button does next.
        press(-5);
        assertEquals("به ", field.getText().toString());
        input.findViewById(R.id.delete_btn).performClick();
        assertEquals("به", field.getText().toString());
        // -4 adds a newline to the multi-line field; idling lets the main looper finish queued
        // work before the text is read.
        press(-4);
        Screens.idle();
        assertEquals("به\n", field.getText().toString());

        // After -3, 'a' types lower case; the first -1 turns capitals on, so 'a' and 'b' give A
        // and B, and the second -1 turns them off, so 'c' stays lower case.
        press(-3, 'a', -1, 'a', 'b', -1, 'c');
        assertEquals("به\naABc", field.getText().toString());
    }

    @Test
    public void layoutKeysSwitchBetweenTheFourLayouts() {
        // 6 toggles between the Pashto letters and a page starting with a digit, 16 toggles
        // between the two digit pages, -3 opens the Latin letters and -101 returns to Pashto, as
        // each firstKey shows.
        press(6);
        assertEquals('۱', firstKey());
        press(16);
        assertEquals('1', firstKey());
        press(16);
        assertEquals('۱', firstKey());
        press(6);
        assertEquals('ض', firstKey());
        press(-3);
        assertEquals('q', firstKey());
        press(-101);
        assertEquals('ض', firstKey());
    }

    @Test
    public void themeKeyOpensThemesWhoseChoiceTheNextInputViewDraws() {
        // The starting background is theme 1, identified by the drawable's resource id.
        assertEquals(ThemeActivity.bg_imgs[1], shadowOf(keys().getBackground()).getCreatedFromResId());
        // -1234 is the theme key; a service has no task of its own, so the theme screen must start
        // with NEW_TASK.
        press(-1234);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ThemeActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class, started).setup().get();
        GridView grid = themes.findViewById(R.id.mygrid);
        // Choosing cell 9 records the theme and finishes the theme screen.
        grid.performItemClick(Screens.cell(grid, 9), 9, 9);
        assertTrue(themes.isFinishing());

        // The recognizer made with the current input view must be destroyed when the next input
        // view starts, and the rebuilt key view must draw theme 9.
        SpeechRecognizer replaced = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        keyboard.onStartInputView(new EditorInfo(), false);
        assertTrue(shadowOf(replaced).isDestroyed());
        KeyboardView redrawn = keyboard.getWindow().findViewById(R.id.my_keyboard_view);
        assertEquals(ThemeActivity.bg_imgs[9], shadowOf(redrawn.getBackground()).getCreatedFromResId());
    }

    @Test
    public void keyboardKeyAsksForThePicker() {
        Screens.PickerShadow.shown = 0;
        // 24 asks the system for the input-method picker and types nothing.
        press(24);
        assertEquals(1, Screens.PickerShadow.shown);
        assertEquals("", field.getText().toString());
    }

    @Test
    public void voiceKeyShowsTheMicWhichTypesTheBestResult() {
        View speak = input.findViewById(R.id.speak_layout);
        assertEquals(View.INVISIBLE, speak.getVisibility());
        // 25 swaps the keys for the mic panel without typing.
        press(25);
        assertEquals("", field.getText().toString());
        assertEquals(View.VISIBLE, speak.getVisibility());
        assertEquals(View.INVISIBLE, keys().getVisibility());

        ResolveInfo recognizer = new ResolveInfo();
        recognizer.serviceInfo = new ServiceInfo();
        recognizer.serviceInfo.packageName = "com.example.speech";
        recognizer.serviceInfo.name = "Recognizer";
        // A recognition service is registered and the audio permission granted, so the mic button
        // can start listening.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), recognizer);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        input.findViewById(R.id.speek_btn).performClick();
        SpeechRecognizer listening = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        // The recognizer is asked for ur_PK speech.
        assertEquals("ur_PK", shadowOf(listening).getLastRecognizerIntent().getStringExtra("android.speech.extra.LANGUAGE"));
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("سلام", "سلامت")));
        // Only the first, best result is typed, followed by a space.
        shadowOf(listening).triggerOnResults(results);
        assertEquals("سلام ", field.getText().toString());

        input.findViewById(R.id.cros_btn).performClick();
        assertEquals(View.INVISIBLE, speak.getVisibility());
        assertEquals(View.VISIBLE, keys().getVisibility());

        // With no active network the mic button shows a toast instead of listening.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        input.findViewById(R.id.speek_btn).performClick();
        assertEquals("Please Connect your Internet", ShadowToast.getTextOfLatestToast());
    }
}
