/*
 * Gathers stateless static helpers for the sticker app; every method takes its inputs as arguments
 * or reads shared state from PhotoApp.instance, AppPreferences and RemoteConfigManager. For
 * notifications, showPushNotification picks a title and description by rotating counters stored in
 * AppPreferences. It then posts straight away with a bundled bitmap, or loads an image through
 * Glide and hands it to DecorationImageListener; postNotification shows the result and records the
 * time and an analytics label. getStickerPacks reads pack rows from the app's sticker content
 * provider, rejects duplicate identifiers, fills each pack's stickers and sizes through
 * readStickerAsset, then runs StickerPackChecker. The remaining helpers cover WhatsApp whitelist
 * checks, bitmap squaring, trimming, sampling and size-bounded WebP saving, locale and network
 * queries, GLES20 shader setup, reflection wrappers that rethrow as ZipException, and small
 * collection helpers.
 */
package app.sticker.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Build;
import android.os.LocaleList;
import android.text.Layout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.webp.libwebp;
import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.data.DecorationData;
import com.ixleto.sticker.data.Sticker;
import com.ixleto.sticker.data.StickerPack;
import com.ixleto.sticker.data.decoration.DecorationPack;
import com.ixleto.sticker.util.StickerContentProvider;

import app.ads.AdConfig;

import app.analytics.Analytics;
import app.util.AppStorage;
import app.util.DecorationImageListener;
import app.util.RemoteConfigManager;
import app.sticker.core.common.StickerPackChecker;
import app.locale.LanguageCodes;
import app.prefs.AppPreferences;

