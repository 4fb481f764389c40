/*
 * Second click handler with the same effect: it passes its RecipeStepFragment to
 * RecipeStepFragment.toggleDescription to flip the description.
 */
package com.melsavia.prymat.fragment;

import android.view.View;

final class RecipeStepClickListenerTwo implements View.OnClickListener {

    final RecipeStepFragment fragment;

    RecipeStepClickListenerTwo(RecipeStepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        RecipeStepFragment.toggleDescription(fragment);
    }
}
