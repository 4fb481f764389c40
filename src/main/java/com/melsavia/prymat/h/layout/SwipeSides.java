/*
 * Holds shared constants for horizontal swipe targets. The near sides use offsets -5 and 5, the
 * far targets use -10 and 10, and each pair is labelled Left and Right.
 */
package com.melsavia.prymat.h.layout;

import com.melsavia.lib.android.swipe.Axis;
import com.melsavia.lib.android.swipe.Offset;
import com.melsavia.lib.android.swipe.SwipeFar;
import com.melsavia.lib.android.swipe.SwipeSide;

public final class SwipeSides {
	
	public static final Offset negativeOffset = new Offset(-5);
	public static final Offset positiveOffset = new Offset(5);
	public static final Axis axis = Axis.HORIZONTAL;

	public static final SwipeSide leftSide = new SwipeSide(axis, negativeOffset, "Left");
	public static final SwipeSide rightSide = new SwipeSide(axis, positiveOffset, "Right");
	
	/**
	 * Far targets build their own Offset instances rather than reusing the near-side ones.
	 */
	public static final SwipeFar leftFar = new SwipeFar(axis, new Offset(-10), "Left");
	public static final SwipeFar rightFar = new SwipeFar(axis, new Offset(10), "Right");

}
