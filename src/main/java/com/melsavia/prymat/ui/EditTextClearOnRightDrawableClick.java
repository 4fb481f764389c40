/*
 * Treats an up touch inside the strip of the right compound drawable as a tap on a clear button.
 * Every other touch goes to the normal editing behaviour.
 */
package com.melsavia.prymat.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText whose right drawable is a clear button: a tap on it empties the text.
 */
public class EditTextClearOnRightDrawableClick extends EditText {

    public EditTextClearOnRightDrawableClick(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        // Index 2 is the right drawable, since the order is left, top, right, bottom; when it is
        // null, no touch clears. For example, with a width of 300, right padding of 10 and a 40 px
        // drawable, an x of 250 or more clears the text. A down touch is passed to super, so only
        // the up clears.
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
