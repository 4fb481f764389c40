/*
 * Drives a two-phase animation of a view around a pivot derived from the display size. start()
 * runs a RotationAnimation from 0 to 70 with acceleration. AnimationEndListener then posts
 * SecondPhaseRunnable, which hides contentView and continues from 70 to 140. The fields are
 * package-visible so that those two classes can read the view, pivot and callback.
 */
package com.melsavia.prymat.animation;

import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;

import com.melsavia.prymat.R;

public final class ViewBounceAnimator {
    final View view;
    final View contentView;
    final AnimationCallback callback;
    final float pivotX;
    final float pivotY;

    public ViewBounceAnimator(View view, View contentView, WindowManager windowManager, AnimationCallback callback) {
        this.view = view;
        this.contentView = contentView;
        this.callback = callback;

        // Pivot offsets are configured in thousandths of the display size
        Display display = windowManager.getDefaultDisplay();
        // Example: a display 1080 wide with an offset of 500 gives pivotX = 1080 * (500 / 1000f) =
        // 540.
        pivotX = display.getWidth() * (view.getContext().getResources().getInteger(R.integer.animation_centerx_offset) / 1000f);
        pivotY = display.getHeight() * (view.getContext().getResources().getInteger(R.integer.animation_centery_offset) / 1000f);
    }

    public final void start() {
        RotationAnimation animation = new RotationAnimation(
                0,
                70,
                pivotX, pivotY);

        animation.reset();
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new AnimationEndListener(this, (byte) 0));

        // Cancels any running animation on the view first, so a repeated start begins again from
        // the first phase.
        view.clearAnimation();
        view.startAnimation(animation);
    }
}
