/*
 * Runs on the intent service worker thread at startup. It obtains the database helper from the
 * injector, waits until at least 1.5 seconds have passed in total, then opens the main activity.
 */
package com.melsavia.prymat.service;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.content.Intent;

import com.google.inject.Injector;
import com.melsavia.prymat.activity.MainActivity;
import com.melsavia.prymat.database.PrymatDatabaseHelper;

import roboguice.RoboGuice;
import roboguice.service.RoboIntentService;

public class SplashScreenService extends RoboIntentService {

    private static final Logger log = LoggerFactory.getLogger(SplashScreenService.class);

    public SplashScreenService() {
        super(SplashScreenService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        long start = System.currentTimeMillis();

        Injector injector = RoboGuice.getInjector(getApplicationContext());
        // The instance is not kept; only its creation through the injector happens here.
        injector.getInstance(PrymatDatabaseHelper.class);

        // keep the splash screen visible for at least 1.5 seconds
        long exec = System.currentTimeMillis() - start;
        if (exec < 1500) {
            try {
                // For example, 400 ms of setup leads to a 1100 ms sleep. An interrupt only logs a
                // warning, and the launch still happens.
                Thread.sleep(1500 - exec);
            } catch (InterruptedException e) {
                log.warn("Splash screen thread interrupted");
            }
        }

        Intent launcher = new Intent(getApplicationContext(), MainActivity.class);
        // Needed because the activity is started from a service rather than from an activity
        // context.
        launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(launcher);
    }

}
