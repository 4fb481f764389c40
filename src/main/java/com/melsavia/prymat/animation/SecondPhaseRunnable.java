/*
 * Runs the second bounce phase. It hides the content view, then starts a RotationAnimation from 70
 * to 140 on the owner's view, over 300 ms with deceleration, around the same pivot the first phase
 * used. The end state is kept, and a CallbackAnimationListener is attached only when the owner has
 * a callback.
 */
package com.melsavia.prymat.animation;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

final class SecondPhaseRunnable implements Runnable {

    @Override
    public final void run() {
        owner.contentView.setVisibility(View.INVISIBLE);

        RotationAnimation animation = new RotationAnimation(
                70,
                140,
                owner.pivotX, owner.pivotY);

        animation.reset();
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setInterpolator(new DecelerateInterpolator());

        if (owner.callback != null) {
            // With a null callback no listener is set, so nothing runs when this phase ends.
            animation.setAnimationListener(new CallbackAnimationListener(this));
        }


        owner.view.startAnimation(animation);

    }

    final ViewBounceAnimator owner;

    private SecondPhaseRunnable(ViewBounceAnimator animator) {
        owner = animator;
    }

    /**
     * The byte argument is ignored and only selects this package-visible constructor.
     */
    SecondPhaseRunnable(ViewBounceAnimator viewBounceAnimator, byte b) {
        this(viewBounceAnimator);
    }
}
