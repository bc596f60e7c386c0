/*
 * Glide request listener that turns either outcome of an image load into a
 * StickerUtils.postNotification call for the given decoration. A loaded Bitmap is passed straight
 * through. A failed load falls back to a bitmap decoded from the decoration's local resource id.
 * Both callbacks return false, which leaves Glide to update the target as usual.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixleto.sticker.data.DecorationData;

import app.sticker.util.StickerUtils;

public final class DecorationImageListener implements RequestListener {

    public final DecorationData decoration;
    public final Context context;

    public DecorationImageListener(DecorationData decoration, Context context) {
        this.decoration = decoration;
        this.context = context;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // The value from getLocalPushData is used as a drawable resource id for BitmapFactory, so
        // it must name a decodable image resource.
        int resId = decoration.getLocalPushData();
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        StickerUtils.postNotification(context, decoration, bitmap);
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The cast requires a request loaded as a Bitmap; any other resource type throws
        // ClassCastException here.
        Bitmap bitmap = (Bitmap) resource;
        StickerUtils.postNotification(context, decoration, bitmap);
        return false;
    }

}
