/*
 * Row holder that keeps its creating adapter and the row's checkable label.
 */
package com.melsavia.prymat.adapter;

import android.widget.CheckedTextView;

final class CostLevelHolder {

    final CostLevelAdapter adapter;
    CheckedTextView label;

    CostLevelHolder(CostLevelAdapter adapter) {
        this.adapter = adapter;
    }

}
