/*
 * Caches the views of one recipe row so binding avoids repeated lookups, and keeps the adapter
 * that created it.
 */
package com.melsavia.prymat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class RecipeRowHolder {

    final RecipeListAdapter adapter;

    TextView titleView;
    TextView categoryView;
    TextView costView;
    TextView costLabelView;
    ImageView imageView;
    ImageView costImageView;
    ImageView paperClipView;
    ImageView backgroundView;
    /**
     * Passed to the image loader along with the photo, and hidden when a recipe has no photo URL.
     */
    View progressView;

    RecipeRowHolder(RecipeListAdapter adapter) {
        this.adapter = adapter;
    }
}
