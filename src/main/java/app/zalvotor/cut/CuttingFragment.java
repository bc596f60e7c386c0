/*
 * Shows an image for freehand cutting and, given a finished path, builds a cut-out preview and a
 * confirmation dialog. onCreate reads the saved editor scale and center from the fragment
 * arguments before onCreateView loads AppStorage.tempBitmap into the FreehandView and restores
 * that view state; CuttingPathListener is registered as its draw-finished listener.
 * showConfirmDialog masks the bitmap with the path, trims transparent margins, stores the result
 * in AppStorage.cachedBitmap and writes the current editor state back into the arguments.
 * CropDialogListener then handles the dialog buttons and reads those same argument keys.
 */
package app.zalvotor.cut;

import app.sticker.util.StickerUtils;
import app.util.AppStorage;
import app.image.base.transform.BitmapTransformer;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.analytics.Analytics;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.ixleto.sticker.activity.BaseActivity;
import com.ixleto.sticker.zalvotor.CuttingPathListener;
import com.ixleto.sticker.zalvotor.FreehandView;

import kotlin.jvm.internal.Intrinsics;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;
import android.graphics.Color;

public final class CuttingFragment extends Fragment {
    /**
     * Read from the "image_uri" argument; the image itself comes from AppStorage, but
     * showConfirmDialog does nothing while this is null.
     */
    public Uri imageUri;
    public FreehandView cutView;
    /**
     * Created on the first showConfirmDialog call and reused afterwards; CropDialogListener
     * dismisses it.
     */
    public AlertDialog dialog;
    public ImageView previewImage;
    public View redoButton;
    public View adjustButton;
    public View confirmButton;

