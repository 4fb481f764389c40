/*
 * Row holder that keeps its creating adapter and the row's checkable label.
 */
package com.melsavia.prymat.adapter;

import android.widget.CheckedTextView;

final class CuisineTypeHolder {

    final CuisineTypeAdapter adapter;
    CheckedTextView label;

    CuisineTypeHolder(CuisineTypeAdapter adapter) {
        this.adapter = adapter;
    }

}
