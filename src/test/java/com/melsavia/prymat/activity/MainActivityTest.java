/*
 * Robolectric tests of the main screen. They cover the start-info overlay and its don't-show-again
 * box, the once-a-day question about updating the recipe data and its three answers, the fridge
 * door animation, and the buttons that open the search tabs and the magazine. The state lives in
 * shared preferences, so tests write the timestamps directly and restart MainActivity to see how a
 * start reacts. The real TabHost shadows let the opened search screen report its current tab.
 */
package com.melsavia.prymat.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.melsavia.prymat.ApacheHttpRunner;
import com.melsavia.prymat.RealTabHostShadows;
import com.melsavia.prymat.service.DataUpdatingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ApacheHttpRunner.class)
@Config(shadows = {RealTabHostShadows.RealTabHost.class, RealTabHostShadows.RealTabSpec.class})
public class MainActivityTest {

    // These are milliseconds, matching System.currentTimeMillis, which the question time uses.
    private static final long HOUR = 3600 * 1000L;
    private static final long DAY = 24 * HOUR;

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the main screen again with the launcher's intent. */
    private static ActivityController<MainActivity> restart(MainActivity first) {
        // The first activity's intent is reused, so the restart looks like another launch from the
        // splash screen.
        return Robolectric.buildActivity(MainActivity.class, first.getIntent()).setup();
    }

