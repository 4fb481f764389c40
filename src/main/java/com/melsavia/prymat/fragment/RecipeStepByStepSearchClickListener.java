/*
 * Click handler for the step-by-step recipe list fragment that forwards a click to onHelpClick,
 * but only when the hosting activity is a SearchResultsActivity.
 */
package com.melsavia.prymat.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.melsavia.prymat.activity.SearchResultsActivity;

final class RecipeStepByStepSearchClickListener implements View.OnClickListener {

    final RecipeStepByStepListFragment fragment;

    RecipeStepByStepSearchClickListener(RecipeStepByStepListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        // A detached fragment's getActivity returns null, and instanceof rejects null, so such
        // clicks are silently ignored.
        if (activity instanceof SearchResultsActivity) {
            ((SearchResultsActivity) activity).onHelpClick();
        }
    }
}
