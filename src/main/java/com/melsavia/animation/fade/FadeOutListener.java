package com.melsavia.animation.fade;

import android.view.View;

import com.b.a.c;

/**
 * Animation listener that hides its target with GONE, so the faded view also gives up its layout
 * space.
 */
final class FadeOutListener extends c {
    final View target;

    FadeOutListener(View target) {
        this.target = target;
    }

    @Override
    public final void a(com.b.a.a_2 animation) {
        target.setVisibility(View.GONE);
    }
}
