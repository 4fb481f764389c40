/*
 * Starts the results screen for a normal search, with the activity's shared criteria sent as the
 * "searchCriteriaDto" extra.
 */
package com.melsavia.prymat.activity;

import android.content.Intent;
import android.view.View;

final class SearchClickListener implements View.OnClickListener
{
    final SearchInFridgeOrByCriteriaActivity activity;

    SearchClickListener(SearchInFridgeOrByCriteriaActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // The name is read from the field at click time and trimmed, so "  soup " is sent as
        // "soup". adviseMe is cleared because AdviseMeClickListener may have left it true.
        this.activity.searchCriteria.recipeName = this.activity.searchRecipeEditText.getText().toString().trim();
        this.activity.searchCriteria.adviseMe = false;
        Intent intent = new Intent(this.activity.getApplicationContext(), SearchResultsActivity.class);
        intent.putExtra("searchCriteriaDto", this.activity.searchCriteria);
        this.activity.startActivity(intent);
    }
}
