/*
 * Drives a CropIwaView. On construction it registers itself for crop state events, enables the
 * image settings and turns on the overlay border, corners and grid, and it picks the PNG file in
 * app storage as the save target. configure then switches to the rectangle shape, which hides the
 * grid again. createShape maps a name to a rectangle, a circle outline or an emoji outline, and
 * useRectangleShape swaps the rectangle in for the current shape.
 */
package app.crop;

import android.net.Uri;

import app.sticker.ui.adapter.AspectRatioAdapter;

import com.ixleto.sticker.PhotoApp;
import com.jaltatec.cropiwa.CropIwaView;
import com.jaltatec.cropiwa.shape.CropIwaRectShape;

import cropview.config.CropStateListener;
import cropview.config.CropViewState;
import cropview.config.SaveOptions;
import cropview.config.ShapeSettings;
import app.crop.emoji.CropShape;
import app.crop.emoji.EmojiNames;
import app.crop.emoji.EmojiShape;

import java.io.File;
import java.util.Objects;

public class CropController implements
        CropStateListener,
        AspectRatioAdapter.OnRatioSelectedListener {
    public CropIwaView cropView;
    public SaveOptions.Builder saveOptions;

    public CropController(CropIwaView cropView) {
        this.cropView = cropView;
        // The file name is the construction time in milliseconds, so each controller targets a
        // different file in the app's files directory.
        saveOptions = new SaveOptions.Builder(Uri.fromFile(new File(PhotoApp.appContext.getFilesDir(), System.currentTimeMillis() + ".png")));
        new AspectRatioAdapter().listener = this;
        CropViewState cropViewState = cropView.imageSettings;
        // Throws NullPointerException here if the view has no image settings, before any listener
        // is added.
        Objects.requireNonNull(cropViewState);
        cropViewState.listeners.add(this);
        CropViewState defaultState = this.cropView.imageSettings;
        defaultState.enabled = true;
        defaultState.apply();
        this.cropView.overlaySettings.showBorder = true;
        this.cropView.overlaySettings.apply();
        this.cropView.overlaySettings.showCorners = true;
        this.cropView.overlaySettings.apply();
        this.cropView.overlaySettings.showGrid = true;
        this.cropView.overlaySettings.apply();
    }

    @Override
    public void onCropEnd() {
    }

    public CropShape getShape() {
        return cropView.overlaySettings.shape;
    }

    /**
     * Puts the view in its start state: the rectangle shape, which the tool list shows selected,
     * with both settings applied.
     */
    public void configure() {
        useRectangleShape();
        cropView.imageSettings.apply();
    }

    public void useRectangleShape() {
        ShapeSettings shapeSettings = cropView.overlaySettings;
        CropShape createShape = createShape("rectangle");
        CropShape cropShape = shapeSettings.shape;
        if (cropShape != null) {
            // The old shape is removed from the overlay's listeners before it is replaced, so it
            // stops reacting to later settings changes.
            shapeSettings.listeners.remove(cropShape);
        }
        shapeSettings.shape = createShape;
        // The rectangle is shown with its border but without the grid that the constructor turned
        // on.
        shapeSettings.showGrid = false;
        shapeSettings.apply();
        ShapeSettings shapeSettings2 = cropView.overlaySettings;
        shapeSettings2.showBorder = true;
        shapeSettings2.apply();
    }

    public final CropShape createShape(String str) {
        if ("rectangle".equals(str)) {
            return new CropIwaRectShape(cropView.overlaySettings);
        }
        if ("circle".equals(str)) {
            return new EmojiShape(cropView.overlaySettings, str);
        }
        // Any other name must be listed in EmojiNames.names; for example, createShape("square")
        // throws IllegalArgumentException unless "square" is in that list.
        if (EmojiNames.names.contains(str)) {
            return new EmojiShape(cropView.overlaySettings, str);
        }
        throw new IllegalArgumentException("Unknown shape");
    }
}
