/*
 * An immutable holder of one int distance used by SwipeSide.
 */
package com.melsavia.lib.android.swipe;

/**
 * A distance in dp along an Axis; negative values lie to the left.
 */
public final class Offset {

    public final int value;

    public Offset(int value) {
        this.value = value;
    }
}