import androidx.core.app.NotificationCompat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import org.zeroturnaround.zip.ZipException;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class StickerUtils {

    /**
     * Maps a language code to a Locale when the code passes the indexOf check against
     * LanguageCodes.supportedCodes. A null code, or one the check rejects, falls back to the
     * locale held on PhotoApp.instance.
     */
    public static Locale localeFromCode(String str) {
        if (str != null) {
            List<String> codes = LanguageCodes.supportedCodes;
            if (codes.indexOf(str) > 0) {
                for (String tag : codes) {
                    // The two Chinese checks do not depend on tag, so they return on the first
                    // pass of the loop. Any other code returns only when the loop reaches the
                    // entry equal to it.
                    if (str.equalsIgnoreCase("zh_tw")) {
                        return Locale.TRADITIONAL_CHINESE;
                    }
                    if (str.equalsIgnoreCase("zh_cn")) {
                        return Locale.SIMPLIFIED_CHINESE;
                    } else if (str.equals(tag)) {
                        return new Locale(str);
                    }
                }
            }
        }
        return PhotoApp.instance.locale;
    }

    /**
     * Returns false when the context is null, when there is no ConnectivityManager, or when there
     * is no active network. It returns true only if the active network reports connected.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo networkInfo = null;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            }
        }
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Same test as isNetworkConnected, except that a null context throws NullPointerException from
     * requireNonNull instead of returning false.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo;
        Objects.requireNonNull(context, "context must not be null");
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } else {
            networkInfo = null;
        }
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Returns true only when at least one of the six WhatsApp package variants is installed and
     * enabled and every variant answers as whitelisted. isWhitelisted counts a missing or disabled
     * variant as whitelisted, so only the enabled ones can veto. Any exception, such as a provider
     * query failing, yields false.
     */
    public static boolean isWhitelistedInAllWhatsApps(Context context, String identifier) {
        boolean result = false;
        try {
            if (isPackageEnabled("com.whatsapp", context.getPackageManager()) || isPackageEnabled("com.whatsapp.w4b", context.getPackageManager()) || isPackageEnabled("com.gbwhatsapp", context.getPackageManager()) || isPackageEnabled("com.obwhatsapp", context.getPackageManager()) || isPackageEnabled("com.ob2whatsapp", context.getPackageManager()) || isPackageEnabled("com.ob3whatsapp", context.getPackageManager())) {
                boolean inWhatsApp = isWhitelisted(context, identifier, "com.whatsapp");
                boolean inBusiness = isWhitelisted(context, identifier, "com.whatsapp.w4b");
                boolean inGb = isWhitelisted(context, identifier, "com.gbwhatsapp");
                boolean inOb = isWhitelisted(context, identifier, "com.obwhatsapp");
                boolean inOb2 = isWhitelisted(context, identifier, "com.ob2whatsapp");
                boolean inOb3 = isWhitelisted(context, identifier, "com.ob3whatsapp");
                if (inWhatsApp && inBusiness && inGb && inOb && inOb2 && inOb3) {
                    result = true;
                }
                return result;
            }
            return false;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Returns the final element of the array. A null array is reported through Intrinsics under
     * the receiver name, and an empty array raises NoSuchElementException.
     */
    public static final <T> T last(T[] array) {
        if (array == null) {
            Intrinsics.checkNotNullParameter(array, "$this$last");
            throw null;
        }
        if (!(array.length == 0)) {
            return array[array.length - 1];
        }
        throw new NoSuchElementException("Array is empty.");
    }

    /**
     * Changes the process-wide default Locale as a side effect, then returns a new context built
     * from a copy of the current configuration. The caller's own Resources configuration is left
     * unmodified.
     */
    public static Context withLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    /**
     * Opens a chooser for a plain-text share. The text defaults to a formatted string holding the
     * app name and the Play Store link for this package.
     */
    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String string = context.getResources().getString(R.string.a6);
        intent.putExtra(Intent.EXTRA_SUBJECT, string);
        // The referrer parameter is URL-encoded, so the store receives utm_source=user_share as a
        // single query value.
        String str = "https://play.google.com/store/apps/details?id=" + context.getPackageName() + "&referrer=utm_source%3Duser_share";
        String defaultText = context.getResources().getString(R.string.e_, string, str);
        FirebaseRemoteConfig remoteConfig = RemoteConfigManager.remoteConfig;
        String conf;
        // Remote config content, when present and non-empty, replaces the default text completely.
        // Without a remote config instance the value becomes empty, which also falls back to the
        // default.
        if (remoteConfig == null) {
            conf = "";
        } else {
            conf = remoteConfig.getString("conf_invite_friend_content");
        }
        if (TextUtils.isEmpty(conf)) {
            conf = defaultText;
        }
        intent.putExtra(Intent.EXTRA_TEXT, conf);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as an application or service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(Intent.createChooser(intent, context.getResources().getText(R.string.fn)));
    }

    /**
     * Returns an opaque square copy of the bitmap. The image is centred on a transparent square
     * whose side is the larger dimension, then every pixel is flattened onto white; null input
     * returns null.
     */
    public static Bitmap makeSquare(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int max = Math.max(width, height);
        // For a 100x60 bitmap the square is 100x100 and the source is drawn at y offset 20. The
        // 20-pixel bands above and below stay fully transparent, so they become white after
        // flattening.
        Bitmap square = Bitmap.createBitmap(max, max, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(square);
        canvas.drawBitmap(bitmap, (max - width) / 2.0f, (max - height) / 2.0f, null);
        canvas.save();
        canvas.restore();
        int squareWidth = square.getWidth();
        int squareHeight = square.getHeight();
        int[] pixels = new int[squareWidth * squareHeight];
        int index = 0;
        // Pixels are read one at a time with getPixel and written row by row into a flat array, so
        // index = y * width + x. Color.rgb sets alpha to 255, so the result has no transparency.
        for (int y = 0; y < squareHeight; y++) {
            for (int x = 0; x < squareWidth; x++) {
                int pixel = square.getPixel(x, y);
                int alpha = Color.alpha(pixel);
                pixels[index] = Color.rgb(blendChannel(Color.red(pixel), alpha), blendChannel(Color.green(pixel), alpha), blendChannel(Color.blue(pixel), alpha));
                index++;
            }
        }
        return Bitmap.createBitmap(pixels, squareWidth, squareHeight, Bitmap.Config.ARGB_8888);
    }

    /**
     * Chooses the notification text for one of three cases: first notification, decoration
     * notification, or general notification. showFirst takes priority, then showDecoration. Each
     * rotating case stores its chosen index in preferences, and postNotification later reads that
     * index for the analytics label. The image then comes from a bundled drawable or from a Glide
     * load.
     */
    public static void showPushNotification(Context context, DecorationPack decorationPack, boolean showFirst, boolean showDecoration, boolean showGeneral) {
        String string;
        String description;
        if (showFirst) {
            string = context.getResources().getString(R.string.fz);
            description = context.getResources().getString(R.string.fy);
        } else if (showDecoration) {
            // The decoration-push counter cycles three titles: remainder 0 (the default branch), 1
            // and 2. The counter is incremented after being read, so the next call shows the next
            // variant.
            int index = AppPreferences.getInt2(PhotoApp.instance, "decoration_push_show_num") % 3;
            if (index != 1) {
                if (index != 2) {
                    string = context.getResources().getString(R.string.fv);
                    description = context.getResources().getString(R.string.fs);
                } else {
                    string = context.getResources().getString(R.string.fx);
                    description = context.getResources().getString(R.string.fu);
                }
            } else {
                string = context.getResources().getString(R.string.fw);
                description = context.getResources().getString(R.string.ft);
            }
            AppPreferences.putInt2(PhotoApp.instance, "decoration_push_show_num", AppPreferences.getInt2(PhotoApp.instance, "decoration_push_show_num") + 1);
            AppPreferences.putInt2(PhotoApp.instance, "notify_show_decoration_index", index);
        } else {
            Resources resources;
            // The general counter cycles seven text pairs. For example, a stored count of 10 gives
            // 10 % 7 = 3, so the g_ and g3 strings are used; the count becomes 11 and index 3 is
            // stored.
            int generalIndex = AppPreferences.getInt2(PhotoApp.instance, "general_push_show_num") % 7;
            switch (generalIndex) {
                case 1:
                    string = context.getResources().getString(R.string.g8);
                    resources = context.getResources();
                    description = resources.getString(R.string.g1);
                    break;
                case 2:
                    string = context.getResources().getString(R.string.g9);
                    resources = context.getResources();
                    description = resources.getString(R.string.g2);
                    break;
                case 3:
                    string = context.getResources().getString(R.string.g_);
                    resources = context.getResources();
                    description = resources.getString(R.string.g3);
                    break;
                case 4:
                    string = context.getResources().getString(R.string.ga);
                    resources = context.getResources();
                    description = resources.getString(R.string.g4);
                    break;
                case 5:
                    string = context.getResources().getString(R.string.gb);
                    resources = context.getResources();
                    description = resources.getString(R.string.g5);
                    break;
                case 6:
                    string = context.getResources().getString(R.string.gc);
                    resources = context.getResources();
                    description = resources.getString(R.string.g6);
                    break;
                default:
                    string = context.getResources().getString(R.string.g7);
                    resources = context.getResources();
                    description = resources.getString(R.string.g0);
                    break;
            }
            AppPreferences.putInt2(PhotoApp.instance, "general_push_show_num", AppPreferences.getInt2(PhotoApp.instance, "general_push_show_num") + 1);
            AppPreferences.putInt2(PhotoApp.instance, "notify_show_general_index", generalIndex);
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("noti_title", string);
        hashMap.put("noti_description", description);
        // The image URL is empty unless a pack is given and its blanket cover is non-empty. That
        // emptiness decides hasImage below.
        hashMap.put("noti_image", decorationPack != null && !TextUtils.isEmpty(decorationPack.getBlanketCover()) ? decorationPack.getBlanketCoverUrl() : "");
        hashMap.put("noti_url", "tgstickerpush://main");
        DecorationData data = new DecorationData(hashMap);
        data.setDecorationPack(decorationPack);
        data.setShowNotifyFirst(showFirst);
        data.setShowNotifyDecoration(showDecoration);
        data.setShowNotifyGeneral(showGeneral);
        // A first notification always uses the bundled lw drawable. A general notification whose
        // stored index, read through AppPreferences.getNotifyGeneralIndex(), equals 4 uses the
        // bundled lx drawable. Every other case goes through Glide.
        if (data.isShowNotifyFirst()) {
            postNotification(context, data, BitmapFactory.decodeResource(context.getResources(), R.drawable.lw));
        } else if (!data.isShowNotifyGeneral() || AppPreferences.getNotifyGeneralIndex() != 4) {
            boolean hasImage = data.getNoti_image() != null && data.getNoti_image().trim().length() > 0;
            try {
                // the image is loaded first, the listener posts the notification
                if (hasImage) {
                    RequestManager requestManager = Glide.with(context);
                    requestManager.applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL));
                    RequestBuilder request = requestManager.asBitmap();
                    request = request.load(Uri.parse(data.getNewDecorationImage()));
                    request = request.listener(new DecorationImageListener(data, context));
                    request.submit();
                    return;
                }
                RequestManager requestManager = Glide.with(context);
                // Without a cover image the request is limited to 128x128. Both paths load
                // getNewDecorationImage() and cache on disk with DiskCacheStrategy.ALL.
                requestManager.applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(128, 128));
                RequestBuilder request = requestManager.asBitmap();
                request = request.load(Uri.parse(data.getNewDecorationImage()));
                request = request.listener(new DecorationImageListener(data, context));
                request.submit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            postNotification(context, data, BitmapFactory.decodeResource(context.getResources(), R.drawable.lx));
        }
    }

    /**
     * Builds and shows the local notification, then records that it was shown. Any exception is
     * printed and swallowed, and the preference and analytics updates after notify are then
     * skipped.
     */
    public static void postNotification(Context context, DecorationData decorationData, Bitmap bitmap) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "iSticker_local");
            // The fixed request code and FLAG_UPDATE_CURRENT make each call reuse one
            // PendingIntent and replace its extras. FLAG_IMMUTABLE keeps the intent unmodifiable
            // by the receiving side.
            PendingIntent activity = PendingIntent.getActivity(context, 20002, decorationData.getActionIntent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            String title = decorationData.getNoti_title();
            String description = decorationData.getNoti_description();
            // Channels exist only from API 26. Creating a channel with an existing id does not
            // duplicate it, so calling this on every post is harmless. Importance 4 is the high
            // level, which allows heads-up display.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel notificationChannel = new NotificationChannel("iSticker_local", "iSticker_local", 4);
                notificationChannel.enableVibration(true);
                notificationChannel.enableLights(true);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            long[] vibratePattern = {0, 100, 100, 100};
            // The two builder paths differ only in the large icon, which is set only when a bitmap
            // is supplied.
            if (bitmap != null) {
                builder.setContentTitle(title);
                builder.setContentText(description);
                builder.setContentIntent(activity);
                builder.setLargeIcon(bitmap);
                builder.setPriority(2);
                builder.setSmallIcon(R.drawable.m0);
                builder.setAutoCancel(true);
                builder.setShowWhen(true);
                builder.setVibrate(vibratePattern);
            } else {
                builder.setContentTitle(title);
                builder.setContentText(description);
                builder.setContentIntent(activity);
                builder.setPriority(2);
                builder.setSmallIcon(R.drawable.m0);
                builder.setAutoCancel(true);
                builder.setShowWhen(true);
                builder.setVibrate(vibratePattern);
            }
            // The constant id 2001 means each new notification replaces the previous one instead
            // of stacking.
            notificationManager.notify(2001, builder.build());
            if (decorationData.isShowNotifyFirst()) {
                AppPreferences.putBoolean2(PhotoApp.instance, "notify_show_first", true);
            }
            long currentTimeMillis = System.currentTimeMillis();
            AppPreferences.putLong2(PhotoApp.instance, "notify_record_time", currentTimeMillis);
            String label;
            // The analytics label encodes the case. For a decoration notification with stored
            // index 2 and pack name cats the label is local_n2_cats_show; for general index 5 it
            // is local_d5_show.
            if (decorationData.isShowNotifyFirst()) {
                label = "local_first_show";
            } else if (decorationData.isShowNotifyGeneral()) {
                label = "local_d" + AppPreferences.getNotifyGeneralIndex() + "_show";
            } else {
                label = "local_n" + AppPreferences.getInt2(PhotoApp.instance, "notify_show_decoration_index") + "_" + decorationData.getDecorationPack().getPackName() + "_show";
            }
            Analytics.getInstance().logEventWithParam("notification", "noti", label);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first count elements of the array. A count of 0 returns an empty list, a count
     * at or beyond the length returns the whole array through toListOrEmpty, and a count of 1
     * returns a singleton. A negative count throws IllegalArgumentException.
     */
    public static final <T> List<T> take(T[] array, int count) {
        if (array == null) {
            Intrinsics.checkNotNullParameter(array, "$this$take");
            throw null;
        }
        if (count >= 0) {
            if (count == 0) {
                return Collections.emptyList();
            }
            if (count >= array.length) {
                return toListOrEmpty(array);
            }
            if (count == 1) {
                return singletonList(array[0]);
            }
            // Only reached when 2 <= count < length. For example, five elements with count 3 copy
            // indices 0 to 2 and then stop.
            ArrayList<T> list = new ArrayList<>(count);
            int length = array.length;
            int taken = 0;
            for (int i = 0; i < length; i++) {
                list.add(array[i]);
                taken++;
                if (taken == count) {
                    break;
                }
            }
            return list;
        }
        throw new IllegalArgumentException(("Requested element count " + count + " is less than zero.").toString());
    }

    /**
     * Copies the elements into a new mutable ArrayList, so later adds or removes do not touch the
     * array.
     */
    public static final <T> List<T> toArrayList(T[] array) {
        return new ArrayList<>(Arrays.asList(array));
    }

    /**
     * Decodes an image file scaled down toward a target box. Files at least 200 by 150 aim for
     * 400x300. Smaller files that also fit within 600x450 decode at full size. Anything else aims
     * for 600x450.
     */
    public static Bitmap decodeSampledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sampleSize = 1;
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and returns no
        // pixels, so the sample size is known before the real decode.
        BitmapFactory.decodeFile(path, options);
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        int maxHeight = 450;
        int maxWidth = 600;
        if (outWidth >= 200 && outHeight >= 150) {
            maxWidth = 400;
            maxHeight = 300;
        } else if (outWidth <= 600 && outHeight <= 450) {
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        }
        // The sample size is the larger of the rounded height and width ratios. For 1600x1200 both
        // ratios are 4, giving about 400x300. For 1000x100, round(100/450) = 0 and round(1000/600)
        // = 2, so 2 is used. BitmapFactory treats values of 1 or less as 1.
        if (outHeight > maxHeight || outWidth > maxWidth) {
            sampleSize = Math.round((float) outHeight / maxHeight);
            int widthRatio = Math.round((float) outWidth / maxWidth);
            if (sampleSize <= widthRatio) {
                sampleSize = widthRatio;
            }
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the value at error level under the adengine tag, so it shows even when lower log
     * levels are filtered.
     */
    public static void logAdEngine(Object obj) {
        Log.e("adengine", String.valueOf(obj));
    }

    /**
     * Returns the advertising ID, caching it in the sdk_preference file under gaid so later calls
     * skip the Play Services lookup. A null context or a failed lookup returns an empty string.
     */
    public static final String getAdvertisingId(Context context) {
        if (context == null) {
            return "";
        }
        String string = context.getSharedPreferences("sdk_preference", 0).getString("gaid", "");
        if (!TextUtils.isEmpty(string)) {
            return string;
        }
        try {
            // getAdvertisingIdInfo blocks and throws when called on the main thread. The Throwable
            // catch turns that, and any Play Services failure, into an empty result.
            String id = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
            if (!TextUtils.isEmpty(id)) {
                context.getSharedPreferences("sdk_preference", 0).edit().putString("gaid", id).apply();
                return id;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return "";
    }

    /**
     * Reads a text asset and joins its lines with no separators, because readLine drops line
     * terminators. A read failure returns whatever text was collected before it, possibly an empty
     * string.
     */
    public static String readAssetText(Context context, String str) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open(str)));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Reports the default display's width in raw pixels from its DisplayMetrics.
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Composites one colour channel over white using the pixel's alpha. For example, channel 200
     * with alpha 128 gives 200 * 128 / 255 = 100 plus 127 = 227. Alpha 0 always yields 255
     * (white), and alpha 255 yields the channel unchanged.
     */
    public static int blendChannel(int channel, int alpha) {
        int blended = ((channel * alpha) / 255) + (255 - alpha);
        return blended <= 255 ? blended : 255;
    }

    /**
     * From API 24 the first entry of the user's locale list is used; earlier versions fall back to
     * the JVM default locale.
     */
    public static Locale getCurrentLocale() {
        if (Build.VERSION.SDK_INT >= 24) {
            return LocaleList.getDefault().get(0);
        }
        return Locale.getDefault();
    }

    /**
     * Matches HTTP method names that carry a request body. The comparison is case-sensitive, so
     * post returns false.
     */
    public static boolean isBodyMethod(String str) {
        return str.equals("POST") || str.equals("PATCH") || str.equals("PUT") || str.equals("DELETE") || str.equals("MOVE");
    }

    /**
     * Calls the method reflectively and rethrows access, target and argument failures as
     * ZipException, so callers handle a single exception type.
     */
    public static Object invokeMethod(Method method, Object obj, Object... args) throws ZipException {
        try {
            return method.invoke(obj, args);
        } catch (IllegalAccessException e) {
            throw new ZipException(e);
        } catch (InvocationTargetException e2) {
            throw new ZipException(e2);
        } catch (IllegalArgumentException e3) {
            throw new ZipException(e3);
        }
    }

    /**
     * An offset starts a new line when its line number is exactly one past the line of the
     * character before it. Offset 0 always returns false.
     */
    public static boolean isAtLineStart(Layout layout, int offset) {
        return offset > 0 && layout.getLineForOffset(offset) == layout.getLineForOffset(offset - 1) + 1;
    }

    /**
     * Returns false for packages that are not installed, because NameNotFoundException leaves
     * enabled at false.
     */
    public static boolean isPackageEnabled(String packageName, PackageManager packageManager) {
        boolean enabled = false;
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            if (applicationInfo != null) {
                enabled = applicationInfo.enabled;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return enabled;
    }

    /**
     * Asks the given WhatsApp variant, through its content provider, whether this app's pack
     * identifier is whitelisted.
     */
    public static boolean isWhitelisted(Context context, String identifier, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        // A variant that is absent or disabled counts as whitelisted, so it never blocks
        // isWhitelistedInAllWhatsApps.
        if (!isPackageEnabled(packageName, packageManager)) {
            return true;
        }
        String authority = packageName + ".provider.sticker_whitelist_check";
        // The authority is built as <package>.provider.sticker_whitelist_check; flag 128 is
        // PackageManager.GET_META_DATA. An enabled app without that provider answers false.
        if (packageManager.resolveContentProvider(authority, 128) == null) {
            return false;
        }
        // The query passes this app's own sticker provider authority along with the pack
        // identifier, so the other app can look the pack up there.
        Uri build = new Uri.Builder().scheme("content").authority(authority).appendPath("is_whitelisted").appendQueryParameter("authority", "stickermaker.telegramsticker.maketelegramsticker.tgsticker.stickercontentprovider").appendQueryParameter("identifier", identifier).build();
        Cursor query = context.getContentResolver().query(build, null, null, null, null);
        if (query != null) {
            try {
                if (query.moveToFirst()) {
                    // Only a first row whose result column is 1 means whitelisted. A null cursor
                    // or no rows falls through to false, and the finally block closes the cursor
                    // on every path.
                    return query.getInt(query.getColumnIndexOrThrow("result")) == 1;
                }
            } finally {
                query.close();
            }
        }
        return false;
    }

    /**
     * Combines both Java tests so that characters such as the no-break space, which is a space
     * character but not Java whitespace, also count.
     */
    public static final boolean isWhitespaceChar(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    /**
     * Wraps Collections.singletonList, which returns an immutable list of size one.
     */
    public static final <T> List<T> singletonList(T element) {
        List<T> singletonList = Collections.singletonList(element);
        Intrinsics.checkExpressionValueIsNotNull(singletonList, "java.util.Collections.singletonList(element)");
        return singletonList;
    }

    /**
     * Computes a HashMap initial capacity for the expected size under the default 0.75 load
     * factor. For example, 12 gives 12 / 0.75 + 1 = 17. Sizes below 3 get one extra slot, sizes of
     * 2^30 or more cap at Integer.MAX_VALUE, and negatives pass through.
     */
    public static final int growCapacity(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        return expectedSize < 1073741824 ? (int) ((((float) expectedSize) / 0.75f) + 1.0f) : Integer.MAX_VALUE;
    }

    /**
     * Returns a non-negative remainder for a positive divisor. For example, -7 and 3 give -1 from
     * %, which becomes 2. A zero divisor throws ArithmeticException.
     */
    public static final int floorMod(int value, int divisor) {
        int remainder = value % divisor;
        return remainder < 0 ? remainder + divisor : remainder;
    }

    /**
     * Any method other than GET or HEAD counts as non-safe, with case-sensitive matching.
     */
    public static boolean isNonSafeMethod(String str) {
        return !str.equals("GET") && !str.equals("HEAD");
    }

    /**
     * Crops the bitmap to the smallest rectangle holding pixels whose ARGB value is not 0. Only
     * exactly-zero pixels count as empty, so a transparent pixel with colour bits set is kept. A
     * fully zero bitmap keeps its initial bounds and is returned whole.
     */
    public static Bitmap trimTransparent(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int top = 0;
        int left = 0;
        findLeft:
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (pixels[(bitmap.getWidth() * y) + x] != 0) {
                    left = x;
                    break findLeft;
                }
            }
        }
        findTop:
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = left; x < bitmap.getWidth(); x++) {
                if (pixels[(bitmap.getWidth() * y) + x] != 0) {
                    top = y;
                    break findTop;
                }
            }
        }
        findRight:
        for (int x = bitmap.getWidth() - 1; x >= left; x--) {
            for (int y = bitmap.getHeight() - 1; y >= top; y--) {
                if (pixels[(bitmap.getWidth() * y) + x] != 0) {
                    width = x + 1;
                    break findRight;
                }
            }
        }
        findBottom:
        for (int y = bitmap.getHeight() - 1; y >= top; y--) {
            for (int x = bitmap.getWidth() - 1; x >= left; x--) {
                if (pixels[(bitmap.getWidth() * y) + x] != 0) {
                    height = y + 1;
                    break findBottom;
                }
            }
        }
        // width and height now hold one past the last content column and row; for example,
        // content at x = 2..5 gives left = 2 and cropWidth = 4.
        int cropWidth = width - left;
        if (cropWidth > 0) {
            int cropHeight = height - top;
            if (cropHeight > 0) {
                return Bitmap.createBitmap(bitmap, left, top, cropWidth, cropHeight);
            }
        }
        // Content of any size, and empty content, gives a positive size above, so this fallback
        // is not reached. Passing the full width and height with a nonzero left or top would go
        // past the bitmap bounds.
        return Bitmap.createBitmap(bitmap, left, top, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * Writes the bitmap as PNG into the shareimage folder and returns the file. The folder is
     * deleted and recreated first, so only the most recent share image is kept.
     */
    public static File saveShareImage(Bitmap bitmap, String fileName) throws IOException {
        String dirPath = AppStorage.getStickerDirectory() + "/shareimage";
        File dir = new File(dirPath);
        try {
            AppStorage.deleteRecursively(dir);
        } catch (Exception ignored) {
        }
        if (!dir.exists()) {
            // mkdir creates only the last directory level, so the sticker directory from
            // AppStorage must already exist.
            dir.mkdir();
        }
        File imageFile = new File(dir, fileName);
        BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(imageFile));
        // PNG is lossless, and the quality value of 100 is ignored for this format.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.flush();
        stream.close();
        return imageFile;
    }

    /**
     * Maps a numeric blend id to a PorterDuff mode. Ids other than 3, 5, 9, 14, 15 and 16 return
     * null.
     */
    public static PorterDuff.Mode blendModeFromId(int id, PorterDuff.Mode mode) {
        switch (id) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return null;
        }
    }

    /**
     * Makes the status bar transparent with the layout extending underneath it, so views must
     * handle the top inset themselves.
     */
    @TargetApi(19)
    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag is cleared because, while it is set, the system draws its own scrim
        // instead of the colour passed to setStatusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // setStatusBarColor takes effect only while the window draws the system bar backgrounds
        // itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void logDebug(Object obj) {
        if (AdConfig.debug) {
            String.valueOf(obj);
        }
    }

    public static void logDebugWithTag(String tag, Object obj) {
        if (AdConfig.debug) {
            String.valueOf(obj);
        }
    }

    /**
     * Converts dp to pixels using the context's display density. Adding 0.5 before truncation
     * rounds positive values; for example, 10 dp at density 2.625 gives 26.75, which truncates to
     * 26.
     */
    public static int dpToPixels(Context context, double dp) {
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5d);
    }

    /**
     * Uses the system Resources, so the result follows the device density and not any
     * configuration override on an app context.
     */
    public static int dpToPixelsSystem(int dp) {
        return Math.round(Resources.getSystem().getDisplayMetrics().density * dp);
    }

    /**
     * Performs the same rounding as dpToPixelsSystem.
     */
    public static int dpToPixelsSystemAlt(int dp) {
        return Math.round(Resources.getSystem().getDisplayMetrics().density * dp);
    }

    /**
     * Encodes the bitmap to WebP through libwebp and appends the bytes to the stream. An encoding
     * failure is printed and leaves the stream unchanged.
     */
    public static void encodeWebp(Bitmap bitmap, int quality, ByteArrayOutputStream byteArrayOutputStream) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The buffer is sized from getByteCount and the row stride is width * 4, which assumes
        // four bytes per pixel as in ARGB_8888 bitmaps.
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        try {
            byteArrayOutputStream.write(libwebp.WebPEncodeRGBA(buffer.array(), width, height, width * 4, quality));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Case-insensitive comparison checks both upper- and lower-case forms, because some characters
     * match in only one of the two mappings.
     */
    public static final boolean equalsChar(char c, char other, boolean ignoreCase) {
        if (c == other) {
            return true;
        }
        return ignoreCase ? Character.toUpperCase(c) == Character.toUpperCase(other) || Character.toLowerCase(c) == Character.toLowerCase(other) : false;
    }

    /**
     * Saves the bitmap as WebP, lowering quality in steps of 10 from 100 until the output fits
     * below maxSizeKb or quality reaches 0. Errors are printed and both streams are closed in
     * finally.
     */
    public static void saveWebp(Bitmap bitmap, File file, int maxSizeKb) {
        // API 24 and 25 encode through libwebp instead of Bitmap.compress
        boolean useLibWebp = Build.VERSION.SDK_INT == 24 || Build.VERSION.SDK_INT == 25;
        ByteArrayOutputStream byteArrayOutputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            int quality = 100;
            // Opening with append false truncates the file right away, so a failure during
            // encoding can leave it empty.
            fileOutputStream = new FileOutputStream(file, false);
            byteArrayOutputStream = new ByteArrayOutputStream();
            if (!useLibWebp) {
                while (true) {
                    bitmap.compress(Bitmap.CompressFormat.WEBP, quality, byteArrayOutputStream);
                    // Size is checked in whole kilobytes against maxSizeKb - 1. With maxSizeKb
                    // 100, output must be at most 99 KB after integer division, that is under
                    // 101376 bytes. At most 11 encodings run, from quality 100 down to 0.
                    if (byteArrayOutputStream.toByteArray().length / 1024 <= maxSizeKb - 1 || quality <= 0) {
                        break;
                    }
                    quality -= 10;
                    byteArrayOutputStream.reset();
                }
            } else {
                encodeWebp(bitmap, quality, byteArrayOutputStream);
                while (byteArrayOutputStream.toByteArray().length / 1024 > maxSizeKb - 1 && quality > 0) {
                    quality -= 10;
                    byteArrayOutputStream.reset();
                    encodeWebp(bitmap, quality, byteArrayOutputStream);
                }
            }
            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception ignored) {
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Reads a sticker file fully into memory from the stickers_asset/<identifier>/<fileName> path
     * of this app's sticker provider. try-with-resources closes both streams even if a read fails.
     */
    public static byte[] readStickerAsset(String identifier, String fileName, ContentResolver contentResolver) throws IOException {
        Uri build = new Uri.Builder().scheme("content").authority("stickermaker.telegramsticker.maketelegramsticker.tgsticker.stickercontentprovider").appendPath("stickers_asset").appendPath(identifier).appendPath(fileName).build();
        try (InputStream openInputStream = contentResolver.openInputStream(build);
             ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
            // Copies in 16 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[16384];
            while (true) {
                int read = openInputStream.read(buffer, 0, buffer.length);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            return byteArrayOutputStream.toByteArray();
        }
    }

    /**
     * Loads every sticker pack from this app's sticker content provider. The pack list is built
     * first, then identifiers are checked for uniqueness, and only then is each pack filled with
     * stickers and validated. Any duplicate or validation error propagates to the caller.
     */
    public static ArrayList<StickerPack> getStickerPacks(Context context) throws IllegalStateException {
        Cursor query = context.getContentResolver().query(StickerContentProvider.METADATA_URI, null, null, null, null);
        // A null cursor means the provider could not be queried, which is reported as
        // IllegalStateException and not as an empty list.
        if (query == null) {
            throw new IllegalStateException("could not fetch from content provider, stickermaker.telegramsticker.maketelegramsticker.tgsticker.stickercontentprovider");
        }
        HashSet<String> identifiers = new HashSet<>();
        ArrayList<StickerPack> arrayList = new ArrayList<>();
        if (query.moveToFirst()) {
            do {
                String identifier = query.getString(query.getColumnIndexOrThrow("sticker_pack_identifier"));
                String name = query.getString(query.getColumnIndexOrThrow("sticker_pack_name"));
                String publisher = query.getString(query.getColumnIndexOrThrow("sticker_pack_publisher"));
                String icon = query.getString(query.getColumnIndexOrThrow("sticker_pack_icon"));
                String playStoreLink = query.getString(query.getColumnIndexOrThrow("android_play_store_link"));
                String iosLink = query.getString(query.getColumnIndexOrThrow("ios_app_download_link"));
                String publisherEmail = query.getString(query.getColumnIndexOrThrow("sticker_pack_publisher_email"));
                String publisherWebsite = query.getString(query.getColumnIndexOrThrow("sticker_pack_publisher_website"));
                String privacyPolicyWebsite = query.getString(query.getColumnIndexOrThrow("sticker_pack_privacy_policy_website"));
                String licenseAgreementWebsite = query.getString(query.getColumnIndexOrThrow("sticker_pack_license_agreement_website"));
                String imageDataVersion = query.getString(query.getColumnIndexOrThrow("image_data_version"));
                // The flag is stored as a number, and any positive value means WhatsApp should not
                // cache the stickers.
                boolean avoidCache = query.getShort(query.getColumnIndexOrThrow("whatsapp_will_not_cache_stickers")) > 0;
                StickerPack stickerPack = new StickerPack(identifier, name, publisher, icon, publisherEmail, publisherWebsite, privacyPolicyWebsite, licenseAgreementWebsite, imageDataVersion, avoidCache);
                stickerPack.setAndroidPlayStoreLink(playStoreLink);
                stickerPack.setIosAppStoreLink(iosLink);
                arrayList.add(stickerPack);
            } while (query.moveToNext());
        }
        // A duplicate identifier throws on its second occurrence, before any sticker rows are
        // fetched.
        Iterator<StickerPack> it = arrayList.iterator();
        while (it.hasNext()) {
            StickerPack stickerPack2 = it.next();
            if (identifiers.contains(stickerPack2.identifier)) {
                throw new IllegalStateException("sticker pack identifiers should be unique, there are more than one pack with identifier:" + stickerPack2.identifier);
            }
            identifiers.add(stickerPack2.identifier);
        }
        it = arrayList.iterator();
        while (it.hasNext()) {
            StickerPack stickerPack3 = it.next();
            Uri stickersUri = new Uri.Builder().scheme("content").authority("stickermaker.telegramsticker.maketelegramsticker.tgsticker.stickercontentprovider").appendPath("stickers").appendPath(stickerPack3.identifier).build();
            Cursor stickerCursor = context.getContentResolver().query(stickersUri, new String[]{"sticker_file_name", "sticker_emoji"}, null, null, null);
            ArrayList<Sticker> stickers = new ArrayList<>();
            // A missing or empty sticker cursor leaves the pack with an empty sticker list;
            // StickerPackChecker then sees that list.
            if (stickerCursor != null && stickerCursor.getCount() > 0) {
                stickerCursor.moveToFirst();
                do {
                    String fileName = stickerCursor.getString(stickerCursor.getColumnIndexOrThrow("sticker_file_name"));
                    String emojis = stickerCursor.getString(stickerCursor.getColumnIndexOrThrow("sticker_emoji"));
                    // Emojis are stored as one comma-separated string. For example, a,b becomes a
                    // two-element list.
                    stickers.add(new Sticker(fileName, Arrays.asList(emojis.split(","))));
                } while (stickerCursor.moveToNext());
            }
            if (stickerCursor != null) {
                stickerCursor.close();
            }
            Iterator<Sticker> stickerIterator = stickers.iterator();
            while (stickerIterator.hasNext()) {
                Sticker sticker = stickerIterator.next();
                try {
                    // Each sticker's size is found by reading its whole file and taking the byte
                    // length. On IOException or IllegalArgumentException the size stays unset and
                    // the loop continues.
                    sticker.setSize(readStickerAsset(stickerPack3.identifier, sticker.imageFileName, context.getContentResolver()).length);
                } catch (IOException | IllegalArgumentException ignored) {
                }
            }
            stickerPack3.setStickers(stickers);
            StickerPackChecker.check(context, stickerPack3);
        }
        return arrayList;
    }

    /**
     * Returns the list's first element. A null list is reported through Intrinsics and an empty
     * one raises NoSuchElementException.
     */
    public static final <T> T first(List<? extends T> list) {
        if (list == null) {
            Intrinsics.checkNotNullParameter(list, "$this$first");
            throw null;
        }
        if (!list.isEmpty()) {
            return list.get(0);
        }
        throw new NoSuchElementException("List is empty.");
    }

    /**
     * Looks up a method declared directly on the class, including non-public ones but not
     * inherited ones. A missing method is rethrown as ZipException, which needs no throws clause
     * here because it is unchecked.
     */
    public static Method getDeclaredMethodOrThrow(Class<?> cls, String name, Class<?>... parameterTypes) {
        try {
            return cls.getDeclaredMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            throw new ZipException(e);
        }
    }

    /**
     * Loads the named class and casts it to a subclass of cls. Either a missing class or a wrong
     * type is rethrown as ZipException.
     */
    public static <T> Class<? extends T> loadSubclass(String className, Class<T> cls) {
        try {
            return Class.forName(className).asSubclass(cls);
        } catch (ClassNotFoundException e) {
            throw new ZipException(e);
        } catch (ClassCastException e2) {
            throw new ZipException(e2);
        }
    }

    /**
     * Reads a file into a String using the platform default charset. A missing file or any read
     * error returns null.
     */
    public static String readFileText(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        String text = null;
        InputStream inputStream = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            inputStream = new FileInputStream(file);
            bufferedInputStream = new BufferedInputStream(inputStream);
            // The array is sized from available(), which is the count of bytes the stream reports
            // as readable without blocking.
            byte[] bytes = new byte[bufferedInputStream.available()];
            bufferedInputStream.read(bytes);
            text = new String(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return text;
    }

    /**
     * Overwrites the file with the string's bytes in the platform default charset. Failures are
     * printed and not rethrown.
     */
    public static void writeStringToFile(String path, String content) {
        File file = new File(path);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(content.getBytes());
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the MD5 digest of the string's default-charset bytes as 32 lowercase hex characters,
     * or null if MD5 is unavailable.
     */
    public static String md5(String msg) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            byte[] digest = instance.digest(msg.getBytes());
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // OR-ing with 256 forces a three-digit hex value, so substring(1, 3) keeps two
                // digits with any leading zero. For example, byte 0x0A becomes 0x10A, then "10a",
                // then "0a".
                String hex = Integer.toHexString(digest[i] & 255 | 256).substring(1, 3);
                buf.append(hex);
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Limits value to the range min to max. For example, clamp(5, 0, 3) gives 3. If min exceeds
     * max, min wins.
     */
    public static float clamp(float value, float min, float max) {
        return Math.max(Math.min(value, max), min);
    }

    /**
     * Intersects rect in place with the given bounds. When the two do not overlap, the result can
     * have left greater than right.
     */
    public static void clipRect(int left, int top, int right, int bottom, RectF rect) {
        rect.set(Math.max(rect.left, left), Math.max(rect.top, top), Math.min(rect.right, right), Math.min(rect.bottom, bottom));
    }

    /**
     * Reads one pending GL error flag and throws if it is non-zero. Zero is GL_NO_ERROR, so call
     * this right after the operation being checked.
     */
    public static void checkGlError(String glOperation) {
        int error = GLES20.glGetError();
        if (error != 0) {
            throw new RuntimeException(glOperation + ": glError " + error);
        }
    }

    /**
     * Creates and compiles a shader of the given type and returns its handle.
     */
    public static int compileShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        // glCreateShader returns 0 when creation fails, and that 0 is returned unchanged, so
        // callers must check for it.
        if (0 != shader) {
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            int compiled[] = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            // On a compile failure the info log is read before the shader is deleted, because
            // deleting it first would lose the log. The log goes into the exception message.
            if (compiled[0] == 0) {
                String log = GLES20.glGetShaderInfoLog(shader);
                GLES20.glDeleteShader(shader);
                throw new RuntimeException("Could not compile shader " + shaderType + ":" + log);
            }
        }
        return shader;
    }

    /**
     * Returns an immutable empty or singleton list for arrays of length 0 or 1, and a mutable
     * ArrayList copy for longer arrays. A null array throws NullPointerException at array.length.
     */
    public static final <T> List<T> toListOrEmpty(T[] array) {
        switch (array.length) {
            case 0:
                return Collections.emptyList();
            case 1:
                return singletonList(array[0]);
            default:
                return toArrayList(array);
        }
    }
}
