/*
 * Posted to the owning DecorationManager's mainHandler when a pack's last file arrived through the
 * backup download path in PackDownloadTask. It notifies the manager's listener if one is set,
 * reports the pack through onPackDownloadSuccess, then logs an analytics event.
 */
package app.decoration;

import android.util.Log;

import app.analytics.Analytics;

public final class BackupDownloadFinishTask implements Runnable {
    public final PackDownloadTask task;
    public final String packName;
    /**
     * These two fields hold PackDownloadTask's forceUpdate and notify flags, in that order, and
     * only the analytics call reads them.
     */
    public final boolean finalSuccess;
    public final boolean replace;

    public BackupDownloadFinishTask(PackDownloadTask task, String packName, boolean finalSuccess, boolean replace) {
        this.task = task;
        this.packName = packName;
        this.finalSuccess = finalSuccess;
        this.replace = replace;
    }

    @Override
    public final void run() {
        PackDownloadTask task = this.task;
        String packName = this.packName;
        boolean success = this.finalSuccess;
        boolean replace = this.replace;

        // The listener is optional. Without one, the notification and its log line are skipped,
        // but the manager update and analytics still run.
        DecorationManager.DownloadListener listener = task.owner.listener;
        if (listener != null) {
            listener.onDownloadResult(packName, true);
            StringBuilder sb = new StringBuilder();
            sb.append("downloadPack backup onDownloadFinish packName = ");
            sb.append(packName);
            sb.append(" ;finalSuccess = ");
            sb.append(true);
            Log.e("decorationConfig", sb.toString());
        }

        DecorationManager manager = task.owner;
        manager.onPackDownloadSuccess(packName);

        Analytics.getInstance().logDecorationEvent(packName, success, replace);
    }
}
