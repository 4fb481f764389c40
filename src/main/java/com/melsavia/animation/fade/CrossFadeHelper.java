/*
 * Cross-fades two views with property animations, using a listener that hides the outgoing view
 * once its fade ends.
 */
package com.melsavia.animation.fade;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;

public final class CrossFadeHelper {

    private static int fadeDuration = 300;

    // Fades toShow in from full transparency and fades toHide out, hiding it when done.
    public static void crossFade(View toShow, View toHide) {

        ViewPropertyAnimator.animate(toShow).alpha(0.f).setDuration(0L).start();
        toShow.setVisibility(View.VISIBLE);
        // Clearing the listener drops any fade-out listener left on this view, which would
        // otherwise hide it when this fade-in ends.
        ViewPropertyAnimator.animate(toShow).alpha(1.f).setDuration(fadeDuration).setListener((Animator.AnimatorListener) null);
        ViewPropertyAnimator.animate(toHide).alpha(0.f).setDuration(fadeDuration).setListener(new FadeOutListener(toHide));
    }

}
