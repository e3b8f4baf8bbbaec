/*
 * Checks the app's entry path and its home screen: the launcher intent starts the splash, which
 * loads the phrase list and after three seconds opens home, then the home cards, menu items,
 * banner and About page. Frame callbacks are paused before each test, so the splash animation only
 * moves with the test clock. The executor override used by the launch test is reset afterwards.
 */
package com.eldevex.pashtoenglishdictionary.pashtokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void pauseFrames() {
        // The splash's bounce repeats for ever: frames come only as the test's clock moves.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void resetExecutor() {
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void launcherShowsSplashLoadsPhrasesThenOpensHome() throws Exception {
        // Robolectric builds the app from the manifest, so this shows Global is registered as its
        // application class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof Global);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        // Inline tasks mean the phrases are loaded by the end of setup, so their count can be read
        // at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A fresh static list keeps rows left by other tests from inflating the count of four.
        PhrasesActivity.get_data = new java.util.ArrayList<>();
        // The activity class comes from the launcher intent rather than being named, so the test
        // follows whatever the manifest marks as the launcher.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        assertTrue(splash instanceof SplashActivity);
        assertEquals(4, PhrasesActivity.get_data.size());
        // At 2900 ms the splash has not moved on yet; the next 100 ms crosses the 3000 ms mark,
        // where it starts home and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void cardsOpenTheirScreensAndTheBannerSitsBelow() {
        MainActivity home = Screens.home();
        int[] cards = {R.id.card_top1, R.id.card_top2, R.id.card_middle1, R.id.card_middle2, R.id.card_bottom1};
        Class<?>[] screens = {Step1Activity.class, ThemeActivity.class, DictionaryActivity.class,
                LearnPashtoActivity.class, AboutusActivity.class};
        // The cards and screens arrays are index-aligned, and each card's click must start exactly
        // its paired screen.
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // The last card opens a web page through a view intent rather than a screen.
        home.findViewById(R.id.card_bottom2).performClick();
        Intent privacy = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://apps-privacy.example/privacy-policy/", privacy.getDataString());

        LinearLayout banner = home.findViewById(R.id.bannerContainer);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // Opening home also asks for the notification permission; Screens.home drops that request
        // from the started intents but not from the permission record.
        assertTrue(shadowOf(home).getLastRequestedPermission().requestedPermissions[0].endsWith("POST_NOTIFICATIONS"));
    }

    @Test
    public void menuSharesTheStoreLinkAndRateToastsWithoutAMarket() {
        MainActivity home = Screens.home();
        shadowOf(home).clickMenuItem(R.id.share_menu);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID,
                share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(home).clickMenuItem(R.id.more_menu);
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().contains("/store/apps/dev?id="));

        // With strict activity resolution the market intent finds no handler, so the rate item has
        // to fall back to a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(home).clickMenuItem(R.id.rate_menu);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutUsIsTitledAndItsArrowGoesBack() {
        AboutusActivity about = Screens.tap(Screens.home(), R.id.card_bottom1, AboutusActivity.class);
        Toolbar toolbar = about.findViewById(R.id.toolBar);
        assertEquals("About Us", toolbar.getTitle().toString());
        // Tapping the toolbar's navigation button must finish the screen.
        Screens.tapBackArrow(toolbar);
        assertTrue(about.isFinishing());
    }
}
