// Small replacement for libwebp's Java binding (com.google.webp, a native library not served by
// the registry): encodes RGBA bytes through the platform's WebP encoder instead of the JNI one.
package com.google.webp;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * WebP encoding of raw pixel rows.
 */
public class libwebp {

    /**
     * Encodes h rows of w RGBA pixels (4 bytes each, rows stride bytes apart) as a WebP image at
     * the given quality (0-100).
     */
    public static byte[] WebPEncodeRGBA(byte[] rgba, int w, int h, int stride, float quality) {
        int[] colors = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * stride + x * 4;
                int r = rgba[i] & 0xff;
                int g = rgba[i + 1] & 0xff;
                int b = rgba[i + 2] & 0xff;
                int a = rgba[i + 3] & 0xff;
                colors[y * w + x] = (a << 24) | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(colors, w, h, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The platform encoder takes an integer quality, while libwebp uses the float as given.
        bitmap.compress(Bitmap.CompressFormat.WEBP, Math.round(quality), out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
