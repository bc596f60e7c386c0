/*
 * Receives Firebase messages, turns the notification's title, body and image URL plus the data
 * payload into a PushData, and posts a system notification. Without an image the notification is
 * shown at once through showPushNotification. With an image, Glide loads it as a bitmap in the
 * background and the PushImageTarget listener gets the context and push data, so this class shows
 * nothing itself on that path. Token handling shares the "firebaseToken" and "firebaseTokenTime"
 * preferences: onNewToken clears the stored token, and refreshFirebaseToken asks Firebase for the
 * instance ID when that token is empty or more than a day old.
 */
package com.ixleto.sticker.service;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.analytics.Analytics;
import app.prefs.AppPreferences;
import app.main.sticker.push.PushImageTarget;
import app.main.sticker.push.TokenCompleteListener;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.data.PushData;

import androidx.core.app.NotificationCompat;

import java.util.HashMap;
import java.util.Map;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class IStickerFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Request code for the notification's PendingIntent. Because it is fixed and
     * FLAG_UPDATE_CURRENT is used, each new push overwrites the extras of the previous pending
     * intent.
     */
    private static final int PUSH_FLAG = 20001;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.e("tgsticker_fcm", "From: " + remoteMessage.getFrom());
        Map<String, String> data = new HashMap<>();
        // The data payload is merged only inside this branch, so a data-only message with no
        // notification part leaves the map empty and nothing is shown.
        if (remoteMessage.getNotification() != null) {
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            Log.e("tgsticker_fcm", "Message Notification Body: " + notification.getBody());
            String title = notification.getTitle();
            // Missing titles and bodies are stored as empty strings rather than null, and both are
            // trimmed.
            data.put("noti_title", title == null ? "" : title.trim());
            String body = notification.getBody();
            data.put("noti_description", body == null ? "" : body.trim());
            Uri imageUrl = notification.getImageUrl();
            if (imageUrl != null) {
                String imageUri = imageUrl.toString();
                // A blank image URL is left out of the map, so hasImage below is false and the
                // notification is shown without waiting on an image.
                if (imageUri.trim().length() > 0) {
                    data.put("noti_image", imageUri);
                }
            }
            // Copied last, so a payload key such as "noti_title" overrides the value taken from
            // the notification part.
            data.putAll(remoteMessage.getData());
        }
        if (data.size() > 0) {
            Log.e("tgsticker_fcm", "Message data payload: " + data);
            PushData pushData = new PushData(data);
            Context context = getApplicationContext();
            // Both null and whitespace-only URLs count as no image.
            boolean hasImage = pushData.getNoti_image() != null && pushData.getNoti_image().trim().length() > 0;
            Log.e("tgsticker_fcm", "showPushNotification hasImage  " + hasImage);
            try {
                if (hasImage) {
                    try {
                        RequestManager imageLoader = Glide.with(context);
                        imageLoader.applyDefaultRequestOptions(
                                new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                        );
                        RequestBuilder<Bitmap> requestBuilder = imageLoader.asBitmap();
                        requestBuilder = requestBuilder.load(Uri.parse(pushData.getNoti_image()));
                        requestBuilder = requestBuilder.listener(new PushImageTarget(context, pushData));
                        // submit returns at once and the load runs on Glide's threads, so the
                        // result reaches only the listener set above.
                        requestBuilder.submit();
                    } catch (Exception e) {
                        // If setting up the load throws, the exception is only printed, and since
                        // hasImage stays true the finally block does not show a plain notification
                        // either.
                        e.printStackTrace();
                    }
                }
            } finally {
                if (!hasImage) {
                    showPushNotification(context, pushData, null);
                }
            }
        }
    }

    /**
     * Public and static so it can be called with a loaded bitmap or, as here, with null. Any
     * exception while building or posting is printed and swallowed, so a failed notification also
     * skips the analytics event at the end.
     */
    public static void showPushNotification(Context context, PushData pushData, Bitmap bitmap) {
        try {
            NotificationManager notification_manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "iSticker_push");
            Intent notificationIntent = pushData.getActionIntent();
            String title = pushData.getNoti_title();
            String body = pushData.getNoti_description();
            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
            PendingIntent intent = PendingIntent.getActivity(context, PUSH_FLAG, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Notification channels exist only from Android 8.0. Creating a channel with an
            // existing ID updates it instead of adding a second one, so calling this on every push
            // is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence channelName = "iSticker_push";
                NotificationChannel mChannel = new NotificationChannel("iSticker_push", channelName, NotificationManager.IMPORTANCE_HIGH);
                mChannel.enableVibration(true);
                mChannel.enableLights(true);
                notification_manager.createNotificationChannel(mChannel);
            }

            // The two branches differ only in the large icon, which is set only when a bitmap was
            // loaded.
            if (bitmap != null) {
                builder.setContentTitle(title);
                builder.setContentText(body);
                builder.setContentIntent(intent);
                builder.setLargeIcon(bitmap);
                builder.setPriority(NotificationCompat.PRIORITY_MAX);
                builder.setSmallIcon(R.drawable.ic_notification);
                builder.setAutoCancel(true);
                builder.setShowWhen(true);
                // Pattern in milliseconds: start at once, vibrate 100, pause 100, vibrate 100.
                builder.setVibrate(new long[]{0, 100, 100, 100});
            } else {
                builder.setContentTitle(title);
                builder.setContentText(body);
                builder.setContentIntent(intent);
                builder.setPriority(NotificationCompat.PRIORITY_MAX);
                builder.setSmallIcon(R.drawable.ic_notification);
                builder.setAutoCancel(true);
                builder.setShowWhen(true);
                builder.setVibrate(new long[]{0, 100, 100, 100});
            }

            builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
            // The fixed ID 101 makes each new push replace the one already in the shade instead of
            // stacking.
            notification_manager.notify(101, builder.build());
            // Logs the title with "-show" appended, e.g. a title of "Sale" gives "Sale-show".
            Analytics.getInstance().logEventWithParam("notification", "noti", pushData.getNoti_title() + "-show");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String firebaseToken) {
        super.onNewToken(firebaseToken);
        // Clearing the stored token makes refreshFirebaseToken's empty check true, so a fetch
        // starts whatever the stored time is.
        AppPreferences.putString2(PhotoApp.instance, "firebaseToken", "");
        refreshFirebaseToken();
    }

    /**
     * Only reads the stored token and time; it does not write them. 86400000 ms is 24 hours, so a
     * time stored 25 hours ago gives 90000000 ≥ 86400000 and triggers a fetch.
     */
    public static void refreshFirebaseToken() {
        String firebaseToken = AppPreferences.getString2(PhotoApp.instance, "firebaseToken");
        if (firebaseToken == null || firebaseToken.trim().length() <= 0 || System.currentTimeMillis() - AppPreferences.getLong2(PhotoApp.instance, "firebaseTokenTime") >= 86400000) {
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(TokenCompleteListener.INSTANCE);
        }
    }
}
