package com.melsavia.prymat.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the row views looked up once in createViewHolder, so binding does not search the layout
 * again.
 */
final class RecipeStepViewHolder {

    // Parent adapter.
    final RecipeStepAdapter adapter;

    // Recipe title.
    TextView titleView;
    // Container with recipe step photos.
    LinearLayout photosLayout;
    // Ingredients match percentage.
    LinearLayout matchLayout;
    /**
     * The percentage text and its label, shown inside matchLayout.
     */
    TextView matchView;
    TextView matchLabelView;


    /**
     * Constructor.
     */
    RecipeStepViewHolder(RecipeStepAdapter adapter) {
        this.adapter = adapter;
    }
}
