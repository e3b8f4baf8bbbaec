/*
 * Runs an Android input method whose view pairs a KeyboardView with a speech panel. Key presses
 * arrive in onKey, which writes to the current InputConnection, swaps among Pashto, Pashto-number,
 * English-number and English layouts, or opens the theme screen. onStartInputView rebuilds the
 * whole view each session, so onCreateInputView also recreates the SpeechRecognizer and resets the
 * layout flags. For speech, the mic key hides the keys and shows the panel, the speak button
 * starts listening through ListenAudio, and SpeechRecognitionListener commits the recognised text.
 * The fields check and checkNum are shared by onKey and onCreateInputView and record which number
 * layout is showing.
 */
package com.eldevex.pashtoenglishdictionary.pashtokeyboard;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class MyCustomKeyboard extends InputMethodService implements KeyboardView.OnKeyboardActionListener {
    private KeyboardView mKeyboardView;
    private Keyboard mKeyboard;
    private InputConnection ic;
    private char code;
    /**
     * Toggled by the shift key; while true, onKey upper-cases letters before committing them.
     */
    private boolean caps = false;
    boolean switchKeyboards = false;
    private int shiftKeyCOde = Keyboard.KEYCODE_SHIFT;
    /**
     * Starts at 0 and becomes Keyboard.KEYCODE_DELETE after the first delete press, so until then
     * onPress also hides the preview for a key whose code is 0.
     */
    private int mBackspaceCode = 0;
    private View mainLayoyut;
    private GoogleAds mGoogleAds;
    private AdView mAdview;
    private SpeechRecognizer mSpeechRecognizer;
    protected Intent mSpeechRecognizerIntent;
    private ImageButton deleteBtn;
    LinearLayout myView;
    private ImageButton speakBtn, crossBtn;
    private RelativeLayout adsLayout;
    private RelativeLayout speakLayout;
    private TextView startListngTv;
    String mlocale = "ur_PK";
    ArrayList<String> mResult;
    /**
     * check is 1 while the Pashto number layout shows and 0 otherwise; checkNum is 1 while the
     * English number layout shows.
     */
    int check = 0;
    int checkNum = 0;
    @Override
    public View onCreateInputView() {
        SharedPreferences pref = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // Index of the saved theme background in ThemeActivity.bg_imgs, read from the "mypref"
        // store with 1 when none was saved.
        int  img = pref.getInt("img",1);
        mainLayoyut = getLayoutInflater().inflate(R.layout.mykeyboard, null);
        mKeyboardView = mainLayoyut.findViewById(R.id.my_keyboard_view);
        mKeyboardView.setBackgroundResource(ThemeActivity.bg_imgs[img]);

        mKeyboardView.setShifted(false);
        adsLayout = mainLayoyut.findViewById(R.id.ads_layout);
        speakLayout = mainLayoyut.findViewById(R.id.speak_layout);
        speakBtn = mainLayoyut.findViewById(R.id.speek_btn);
        crossBtn = mainLayoyut.findViewById(R.id.cros_btn);
        deleteBtn = mainLayoyut.findViewById(R.id.delete_btn);
        startListngTv = mainLayoyut.findViewById(R.id.listng_tv);

        // The delete button and the speech results write through this field, so they use whichever
        // connection was stored most recently, here or by onKey.
        ic = getCurrentInputConnection();
        //initialize Speech to Text
        initializeSpeechRecognizer();

        // Closes the speak panel, brings the keys back, stops any recognition in progress and
        // resets the prompt text.
        crossBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speakLayout.setVisibility(View.INVISIBLE);
                mKeyboardView.setVisibility(View.VISIBLE);
                mSpeechRecognizer.stopListening();
                startListngTv.setText("Tap mic to speak!");
            }
        });

        // Listening starts only when the network is up and RECORD_AUDIO is already granted;
        // without the permission the tap only writes a log line.
        speakBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean connected = Constant.isNetworkConnected(getApplicationContext());
                if (connected) {

                    if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO)
                            != PackageManager.PERMISSION_GRANTED) {
                        Log.i("permission", "Permission to record denied");

                    } else {

                        ListenAudio();
                    }
                } else {

                    Toast.makeText(MyCustomKeyboard.this,"Please Connect your Internet", Toast.LENGTH_SHORT).show();
                }

            }
        });


        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes one character before the cursor, as the delete key does.
                ic.deleteSurroundingText(1, 0);

            }
        });

        // The speak panel always starts hidden, and the view always starts on the Pashto layout,
        // with check and checkNum saying so.
        speakLayout.setVisibility(View.INVISIBLE);
        check = 0;
        checkNum = 0;
        mKeyboard = new Keyboard(this, R.xml.pashto);
        mKeyboardView.setKeyboard(mKeyboard);
        mKeyboardView.setOnKeyboardActionListener(this);

        return mainLayoyut;
    }


    @Override
    public void onPress(int primaryCode) {
        // Hides the key preview popup for codes 24, 25, 26 and 10 and for the stored backspace
        // code; onRelease turns it back on.
        if (primaryCode == 24 || primaryCode == 25 || primaryCode == 26 || primaryCode == 10 ||
                primaryCode==mBackspaceCode) {
            mKeyboardView.setPreviewEnabled(false);
        }
        if (primaryCode==mBackspaceCode) mKeyboardView.setPreviewEnabled(false);

    }

    @Override
    public void onRelease(int primaryCode) {
        mKeyboardView.setPreviewEnabled(true);

    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // Fetched again on every key so text goes to the field that has focus now.
        ic = getCurrentInputConnection();
        switch (primaryCode) {



            case Keyboard.KEYCODE_DELETE:  //KeyEvent.KEYCODE_DEL
                mBackspaceCode = Keyboard.KEYCODE_DELETE;
                mKeyboardView.setPreviewEnabled(false);
                ic.deleteSurroundingText(1, 0);
                break;

            case Keyboard.KEYCODE_SHIFT:  //KeyEvent.SHIFT_LEFT
                shiftKeyCOde = Keyboard.KEYCODE_SHIFT;
                // setShifted changes the shift state of the keys, and invalidateAllKeys redraws
                // them to show it.
                caps = !caps;
                mKeyboard.setShifted(caps);
                mKeyboardView.invalidateAllKeys();
                break;

            case 6:
                // Code 6 toggles between Pashto letters and Pashto numbers: with check 0 it shows
                // numbers and sets check to 1, otherwise it goes back to letters and clears check.
                if (check==0){
                     check++;
                    mKeyboard = new Keyboard(this, R.xml.pashto_numbers);
                    mKeyboardView.setKeyboard(mKeyboard);
                    mKeyboardView.setOnKeyboardActionListener(this);
                }else {
                    check=0;
                    mKeyboard = new Keyboard(this, R.xml.pashto);
                    mKeyboardView.setKeyboard(mKeyboard);
                    mKeyboardView.setOnKeyboardActionListener(this);
                }
                break;
            case 16:
                // Code 16 first shows English numbers, then on a second press goes to Pashto
                // numbers with check 1, so a following code 6 returns to Pashto letters. Example:
                // Pashto, 6 gives Pashto numbers (check 1), 16 gives English numbers (checkNum 1),
                // 16 gives Pashto numbers (checkNum 0, check 1), and 6 gives Pashto letters (check
                // 0).
                if (checkNum==0){
                    checkNum++;
                    mKeyboard = new Keyboard(this, R.xml.english_numbers);
                    mKeyboardView.setKeyboard(mKeyboard);
                    mKeyboardView.setOnKeyboardActionListener(this);
                }else {
                    checkNum=0;
                    check = 1;
                    mKeyboard = new Keyboard(this, R.xml.pashto_numbers);
                    mKeyboardView.setKeyboard(mKeyboard);
                    mKeyboardView.setOnKeyboardActionListener(this);
                }
                break;
            case -1234:
                // The theme screen is launched in a new task because a service has no activity
                // task of its own; Constant.themeCheck is set first.
                Intent intent = new Intent(this, ThemeActivity.class);
                Constant.themeCheck = 1;
                startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            // Enter is sent as a whole press, down and up.
            case Keyboard.KEYCODE_DONE:
                ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                break;

            case -101:
                // Code -101 returns to Pashto letters from any layout and clears both flags.
                check = 0;
                checkNum = 0;
                mKeyboard = new Keyboard(this, R.xml.pashto);
                mKeyboardView.setKeyboard(mKeyboard);
                mKeyboardView.setOnKeyboardActionListener(this);
                break;
            case -3:
                // Code -3 shows the English letter layout and leaves check and checkNum unchanged.
                mKeyboard = new Keyboard(this, R.xml.english);
                mKeyboardView.setKeyboard(mKeyboard);
                mKeyboardView.setOnKeyboardActionListener(this);
                break;
            // Alt and mode-change presses do nothing.
            case Keyboard.KEYCODE_ALT:
            case Keyboard.KEYCODE_MODE_CHANGE:
                break;
            default:
                // Any other code is committed as a char, e.g. 97 gives "a", or "A" while caps is
                // on; non-letters are never changed by caps. Codes 24 and 25 commit nothing and
                // only take their action.
                char code = (char) primaryCode;
                if (Character.isLetter(code) && caps)
                    code = Character.toUpperCase(code);
                if (primaryCode != 24 && primaryCode != 25)
                    ic.commitText(String.valueOf(code), 1);

                // Code 24 opens the system picker for switching input methods.
                if (primaryCode==24){

                    InputMethodManager imeManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imeManager != null) {
                        imeManager.showInputMethodPicker();
                    }
                }

                if (code==25){
                    // The speak panel is offered only above API 22; older devices get a toast
                    // instead.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
                        mKeyboardView.setVisibility(View.INVISIBLE);
                        speakLayout.setVisibility(View.VISIBLE);

                    }else {
                        Toast.makeText(this, "your device is not supported", Toast.LENGTH_SHORT).show();
                    }
                }
        }
    }

    @Override
    public void onText(CharSequence charSequence) {

    }

    @Override
    public void swipeLeft() {

    }

    @Override
    public void swipeRight() {

    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeUp() { }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);
        // Rebuilding the view on every session also replaces the SpeechRecognizer and resets to
        // the Pashto layout.
        setInputView(onCreateInputView());

    }
    /**
     * Chooses a system click sound by key: 32 gives the space sound, done or newline the return
     * sound, delete the delete sound, and any other code the standard sound.
     */
    private void playClick(int primaryCode) {
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        switch (primaryCode) {
            case 32:
                am.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR);
                break;
            case Keyboard.KEYCODE_DONE:
            case '\n':
                am.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN);
                break;
            case Keyboard.KEYCODE_DELETE:
                am.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE);
                break;
            default:
                am.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
        }
    }


    //Speech To Text code
    private void initializeSpeechRecognizer() {
        // Each call builds a new recognizer bound to a new listener and an intent asking for
        // free-form dictation with partial results.
        final SpeechRecognitionListener mSpeechRecognitionListener = new SpeechRecognitionListener();
        // The recognizer of the view this one replaces is released first.
        if (mSpeechRecognizer != null) mSpeechRecognizer.destroy();
        mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        mSpeechRecognizer.setRecognitionListener(mSpeechRecognitionListener);

        mSpeechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.getPackageName());
        // The SDK no longer names this extra, so its key is spelt out.
        mSpeechRecognizerIntent.putExtra("android.speech.extra.DICTATION_MODE", true);
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
    }

    private void ListenAudio() {
        // The language extra is set again on every call; listening starts only if a recognition
        // service is present on the device.
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ur_PK");
        if (SpeechRecognizer.isRecognitionAvailable(this)) {

            mSpeechRecognizer.startListening(mSpeechRecognizerIntent);
        } else {
            Toast.makeText(this, "Error Occurred. Please try Again!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Updates the prompt text as speech begins and ends, and commits the final result to the input
     * field; partial results are only logged.
     */
    class SpeechRecognitionListener implements RecognitionListener {
        private String mCurrentWord;
        private String mAlreadyWord;

        @Override
        public void onReadyForSpeech(Bundle bundle) {
            Log.d("onReady", "service");

        }
        int count = 0;

        @Override
        public void onBeginningOfSpeech() {

            Log.d("onReady", "begining");
            startListngTv.setVisibility(View.VISIBLE);
            startListngTv.setText("Listening Please wait!");


        }

        @Override
        public void onRmsChanged(float v) {

        }

        @Override
        public void onBufferReceived(byte[] bytes) {

            Log.d("onBufferReceived", "onBufferReceived");

        }

        @Override
        public void onEndOfSpeech() {
            Log.d("onEndOfSpeech", "endOfSpeech");
            startListngTv.setText("Tap mic to speak!");

        }

        @Override
        public void onError(int i) {

            Log.d("ERROR", "ERROR");
        }

        @Override
        public void onResults(Bundle bundle) {

            Log.d("Results", "onResults");
            ArrayList<String> result = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (result != null) {
                // The first entry of RESULTS_RECOGNITION is the recognizer's highest-ranked
                // candidate.
                String resultString = result.get(0);

                // The trailing space keeps consecutive dictations from running together.
                ic.commitText(resultString + " ", 1);

            }
        }

        @Override
        public void onPartialResults(Bundle bundle) {

            Log.i("PARTIALTEST", "partial_results: " + mCurrentWord);

        }

        @Override
        public void onEvent(int i, Bundle bundle) {
        }
    }


}
