/*
 * Drives the app in a Robolectric sandbox whose main looper is advanced by hand with idleFor, so
 * posted and delayed work runs only when a test idles. app builds each screen through show, which
 * sets the activity up, idles, and walks its views with printTexts. keyboard talks to the input
 * method directly, through its input interface and its key listener, and never through a window.
 */
package com.eldevex.pashtoenglishdictionary.pashtokeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app with Robolectric as its Android host. app: the Application and the launcher
 * activity from the manifest, then each screen that the shown one starts; it prints the screens and
 * their texts and writes target/home.png. keyboard: the manifest's input method bound to a text
 * field; it presses keys and prints the field, and writes target/keyboard.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void app() throws Exception {
        // With frames paused, layout and draw callbacks run only as idleFor moves the looper's
        // clock, so the waits below decide what has been drawn.
        ShadowChoreographer.setPaused(true);
        // Resolves the manifest's launcher activity, whose explicit component show needs to build
        // the screen.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = show(intent);
        // Advancing 3 s fires delayed posts from the first screen, so a screen it starts on a
        // timer is recorded before the loop below asks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // getNextStartedActivity removes each intent as it returns it, and only the newest screen
        // is asked. The chain ends at the first screen that starts nothing, or that starts an
        // intent with no component, which show could not build.
        while ((intent = shadowOf(screen).getNextStartedActivity()) != null && intent.getComponent() != null) {
            screen = show(intent);
        }
        // Lets the looper run the frames that build the toolbar's options menu and lay it out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View root = screen.getWindow().getDecorView();
        // The decor view has the size laid out from the sandbox display; a zero width or height
        // would make createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The target directory must already exist, or opening the file throws.
        try (FileOutputStream png = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality value has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Screenshot: target/home.png");
    }

    @Test
    public void keyboard() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Takes the first service that answers the input-method action; with none declared, get(0)
        // throws.
        ServiceInfo declared = app.getPackageManager()
                .queryIntentServices(new Intent(InputMethod.SERVICE_INTERFACE), 0).get(0).serviceInfo;
        // create runs the service's onCreate; asSubclass throws if the declared class is not an
        // InputMethodService.
        InputMethodService ime = Robolectric.buildService(
                Class.forName(declared.name).asSubclass(InputMethodService.class)).create().get();
        EditText field = new EditText(app);
        EditorInfo info = new EditorInfo();
        ((InputMethod) ime.onCreateInputMethodInterface()).startInput(field.onCreateInputConnection(info), info);
        View input = ime.onCreateInputView();
        KeyboardView keys = input.findViewById(R.id.my_keyboard_view);
        System.out.println("Input method " + declared.name + ", pressing keys:");
        // Each code must be the first code of some key on the keyboard shown at that moment, or
        // findFirst().get() throws; 32 is the space character.
        for (int code : new int[]{'س', 'ل', 'ا', 'م', 32, 'ک', -5, 6, '۵', 6, -3, 'h', 'i'}) {
            // The key is looked up afresh on each press, from whatever keyboard the view holds at
            // that point.
            Keyboard.Key key = keys.getKeyboard().getKeys().stream().filter(k -> k.codes[0] == code).findFirst().get();
            ((KeyboardView.OnKeyboardActionListener) ime).onKey(code, key.codes);
            System.out.println("  pressed " + key.label + " -> field: " + field.getText());
        }
        // Resets the layout so the picture shows the pashto keyboard, whatever keyboard the
        // presses left in place.
        keys.setKeyboard(new Keyboard(app, R.xml.pashto));
        int width = app.getResources().getDisplayMetrics().widthPixels;
        // The input view is in no window, so nothing else lays it out. Exact screen width and
        // unspecified height give it its natural height before it is drawn.
        input.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        input.layout(0, 0, width, input.getMeasuredHeight());
        Bitmap shot = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        input.draw(new Canvas(shot));
        try (FileOutputStream png = new FileOutputStream("target/keyboard.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Screenshot: target/keyboard.png");
    }

    private static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and making it visible. The short
        // idle lets work those steps posted run before the texts are read.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        System.out.println("Showing " + screen.getSimpleName() + ":");
        printTexts(activity.getWindow().getDecorView());
        return activity;
    }

    private static void printTexts(View view) {
        // A hidden or gone view prunes its whole subtree, so no text inside it is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and edit fields are TextViews too, so their non-empty texts print as well, depth
        // first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
