/*
 * Row holder that keeps the adapter which created it and the row's checkable label.
 */
package com.melsavia.prymat.adapter;

import android.widget.CheckedTextView;

final class DifficultyLevelHolder {

    final DifficultyLevelAdapter adapter;
    CheckedTextView label;

    DifficultyLevelHolder(DifficultyLevelAdapter adapter) {
        this.adapter = adapter;
    }

}
