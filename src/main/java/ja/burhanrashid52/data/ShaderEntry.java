package ja.burhanrashid52.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;

/**
 * A gradient fill for text and colour swatches: either colour stops spread across the width, or a
 * drawable stretched to the width.
 */
public class ShaderEntry implements Parcelable {

    public int drawableRes;
    public int[] colors;
    public float[] stops;
    public boolean newColor;

    public ShaderEntry(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    /**
     * The arrays are kept as given, not copied.
     */
    public ShaderEntry(int[] colors, float[] stops) {
        this.colors = colors;
        this.stops = stops;
    }

    /**
     * Same order as writeToParcel. Null arrays are written as length -1 and read back as null, so
     * a drawable entry keeps colors == null.
     */
    protected ShaderEntry(Parcel in) {
        drawableRes = in.readInt();
        colors = in.createIntArray();
        stops = in.createFloatArray();
        newColor = in.readByte() != 0;
    }

    /**
     * The shader for an area of the given width: a horizontal gradient, or the drawable scaled to
     * the width (keeping its aspect ratio).
     */
    public Shader getShader(Context context, int width) {
        // createBitmap throws on a zero or negative width, so at least 1 px is used.
        int w = Math.max(width, 1);
        // colors takes precedence, and drawableRes is ignored when colors is set.
        if (colors != null) {
            // stops may be null, which spreads the colours evenly. When set, it needs one entry
            // per colour.
            return new LinearGradient(0, 0, w, 0, colors, stops, Shader.TileMode.CLAMP);
        }
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        // Square when the drawable reports no intrinsic size, as a colour drawable does with -1.
        int h = w;
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // Keeps the aspect ratio. A 200x100 drawable at width 300 gives height 150. The
            // minimum of 1 keeps very flat drawables drawable.
            h = Math.max(1, Math.round(w * (float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth()));
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // With no drawable, the bitmap stays fully transparent.
        if (drawable != null) {
            drawable.setBounds(0, 0, w, h);
            drawable.draw(new Canvas(bitmap));
        }
        return new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    }

    /**
     * True for an entry shown with the "new" badge, which cannot be picked yet.
     */
    public boolean isNewColor() {
        return newColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(drawableRes);
        dest.writeIntArray(colors);
        dest.writeFloatArray(stops);
        dest.writeByte((byte) (newColor ? 1 : 0));
    }

    public static final Creator<ShaderEntry> CREATOR = new Creator<ShaderEntry>() {
        @Override
        public ShaderEntry createFromParcel(Parcel in) {
            return new ShaderEntry(in);
        }

        @Override
        public ShaderEntry[] newArray(int size) {
            return new ShaderEntry[size];
        }
    };
}
