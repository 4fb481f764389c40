/*
 * Handles the add-ingredient button by moving the fridge pager to index
 * ceil(ingredientNames.length / 12); for example 30 names give 30 / 12.0 = 2.5, so index 3.
 */
package com.melsavia.prymat.activity;

import android.view.View;

import com.melsavia.prymat.database.IngredientDictionary;

final class AddIngredientClickListener implements View.OnClickListener
{
    final SearchInFridgeOrByCriteriaActivity activity;

    AddIngredientClickListener(SearchInFridgeOrByCriteriaActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        this.activity.fridgeViewPager.setCurrentItem((int) Math.ceil(IngredientDictionary.ingredientNames.length / 12.0));
    }
}
