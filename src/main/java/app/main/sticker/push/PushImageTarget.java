/*
 * Glide listener for a push's picture: both outcomes hand the same context and push data to the
 * messaging service, with the loaded bitmap or with null.
 */
package app.main.sticker.push;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixleto.sticker.data.PushData;
import com.ixleto.sticker.service.IStickerFirebaseMessagingService;

/**
 * Posts the push notification once its image has loaded; a failed load posts it without the
 * picture.
 */
public final class PushImageTarget implements RequestListener<Bitmap> {

    public final Context context;
    public final PushData pushData;

    public PushImageTarget(Context context, PushData pushData) {
        this.context = context;
        this.pushData = pushData;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        IStickerFirebaseMessagingService.showPushNotification(context, pushData, null);
        // Returning false leaves the failure unhandled here, so Glide still passes it on to the
        // request's target.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        IStickerFirebaseMessagingService.showPushNotification(context, pushData, resource);
        // False again lets Glide still deliver the bitmap to the target as usual.
        return false;
    }
}
