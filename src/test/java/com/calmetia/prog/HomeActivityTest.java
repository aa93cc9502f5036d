/*
 * Drives HomeActivity under Robolectric through its launcher entry, its options menu and its
 * consent-then-ad flow, with the consent and ad libraries replaced by stubs. The stubs answer
 * through callbacks posted to the main looper, so start() and each form click are followed by
 * idling it. Each test's locale qualifier decides, through the stub's country list, whether the
 * consent form appears.
 */
package com.calmetia.prog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.view.menu.MenuBuilder;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** Starts the activity that the manifest names as launcher and lets the main looper run. */
    private HomeActivity start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.calmetia.prog");
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        // Runs the stub callbacks posted during setup, so the consent answer and any ad dialog
        // exist before the test looks for them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Picks an item of the options menu that the activity inflates. */
    private static void select(HomeActivity activity, int id) {
        // Each call builds a fresh menu, so the activity inflates into it and findItem can resolve
        // the id.
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(id));
    }

    /**
     * Reads the first child of the latest dialog's content, which the InterstitialAd stub makes a
     * TextView reading "Personalized ad" or "Non-personalized ad".
     */
    private static String ad() {
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    /**
     * Gives null when no AlertDialog has shown since the last ShadowAlertDialog.reset, which the
     * tests use to prove the form was skipped.
     */
    private static AlertDialog form() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void opensWithTitleAndPlayStartsThePlayer() {
        HomeActivity activity = start();
        assertEquals("Spider Fighter Man", activity.getSupportActionBar().getTitle());
        TextView play = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Play", play.getText().toString());
        play.performClick();
        assertEquals(PTPlayer.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuOpensPagesAndShowsAbout() {
        HomeActivity activity = start();
        select(activity, R.id.policy);
        // Started intents come out one at a time, in order, so each select is read before the next
        // one.
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://developer.example/policy", policy.getDataString());
        select(activity, R.id.store);
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Developer",
                shadowOf(activity).getNextStartedActivity().getDataString());
        select(activity, R.id.about);
        assertEquals("Sample Developer - copyright © 2019", ShadowToast.getTextOfLatestToast());
    }

    /**
     * US is not in the stub's country list, so the stub reports the user outside the EEA.
     */
    @Test
    @Config(qualifiers = "en-rUS")
    public void outsideTheEeaPersonalizedAdWithoutFormAndSettingsToast() {
        HomeActivity activity = start();
        assertNull(form());
        assertEquals("Personalized ad", ad());
        select(activity, R.id.settings);
        assertEquals("This option is available only for European Users",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void inTheEeaTheFormStoresTheChoiceAndPicksTheAd() {
        start();
        // The negative button makes the stub store NON_PERSONALIZED in its preferences and report
        // the form closed; idling lets the callbacks that follow run before the ad is read.
        form().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Non-personalized ad", ad());

        // The stored choice is used on the next start, without the form.
        ShadowAlertDialog.reset();
        ShadowDialog.reset();
        // The stored status outlives the first activity in the stub's preferences, and the resets
        // leave form() and ad() seeing only this start's dialogs.
        start();
        assertNull(form());
        assertEquals("Non-personalized ad", ad());
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void formClosedWithoutChoiceGivesNonPersonalizedAndSettingsReopensIt() {
        HomeActivity activity = start();
        // Cancelling runs the stub's cancel listener, which reports UNKNOWN; the test expects that
        // to count as non-personalized.
        form().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Non-personalized ad", ad());

        // Clears the cancelled form, so that form() below returns the one Settings reopens.
        ShadowAlertDialog.reset();
        select(activity, R.id.settings);
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button stores PERSONALIZED, and the next ad is expected to follow that
        // choice.
        form().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Personalized ad", ad());
    }
}
