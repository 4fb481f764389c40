/*
 * Reaches the owner's callback through the SecondPhaseRunnable it was built with and calls
 * onFinished when the animation ends; start and repeat events are ignored.
 */
package com.melsavia.prymat.animation;

import android.view.animation.Animation;

/**
 * Tells the owner's callback when the second phase of the animation has ended.
 */
final class CallbackAnimationListener implements Animation.AnimationListener {

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // This runs each time the animation it is attached to ends.
        runnable.owner.callback.onFinished();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    final SecondPhaseRunnable runnable;

    CallbackAnimationListener(SecondPhaseRunnable runnable) {
        this.runnable = runnable;
    }
}