    /**
     * -1 means no saved state; onCreate overwrites these from the arguments, again with -1 for any
     * missing key.
     */
    public float initialCenterX = -1f;
    public float initialCenterY = -1f;
    public float initialScale = -1f;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bv, container, false);

        cutView = rootView.findViewById(R.id.gz);
        FreehandView cutView = this.cutView;

        if (getArguments() != null) {
            Uri uri = (Uri) getArguments().getParcelable("image_uri");
            this.imageUri = uri;
        }

        // The image comes from shared static storage; if it is null no image is set on the view.
        Bitmap bitmap = AppStorage.tempBitmap;

        if (bitmap != null) {
            ImageSource image = ImageSource.bitmap(bitmap);
            cutView.setImage(image);
        }
        // Applied only when all three are non-negative, so a center stored as 0 by
        // showConfirmDialog still counts here, unlike the positive check in CropDialogListener.
        if (initialScale >= 0 && initialCenterX >= 0 && initialCenterY >= 0) {
            cutView.setScaleAndCenter(initialScale, new PointF(initialCenterX, initialCenterY));
        }

        cutView.setOnDrawFinishedListener(new CuttingPathListener(this));

        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so these values are in place when the view restores
        // them.
        Bundle args = getArguments();
        if (args != null) {

            this.initialScale = args.getFloat("editorScale", -1f);
            this.initialCenterX = args.getFloat("editorCenterX", -1f);
            this.initialCenterY = args.getFloat("editorCenterY", -1f);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public final void showConfirmDialog(Path path) {
        Bitmap resizedBitmap;
        // Needs the view, a non-null imageUri and a ready FreehandView; otherwise the method
        // returns without showing anything.
        boolean isImageReady = cutView != null && imageUri != null && cutView.isReady();

        if (isImageReady) {
            // Copied before path.transform below, so the dialog listener receives the path in its
            // untranslated coordinates.
            final Path pathCopy = new Path(path);
            // An empty path uses the whole bitmap, and it is later drawn unmasked.
            if (path.isEmpty()) {
                resizedBitmap = AppStorage.tempBitmap;
            } else {
                // Get bounds.
                Bitmap source = AppStorage.tempBitmap;
                RectF bounds = new RectF(0, 0, 0, 0);
                path.computeBounds(bounds, true);

                // Move the path so that non-negative bounds start at the origin.
                Matrix translateToFill = new Matrix();
                // Only non-negative edges are shifted: bounds starting at (40, 25) move the path
                // by (-40, -25), while a left edge of -10 leaves x unchanged.
                translateToFill.postTranslate(
                        bounds.left >= 0 ? -bounds.left : 0,
                        bounds.top >= 0 ? -bounds.top : 0
                );
                path.transform(translateToFill);

                // bounds, still in the untranslated coordinates, is passed with the source size to
                // StickerUtils.clipRect before it becomes the target of the second matrix.
                StickerUtils.clipRect(0, 0, source.getWidth(), source.getHeight(), bounds);

                RectF masterSource = new RectF(0, 0, (float) source.getWidth(), (float) source.getHeight());
                RectF rectSource = masterSource;
                // rectSource keeps the first rectangle and masterSource becomes a separate one of
                // equal size, so both cover the full source bitmap.
                masterSource = new RectF(0, 0, (float) source.getWidth(), (float) source.getHeight());
                Matrix rectSourceToMasterDestination = BitmapTransformer.mapRect(rectSource, masterSource);
                Matrix pathSourceToMasterSource = BitmapTransformer.mapRect(rectSource, bounds);
                resizedBitmap = new BitmapTransformer(rectSourceToMasterDestination, pathSourceToMasterSource).transform(source, true);
            }
            // A null result skips saving state, the preview and the dialog.
            if (resizedBitmap != null) {
                Bundle arguments = getArguments();
                if (arguments != null) {
                    // These keys are read back by onCreate and by CropDialogListener's adjust
                    // branch.
                    arguments.putFloat(
                            "editorScale",
                            cutView.getScale()
                    );

                    // A null center is stored as (0, 0).
                    PointF center = cutView.getCenter();
                    arguments.putFloat(
                            "editorCenterX",
                            center == null ? 0 : center.x
                    );
                    arguments.putFloat(
                            "editorCenterY",
                            center == null ? 0 : center.y
                    );
                    arguments.putInt(
                            "editorSelectorType",
                            cutView.getSelectorType().ordinal()
                    );
                }
                // A new ARGB_8888 bitmap starts fully transparent, so pixels the path does not
                // cover stay 0 after masking.
                Bitmap bmOverlay = Bitmap.createBitmap(resizedBitmap.getWidth(), resizedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmOverlay);

                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(Color.BLACK);
                // The path is drawn opaque black first; SRC_IN then keeps bitmap pixels only where
                // that path was drawn, with their color from the bitmap. With an empty path the
                // bitmap is drawn plainly.
                if (!path.isEmpty()) {
                    canvas.drawPath(path, paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                }
                canvas.drawBitmap(resizedBitmap, 0.0f, 0.0f, paint);

                int firstX = 0;
                Intrinsics.checkExpressionValueIsNotNull(bmOverlay, "bmOverlay");
                int lastX = bmOverlay.getWidth();

                int firstY = 0;
                int lastY = bmOverlay.getHeight();
                // All pixels are read once into a row-major array, so pixel (x, y) sits at x + y *
                // width.
                int[] pixels = new int[bmOverlay.getWidth() * bmOverlay.getHeight()];
                bmOverlay.getPixels(pixels, 0, bmOverlay.getWidth(), 0, 0, bmOverlay.getWidth(), bmOverlay.getHeight());

                // Find the bounds of the non-transparent pixels.
                X:
                for (int x = 0; x < bmOverlay.getWidth(); x++) {
                    for (int y = 0; y < bmOverlay.getHeight(); y++) {
                        if (pixels[x + y * bmOverlay.getWidth()] != 0) {
                            firstX = x;
                            break X;
                        }
                    }
                }

                Y:
                for (int y = 0; y < bmOverlay.getHeight(); y++) {
                    // Columns left of firstX are already known to be empty, so they are skipped.
                    for (int x = firstX; x < bmOverlay.getWidth(); x++) {
                        if (pixels[x + y * bmOverlay.getWidth()] != 0) {
                            firstY = y;
                            break Y;
                        }
                    }
                }

                X:
                for (int x = bmOverlay.getWidth() - 1; x >= firstX; x--) {
                    for (int y = bmOverlay.getHeight() - 1; y >= firstY; y--) {
                        if (pixels[x + y * bmOverlay.getWidth()] != 0) {
                            // lastX and lastY are exclusive ends, hence the +1.
                            lastX = x + 1;
                            break X;
                        }
                    }
                }

                Y:
                for (int y = bmOverlay.getHeight() - 1; y >= firstY; y--) {
                    for (int x = bmOverlay.getWidth() - 1; x >= firstX; x--) {
                        if (pixels[x + y * bmOverlay.getWidth()] != 0) {
                            lastY = y + 1;
                            break Y;
                        }
                    }
                }

                // If every pixel is transparent no scan matches, leaving 0, 0, width and height,
                // so the crop covers the whole overlay.
                int width = lastX - firstX;
                int height = lastY - firstY;

                Bitmap transformedBitmap;
                try {
                    Bitmap tmpBitmap = Bitmap.createBitmap(bmOverlay, firstX, firstY, width, height);
                    Intrinsics.checkExpressionValueIsNotNull(tmpBitmap, "Bitmap.createBitmap(sour\u2026- firstX, lastY - firstY)");
                    transformedBitmap = tmpBitmap;
                } catch (Exception ignored) {
                    // If createBitmap throws, the uncropped overlay is used instead.
                    transformedBitmap = bmOverlay;
                }

                // The cropped result goes into shared static storage and is also what the preview
                // shows.
                AppStorage.cachedBitmap = transformedBitmap;

                BaseActivity activity = (BaseActivity) getActivity();

                if (activity != null) {
                    // The dialog view and button references are built only once; later calls reuse
                    // them.
                    if (dialog == null) {
                        View dialogView = LayoutInflater.from(activity).inflate(R.layout.b_,
                                null);
                        previewImage = dialogView.findViewById(R.id.fs);
                        redoButton = dialogView.findViewById(R.id.i_);
                        adjustButton = dialogView.findViewById(R.id.i0);
                        confirmButton = dialogView.findViewById(R.id.i2);

                        // When isRussianLocale returns true, the three labels drop to 12sp and the
                        // buttons get horizontal padding from dimension kw, keeping their top and
                        // bottom padding.
                        if (activity.isRussianLocale()) {
                            TextView redoTextView = dialogView.findViewById(R.id.ia);
                            TextView adjustTextView = dialogView.findViewById(R.id.i1);
                            TextView confirmTextView = dialogView.findViewById(R.id.i3);

                            redoTextView.setTextSize(12f);
                            adjustTextView.setTextSize(12f);
                            confirmTextView.setTextSize(12f);

                            Resources resources = getResources();
                            int padding = resources.getDimensionPixelSize(R.dimen.kw);
                            redoButton.setPadding(padding,
                                    redoButton.getPaddingTop(),
                                    padding,
                                    redoButton.getPaddingBottom());

                            adjustButton.setPadding(padding,
                                    adjustButton.getPaddingTop(),
                                    padding,
                                    adjustButton.getPaddingBottom());

                            confirmButton.setPadding(padding,
                                    confirmButton.getPaddingTop(),
                                    padding,
                                    confirmButton.getPaddingBottom());
                        }

                        dialog = new AlertDialog.Builder(activity).setView(dialogView).create();
                    }
                    // A new listener is set on every call so the buttons act on the latest path
                    // copy, even though the dialog is reused.
                    CropDialogListener dialogListener = new CropDialogListener(this, pathCopy,
                            activity);
                    if (redoButton != null)
                        redoButton.setOnClickListener(dialogListener);

                    if (adjustButton != null)
                        adjustButton.setOnClickListener(dialogListener);

                    if (confirmButton != null)
                        confirmButton.setOnClickListener(dialogListener);

                    if (previewImage != null)
                        previewImage.setImageBitmap(AppStorage.cachedBitmap);

                    dialog.show();
                    Analytics.getInstance().logEvent("zalvotor_dialog_show", null);
                }
            }
        }
    }
}
