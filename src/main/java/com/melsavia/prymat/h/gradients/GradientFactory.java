/*
 * Builds a vertical two-color linear shader from y=0 to y=20, clamping the end colors outside that
 * span.
 */
package com.melsavia.prymat.h.gradients;

import android.graphics.LinearGradient;
import android.graphics.Shader;

public final class GradientFactory {

    public static Shader createGradient(int color1, int color2) {
        return new LinearGradient(0.0f, 0.0f, 0.0f, 20.0f, new int[]{color1, color2},
                new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP);
    }
}
