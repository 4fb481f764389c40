/*
 * Click listener for the main screen's magazine button. It hands the fixed address to whichever
 * app handles ACTION_VIEW for it, usually the browser. It keeps a reference to the main activity
 * only to start that intent.
 */
package com.melsavia.prymat.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the magazine's web page in the browser.
 */
final class SeeMagazineListener implements View.OnClickListener
{
    static final String MAGAZINE_URL = "http://magazine.example/";

    final MainActivity activity;

    SeeMagazineListener(MainActivity mainActivity)
    {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view)
    {
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MAGAZINE_URL)));
    }
}
