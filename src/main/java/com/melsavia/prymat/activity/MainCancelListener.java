/*
 * When a MainActivity dialog is cancelled, for example by back or an outside touch, it records the
 * time through saveUpdateQuestionTime.
 */
package com.melsavia.prymat.activity;

import android.content.DialogInterface;

final class MainCancelListener implements DialogInterface.OnCancelListener
{
    final MainActivity activity;

    MainCancelListener(MainActivity mainActivity)
    {
        this.activity = mainActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        this.activity.saveUpdateQuestionTime();
    }
}
