/*
 * Hides the search screen's start-info panel and its dim layer; the activity binds it to the close
 * button, and it behaves the same as DismissStartInfoListener.
 */
package com.melsavia.prymat.activity;

import android.view.View;

final class DismissStartInfoDimListener implements View.OnClickListener
{
    final SearchInFridgeOrByCriteriaActivity activity;

    DismissStartInfoDimListener(SearchInFridgeOrByCriteriaActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        this.activity.startInfoView.setVisibility(View.GONE);
        this.activity.startInfoDim.setVisibility(View.GONE);
    }

}
