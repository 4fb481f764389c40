/*
 * An immutable description of a slide-in. ImageLoader reads only offset and scales it from dp to
 * pixels; axis and label are just stored.
 */
package com.melsavia.lib.android.swipe;

/**
 * The side a loaded photo slides in from: it starts offset along the axis and moves into place.
 */
public class SwipeSide {

    public final Axis axis;

    public final Offset offset;

    public final String label;

    public SwipeSide(Axis axis, Offset offset, String label) {
        this.axis = axis;
        this.offset = offset;
        this.label = label;
    }
}
