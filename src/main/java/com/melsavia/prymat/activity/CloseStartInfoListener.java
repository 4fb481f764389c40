/*
 * Closes MainActivity's start-info panel by hiding both the panel and its dim layer, then calls
 * checkDataUpdateQuestion once both are hidden.
 */
package com.melsavia.prymat.activity;

import android.view.View;

final class CloseStartInfoListener implements View.OnClickListener
{
    final MainActivity activity;

    CloseStartInfoListener(MainActivity mainActivity)
    {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view)
    {
        this.activity.startInfoView.setVisibility(View.GONE);
        this.activity.startInfoDim.setVisibility(View.GONE);

        this.activity.checkDataUpdateQuestion();
    }
}
