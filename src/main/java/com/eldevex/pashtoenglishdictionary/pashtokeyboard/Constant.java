/*
 * Holds mutable static flags shared between screens, plus helpers for network checks and word
 * case. Whichever screen sets a flag last decides what readers such as AlphabetAdapter see.
 */
package com.eldevex.pashtoenglishdictionary.pashtokeyboard;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Constant {
    public static final int REQ_CODE_INPUTSETTINGS = 1001;
    public static final String PACKAGE_IME = "com.eldevex.pashtoenglishdictionary.pashtokeyboard/.MyCustomKeyboard";
    public static int VCheck = 0;
    public static int count = 0;
    public static int layoutCheck = 0;
    public static int phrasesCheck = 0;
    public static String typefaceValue = "";
    public static int themeCheck = 0;
    public static int adsCheck = 0;
    public static int VDetail = 0;
    public static int checkspeak = 0;

    public static String subjectD="$DiC$ti@rY&";
    public static String dataProvider="";

    /**
     * Returns false when there is no connectivity service or no active network, and otherwise
     * reports whether the active network is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = null;
        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    /**
     * Upper-cases the first character and lower-cases the rest, so "hELLO World" becomes "Hello
     * world". The input must be non-empty, since substring(0, 1) throws on an empty string.
     */
    public static String capSentences(String word) {
        return word.substring(0, 1).toUpperCase() + word.substring(1).toLowerCase();
    }

    /**
     * Lower-cases the whole word, including the first character.
     */
    public static String loweSentences(String word) {
        return word.substring(0, 1).toLowerCase() + word.substring(1).toLowerCase();
    }
}
