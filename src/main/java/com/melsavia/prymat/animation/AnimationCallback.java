/*
 * Single hook that an animation sequence calls once it has finished.
 */
package com.melsavia.prymat.animation;

public interface AnimationCallback {

	public void onFinished();
}
