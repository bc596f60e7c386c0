package app.ui.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import app.sticker.util.StickerUtils;

/**
 * Status bar set-up of the home screen: a transparent bar drawn over the content, with dark icons
 * over the light header.
 */
public class StatusBarHelper {

    public static void prepare(Activity activity) {
        StickerUtils.setTransparentStatusBar(activity);
    }

    public static void apply(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // OR keeps the flags already on the decor view. LIGHT_STATUS_BAR exists only from API
            // 23 (M), so older versions keep the default icons.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
