package com.melsavia.prymat.adapter;

import android.widget.CheckedTextView;

/**
 * Keeps the row's label so that binding a reused row skips findViewById.
 */
final class MealCategoryHolder {

    final MealCategoryAdapter adapter;
    CheckedTextView label;

    MealCategoryHolder(MealCategoryAdapter adapter) {
        this.adapter = adapter;
    }

}
