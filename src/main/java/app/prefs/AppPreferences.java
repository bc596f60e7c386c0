/*
 * Wraps one private SharedPreferences file, pref_app, with typed getters and setters for named app
 * keys plus generic helpers that take a Context. The named accessors all use PhotoApp.appContext,
 * so that context must be set before any of them runs. Missing keys read as false, 0, 0L or null.
 * Writes go through apply, which updates the in-memory values at once and saves to disk in the
 * background.
 */
package app.prefs;

import android.content.Context;

import com.ixleto.sticker.PhotoApp;

public class AppPreferences {

    public static boolean isEditorBorderEnabled() {
        return getBoolean2(PhotoApp.appContext, "editorBorderEnable");
    }

    public static boolean isAlreadyBought() {
        // True when either purchase flag is set; clearing one flag still leaves the result true if
        // the other is set.
        return getBoolean2(PhotoApp.appContext, "alreadybuy") || getBoolean2(PhotoApp.appContext, "purchasebuy");
    }

    public static long getBackupVersion() {
        return getLong2(PhotoApp.appContext, "backup_version");
    }

    public static long getNotifyRecordTime() {
        return getLong2(PhotoApp.appContext, "notify_record_time");
    }

    public static int getNotifyGeneralIndex() {
        return getInt2(PhotoApp.appContext, "notify_show_general_index");
    }

    public static int getStickerCreateCount() {
        return getInt2(PhotoApp.appContext, "stickerCreateCount");
    }

    public static int getTgUserId() {
        return getInt2(PhotoApp.appContext, "tg_user_id");
    }

    /**
     * Launches counted by PhotoApp.onCreate, the current one included.
     */
    public static int getLaunchCount() {
        return getInt2(PhotoApp.appContext, "launch_count");
    }

    public static void setLaunchCount(int i) {
        putInt2(PhotoApp.appContext, "launch_count", i);
    }

    public static int getLastPackNo() {
        return getInt2(PhotoApp.appContext, "last_pack_no");
    }

    public static void setLastPackNo(int i) {
        putInt2(PhotoApp.appContext, "last_pack_no", i);
    }

    public static int getSaveCount() {
        return getInt2(PhotoApp.appContext, "save_count");
    }

    public static void setSaveCount(int i) {
        putInt2(PhotoApp.appContext, "save_count", i);
    }

    public static void setAlreadyBought(boolean z) {
        putBoolean2(PhotoApp.appContext, "alreadybuy", z);
    }

    public static void setPurchaseBought(boolean z) {
        putBoolean2(PhotoApp.appContext, "purchasebuy", z);
    }

    public static void setStickerCreateCount(int i) {
        putInt2(PhotoApp.appContext, "stickerCreateCount", i);
    }

    public static void setDialogTime(long i) {
        putLong2(PhotoApp.appContext, "dialogTime", i);
    }

    public static void setBillSplashTime(int i) {
        putInt2(PhotoApp.appContext, "billSplashTime", i);
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE; an absent key reads as false.
     */
    public static boolean getBoolean2(Context context, String str) {
        return context.getSharedPreferences("pref_app", 0).getBoolean(str, false);
    }

    /**
     * An absent key reads as 0, so counters and indexes start at zero. A key must keep one type:
     * reading a key stored under another type throws ClassCastException.
     */
    public static int getInt2(Context context, String str) {
        return context.getSharedPreferences("pref_app", 0).getInt(str, 0);
    }

    public static long getLong2(Context context, String str) {
        return context.getSharedPreferences("pref_app", 0).getLong(str, 0);
    }

    public static String getLanguage(Context context) {
        return getString2(context, "language_select");
    }

    /**
     * Returns null for an absent key, so getLanguage yields null until a language is stored.
     */
    public static String getString2(Context context, String str) {
        return context.getSharedPreferences("pref_app", 0).getString(str, null);
    }

    public static void putInt2(Context context, String str, int i) {
        // apply reports no failure, and the new value is visible to later reads right away.
        context.getSharedPreferences("pref_app", 0).edit().putInt(str, i).apply();
    }

    public static void putLong2(Context context, String str, long i) {
        context.getSharedPreferences("pref_app", 0).edit().putLong(str, i).apply();
    }

    public static void putString2(Context context, String str, String str2) {
        context.getSharedPreferences("pref_app", 0).edit().putString(str, str2).apply();
    }

    public static void putBoolean2(Context context, String str, boolean z) {
        context.getSharedPreferences("pref_app", 0).edit().putBoolean(str, z).apply();
    }
}
