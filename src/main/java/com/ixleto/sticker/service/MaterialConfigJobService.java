package com.ixleto.sticker.service;

import app.util.AppExecutors;
import app.decoration.ConfigSyncTask;
import app.decoration.DecorationManager;
import app.prefs.AppPreferences;
import app.sticker.util.StickerUtils;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import com.ixleto.sticker.PhotoApp;

import java.util.Objects;

public class MaterialConfigJobService extends JobService {

    public static final String TAG = MaterialConfigJobService.class.getSimpleName();
    private static final int JOB_ID = 1001;

    /**
     * Schedules the job every 12 hours, so the 24 h and 48 h notice windows below are checked at
     * least twice a day; the sync itself checks for a network. Scheduling again replaces the
     * earlier job.
     */
    public static void schedule(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo jobInfo = new JobInfo.Builder(JOB_ID, new ComponentName(context, MaterialConfigJobService.class))
                .setPeriodic(12 * 60 * 60 * 1000L)
                .build();
        scheduler.schedule(jobInfo);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // Config sync runs only with a network, but the notification checks below run regardless.
        DecorationManager decorationManager = DecorationManager.getInstance();
        Objects.requireNonNull(decorationManager);
        if (StickerUtils.isNetworkAvailable(PhotoApp.instance)) {
            String configUrl = decorationManager.getCurLanguage();
            AppExecutors.singleThreadPool.execute(new ConfigSyncTask(decorationManager, configUrl));
        }

        // The notices are checked on the same single thread as the manager's load and the sync
        // above, after both, so a pack loaded or synced just now is seen.
        AppExecutors.singleThreadPool.execute(() -> {
            // Priority order: the first-time notice once 24 h have passed, else a new pack, else a
            // general reminder once 48 h have passed since the recorded time.
            if (!AppPreferences.getBoolean2(PhotoApp.instance,"notify_show_first") && System.currentTimeMillis() - AppPreferences.getNotifyRecordTime() >= 24 * 60 * 60 * 1000) {
                StickerUtils.showPushNotification(getApplicationContext(), null, true, false, false);
            } else if (DecorationManager.getInstance().getFirstNewPack() != null) {
                StickerUtils.showPushNotification(getApplicationContext(), DecorationManager.getInstance().getFirstNewPack(), false, true, false);
            } else if (System.currentTimeMillis() - AppPreferences.getNotifyRecordTime() >= 48 * 60 * 60 * 1000) {
                StickerUtils.showPushNotification(getApplicationContext(), null, false, false, true);
            }
        });

        // Returning false means the job counts as finished here, since the remaining work has been
        // handed to the executor.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks the scheduler to retry if the job is stopped early.
        return true;
    }
}
