package com.ixleto.sticker.activity;

import app.analytics.Analytics;
import app.home.AdController;
import app.prefs.AppPreferences;
import app.sticker.util.StickerUtils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixleto.sticker.service.NotificationReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Base of every screen: applies the chosen language, keeps the navigation flags, asks for
 * permissions and shows the loading and message dialogs (app.home.AdController) on the main thread.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Receives the Telegram user id that the link back from the bot chat carries.
     */
    public interface OnUserIdListener {
        void onUserIdReceived(int userId);
    }

    public OnUserIdListener userIdListener;
    /**
     * Set by callers while they open the next screen; cleared in onResume.
     */
    public boolean navigating;
    /**
     * Set by MainActivity while it opens Settings; cleared in onResume.
     */
    public boolean launchingActivity;
    /**
     * True between onResume and onPause.
     */
    public boolean isResumed;
    public AdController loadingDialog;
    private AdController messageDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The language chosen in Settings ("language_select") reaches every screen.
        super.attachBaseContext(StickerUtils.withLocale(newBase,
                StickerUtils.localeFromCode(AppPreferences.getLanguage(newBase))));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent that created the screen is read here; a link reaching a screen that already
        // exists arrives through onNewIntent.
        receiveUserId(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        receiveUserId(intent);
    }

    /**
     * The bot chat that the Telegram how-to opens links back to the details screen with the user's
     * Telegram id (tgstickerbot://user?id=123): it is stored as tg_user_id and handed on.
     */
    private void receiveUserId(Intent intent) {
        Uri link = intent == null ? null : intent.getData();
        // getQueryParameter throws on opaque URIs, so only hierarchical links are read.
        if (link != null && link.isHierarchical() && "tgstickerbot".equals(link.getScheme())) {
            int userId;
            try {
                // A missing id gives null, and parseInt(null) throws NumberFormatException like a
                // malformed or out-of-range id does, so all of these are ignored.
                userId = Integer.parseInt(link.getQueryParameter("id"));
            } catch (NumberFormatException e) {
                return;
            }
            AppPreferences.putInt2(this, "tg_user_id", userId);
            Analytics.getInstance().logEvent("user_get_id", null);
            // The id is stored even when no screen listens for it.
            if (userIdListener != null) {
                userIdListener.onUserIdReceived(userId);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // Clearing both flags here lets the screen navigate again once the user comes back to it.
        navigating = false;
        launchingActivity = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    /**
     * The up arrow of the action bar closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void applyStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * True when the current language is written right to left.
     */
    public static boolean isRtlLanguage() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * True on a short screen, 640 dp high or less (such as 360x640 dp phones).
     */
    public static boolean isCompactScreen() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // The longer side is used, so the answer does not depend on rotation: 1080x1920 px at
        // density 3.0 gives 640 dp, which counts as compact.
        return Math.max(metrics.widthPixels, metrics.heightPixels) / metrics.density <= 640;
    }

    /**
     * Opens a notification link: the app's own schemes (tgstickerpush://main,
     * tgstickerlocal://materials?pack_name=X) open MainActivity with the link as data, anything
     * else is viewed by the app that handles it. A materials link also leaves its pack pending,
     * so the editor opens its decoration sheet on that pack.
     */
    public static void openDeepLink(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent;
        // getScheme is null for a relative string. The prefix matches both tgstickerpush and
        // tgstickerlocal.
        if (uri.getScheme() != null && uri.getScheme().startsWith("tgsticker")) {
            intent = new Intent(context, MainActivity.class);
            intent.setData(uri);
            if ("materials".equals(uri.getHost()) && uri.getQueryParameter("pack_name") != null) {
                // Static fields are set before startActivity so the editor finds them when it
                // opens.
                EditImageActivity.pendingEditTag = uri.getHost();
                EditImageActivity.pendingEditExtra = uri.getQueryParameter("pack_name");
            }
        } else {
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        if (!(context instanceof Activity)) {
            // Starting from a service, receiver or application context needs NEW_TASK, or
            // startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // If no app handles the link, nothing opens and no error is shown.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Handles an intent from a tapped push or local notification as NotificationReceiver does
     * (deep link and click event). Returns false for any other intent.
     */
    public static boolean handleNotificationIntent(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        if (intent.getBooleanExtra("from_push_notification", false)
                || intent.getBooleanExtra("from_local_notification", false)) {
            // The receiver is called directly, not by broadcast, so it runs at once on the calling
            // thread.
            new NotificationReceiver().onReceive(context, intent);
            return true;
        }
        return false;
    }

    /**
     * Returns true if every permission is granted; otherwise requests the missing ones under
     * requestCode (onRequestPermissionsResult follows) and returns false.
     */
    public boolean checkAndRequestPermissions(int requestCode, String... permissions) {
        List<String> missing = new ArrayList<>();
        // With no permissions passed, the list stays empty and true is returned.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
        return false;
    }

    /**
     * Opens the photo picker (result 1101) once the photos may be read; otherwise asks for that
     * permission under code 102, whose grant calls this again.
     */
    public void openPhotoSelection() {
        String permission;
        // From API 33, READ_MEDIA_IMAGES covers photos; API 30 to 32 use the storage read
        // permission; Q and earlier ask for write, which also grants read.
        if (Build.VERSION.SDK_INT >= 33) {
            permission = Manifest.permission.READ_MEDIA_IMAGES;
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        } else {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        if (checkAndRequestPermissions(102, permission)) {
            startActivityForResult(new Intent(this, SelectPhotoActivity.class), 1101);
        }
    }

    public int getNavigationBarHeight() {
        // getIdentifier returns 0 when the platform has no such dimension, and the height is then
        // 0.
        int id = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Makes the view as high as the status bar.
     */
    public void setStatusBarHeight(View view) {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Falls back to 0 when the platform has no status_bar_height dimension.
        params.height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        view.setLayoutParams(params);
    }

    public boolean isRussianLocale() {
        // Reads this screen's configuration, which carries the context that attachBaseContext set
        // up.
        return "ru".equals(getResources().getConfiguration().locale.getLanguage());
    }

    /**
     * Opens the VIP purchase screen; its result comes back as request 1007.
     */
    public void openVipBilling() {
        startActivityForResult(new Intent(this, VipBillingActivity.class), 1007);
    }

    public void openUri(Uri uri) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
        }
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the loading dialog. loadingDialog is set at once; the dialog itself opens on the main
     * thread.
     */
    public void showLoadingDialog() {
        final AdController dialog = new AdController();
        // The reference is set before the show is posted. A dismiss posted afterwards runs after
        // the show and finds this dialog.
        loadingDialog = dialog;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show(getSupportFragmentManager(), "loading");
            }
        });
    }

    /**
     * Shows the loading dialog in its reward-ad layout.
     */
    public void prepareRewardAd() {
        final AdController dialog = new AdController();
        dialog.setUseAltLayout(true);
        loadingDialog = dialog;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show(getSupportFragmentManager(), "reward");
            }
        });
    }

    /**
     * May be called from a worker thread.
     */
    public void setLoadingMessage(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setDialogMessage(loadingDialog, message);
            }
        });
    }

    /**
     * May be called from a worker thread.
     */
    public void dismissLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    // dismissAllowingStateLoss does not throw after onSaveInstanceState.
                    // loadingDialog is not cleared, so repeated calls reach the same dialog.
                    loadingDialog.dismissAllowingStateLoss();
                }
            }
        });
    }

    /**
     * Shows a progress dialog with the message (an empty one keeps the layout's text), replacing
     * any message dialog still shown.
     */
    public void showMessageDialog(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (messageDialog != null) {
                    // The earlier dialog is closed first, so at most one message dialog is
                    // reachable through messageDialog.
                    messageDialog.dismissAllowingStateLoss();
                }
                messageDialog = new AdController();
                // The message is set before show, so the dialog reads it when it creates its view.
                setDialogMessage(messageDialog, message);
                messageDialog.show(getSupportFragmentManager(), "message");
            }
        });
    }

    public void dismissMessageDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (messageDialog != null) {
                    messageDialog.dismissAllowingStateLoss();
                    messageDialog = null;
                }
            }
        });
    }

    /**
     * The message is read when the dialog is created; a dialog already shown gets the text at once.
     */
    private static void setDialogMessage(AdController dialog, String message) {
        if (dialog == null) {
            return;
        }
        dialog.message = message;
        TextView tipView = dialog.tipView;
        // An empty message leaves the layout's own text in place.
        if (tipView != null && !TextUtils.isEmpty(message)) {
            tipView.setText(message);
        }
    }
}
