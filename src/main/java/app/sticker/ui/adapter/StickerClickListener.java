/*
 * Opens a preview dialog when a sticker on a pack's details screen is tapped, logging the tap
 * first. The dialog shows the sticker image, loaded with Glide from the open pack's folder. Its
 * close, edit, share and delete controls are wired to listeners that each receive the dialog and,
 * apart from close, the sticker.
 */
package app.sticker.ui.adapter;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.ixleto.sticker.activity.DetailsActivity;
import com.ixleto.sticker.data.Sticker;

import app.analytics.Analytics;
import a.m.a.export.StickerDeleteClickListener;
import a.m.a.export.DialogDismissListener;
import a.m.a.export.JalvaZoClickListener;
import a.m.a.export.StickerShareClickListener;
import app.util.AppStorage;
import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class StickerClickListener implements View.OnClickListener {
    public final StickerAdapter host;
    public final Sticker sticker;

    public void onClick(View view) {
        // The host's context must be a DetailsActivity or the cast throws; a null context does
        // nothing.
        DetailsActivity detailsActivity = (DetailsActivity) host.context;
        if (detailsActivity != null) {

            Analytics.getInstance().logEvent("packdetail_sticker_click", null);

            AlertDialog.Builder builder = new AlertDialog.Builder(detailsActivity);
            AlertDialog dialog = builder.create();
            View dialogView = View.inflate(detailsActivity, R.layout.b4, null);
            // Use the inflated layout as the dialog's custom view
            dialog.setView(dialogView);

            // The window is styled after show, and getWindow can return null, hence the check.
            dialog.show();
            if (dialog.getWindow() != null) {
                dialog.getWindow().setDimAmount(0.7f);
                // Color 0 is fully transparent, so only the inflated layout is drawn, over a
                // screen dimmed to 0.7.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            }

            ImageView closeButton = dialogView.findViewById(R.id.d3);
            ImageView stickerPreview = dialogView.findViewById(R.id.sx);
            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(detailsActivity);
            // These defaults apply to the activity-bound manager, so loads stop with the activity;
            // DATA caches the undecoded source data.
            requestManager.applyDefaultRequestOptions(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA));
            com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = requestManager.asDrawable();
            // The file is found from the activity's current pack identifier and this sticker's
            // image file name.
            requestBuilder = requestBuilder.load(Uri.fromFile(AppStorage.getStickerFile(detailsActivity.stickerPack.identifier, sticker.imageFileName)));
            requestBuilder.into(stickerPreview);
            LinearLayout editLayout = dialogView.findViewById(R.id.gi);
            LinearLayout shareLayout = dialogView.findViewById(R.id.rw);
            LinearLayout deleteLayout = dialogView.findViewById(R.id.ez);
            closeButton.setOnClickListener(new DialogDismissListener(detailsActivity, dialog));
            editLayout.setOnClickListener(new JalvaZoClickListener(detailsActivity, sticker, dialog));
            shareLayout.setOnClickListener(new StickerShareClickListener(detailsActivity, sticker, dialog));
            deleteLayout.setOnClickListener(new StickerDeleteClickListener(detailsActivity, dialog, sticker));
        }
    }

    public StickerClickListener(StickerAdapter packDetailsHost, Sticker sticker) {
        this.host = packDetailsHost;
        this.sticker = sticker;
    }
}
