/*
 * Dialog button handler that closes its dialog, whichever button was pressed.
 */
package com.melsavia.prymat.fragment;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
