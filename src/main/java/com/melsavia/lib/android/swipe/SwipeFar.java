/*
 * Adds no state or behaviour and differs from SwipeSide only in its type.
 */
package com.melsavia.lib.android.swipe;

/**
 * A SwipeSide given a longer offset, for photos that slide in from further out.
 */
public final class SwipeFar extends SwipeSide {

    public SwipeFar(Axis axis, Offset offset, String label) {
        super(axis, offset, label);
    }
}
