/*
 * Clears the search form on the criteria tab, keeping the data model and the widgets in step one
 * field at a time.
 */
package com.melsavia.prymat.activity;

import android.view.View;
import android.widget.TextView;

import com.melsavia.prymat.R;

/**
 * Resets the criteria tab: the search text, the seven filter lists, their summary labels and both
 * flags. ingredientIds and extraIngredients are left as they are.
 */
final class ClearSearchClickListener implements View.OnClickListener
{
    final SearchInFridgeOrByCriteriaActivity activity;

    ClearSearchClickListener(SearchInFridgeOrByCriteriaActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // The name becomes an empty string, not null, which matches what SearchClickListener
        // stores for a blank field after trimming.
        this.activity.searchCriteria.recipeName = "";
        this.activity.searchRecipeEditText.setText("");

        // Lists are cleared in place instead of replaced: each filter dialog, once built, keeps
        // its own criteria list through ItemSelectionClickListener, and a new list would leave
        // that dialog editing the old one. A null list is skipped, but its label is still blanked.
        if (this.activity.searchCriteria.calorificValueIds != null)
        {
            this.activity.searchCriteria.calorificValueIds.clear();
        }
        ((TextView) this.activity.findViewById(R.id.calorificValueSelected)).setText("");

        if (this.activity.searchCriteria.categories != null)
        {
            this.activity.searchCriteria.categories.clear();
        }
        ((TextView) this.activity.findViewById(R.id.categorySelected)).setText("");

        if (this.activity.searchCriteria.costIds != null)
        {
            this.activity.searchCriteria.costIds.clear();
        }
        ((TextView) this.activity.findViewById(R.id.costSelected)).setText("");

        if (this.activity.searchCriteria.cuisineTypeIds != null)
        {
            this.activity.searchCriteria.cuisineTypeIds.clear();
        }
        ((TextView) this.activity.findViewById(R.id.cuisineTypeSelected)).setText("");

        if (this.activity.searchCriteria.difficultyIds != null)
        {
            this.activity.searchCriteria.difficultyIds.clear();
        }
        ((TextView) this.activity.findViewById(R.id.difficultySelected)).setText("");

        if (this.activity.searchCriteria.peopleCounts != null)
        {
            this.activity.searchCriteria.peopleCounts.clear();
        }
        ((TextView) this.activity.findViewById(R.id.peopleSelected)).setText("");

        if (this.activity.searchCriteria.quicknessIds != null)
        {
            this.activity.searchCriteria.quicknessIds.clear();
        }
        ((TextView) this.activity.findViewById(R.id.quicknessSelected)).setText("");

        // Each flag is written both to the criteria and to its checkbox, since nothing else here
        // keeps the two in sync.
        this.activity.searchCriteria.grill = false;
        this.activity.grillCheckBox.setChecked(false);

        this.activity.searchCriteria.vegetarian = false;
        this.activity.vegetarianCheckBox.setChecked(false);
    }
}
