/*
 * Each frame, interpolates an angle and turns the view about the Y axis with a Camera. The pivot
 * is moved to the origin before the turn and back after it, so the turn happens around the given
 * point.
 */
package com.melsavia.prymat.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about the vertical line through (pivotX, pivotY), in perspective, from one angle
 * to another in degrees, as a door opens on its hinge.
 */
final class RotationAnimation extends Animation {

    private final float fromDegrees;
    private final float toDegrees;
    private final float pivotX;
    private final float pivotY;
    private final Camera camera = new Camera();

    RotationAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The angle moves linearly between the two ends; for example, 0 to 90 at interpolatedTime
        // 0.5 gives 45 degrees. The animation's interpolator has already shaped the time.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        // save and restore keep this animation's single camera from adding up the rotations of
        // earlier frames.
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Pre-translating moves the pivot to the origin before the rotation, and post-translating
        // moves it back, so the pivot point stays still on screen.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }
}
