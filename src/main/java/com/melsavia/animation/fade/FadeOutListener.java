/*
 * Animation listener that sets its view to GONE when the animation ends, so a faded-out view stops
 * taking layout space.
 */
package com.melsavia.animation.fade;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class FadeOutListener extends AnimatorListenerAdapter {
    final View target;

    FadeOutListener(View target) {
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        target.setVisibility(View.GONE);
    }
}
