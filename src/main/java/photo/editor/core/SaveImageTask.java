package photo.editor.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;

import app.sticker.core.listener.SaveResultCallback;
import app.sticker.util.StickerUtils;
import app.util.AppExecutors;

import ja.burhanrashid52.photoeditor.BrushDrawingView;
import ja.burhanrashid52.photoeditor.ImageFilterView;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

/**
 * Saves what the photo editor shows as a sticker. On the main thread the selection controls are
 * hidden and the editor (photo, stickers, brush) is drawn into a bitmap; a worker thread then writes
 * the sticker webp (outlined when hasBorder), its head thumbnail and a png copy, and the result is
 * reported back on the main thread.
 */
public class SaveImageTask implements ImageFilterView.OnSaveBitmap {

    public final PhotoEditorImpl editor;
    public final String imagePath;
    public final String headPath;
    public final SaveSettings saveSettings;
    public final String pngPath;
    public final boolean hasBorder;
    public final SaveResultCallback callback;

    public SaveImageTask(PhotoEditorImpl editor, String imagePath, String headPath, SaveSettings saveSettings,
                         String pngPath, boolean hasBorder, SaveResultCallback callback) {
        this.editor = editor;
        this.imagePath = imagePath;
        this.headPath = headPath;
        this.saveSettings = saveSettings;
        this.pngPath = pngPath;
        this.hasBorder = hasBorder;
        this.callback = callback;
    }

    /**
     * Starts the save. The given bitmap is the source picture; it is already shown by the editor
     * (a filtered one is put there first), so the saved picture is taken from the editor view.
     */
    @Override
    public void onBitmapReady(Bitmap saveBitmap) {
        final Bitmap bitmap;
        try {
            // Capturing touches views, so it runs here, on the calling thread. Only file writing
            // goes to the worker.
            bitmap = captureEditor();
        } catch (Exception e) {
            onFailure(e);
            return;
        }
        // Created here so the result is posted to the main thread whichever worker thread runs the
        // write.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        AppExecutors.cachedPool.execute(new Runnable() {
            @Override
            public void run() {
                // writeFiles returns its error instead of throwing it, so the outcome can be
                // posted back.
                final Exception ex = writeFiles(bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ex == null) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure(ex);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onFailure(Exception e) {
        // Logged here as well as passed to the callback.
        e.printStackTrace();
        callback.onFailure(e);
    }

    /**
     * Draws the editor view into a new bitmap, without selection controls.
     */
    public Bitmap captureEditor() {
        PhotoEditorView view = editor.photoEditorView;
        // Hidden before drawing so the border and buttons are not in the picture.
        editor.hideChildControls();
        // createBitmap throws on a zero size. This clearer exception is caught and reported by
        // onBitmapReady.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            throw new IllegalStateException("the editor view has no size");
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = view.getBackground();
        // The background is removed only for the draw and put back right after, so the view on
        // screen looks unchanged.
        if (saveSettings.clearBackgroundEnabled) {
            view.setBackground(null);
        }
        view.draw(canvas);
        if (saveSettings.clearBackgroundEnabled) {
            view.setBackground(background);
        }
        if (saveSettings.transparencyEnabled) {
            // Trimming changes the size. A sticker with empty margins gives a bitmap smaller than
            // the view.
            bitmap = StickerUtils.trimTransparent(bitmap);
        }
        // Runs after the draw, so the removed stickers are already in the captured bitmap.
        if (saveSettings.clearViewsEnabled) {
            // Strokes stay: they live in the brush layer, which is part of the editor itself.
            for (View added : editor.addedViews) {
                if (!(added instanceof BrushDrawingView)) {
                    view.removeView(added);
                }
            }
            // The whole list is cleared, including brush views, which stay attached.
            editor.addedViews.clear();
        }
        return bitmap;
    }

    /**
     * Writes the sticker, its head and the png copy; returns the first failure, or null.
     */
    public Exception writeFiles(Bitmap bitmap) {
        Exception ex;
        if (hasBorder) {
            ex = PhotoEditorImpl.saveOutlinedImage(editor, bitmap, new File(imagePath));
        } else {
            ex = PhotoEditorImpl.saveBitmapFile(bitmap, new File(imagePath));
        }
        // Each step runs only if the one before it succeeded. The thumbnail and the png copy come
        // from the same captured bitmap.
        if (ex == null) {
            ex = PhotoEditorImpl.saveThumbnail(bitmap, new File(headPath));
        }
        if (ex == null) {
            editor.saveBitmapAsPng(bitmap, pngPath, true);
        }
        return ex;
    }
}
