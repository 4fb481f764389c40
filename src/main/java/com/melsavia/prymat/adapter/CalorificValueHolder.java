/*
 * Row holder that keeps the adapter which created it and the row's checkable label.
 */
package com.melsavia.prymat.adapter;

import android.widget.CheckedTextView;

final class CalorificValueHolder {

    final CalorificValueAdapter adapter;
    CheckedTextView label;

    CalorificValueHolder(CalorificValueAdapter adapter) {
        this.adapter = adapter;
    }

}
