package app.sticker.ui.adapter;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertController;

import com.ixleto.sticker.activity.DetailsActivity;
import com.ixleto.sticker.data.Sticker;

import app.sticker.ui.analytics.Analytics;
import app.sticker.ui.export.StickerDeleteListener;
import app.sticker.ui.export.StickerDialogCloseListener;
import app.sticker.ui.export.JalvaZoListener;
import app.sticker.ui.export.StickerShareListener;
import app.sticker.ui.storage.AppStorage;
import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

/**
 * Opens a dialog for one sticker with its preview and close, edit, share and delete actions.
 */
public class StickerClickListener implements View.OnClickListener {
    public final PackDetailsHost host;
    public final Sticker sticker;

    public void onClick(View view) {
        DetailsActivity detailsActivity = (DetailsActivity) host.listener;
        if (detailsActivity != null) {

            Analytics.getInstance().logEvent("packdetail_sticker_click", null);

            d.b.a.i_2.a_2 builder = new d.b.a.i_2.a_2(detailsActivity);
            d.b.a.i_2 dialog = builder.create();
            View dialogView = View.inflate(detailsActivity, R.layout.b4, null);
            // Use the inflated layout as the dialog's custom view
            AlertController alertController = dialog.d_4;
            alertController.h = dialogView;
            alertController.i = 0;
            alertController.n = false;

            dialog.show();
            // getWindow can be null, so it is checked before the dim amount and transparent
            // background are set.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setDimAmount(0.7f);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            }

            ImageView closeButton = dialogView.findViewById(R.id.d3);
            ImageView stickerPreview = dialogView.findViewById(R.id.sx);
            a.e.a.f_2 requestManager = a.e.a.b.b(detailsActivity).g.c(detailsActivity);
            requestManager.p(new a.e.a.n.g_2().d(a.e.a.j.p.i_2.c));
            a.e.a.e_2<Drawable> requestBuilder = requestManager.k();
            // The file path comes from the pack open in the activity and this sticker's file name;
            // stickerPack is not null-checked here.
            requestBuilder.u(Uri.fromFile(AppStorage.getStickerFile(detailsActivity.stickerPack.identifier, sticker.imageFileName)));
            requestBuilder.s(stickerPreview);
            LinearLayout editLayout = dialogView.findViewById(R.id.gi);
            LinearLayout shareLayout = dialogView.findViewById(R.id.rw);
            LinearLayout deleteLayout = dialogView.findViewById(R.id.ez);
            // Each action gets the dialog so it can dismiss it.
            closeButton.setOnClickListener(new StickerDialogCloseListener(detailsActivity, dialog));
            editLayout.setOnClickListener(new JalvaZoListener(detailsActivity, sticker, dialog));
            shareLayout.setOnClickListener(new StickerShareListener(detailsActivity, sticker, dialog));
            deleteLayout.setOnClickListener(new StickerDeleteListener(detailsActivity, dialog, sticker));
        }
    }

    public StickerClickListener(PackDetailsHost packDetailsHost, Sticker sticker) {
        this.host = packDetailsHost;
        this.sticker = sticker;
    }
}
