/*
 * Dialog button listener that opens a fixed market address with ACTION_VIEW, which the device's
 * app store handles. It does not look at which dialog or button was pressed.
 */
package com.melsavia.prymat.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the Listonic app's page in the app store.
 */
final class GetListonicClickListener implements DialogInterface.OnClickListener {

    static final String LISTONIC_STORE_URI = "market://details?id=com.l";

    final Activity activity;

    GetListonicClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(LISTONIC_STORE_URI)));
    }
}
