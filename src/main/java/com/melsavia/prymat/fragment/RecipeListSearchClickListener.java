/*
 * Click handler for a recipe list fragment that passes the click to the hosting activity's
 * onHelpClick when that activity is a SearchResultsActivity.
 */
package com.melsavia.prymat.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.melsavia.prymat.activity.SearchResultsActivity;

final class RecipeListSearchClickListener implements View.OnClickListener {

    final RecipeListFragment fragment;

    RecipeListSearchClickListener(RecipeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        // In any other host, or when getActivity gives null after detaching, the click does
        // nothing, because instanceof is false for null.
        if (activity instanceof SearchResultsActivity) {
            ((SearchResultsActivity) activity).onHelpClick();
        }
    }
}
