// Small replacement for CropIwa's CropIwaShapeMask (com.jaltatec.cropiwa fork): turns a cropped
// bitmap into the crop shape's outline.
package com.jaltatec.cropiwa.shape;

import android.graphics.Bitmap;

/**
 * Applied to the cropped bitmap; returns it with the pixels outside the shape made transparent.
 */
public interface CropIwaShapeMask {
    Bitmap applyMaskTo(Bitmap bitmap);
}
