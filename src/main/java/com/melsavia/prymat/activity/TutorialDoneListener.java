/*
 * Runs when the tutorial bounce animation reports completion and opens the search screen from the
 * activity held by the TutorialStartListener, using the platform fade-in and fade-out transition.
 */
package com.melsavia.prymat.activity;

import android.content.Intent;

import com.melsavia.prymat.animation.AnimationCallback;

final class TutorialDoneListener implements AnimationCallback
{
    final TutorialStartListener startListener;

    TutorialDoneListener(TutorialStartListener tutorialStartListener)
    {
        this.startListener = tutorialStartListener;
    }

    @Override
    public final void onFinished()
    {
        Intent searchIntent = new Intent(this.startListener.activity.getApplicationContext(), SearchInFridgeOrByCriteriaActivity.class);
        this.startListener.activity.startActivity(searchIntent);
        // overridePendingTransition only affects the transition when it is called right after
        // startActivity.
        this.startListener.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
