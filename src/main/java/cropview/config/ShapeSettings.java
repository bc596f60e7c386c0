package cropview.config;

import android.content.Context;

import app.crop.emoji.CropShape;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay settings of the crop view: the crop shape, what the overlay draws and how it looks.
 * showBorder is the free crop: the rect can be resized at its corners and shapes also draw the
 * rect outline. Without it the rect keeps the shape's aspect ratio.
 */
public class ShapeSettings {
    public CropShape shape;
    public boolean showGrid = true;
    public boolean showBorder = true;
    public boolean showCorners = true;
    public List<CropStateListener> listeners = new ArrayList<>();

    /**
     * Colours are ARGB ints. Alpha 0x99 is 153/255, about 60 % opaque, so the image outside the
     * crop rect stays partly visible.
     */
    public int overlayColor = 0x99000000;
    public int borderColor = 0xFFFFFFFF;
    public int shapeBorderColor = 0xFFFFFFFF;
    public int cornerColor = 0xFFFFFFFF;
    public int gridColor = 0x80FFFFFF;
    public float borderWidth;
    public float cornerWidth;
    public float cornerLength;
    public float gridWidth;
    public float minSize;
    /**
     * Part of the image the crop rect covers when it is placed, 0.8 = 80 %.
     */
    public float cropScale = 0.8F;

    public ShapeSettings(Context context) {
        // Sizes are dp scaled to pixels. At density 3, minSize is 144 px, cornerLength 48 px and
        // borderWidth 3 px.
        float density = context.getResources().getDisplayMetrics().density;
        borderWidth = 1.0F * density;
        cornerWidth = 3.0F * density;
        cornerLength = 16.0F * density;
        gridWidth = 0.7F * density;
        minSize = 48.0F * density;
    }

    /**
     * Tells every listener (the shape, the overlay) that a setting changed. A copy is walked, so
     * a listener may change the list.
     */
    public void apply() {
        // Listeners are called in list order, once each per apply().
        for (CropStateListener listener : new ArrayList<>(listeners)) {
            listener.onCropEnd();
        }
    }
}