    /** Sets when the question was asked and data updated; starts the main screen without start info. */
    private AlertDialog startAsked(MainActivity first, long askedAgo, long updatedAgo) {
        long now = System.currentTimeMillis();
        // The question time is stored in milliseconds in the activity's own preferences.
        first.preferences.edit().putBoolean("show_start_info", false)
                .putLong("data_update_question_ts", now - askedAgo).commit();
        // The data update time is kept in a separate preferences file and in seconds, hence the
        // division by 1000.
        app.getSharedPreferences("doradcasmaku", 0).edit()
                .putLong("data_update_ts", (now - updatedAgo) / 1000).commit();
        // The reset ensures that the returned dialog comes from this restart; null means no
        // question was asked.
        ShadowAlertDialog.reset();
        restart(first);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Runs animations and clicks until an activity starts. */
    private Intent nextActivity() {
        // Click handlers start activities only after their animations finish, so the looper
        // advances one second at a time, for up to ten seconds.
        for (int i = 0; i < 10 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return shadowOf(app).getNextStartedActivity();
    }

    private static String openedTab(Intent intent) {
        // Builds the search screen from the intent and reads which tab its TabHost selected.
        return Robolectric.buildActivity(SearchInFridgeOrByCriteriaActivity.class, intent).setup().get()
                .tabHost.getCurrentTabTag();
    }

    private static void assertOverlay(int visibility, MainActivity activity) {
        assertEquals(visibility, activity.startInfoView.getVisibility());
        assertEquals(visibility, activity.startInfoDim.getVisibility());
    }

    private static void assertAskedSince(SharedPreferences prefs, long since) {
        long asked = prefs.getLong("data_update_question_ts", 0L);
        // The stored time must lie between the given instant and now, which proves it was written
        // during the step under test.
        assertTrue(asked >= since && asked <= System.currentTimeMillis());
    }

    @Test
    public void startInfoClosesThenChecksForUpdates() {
        long before = System.currentTimeMillis();
        MainActivity activity = AppStartTest.startApp();
        assertOverlay(View.VISIBLE, activity);

        // Closing the overlay on the first start records the question time as now but asks
        // nothing.
        activity.closeClickContainer.performClick();
        assertOverlay(View.GONE, activity);
        assertAskedSince(activity.preferences, before);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Question due on a later start: asked only once the close button is tapped.
        activity.preferences.edit().putLong("data_update_question_ts", before - 25 * HOUR).commit();
        // Data 60 days old, with the last question 25 hours back, makes the question due; the data
        // time is stored in seconds.
        app.getSharedPreferences("doradcasmaku", 0).edit()
                .putLong("data_update_ts", (before - 60 * DAY) / 1000).commit();
        MainActivity second = restart(activity).get();
        // The overlay comes first, and there is no dialog while it is open.
        assertEquals(View.VISIBLE, second.startInfoView.getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The close button hides both overlay views, just as the close container did, and only
        // then is the question asked.
        second.closeStartInfoButton.performClick();
        assertOverlay(View.GONE, second);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void dontShowAgainIsKeptAndTheNextStartChecksAtOnce() {
        long before = System.currentTimeMillis();
        MainActivity activity = AppStartTest.startApp();
        SharedPreferences prefs = activity.preferences;
        // Ticking don't-show-again saves the flag but leaves the question time unset, at 0.
        activity.disableInitialInfoBox.performClick();
        assertFalse(prefs.getBoolean("show_start_info", true));
        assertEquals(0L, prefs.getLong("data_update_question_ts", 0L));

        // Without the overlay, the next start checks at once and writes the question time.
        MainActivity next = restart(activity).get();
        assertOverlay(View.GONE, next);
        assertAskedSince(prefs, before);
    }

    @Test
    public void updateIsAskedOnlyAfterADayWithUpdatesDueAndOkStartsIt() {
        MainActivity first = AppStartTest.startApp();
        // 23 hours 59 minutes since the last question is under a day, so there is no dialog even
        // with stale data.
        assertNull(startAsked(first, DAY - 60000, 60 * DAY));
        // Over a day has passed, but the data was updated just now, so no update is due and there
        // is no dialog.
        assertNull(startAsked(first, 25 * HOUR, 0));

        // With both the question and the data overdue, the dialog is shown.
        AlertDialog dialog = startAsked(first, 25 * HOUR, 60 * DAY);
        assertTrue(dialog.isShowing());
        long before = System.currentTimeMillis();
        // OK records the question time and starts DataUpdatingService.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle lets work posted by the click run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertAskedSince(first.preferences, before);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DataUpdatingService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void cancelAndBackOnlyRecordTheTime() {
        MainActivity first = AppStartTest.startApp();
        // The first pass presses Cancel and the second presses back. Each must close the dialog,
        // record the time and start no service.
        for (boolean back : new boolean[] {false, true}) {
            AlertDialog dialog = startAsked(first, 25 * HOUR, 60 * DAY);
            long before = System.currentTimeMillis();
            if (back) {
                dialog.onBackPressed();
            } else {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertAskedSince(first.preferences, before);
            assertNull(shadowOf(app).getNextStartedService());
        }
    }

    @Test
    public void fridgeDoorOpensThenTheFridgeTabAndIsResetOnReturn() {
        // Through the controller the test can later drive the activity's lifecycle by hand.
        ActivityController<MainActivity> controller = restart(AppStartTest.startApp());
        MainActivity activity = controller.get();
        activity.findIngredientsButton.performClick();
        // Right after the tap, the door animation is running and no activity has started; the
        // intent follows the animation's end.
        assertNotNull(activity.fridgeDoor.getAnimation());
        assertNull(shadowOf(app).peekNextStartedActivity());

        Intent intent = nextActivity();
        assertEquals(SearchInFridgeOrByCriteriaActivity.class.getName(), intent.getComponent().getClassName());
        // Without the tab extra, the search screen opens its fridge tab.
        assertFalse(intent.hasExtra("search_current_tab"));
        assertEquals(View.INVISIBLE, activity.fridgeButtonsLayout.getVisibility());
        assertEquals("searchInFridge", openedTab(intent));

        // A full stop and resume clears the door animation and shows the fridge buttons again,
        // ready for the next tap.
        controller.pause().stop().restart().start().resume();
        assertNull(activity.fridgeDoor.getAnimation());
        assertEquals(View.VISIBLE, activity.fridgeButtonsLayout.getVisibility());
    }

    @Test
    public void recipesFavouritesAndMagazineButtonsOpenTheirPages() {
        MainActivity activity = AppStartTest.startApp();
        View[] buttons = {activity.findRecipesButton, activity.findFavouritesButton};
        String[] tags = {"searchRecipes", "browseFavourites"};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            Intent intent = nextActivity();
            // Recipes opens tab 1 and favourites opens tab 2, passed in the search_current_tab
            // extra.
            assertEquals(i + 1, intent.getIntExtra("search_current_tab", -1));
            assertEquals(tags[i], openedTab(intent));
        }

        activity.seeMagazineButton.performClick();
        Intent magazine = nextActivity();
        assertEquals(Intent.ACTION_VIEW, magazine.getAction());
        // The magazine button starts a VIEW intent for SeeMagazineListener's fixed address.
        assertEquals(Uri.parse(SeeMagazineListener.MAGAZINE_URL), magazine.getData());
    }
}
