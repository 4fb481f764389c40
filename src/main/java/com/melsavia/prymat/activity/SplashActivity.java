/*
 * Shows the splash layout and starts SplashScreenService; the service, not this activity, decides
 * when the main screen opens.
 */
package com.melsavia.prymat.activity;

import android.content.Intent;
import android.os.Bundle;

import com.melsavia.prymat.R;
import com.melsavia.prymat.service.SplashScreenService;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;

/**
 * Launcher screen. SplashScreenService prepares the database and then opens MainActivity; the
 * manifest keeps this screen out of the history.
 */
@ContentView(R.layout.splash)
public class SplashActivity extends RoboActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is an explicit intent naming the service class; the application context only
        // supplies the package.
        startService(new Intent(getApplicationContext(), SplashScreenService.class));
    }
}
