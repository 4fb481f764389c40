/*
 * Click handler that toggles the step description by passing its RecipeStepFragment to the static
 * RecipeStepFragment.toggleDescription.
 */
package com.melsavia.prymat.fragment;

import android.view.View;

final class RecipeStepClickListenerOne implements View.OnClickListener {

    final RecipeStepFragment fragment;

    RecipeStepClickListenerOne(RecipeStepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        RecipeStepFragment.toggleDescription(fragment);
    }
}
