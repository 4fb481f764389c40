/*
 * Shows update progress as one status-bar notification under a fixed id, so each post replaces the
 * previous one. updateState picks a message and icon for a numeric state, decides whether the user
 * can swipe the notification away, and posts it. updateProgress reposts the same notification with
 * a percentage appended to the last state message, and destroy removes it. updateState must run
 * before updateProgress, because the title and status text come from it.
 */
package com.melsavia.prymat.update;

import org.slf4j.Logger;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.melsavia.prymat.R;

public class ProgressNotification {

    private static final Logger log = org.slf4j.LoggerFactory.getLogger(ProgressNotification.class);

    // Update notification ID
    public static final int notificationId = "UpdateNotification".hashCode();

    private final NotificationManager notificationManager;

    private Notification notification;
    private String statusText;
    private String title;
    private Context context;
    private PendingIntent contentIntent;

    /** Progress notification, renewed to show download progress. */
    private Notification progressNotification;
    /**
     * Last state posted; it starts at 0, so a first call of updateState with state 0 is skipped as
     * unchanged.
     */
    private int currentState;

    private String appName;

    public ProgressNotification(Context context) {
        super();
        this.context = context;

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        // Both fields refer to one object, so progress posts replace the state text but keep the
        // icon and flags that updateState set.
        progressNotification = notification;
        // Set default Intent which gets executed when user presses a notification - do nothing
        contentIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, new Intent(), 0);

        appName = context.getString(R.string.app_name);
    }


    public final void updateState(int state, UpdateInfo updateInfo) {

        // A repeat of the current state posts nothing, so a percentage shown by updateProgress is
        // not replaced by a repeat.
        if (state != currentState) {
            // true makes the notification ongoing; states 0, 10 and 11 set it to false, so the
            // user can clear it.
            boolean runsInBackground = true;
            int icon;
            String stateMessage;
            currentState = state;
            // UpdateDownloader posts 2 before the request and 3 while streaming, and returns 4, 5
            // or 12 as its result. All three results get the downloading text with the done icon.
            switch (state) {

            case 0:
                stateMessage = context.getString(R.string.progress_label_waiting);
                runsInBackground = false;
                icon = android.R.drawable.stat_sys_warning;
                break;

            case 1:
            case 2:
            case 4:
            case 5:
            case 12:
                // The update's label is appended directly to the message; a null updateInfo
                // appends nothing.
                stateMessage = context.getString(R.string.progress_label_downloading)+(updateInfo!=null?updateInfo.getLabel():"");
                icon = android.R.drawable.stat_sys_download_done;
                break;

            case 3:
                stateMessage = context.getString(R.string.progress_label_downloading)+(updateInfo!=null?updateInfo.getLabel():"");
                icon = android.R.drawable.stat_sys_download;
                break;

            case 6:
            case 7:
                stateMessage = context.getString(R.string.progress_label_processing)+(updateInfo!=null?updateInfo.getLabel():"");
                icon = android.R.drawable.stat_sys_download;
                break;

            case 9:
                stateMessage = context.getString(R.string.progress_label_processing)+(updateInfo!=null?updateInfo.getLabel():"");
                icon = android.R.drawable.stat_sys_download_done;
                break;

            case 10:
                stateMessage = context.getString(R.string.progress_label_update_finished);
                icon = android.R.drawable.stat_sys_download_done;
                runsInBackground = false;
                break;

            case 11:
                stateMessage = context.getString(R.string.progress_label_update_failed);
                icon = android.R.drawable.stat_sys_warning;
                runsInBackground = false;
                break;

            default:
                // Any state without its own case, such as 8 or 13, shows three dots with a warning
                // icon.
                stateMessage = "...";
                icon = android.R.drawable.stat_sys_warning;
                break;
            }

            // Kept for updateProgress, which adds the percentage after this text.
            statusText = stateMessage;

            // Update notification
            title = appName;

            notification.tickerText = context.getString(R.string.progress_label_update_title);
            notification.icon = icon;
            notification.setLatestEventInfo(context, title, statusText, contentIntent);

            // Make clearable notification if update tasks in finished.
            if (runsInBackground) {
                // While ongoing, the notification cannot be swiped away.
                notification.flags |= Notification.FLAG_ONGOING_EVENT;
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
            } else {
                // Clearing the ongoing bit lets the user dismiss the final message; auto-cancel
                // stays set in both branches.
                notification.flags &= ~Notification.FLAG_ONGOING_EVENT;
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
            }

            // Show notification
            notificationManager.notify(notificationId, notification);
        }
    }

    /**
     * Show progress while downloading a big file
     * 
     * @param downloaded - downloaded length
     * @param length - total length
     */
    public final void updateProgress(long downloaded, long length) {

        // A length of 0 or below, such as an unknown size reported as -1, posts nothing.
        if (length > 0) {

            // Example: 512 of 2048 gives 0.25 times 100, which the cast truncates to 25, shown as
            // the status text followed by " - 25%".
            int value = (int)((float)downloaded/(float)length*100);

            // Make up text to show
            String text = "" + statusText + " - " + value + "%";

            // Update notification
            progressNotification.setLatestEventInfo(context, title, text, contentIntent);
            // Uses the same id as updateState, so the progress text replaces the state message in
            // place.
            notificationManager.notify(notificationId, progressNotification);
        }
    }

    /** Remove notification from status bar. */
    public final void destroy() {

        log.warn("destroy notification");
        // Cancelling by the shared id removes whichever post, state or progress, is currently
        // showing.
        if (notificationManager != null) {
            // Force cancellation
            notificationManager.cancel(notificationId);
        }

    }
}
