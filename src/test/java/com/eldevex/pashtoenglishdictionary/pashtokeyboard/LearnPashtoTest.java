/*
 * Exercises the learn screen and the lessons its six tiles open: alphabet, numbers, phrases, and
 * three sections that all use VocabularyActivity, plus a category's detail list. The shared
 * Constant.count counts lesson taps, and the tests check that every fourth tap goes through an
 * interstitial whose failure or close then opens the lesson. openFromHome zeroes that counter and
 * runs background tasks inline, so each test starts at zero taps with lists already loaded.
 * assertSpeakers taps both speaker icons on a row and checks that Back shuts the speech engine.
 */
package com.eldevex.pashtoenglishdictionary.pashtokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LearnPashtoTest {
    /**
     * TILES and LESSONS are index-aligned; the last three tiles all open VocabularyActivity and
     * are told apart by the title extra.
     */
    private static final int[] TILES = {R.id.linear1, R.id.linear2, R.id.linear3, R.id.linear4, R.id.linear5, R.id.linear6};
    private static final Class<?>[] LESSONS = {AlphabetsActivity.class, NumbersActivity.class, PhrasesActivity.class,
            VocabularyActivity.class, VocabularyActivity.class, VocabularyActivity.class};
    private LearnPashtoActivity learn;

    @Before
    public void openFromHome() {
        // A new process starts with no taps counted.
        Constant.count = 0;
        // Inline tasks fill each lesson's list during setup, so row counts can be read straight
        // after a screen opens.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        learn = Screens.tap(Screens.home(), R.id.card_middle2, LearnPashtoActivity.class);
    }

    @After
    public void resetExecutor() {
        ShadowPausedAsyncTask.reset();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the row's two speaker icons and checks what each one speaks; Back releases the speech. */
    private static void assertSpeakers(Activity lesson, TextToSpeech speech, View row, String english, String urdu) {
        row.findViewById(R.id.speaker_english).performClick();
        assertEquals(english, shadowOf(speech).getLastSpokenText());
        row.findViewById(R.id.speaker_urdu).performClick();
        assertEquals(urdu, shadowOf(speech).getLastSpokenText());
        // Leaving by Back is the path that must shut the engine down.
        lesson.onBackPressed();
        assertTrue(shadowOf(speech).isShutdown());
    }

    @Test
    public void eachTileOpensItsLessonAndTheFourthTapReloadsTheInterstitial() {
        for (int i = 0; i < TILES.length; i++) {
            learn.findViewById(TILES[i]).performClick();
            // Idling lets any deferred ad callback run before the started intent is read.
            Screens.idle();
            Intent lesson = shadowOf(learn).getNextStartedActivity();
            assertEquals(LESSONS[i].getName(), lesson.getComponent().getClassName());
            // Only one screen may start per tap; a second intent would mean the lesson opened
            // twice.
            assertNull(shadowOf(learn).getNextStartedActivity());
            // The counter runs 1, 2, 3 over the first three taps, the fourth tap (i == 3) resets
            // it to 0, and it climbs again, e.g. i = 4 gives (4 + 1) % 4 = 1.
            assertEquals(i == 3 ? 0 : (i + 1) % 4, Constant.count);
        }
    }

    @Test
    public void aFailedAdOpensTheTappedLessonAndNothingWithoutATap() {
        String[] titles = {null, null, null, "Vocabulary", "Grammar", "Conversations"};
        for (int i = 0; i < TILES.length; i++) {
            // Marks a lesson tap as waiting, so the failed ad opens it; adsCheck picks the lesson,
            // 1 to 6 in tile order.
            learn.mOpenActivity = true;
            Constant.adsCheck = i + 1;
            learn.AdFailed();
            Intent lesson = shadowOf(learn).getNextStartedActivity();
            assertEquals(LESSONS[i].getName(), lesson.getComponent().getClassName());
            // Only the three section tiles carry a title extra; alphabets, numbers and phrases get
            // none.
            assertEquals(titles[i], lesson.getStringExtra("title"));
        }
        assertEquals(1, Constant.layoutCheck);
        assertEquals(2, Constant.phrasesCheck);
        // With no tap waiting any more, a further failure or close must start nothing.
        learn.AdFailed();
        learn.adClosed();
        assertNull(shadowOf(learn).getNextStartedActivity());
    }

    @Test
    public void alphabetsListsTheAlphabetRows() {
        AlphabetsActivity alphabets = Screens.tap(learn, R.id.linear1, AlphabetsActivity.class);
        RecyclerView list = alphabets.findViewById(R.id.myrecycler);
        // Five alphabet rows; row 0 fills the Pashto, transliteration, English, Urdu sentence and
        // Urdu fields.
        assertEquals(5, list.getAdapter().getItemCount());
        View alif = Screens.row(list, 0);
        assertEquals("ا", text(alif, R.id.pashto));
        assertEquals("alif", text(alif, R.id.transletration));
        assertEquals("A as in apple", text(alif, R.id.english));
        assertEquals("ا سے انار", text(alif, R.id.urduSen));
        assertEquals("ا", text(alif, R.id.urdu));
    }

    @Test
    public void numbersListsTheNumberRowsAndSpeaksPashtoAndUrdu() {
        NumbersActivity numbers = Screens.tap(learn, R.id.linear2, NumbersActivity.class);
        RecyclerView list = numbers.findViewById(R.id.myrecycler);
        assertEquals(5, list.getAdapter().getItemCount());
        View three = Screens.row(list, 2);
        assertEquals("Three", text(three, R.id.english));
        // The English speaker icon reads the Pashto number and the Urdu icon the Urdu one, as the
        // expected texts show.
        assertSpeakers(numbers, numbers.textToSpeech, three, "درې", "تین");
        // Two taps count towards the interstitial, which the fourth shows.
        assertEquals(2, numbers.count);
    }

    @Test
    public void phrasesListWhatTheSplashLoadedAndSpeakThem() throws Exception {
        // The splash animation repeats, so frames are paused and move only with the clock.
        ShadowChoreographer.setPaused(true);
        // PhrasesActivity reads the static list the splash fills, so the test empties it, launches
        // the splash, and walks splash, home and learn to reach the lesson.
        PhrasesActivity.get_data = new java.util.ArrayList<>();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds is when the splash starts the home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        MainActivity home = Screens.next(splash, MainActivity.class);
        learn = Screens.tap(home, R.id.card_middle2, LearnPashtoActivity.class);

        PhrasesActivity phrases = Screens.tap(learn, R.id.linear3, PhrasesActivity.class);
        RecyclerView list = phrases.findViewById(R.id.myrecycler);
        // Four rows: the count the splash loaded.
        assertEquals(4, list.getAdapter().getItemCount());
        View first = Screens.row(list, 0);
        assertEquals("May you not be tired (hello)", text(first, R.id.english));
        assertSpeakers(phrases, phrases.textToSpeech, first, "ستړی مه شې", "آپ تھکے نہ ہوں");
    }

    @Test
    public void eachSectionListsItsCategoriesAndACategoryItsRowsAndEveryFourthTapGoesThroughTheInterstitial() {
        String[][] sections = {{"Vocabulary", "Animals", "dog"}, {"Grammar", "Pronouns", "I"},
                {"Conversations", "At the market", "How much is this?"}};
        // Rows in each section's first category, index-aligned with sections: Animals 3, Pronouns
        // 3, At the market 2.
        int[] rows = {3, 3, 2};
        VocabularyActivity section = null;
        View category = null;
        for (int s = 0; s < sections.length; s++) {
            // Tiles four to six open the sections; each lists two categories under a toolbar
            // titled with the section.
            section = Screens.tap(learn, TILES[3 + s], VocabularyActivity.class);
            assertEquals(sections[s][0], ((Toolbar) section.findViewById(R.id.toolBar)).getTitle().toString());
            RecyclerView list = section.findViewById(R.id.myrecycler);
            assertEquals(2, list.getAdapter().getItemCount());
            category = Screens.row(list, 0);
            assertEquals(sections[s][1], text(category, R.id.pashto));
            // This is the first tap on this section screen, so it opens the detail directly.
            category.performClick();
            RecyclerView detail = Screens.next(section, VocabularyDetailActivity.class).findViewById(R.id.myrecycler);
            assertEquals(rows[s], detail.getAdapter().getItemCount());
            assertEquals(sections[s][2], text(Screens.row(detail, 0), R.id.pashto));
        }
        // Taps two to four of the last section: the fourth opens the detail once the ad fails.
        for (int tap = 2; tap <= 4; tap++) {
            // Each of these taps must give exactly one detail intent carrying the category
            // heading, whether it opens directly or after the interstitial.
            category.performClick();
            Screens.idle();
            assertEquals("At the market", shadowOf(section).getNextStartedActivity().getStringExtra("heading"));
            assertNull(shadowOf(section).getNextStartedActivity());
        }
        // The fourth tap resets the screen's own counter to zero.
        assertEquals(0, section.count);
    }

    @Test
    public void categoryDetailListsItsEntriesAndSpeaksThem() {
        VocabularyActivity first = Screens.tap(learn, R.id.linear4, VocabularyActivity.class);
        // Recreated, as on a rotation, the screen still lists its section.
        VocabularyActivity vocabulary = Robolectric.buildActivity(VocabularyActivity.class, first.getIntent()).setup().get();
        Screens.idle();
        // The categories are read from the rebuilt instance, so the section must come from the
        // intent extras rather than from the first instance.
        RecyclerView categories = vocabulary.findViewById(R.id.myrecycler);
        Screens.row(categories, 0).performClick();
        VocabularyDetailActivity animals = Screens.next(vocabulary, VocabularyDetailActivity.class);
        assertEquals("Animals", ((Toolbar) animals.findViewById(R.id.toolBar)).getTitle().toString());

        RecyclerView list = animals.findViewById(R.id.myrecycler);
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 1 of Animals is the cat entry; its speakers read the English word and the Urdu text.
        View cat = Screens.row(list, 1);
        assertEquals("cat", text(cat, R.id.pashto));
        assertEquals("پیشو", text(cat, R.id.transletration));
        assertSpeakers(animals, animals.textToSpeech, cat, "cat", "بلی");
    }
}
