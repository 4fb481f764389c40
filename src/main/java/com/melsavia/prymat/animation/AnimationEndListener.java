/*
 * Links the first bounce phase to the second. When the first animation ends, it posts a
 * SecondPhaseRunnable to the owner's view, so the second phase starts from the view's message
 * queue after this callback has returned.
 */
package com.melsavia.prymat.animation;

import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.view.post(new SecondPhaseRunnable(owner, (byte) 0));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    final ViewBounceAnimator owner;

    private AnimationEndListener(ViewBounceAnimator animator) {
        owner = animator;
    }

    /**
     * The byte argument is ignored and only selects this package-visible constructor.
     */
    AnimationEndListener(ViewBounceAnimator viewBounceAnimator, byte b) {
        this(viewBounceAnimator);
    }
}
