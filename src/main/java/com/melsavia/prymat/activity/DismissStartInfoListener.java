/*
 * Hides the search screen's start-info panel and dim layer; the activity binds it to the
 * close-click container around the close button.
 */
package com.melsavia.prymat.activity;

import android.view.View;

final class DismissStartInfoListener implements View.OnClickListener
{
    final SearchInFridgeOrByCriteriaActivity activity;

    DismissStartInfoListener(SearchInFridgeOrByCriteriaActivity activity)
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
