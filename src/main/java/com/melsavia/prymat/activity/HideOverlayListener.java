/*
 * Hides MainActivity's start-info panel and dim layer and then calls checkDataUpdateQuestion, the
 * same steps CloseStartInfoListener performs.
 */
package com.melsavia.prymat.activity;

import android.view.View;

final class HideOverlayListener implements View.OnClickListener
{
    final MainActivity activity;

    HideOverlayListener(MainActivity mainActivity)
    {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View v)
    {
        this.activity.startInfoView.setVisibility(View.GONE);
        this.activity.startInfoDim.setVisibility(View.GONE);

        this.activity.checkDataUpdateQuestion();
    }

}
