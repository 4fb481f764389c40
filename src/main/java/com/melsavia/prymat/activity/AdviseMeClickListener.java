/*
 * Starts the results screen in advise mode: it sets adviseMe on the activity's shared criteria and
 * sends that same criteria as the "searchCriteriaDto" extra.
 */
package com.melsavia.prymat.activity;

import android.content.Intent;
import android.view.View;

final class AdviseMeClickListener implements View.OnClickListener
{
    final SearchInFridgeOrByCriteriaActivity activity;

    AdviseMeClickListener(SearchInFridgeOrByCriteriaActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        this.activity.searchCriteria.adviseMe = true;

        // The flag stays true on the shared object afterwards, until SearchClickListener sets it
        // back to false.
        Intent intent = new Intent(this.activity.getApplicationContext(), SearchResultsActivity.class);
        intent.putExtra("searchCriteriaDto", this.activity.searchCriteria);
        this.activity.startActivity(intent);
    }
}
