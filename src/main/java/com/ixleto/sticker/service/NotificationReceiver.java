/*
 * Handles taps on notifications that arrive as broadcasts and turns them into a deep link plus an
 * analytics click event. Push notifications carry a PushData under "push_data" and open its own
 * URL. Local notifications carry a DecorationData under "local_data" and open either a pack's
 * materials screen or the main screen, depending on the pack. When both flags are set, only the
 * push branch runs.
 */
package com.ixleto.sticker.service;

import app.analytics.Analytics;
import app.prefs.AppPreferences;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.activity.BaseActivity;
import com.ixleto.sticker.data.DecorationData;
import com.ixleto.sticker.data.PushData;
import com.ixleto.sticker.data.decoration.DecorationPack;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        // Both flags default to false, so an intent without either extra is ignored.
        boolean fromPush = intent.getBooleanExtra("from_push_notification", false);
        boolean fromLocal = intent.getBooleanExtra("from_local_notification", false);

        if (fromPush) {
            Parcelable parcelable = intent.getParcelableExtra("push_data");
            // instanceof also rejects a missing extra, so a null value is ignored silently.
            if (parcelable instanceof PushData) {
                PushData data = (PushData) parcelable;
                // A deep-link failure is swallowed, and the click is still logged below.
                try {
                    BaseActivity.openDeepLink(context, data.getNoti_url());
                } catch (Exception e) {

                }
                Analytics.getInstance().logEventWithParam("notification", "noti", data.getNoti_title() + "-click");
            }
        } else if (fromLocal) {
            Parcelable parcelable = intent.getParcelableExtra("local_data");
            if (parcelable instanceof DecorationData) {
                DecorationData data = (DecorationData) parcelable;
                try {
                    String noti_url = data.getNoti_url();
                    DecorationPack pack = data.getDecorationPack();
                    if (pack != null && !TextUtils.isEmpty(pack.getPackName()) && pack.getPackBlanket() != null && pack.getPackBlanket().size() > 0) {
                        String url = "tgstickerlocal://materials";
                        String queryParam = "?pack_name=" + data.getDecorationPack().getPackName();

                        noti_url = url + queryParam;
                    } else {
                        noti_url = "tgstickerpush://main";
                    }

                    BaseActivity.openDeepLink(context, noti_url);
                } catch (Exception e) {

                }
                // The event name follows the kind of notice: first notice "local_first_click",
                // general notice "local_d<index>_click", otherwise "local_n<index>_<pack>_click",
                // e.g. index 2 and pack "cats" give "local_n2_cats_click".
                String notify;
                if (data.isShowNotifyFirst()) {
                    notify = "local_first_click";
                } else if (data.isShowNotifyGeneral()) {
                    notify = "local_d" + AppPreferences.getNotifyGeneralIndex() + "_click";
                } else {
                    notify = "local_n" + (AppPreferences.getInt2(PhotoApp.instance,"notify_show_decoration_index")) + "_" + data.getDecorationPack().getPackName() + "_click";
                }
                Analytics.getInstance().logEventWithParam("notification", "noti", notify);
            }
        }
    }
}
