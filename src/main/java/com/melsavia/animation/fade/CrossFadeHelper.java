package com.melsavia.animation.fade;

import android.view.View;

/**
 * Sets up a two-view cross-fade; both views are animated for the same fadeDuration, so they change
 * in step.
 */
public final class CrossFadeHelper {

    private static int fadeDuration = 300;

    // Fades toShow in from full transparency and fades toHide out, hiding it when done.
    public static void crossFade(View toShow, View toHide) {

        com.b.c.a_2.a(toShow).a(0.f).a(0L).a();
        // Made visible only after the first call chain on toShow has run.
        toShow.setVisibility(View.VISIBLE);
        com.b.c.a_2.a(toShow).a(1.f).a(fadeDuration).a((com.b.a.b) null);
        com.b.c.a_2.a(toHide).a(0.f).a(fadeDuration).a(new FadeOutListener(toHide));
    }

}
