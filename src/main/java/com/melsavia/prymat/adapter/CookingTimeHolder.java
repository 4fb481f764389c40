/*
 * Row holder that keeps its creating adapter and the row's checkable label.
 */
package com.melsavia.prymat.adapter;

import android.widget.CheckedTextView;

final class CookingTimeHolder {

    final CookingTimeAdapter adapter;
    CheckedTextView label;

    CookingTimeHolder(CookingTimeAdapter adapter) {
        this.adapter = adapter;
    }

}
