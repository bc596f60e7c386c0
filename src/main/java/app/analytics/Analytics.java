/*
 * Sends app events to Firebase Analytics through a lazily created singleton, and tags the user
 * with country, mobile country code and, for some builds, a channel property. The constructor sets
 * these user properties once. Every logging method ends in logEvent, which logs the event as
 * given. For names in a shared list, it also logs a copy prefixed "newuser_" while a preference
 * flag marks the user as new. The list lives in the static AnalyticsEvents.eventNames and is
 * filled on the first logEvent call.
 */
package app.analytics;

import app.sticker.util.StickerUtils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixleto.sticker.PhotoApp;

import java.util.ArrayList;

public class Analytics {
    /**
     * Created on the first getInstance call; the constructor also fills the static firebase field
     * that logEvent reads.
     */
    public static volatile Analytics instance;
    public static FirebaseAnalytics firebase;

    /**
     * Requires PhotoApp.context to be set, since every lookup in the constructor goes through it.
     */
    public Analytics() {
        firebase = FirebaseAnalytics.getInstance(PhotoApp.context);
        TelephonyManager telephonyManager = (TelephonyManager) PhotoApp.context.getSystemService(Context.TELEPHONY_SERVICE);

        // A null or empty SIM country, as on a device with no SIM, falls back to the country of
        // the current locale.
        String countryCodeValue = telephonyManager.getSimCountryIso();
        firebase.setUserProperty("country", TextUtils.isEmpty(countryCodeValue) ? StickerUtils.getCurrentLocale().getCountry() : countryCodeValue);
        // Configuration.mcc is the numeric mobile country code, stored here as its decimal string;
        // Android reports 0 when it is undefined.
        firebase.setUserProperty("countrymcc", String.valueOf(PhotoApp.context.getResources().getConfiguration().mcc));

        String string2;
        final Context context2 = PhotoApp.context;
        final PackageManager packageManager2 = context2.getPackageManager();
        // Both catch blocks leave the version name as an empty string, so a failed lookup never
        // sets the channel property.
        try {
            string2 = packageManager2.getPackageInfo(context2.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            string2 = "";
        } catch (Exception ex2) {
            ex2.printStackTrace();
            string2 = "";
        }

        // Only a version name containing a capital P sets the channel user property; other builds
        // leave it unset.
        if (string2.contains("P"))
            firebase.setUserProperty("channel", "palmstore");
    }

    /**
     * Checks and assigns instance without a lock; the first call creates the object and later
     * calls return that same object.
     */
    public static Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    /**
     * Wraps one string parameter in a new Bundle and passes it to logEvent, so it gets the
     * new-user copy too; for example ("edit_save_click", "type", "text") logs edit_save_click with
     * type=text.
     */
    public void logEventWithParam(String event, String param, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(param, value);
        logEvent(event, bundle);
    }

    public void logEvent(String event, Bundle bundle) {

        // Firebase always receives a Bundle, never null, and the same bundle object is reused for
        // the newuser_ copy.
        if (bundle == null)
            bundle = new Bundle();

        firebase.logEvent(event, bundle);

        // Double-checked initialisation, locked on AnalyticsEvents.class, fills the list once per
        // process; after that each call only tests membership.
        if (AnalyticsEvents.eventNames == null) {
            synchronized (AnalyticsEvents.class) {
                if (AnalyticsEvents.eventNames == null) {
                    AnalyticsEvents.eventNames = new ArrayList<>();
                    AnalyticsEvents.eventNames.add("home_show");
                    AnalyticsEvents.eventNames.add("home_sticker_create_click");
                    AnalyticsEvents.eventNames.add("home_menu_click");
                    AnalyticsEvents.eventNames.add("home_pack_click");

                    AnalyticsEvents.eventNames.add("create_total_system");
                    AnalyticsEvents.eventNames.add("croppage_show");
                    AnalyticsEvents.eventNames.add("croppage_back_click");
                    AnalyticsEvents.eventNames.add("croppage_freehand_click");
                    AnalyticsEvents.eventNames.add("croppage_save_click_square");
                    AnalyticsEvents.eventNames.add("croppage_save_click_circle");

                    AnalyticsEvents.eventNames.add("zalvotor_show");
                    AnalyticsEvents.eventNames.add("zalvotor_back");
                    AnalyticsEvents.eventNames.add("zalvotor_dialog_show");
                    AnalyticsEvents.eventNames.add("zalvotor_dialog_redo_click");
                    AnalyticsEvents.eventNames.add("zalvotor_dialog_adjust_click");
                    AnalyticsEvents.eventNames.add("zalvotor_dialog_confirm_click");

                    AnalyticsEvents.eventNames.add("edit_page_show");
                    AnalyticsEvents.eventNames.add("edit_emoji_click");
                    AnalyticsEvents.eventNames.add("edit_text_click");
                    AnalyticsEvents.eventNames.add("edit_border_click");
                    AnalyticsEvents.eventNames.add("edit_back_click");
                    AnalyticsEvents.eventNames.add("edit_save_click");

                    AnalyticsEvents.eventNames.add("result_page_show");
                    AnalyticsEvents.eventNames.add("packdetail_show");
                    AnalyticsEvents.eventNames.add("packdetail_export_click");

                    AnalyticsEvents.eventNames.add("export_dialog_show");
                    AnalyticsEvents.eventNames.add("exportto_tg_click");
                    AnalyticsEvents.eventNames.add("exportto_tg_export_show");
                    AnalyticsEvents.eventNames.add("exportto_tg_createconfig");
                    AnalyticsEvents.eventNames.add("exportto_tg_upload_show");
                    AnalyticsEvents.eventNames.add("exportto_tg_openwith_show");
                    AnalyticsEvents.eventNames.add("exportto_tg_success");
                    AnalyticsEvents.eventNames.add("exportto_tg_fail");
                    AnalyticsEvents.eventNames.add("exportto_wa_click");
                    AnalyticsEvents.eventNames.add("exportto_wa_success");
                    AnalyticsEvents.eventNames.add("exportto_wa_fail");
                    AnalyticsEvents.eventNames.add("exportto_wab_click");
                    AnalyticsEvents.eventNames.add("exportto_wab_success");
                    AnalyticsEvents.eventNames.add("exportto_wab_fail");

                    AnalyticsEvents.eventNames.add("create_sticker_total");
                    AnalyticsEvents.eventNames.add("select_pic_show");
                    AnalyticsEvents.eventNames.add("select_pic_own_show");
                    AnalyticsEvents.eventNames.add("select_pic_own_selected");
                    AnalyticsEvents.eventNames.add("select_pic_own_recent_click");
                    AnalyticsEvents.eventNames.add("select_pic_own_back_click");

                    AnalyticsEvents.eventNames.add("croppage_select_all_click");

                    AnalyticsEvents.eventNames.add("exportto_tg_howto_continue");
                    AnalyticsEvents.eventNames.add("exportto_tg_success");
                    //USER EVENTS START
                    AnalyticsEvents.eventNames.add("user_get_id");
                    AnalyticsEvents.eventNames.add("user_create_pack_finish");
                    AnalyticsEvents.eventNames.add("user_upload_finish");
                    //USER EVENTS END


                }
            }
        }

        // Listed events are logged once more with a "newuser_" prefix while the user is new
        if (AnalyticsEvents.eventNames.contains(event) && PhotoApp.context.getSharedPreferences("pref_app", Context.MODE_PRIVATE).getBoolean("newUser", true)) {
            // The "newUser" key defaults to true when absent, so the copy is sent until false is
            // stored under pref_app. Membership is an exact, case-sensitive string match.
            firebase.logEvent("newuser_" + event, bundle);
        }

    }

    /**
     * The name is built from its parts: decorName "heart", new_ true and isvip false give
     * decorations_new_heart_open_getsuccess. No "decorations_" name is in the shared list, so no
     * newuser_ copy is logged.
     */
    public void logDecorationEvent(String decorName, boolean new_, boolean isvip) {
        String currentName = "decorations_" + ((new_ ? "new_" : "") + decorName) + (isvip ? "_vip" : "_open") + "_getsuccess";
        logEvent(currentName, null);
    }
}
