/*
 * Only one direction is defined for a SwipeSide's axis.
 */
package com.melsavia.lib.android.swipe;

/**
 * The direction a SwipeSide moves a view along.
 */
public enum Axis {
    HORIZONTAL
}
