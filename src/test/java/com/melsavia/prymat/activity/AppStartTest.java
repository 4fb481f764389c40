/*
 * Tests and shared helpers for starting the app under Robolectric. startApp follows the launcher's
 * path through SplashActivity, SplashScreenService and MainActivity. waitFor pumps the main looper
 * until results from other threads arrive. The launcher test checks the database the service
 * leaves behind and the main screen's buttons.
 */
package com.melsavia.prymat.activity;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import com.melsavia.prymat.ApacheHttpRunner;
import com.melsavia.prymat.R;
import com.melsavia.prymat.service.SplashScreenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(ApacheHttpRunner.class)
public class AppStartTest {

    /**
     * Starts the app as the launcher does and follows it to the main screen.
     */
    public static MainActivity startApp() {
        Application application = RuntimeEnvironment.getApplication();
        // Starting the splash screen only records the service start, so the next two lines take
        // that intent and run the service by hand.
        Robolectric.setupActivity(SplashActivity.class);
        Intent service = shadowOf(application).getNextStartedService();
        assertEquals(SplashScreenService.class.getName(), service.getComponent().getClassName());
        // handleIntent runs the service's work synchronously on this thread, and the main activity
        // it starts is then taken from the recorded intents.
        Robolectric.buildIntentService(SplashScreenService.class, service).create().handleIntent();
        Intent main = shadowOf(application).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so its views are ready when
        // it is returned.
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /**
     * Runs the main looper, 100 ms of its clock at a time, until the condition holds; loaders and
     * the photo loader deliver from their own threads.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            // Each pass advances the looper clock by 100 ms and sleeps 20 ms of real time so
            // worker threads can finish. The 250 passes allow 25 s of looper time and at least 5 s
            // of real time before the final assert fails.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void launcherOpensMainScreenWithTheBundledDatabase() {
        MainActivity activity = startApp();

        // The database is opened read-only at the path the service filled, apart from the app's
        // own helpers.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                activity.getDatabasePath("prymat").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Row 1 of DB_VERSION must hold version 9.
        Cursor version = db.rawQuery("SELECT VERSION FROM DB_VERSION WHERE ID = 1", null);
        assertTrue(version.moveToFirst());
        assertEquals(9, version.getInt(0));
        version.close();
        db.close();

        // All four main-screen buttons must be visible once the start flow ends.
        for (int id : new int[] {R.id.findIngredients, R.id.findRecipes, R.id.findFavourites, R.id.seeMagazine}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }
}
