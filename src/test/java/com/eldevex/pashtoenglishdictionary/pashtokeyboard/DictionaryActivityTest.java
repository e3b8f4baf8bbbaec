/*
 * Drives the dictionary screen opened from the home card: its loading dialog, English and Pashto
 * prefix search, the entry view a tapped row opens, and the copy, share and speak buttons.
 * openFromHome makes background tasks run inline, so the word list is already filled when a test
 * reads it, and resetExecutor undoes that after each test. shown lays out the list and reads every
 * row's English word, so its order is the adapter's order.
 */
package com.eldevex.pashtoenglishdictionary.pashtokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DictionaryActivityTest {
    private DictionaryActivity dictionary;
    private RecyclerView list;

    @Before
    public void openFromHome() {
        // Each background task runs at once on the calling thread, so the database load ends
        // inside setup and the list and dialog are final before any assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        dictionary = Screens.tap(Screens.home(), R.id.card_middle1, DictionaryActivity.class);
        list = dictionary.findViewById(R.id.myrecycler);
    }

    @After
    public void resetExecutor() {
        // Restores the executor so the inline override does not carry into later tests in the same
        // process.
        ShadowPausedAsyncTask.reset();
    }

    private List<String> shown() {
        List<String> words = new ArrayList<>();
        // Screens.row lays the list out first, so every position has a bound holder to read.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            words.add(((TextView) Screens.row(list, i).findViewById(R.id.eng_word)).getText().toString());
        }
        return words;
    }

    private String text(int id) {
        return ((TextView) dictionary.findViewById(id)).getText().toString();
    }

    @Test
    public void opensWithTheLoadingDialogAndListsEnglishWordsSorted() {
        // The dismissed dialog is still the latest one, so the test can read its message and check
        // that it stopped showing once loading ended.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading Data...", shadowOf(loading).getMessage().toString());
        assertFalse(loading.isShowing());
        // Six English entries come back in alphabetical order, e.g. bread before brother because
        // 'e' sorts before 'r'.
        assertEquals(List.of("apple", "book", "bread", "brother", "house", "water"), shown());

        // Opening it again reads the installed database rather than copying the asset over it.
        File installed = dictionary.getDatabasePath("LearnPashto");
        // A known timestamp lets the second open show the file was not rewritten: a fresh copy
        // would move lastModified away from 1000.
        assertTrue(installed.setLastModified(1000));
        Screens.tap(Screens.home(), R.id.card_middle1, DictionaryActivity.class);
        assertEquals(1000, installed.lastModified());
    }

    @Test
    public void leavingWhileTheWordsStillLoadReleasesTheScreen() {
        // A no-op executor never runs tasks, so this screen stays mid-load while the radio button
        // and search are used.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        DictionaryActivity loading = Screens.tap(Screens.home(), R.id.card_middle1, DictionaryActivity.class);
        loading.findViewById(R.id.radio_pashto).performClick();
        ((androidx.appcompat.widget.SearchView) loading.findViewById(R.id.searchPashto)).setQuery("ک", false);

        // Destroying the screen mid-load must dismiss the dialog and shut the speech engine, so
        // neither outlives the activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(loading);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shadowOf(loading.textToSpeech).isShutdown());
    }

    @Test
    public void englishSearchListsTheWordsOfThePrefix() {
        ((androidx.appcompat.widget.SearchView) dictionary.findViewById(R.id.search)).setQuery("br", false);
        assertEquals(List.of("bread", "brother"), shown());
        // After a search the list still carries a single item decoration, so filtering does not
        // stack dividers.
        assertEquals(1, list.getItemDecorationCount());
    }

    @Test
    public void pashtoRadioShowsThePashtoSearchAndItsWords() {
        dictionary.findViewById(R.id.radio_pashto).performClick();
        androidx.appcompat.widget.SearchView pashto = dictionary.findViewById(R.id.searchPashto);
        assertEquals(View.VISIBLE, pashto.getVisibility());
        // Switching to Pashto lists all seven Pashto entries before any query is typed.
        assertEquals(7, shown().size());
        pashto.setQuery("ک", false);
        // A one-letter prefix keeps three entries, in this order.
        assertEquals(List.of("کتاب", "کور", "کال"), shown());

        dictionary.findViewById(R.id.radio_english).performClick();
        // Going back to English hides the Pashto search and restores the full English list
        // starting at apple.
        assertEquals(View.GONE, pashto.getVisibility());
        assertEquals("apple", shown().get(0));
    }

    @Test
    public void tappingAWordShowsItsTranslationAndHidesTheList() {
        // Row 2 of the sorted list (apple, book, bread) is bread, so the detail fields must show
        // its Pashto word and description.
        Screens.row(list, 2).performClick();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("bread", text(R.id.eng_word));
        assertEquals("ډوډۍ", text(R.id.hindi_word));
        assertEquals("food made of baked flour and water", text(R.id.eng_description));
    }

    @Test
    public void copySharesAndSpeakUseTheShownEntry() {
        // Row 1 is book, so copy, share and speak below all act on that entry.
        Screens.row(list, 1).performClick();

        dictionary.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) dictionary.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the Pashto word, not the English one, on the clipboard.
        assertEquals("کتاب", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text Copied !!!", ShadowToast.getTextOfLatestToast());

        dictionary.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(dictionary).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent, which carries the same Pashto word as its text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("کتاب", send.getStringExtra(Intent.EXTRA_TEXT));

        // The engine only speaks after it reports a successful init, so the listener is fired by
        // hand before speak is tapped.
        shadowOf(dictionary.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        dictionary.findViewById(R.id.speak_eng).performClick();
        assertEquals("book", shadowOf(dictionary.textToSpeech).getLastSpokenText());
        // The English speaker reads the English word with the US locale.
        assertEquals(Locale.US, shadowOf(dictionary.textToSpeech).getCurrentLanguage());
    }
}
