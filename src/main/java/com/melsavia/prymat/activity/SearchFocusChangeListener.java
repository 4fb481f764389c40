/*
 * Hides the recipe search field's hint while the field has focus, and puts back the
 * find_recipes_search_bar_hint string when focus leaves. The string is read from resources again
 * on each loss of focus.
 */
package com.melsavia.prymat.activity;

import android.view.View;

import com.melsavia.prymat.R;

final class SearchFocusChangeListener implements View.OnFocusChangeListener
{
    final SearchInFridgeOrByCriteriaActivity activity;

    SearchFocusChangeListener(SearchInFridgeOrByCriteriaActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus)
    {
        if (hasFocus)
        {
            this.activity.searchRecipeEditText.setHint("");
        }
        else
        {
            this.activity.searchRecipeEditText.setHint(this.activity.getResources().getString(R.string.find_recipes_search_bar_hint));
        }
    }
}
