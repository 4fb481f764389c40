/*
 * Background service that brings local data up to date. onHandleIntent asks collectUpdateDates
 * which months to fetch, then downloads each one and applies it when the download returns 5,
 * reporting progress through one notification. The finished flag, set in finally, tells onDestroy
 * whether the notification still needs destroying. collectUpdateDates works from a stored
 * timestamp kept in seconds.
 */
package com.melsavia.prymat.service;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import com.melsavia.prymat.update.DataUpdater;
import com.melsavia.prymat.update.ProgressNotification;
import com.melsavia.prymat.update.UpdateDownloader;
import com.melsavia.prymat.update.UpdateInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import roboguice.service.RoboIntentService;

public class DataUpdatingService extends RoboIntentService {

    private static final Logger log = LoggerFactory.getLogger(DataUpdatingService.class);

    private boolean finished = false;

    private ProgressNotification notification;

    public DataUpdatingService() {
        super("DataUpdatingService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        log.info("Processing data update...");
        notification = new ProgressNotification(getApplicationContext());
        notification.updateState(1, null);
        try {
            List<UpdateInfo> updates = collectUpdateDates(this);
            // The list is newest first, so walking it backwards handles the older month before the
            // newer one.
            for (int i = updates.size() - 1; i >= 0; i--) {
                UpdateInfo upd = updates.get(i);
                UpdateDownloader ud = new UpdateDownloader(upd, notification, getApplicationContext());
                int res = ud.download();
                if (res == 5) {
                    DataUpdater du = new DataUpdater(upd, notification, getApplicationContext());
                    du.update();
                }

            }

        } catch (Exception e) {
            // Any exception stops the remaining updates and is only logged at debug level.
            log.debug("Update data error", e);
        } finally {
            finished = true;
            // Runs after a failure too, so the notification still reaches its final state.
            notification.updateState(10, null);
        }
    }

    @Override
    public void onDestroy() {
        log.warn("destroy update service");
        // notification is still null if the service is destroyed before any intent is handled.
        if (!finished && notification != null) {
            notification.destroy();
        }
        super.onDestroy();
    }

    /**
     * Estimate dates (and amount) of data updates that should be performed.
     *
     * @param context
     * @return collection of all updates (descending order by last update)
     */
    public static List<UpdateInfo> collectUpdateDates(Context context) {
        List<UpdateInfo> fullUpdates = new ArrayList<UpdateInfo>();
        long lastUpdate = context.getSharedPreferences("doradcasmaku",
                Context.MODE_PRIVATE).getLong("data_update_ts",
                1367935472L);

        // The stored value is in seconds and is converted to milliseconds here. A stored 0 stays 0
        // and selects a single partial update for the current time.
        lastUpdate *= 1000;
        if (lastUpdate == 0) {
            fullUpdates.add(UpdateInfo.partialUpdate(Calendar.getInstance()));
        } else {
            Date now = new Date();
            // Integer division counts whole days, so more than one means at least two full days
            // have passed since the last update.
            if ((now.getTime() - lastUpdate) / DateUtils.DAY_IN_MILLIS > 1) {
                Calendar updateDate = Calendar.getInstance();
                updateDate.setTimeInMillis(lastUpdate);
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE, -1);
                // Only the month field is compared. If yesterday falls in the last update's month,
                // nothing is added.
                if (cal.get(Calendar.MONTH) != updateDate.get(Calendar.MONTH)) {
                    while (cal.get(Calendar.DATE) > 1) {
                        cal.add(Calendar.DATE, -1);
                    }
                    if (cal.after(updateDate)) {
                        // Example: last update 10 March and today 5 May. cal moves from 4 May back
                        // to 1 May, which is after the update, so fullUpdate is called with 1 May.
                        // cal then moves to 1 April, still later, so a second call follows. At
                        // most two entries result.
                        fullUpdates.add(UpdateInfo.fullUpdate(cal));
                        cal.add(Calendar.MONTH, -1);
                        if (cal.after(updateDate)) {
                            fullUpdates.add(UpdateInfo.fullUpdate(cal));
                        }
                    }
                }
            }
        }
        return fullUpdates;
    }
}
