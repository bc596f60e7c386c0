/*
 * Handles taps on the add-sticker control of a pack's details screen, adding a sticker to the open
 * pack unless it already holds 30.
 */
package app.sticker.ui.adapter;

import android.view.View;
import android.widget.Toast;

import com.ixleto.sticker.activity.DetailsActivity;
import com.ixleto.sticker.data.StickerPack;

import app.analytics.Analytics;
import app.ads.AdCache;
import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class PackAddClickListener implements View.OnClickListener {
    public final StickerAdapter host;

    public void onClick(View view) {
        // The host's context must be a DetailsActivity; any other type throws ClassCastException
        // here.
        DetailsActivity detailsActivity = (DetailsActivity) this.host.context;
        if (detailsActivity != null) {
            StickerPack stickerPack = detailsActivity.stickerPack;
            if (stickerPack != null) {
                // A pack holds at most 30 stickers
                if (stickerPack.getStickers().size() < 30) {
                    detailsActivity.addSticker();
                    Analytics.getInstance().logEvent("packdetail_addsticker_click", null);
                    Analytics.getInstance().logEvent("create_sticker_total", null);
                    // Each accepted tap also asks AdCache for the result_center_native ad and
                    // loads it.
                    AdCache.get("result_center_native", detailsActivity).load(detailsActivity);
                    return;
                }
                // With 30 or more stickers nothing is added and a long toast is shown instead.
                Toast.makeText(detailsActivity, R.string.ii, Toast.LENGTH_LONG).show();
            }
        }
    }

    public PackAddClickListener(StickerAdapter packDetailsHost) {
        this.host = packDetailsHost;
    }
}
