/*
 * Starts the fridge-door bounce tutorial: each click builds a new ViewBounceAnimator over
 * MainActivity's door and button layout and hands it a TutorialDoneListener, which opens search
 * once the animation finishes.
 */
package com.melsavia.prymat.activity;

import android.view.View;

import com.melsavia.prymat.animation.ViewBounceAnimator;

final class TutorialStartListener implements View.OnClickListener
{
    final MainActivity activity;

    TutorialStartListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        ViewBounceAnimator animation = new ViewBounceAnimator(this.activity.fridgeDoor, this.activity.fridgeButtonsLayout, this.activity.getWindowManager(), new TutorialDoneListener(this));
        animation.start();
    }
}
