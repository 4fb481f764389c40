/*
 * Saves the inverse of the checkbox under "show_start_info" in MainActivity's preferences: ticking
 * it stores false and unticking stores true. commit writes synchronously on the calling thread.
 */
package com.melsavia.prymat.activity;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class StartInfoCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    final MainActivity activity;

    StartInfoCheckedListener(MainActivity mainActivity)
    {
        this.activity = mainActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        SharedPreferences.Editor editor = this.activity.preferences.edit();
        editor.putBoolean("show_start_info", !isChecked);
        editor.commit();
    }
}
