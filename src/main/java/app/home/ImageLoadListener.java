/*
 * Glide callback for export-target icons. When an icon has loaded, it stretches the image with
 * FIT_XY into a square view sized by the e0 dimension. It then returns false, so Glide still puts
 * the image into the view itself. Load failures are likewise left to Glide's default handling.
 */
package app.home;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixleto.sticker.PhotoApp;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class ImageLoadListener implements RequestListener {

    /**
     * Only the holder is kept; the adapter argument is not stored.
     */
    public final ExportAppDialog.ExportAppAdapter.ExportAppHolder holder;

    public ImageLoadListener(ExportAppDialog.ExportAppAdapter apAdap, ExportAppDialog.ExportAppAdapter.ExportAppHolder holder2) {
        holder = holder2;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object obj, Target target, boolean z) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object iconDrawable, Object obj, Target target, DataSource dataSource, boolean z) {
        Drawable drawable = (Drawable) iconDrawable;

        // Any exception while resizing is swallowed, and the method still returns false, so Glide
        // goes on to show the image.
        try {
            if (holder.iconView != null) {
                if (holder.iconView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                    holder.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                ViewGroup.LayoutParams layoutParams = holder.iconView.getLayoutParams();
                // Width and height both come from e0, so the view is square whatever the
                // drawable's aspect ratio.
                layoutParams.width = PhotoApp.context.getResources().getDimensionPixelSize(R.dimen.e0);
                layoutParams.height = PhotoApp.context.getResources().getDimensionPixelSize(R.dimen.e0);
                holder.iconView.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
        }

        return false;
    }

}
