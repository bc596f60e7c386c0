/*
 * Manages a photo editor's overlay views and its brush layer, and writes edited bitmaps to files.
 * The builder supplies the context, editor view and brush view, and construction registers this
 * object as the brush layer's change listener. Overlay views are inflated by createViewForType,
 * placed by addViewToEditor and removed through their close buttons; every addition or removal
 * updates addedViews, removedViews and the paired undo/redo lists, then notifies the optional
 * listener with the new count. The static helpers scale or pad a bitmap onto a square transparent
 * canvas and write it as WebP under a kilobyte budget; saveOutlinedImage then reads that file back
 * and redraws it with a traced white outline.
 */
package photo.editor.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jiangpeng.android.antrace.Objects.curve;
import com.jiangpeng.android.antrace.Objects.dpoint;
import com.jiangpeng.android.antrace.Objects.path;
import com.jiangpeng.android.antrace.Utils;

import ja.burhanrashid52.data.RedoActionItem;
import ja.burhanrashid52.photoeditor.BrushDrawingView;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.R;
import ja.burhanrashid52.photoeditor.ViewType;

import app.sticker.util.StickerUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class PhotoEditorImpl implements BrushViewChangeListener {

    /**
     * Side length in pixels of the square canvas that saveBitmapFile writes; the kilobyte budget
     * for that file is the literal 100 passed to the compressors.
     */
    private static final int MAX_FILE_SIZE = 512;
    /**
     * Side length in pixels of the square thumbnail canvas.
     */
    private static final int THUMBNAIL_SIZE = 96;
    /**
     * Kilobyte budget for thumbnails: the compressors keep lowering quality while the output is 50
     * KB or more by integer kilobytes.
     */
    private static final int THUMBNAIL_MAX_FILE_SIZE = 50;

    public BrushDrawingView brushDrawingView;
    public PhotoEditorView photoEditorView;
    public PhotoEditorListener listener;
    /**
     * Overlay views and brush strokes in the order they were added; the brush view is appended
     * once per stroke, so it can appear many times and the size works as a count.
     */
    public List<View> addedViews;
    /**
     * Views taken off addedViews by undo or removal; each new stroke or restore drops the last
     * entry.
     */
    public List<View> removedViews;
    public final LayoutInflater layoutInflater;
    public Context context;
    public float defaultSpacing;
    public List<RedoActionItem> undoItems = new ArrayList<>();
    public List<RedoActionItem> redoItems = new ArrayList<>();
    /**
     * Process-wide cache shared by every instance and filled once by loadEmojis from the first
     * context passed to it.
     */
    public static ArrayList<String> emojis;

    public PhotoEditorImpl(PhotoEditorBuilder photoEditorBuilder) {
        this.context = photoEditorBuilder.context;
        this.photoEditorView = photoEditorBuilder.photoEditorView;
        this.brushDrawingView = photoEditorBuilder.brushDrawingView;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        brushDrawingView.setBrushViewChangeListener(this);
        addedViews = new ArrayList<>();
        removedViews = new ArrayList<>();
        // 30 dp converted to pixels plus 0.5 for rounding; at density 2.0 this gives 60.5.
        defaultSpacing = context.getResources().getDisplayMetrics().density * 30 + 0.5f;
    }

    public boolean hasDrawnStrokes() {
        // True only while the brush view's current session holds at least one path.
        return brushDrawingView != null && !brushDrawingView.sessionPaths.isEmpty();
    }

    /**
     * Writes a PNG and never overwrites: an empty path or an existing file makes it return without
     * writing, and errors are printed instead of thrown. PNG is lossless, so the quality value 99
     * has no effect on the output.
     */
    public void saveBitmapAsPng(Bitmap bitmap, String outputFile, boolean custom) {
        if (outputFile == null || outputFile.length() <= 0) {
            return;
        }
        File destFile = new File(outputFile);
        if (destFile.exists()) {
            return;
        }
        try {
            destFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(destFile, false);
            if (custom) {
                // With custom set, the bitmap returned by BitmapTransform is what gets written,
                // not the input.
                new BitmapTransform().transform(bitmap).compress(Bitmap.CompressFormat.PNG, 99, out);
            } else {
                bitmap.compress(Bitmap.CompressFormat.PNG, 99, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Forwards the brush layer's drawing start to the listener unchanged.
     */
    @Override
    public void onStartDrawing() {
        if (listener != null) {
            listener.onStartDrawing();
        }
    }

    /**
     * Reports brushing as a BRUSH_DRAWING view change.
     */
    @Override
    public void onStartBrushing() {
        if (listener != null) {
            listener.onStartViewChange(ViewType.BRUSH_DRAWING);
        }
    }

    @Override
    public void onStopDrawing() {
        if (listener != null) {
            listener.onStopViewChange(ViewType.BRUSH_DRAWING);
        }
    }

    @Override
    public void onViewAdd(BrushDrawingView drawingView) {
        // A new stroke cancels the most recently removed entry.
        if (removedViews.size() > 0) {
            removedViews.remove(removedViews.size() - 1);
        }
        // Unlike onViewRestored, this does not append to undoItems or redoItems.
        addedViews.add(drawingView);
        if (listener != null) {
            listener.onAddViewListener(ViewType.BRUSH_DRAWING, addedViews.size());
        }
    }

    @Override
    public void onViewRestored(BrushDrawingView drawingView) {
        if (removedViews.size() > 0) {
            removedViews.remove(removedViews.size() - 1);
        }
        // recordAddition both appends to addedViews and appends an addition pair to the history
        // lists.
        recordAddition(drawingView);
        if (listener != null) {
            listener.onAddViewListener(ViewType.BRUSH_DRAWING, addedViews.size());
        }
    }

    @Override
    public void onViewUndone(BrushDrawingView drawingView) {
        if (addedViews.size() > 0) {
            View removedView = addedViews.remove(addedViews.size() - 1);
            // Strokes live inside the brush view, so the brush view stays in the layout; only
            // overlay views are detached.
            if (!(removedView instanceof BrushDrawingView)) {
                photoEditorView.removeView(removedView);
            }
            removedViews.add(removedView);
        }
        if (listener != null) {
            listener.onRemoveViewListener(ViewType.BRUSH_DRAWING, addedViews.size());
        }
    }

    /**
     * Fits the bitmap onto a 512x512 canvas and writes it as WebP with a 100 KB budget. It returns
     * the failure instead of throwing it, so null means the write succeeded, and the result of the
     * chosen compressor is passed through.
     */
    public static Exception saveBitmapFile(final Bitmap bitmap, final File webpFile) {
        FileOutputStream fileOutputStream = null;
        Exception ex = null;
        try {
            Bitmap scaledBitmap;
            // Larger bitmaps are scaled down to fit. Smaller ones are centred at their own size,
            // so the output is always 512x512.
            if (bitmap.getWidth() > MAX_FILE_SIZE || bitmap.getHeight() > MAX_FILE_SIZE) {
                scaledBitmap = resizeBitmap(bitmap, MAX_FILE_SIZE, MAX_FILE_SIZE, false);
            } else {
                scaledBitmap = padBitmapToCanvas(bitmap, MAX_FILE_SIZE, MAX_FILE_SIZE);
            }
            fileOutputStream = new FileOutputStream(webpFile, false);
            // On API levels 24 and 25 the StickerUtils encoder is used; all other levels use the
            // platform WEBP format.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                ex = compressLegacyToStream(scaledBitmap, fileOutputStream, 100);
            } else {
                ex = compressWebpToStream(scaledBitmap, fileOutputStream, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex = e;
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
            }
        }
        return ex;
    }

    /**
     * Same flow as saveBitmapFile, but it fits the bitmap onto a 96x96 canvas and uses a 50 KB
     * budget.
     */
    public static Exception saveThumbnail(final Bitmap bitmap, final File thumbnailFile) {
        FileOutputStream fileOutputStream = null;
        Exception ex = null;
        try {
            Bitmap scaledBitmap;
            if (bitmap.getWidth() > THUMBNAIL_SIZE || bitmap.getHeight() > THUMBNAIL_SIZE) {
                scaledBitmap = resizeBitmap(bitmap, THUMBNAIL_SIZE, THUMBNAIL_SIZE, false);
            } else {
                scaledBitmap = padBitmapToCanvas(bitmap, THUMBNAIL_SIZE, THUMBNAIL_SIZE);
            }
            fileOutputStream = new FileOutputStream(thumbnailFile, false);
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                ex = compressLegacyToStream(scaledBitmap, fileOutputStream, THUMBNAIL_MAX_FILE_SIZE);
            } else {
                ex = compressWebpToStream(scaledBitmap, fileOutputStream, THUMBNAIL_MAX_FILE_SIZE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex = e;
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
            }
        }
        return ex;
    }

    /**
     * Encodes into memory first so the size can be checked, and writes to the stream once, after
     * the loop. The loop runs while the integer kilobyte count is at least maxSize, retrying at
     * 90, 80 and so on down to 10. Once quality 10 has been tried, quality reaches 0 and the last
     * encoding is written whatever its size. With maxSize 100, a first pass of 150 KB retries at
     * 90, and a 95 KB result there stops the loop.
     */
    public static Exception compressWebpToStream(final Bitmap bmp, final FileOutputStream stream, final int maxSize) {
        ByteArrayOutputStream outputStream = null;
        Exception ex = null;
        try {
            outputStream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.WEBP, 100, outputStream);
            int quality = 90;
            while (outputStream.toByteArray().length / 1024 > maxSize - 1 && quality > 0) {
                outputStream.reset();
                bmp.compress(Bitmap.CompressFormat.WEBP, quality, outputStream);
                quality -= 10;
            }
            stream.write(outputStream.toByteArray());
            stream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            ex = e;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
            }
        }
        return ex;
    }

    /**
     * Same budget loop as compressWebpToStream, using StickerUtils.encodeWebp in place of
     * Bitmap.compress.
     */
    public static Exception compressLegacyToStream(final Bitmap bmp, final FileOutputStream stream, final int maxSize) {
        ByteArrayOutputStream outputStream = null;
        Exception ex = null;
        try {
            outputStream = new ByteArrayOutputStream();
            StickerUtils.encodeWebp(bmp, 100, outputStream);
            int quality = 90;
            while (outputStream.toByteArray().length / 1024 > maxSize - 1 && quality > 0) {
                outputStream.reset();
                StickerUtils.encodeWebp(bmp, quality, outputStream);
                quality -= 10;
            }
            stream.write(outputStream.toByteArray());
            stream.flush();
        } catch (UnsatisfiedLinkError ex2) {
            // native encoder unavailable, fall back to the platform encoder
            ex = compressWebpToStream(bmp, stream, maxSize);
        } catch (Exception e) {
            e.printStackTrace();
            ex = e;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
            }
        }
        return ex;
    }

    /**
     * Centres sub on a transparent canvas without scaling it. Callers pass it only bitmaps no
     * larger than the canvas, so the offsets are never negative. A 300x200 bitmap on 512x512 lands
     * at left 106, top 156, right 406, bottom 356.
     */
    public static Bitmap padBitmapToCanvas(Bitmap sub, int canvasWidth, int canvasHeight) {
        int width = sub.getWidth();
        int height = sub.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Applies anti-aliasing and bitmap filtering to every draw on this canvas, whatever paint
        // is used.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Rect dst = new Rect((canvasWidth - width) / 2, (canvasHeight - height) / 2,
            width + (canvasWidth - width) / 2, height + (canvasHeight - height) / 2);
        canvas.drawBitmap(sub, null, dst, paint);
        canvas.save();
        canvas.restore();
        return bitmap;
    }

    /**
     * Scales the input to fit inside width x height with its aspect ratio kept, centred on a
     * transparent output of exactly width x height. The side with the larger ratio decides the
     * scale.
     */
    public static Bitmap resizeBitmap(Bitmap inBitmap, int width, int height, boolean recycle) {
        int outWidth, outHeight;
        int inWidth = inBitmap.getWidth();
        int inHeight = inBitmap.getHeight();
        // For 1024x768 into 512x512 the ratios are 2.0 and 1.5, so this branch gives 512x384.
        if (inWidth / (float) width >= inHeight / (float) height) {
            outWidth = width;
            outHeight = (int) (width / (float) inWidth * inHeight);
        } else {
            outHeight = height;
            outWidth = (int) (height / (float) inHeight * inWidth);
        }

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        float ratioX = outWidth / (float) inBitmap.getWidth();
        float ratioY = outHeight / (float) inBitmap.getHeight();
        float centerX = width / 2f;
        float centerY = height / 2f;

        Matrix scaleMatrix = new Matrix();
        // Scaling about the output centre means the input, drawn centred on that point, shrinks
        // around it. In the 1024x768 case the input is drawn at (-256,-128), and a scale of 0.5
        // about (256,256) maps it to x 0..512 and y 64..448.
        scaleMatrix.setScale(ratioX, ratioY, centerX, centerY);
        Canvas canvas = new Canvas(output);
        canvas.setMatrix(scaleMatrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setAntiAlias(true);
        canvas.drawBitmap(inBitmap, centerX - inBitmap.getWidth() / 2, centerY - inBitmap.getHeight() / 2, paint);
        // With recycle set, inBitmap must not be used after this call; the callers in this class
        // pass false.
        if (recycle) {
            inBitmap.recycle();
        }
        return output;
    }

    /**
     * Writes the 512x512 WebP, reads it back, and rewrites the same file with a white outline
     * around every connected non-transparent region. It returns only the result of that first
     * saveBitmapFile call. If the file can't be decoded, the first file stays as written.
     */
    public static Exception saveOutlinedImage(PhotoEditorImpl impl, final Bitmap inputBitmap, final File webpFile) {
        Exception ex = saveBitmapFile(inputBitmap, webpFile);
        Bitmap bitmap = BitmapFactory.decodeFile(webpFile.getAbsolutePath());
        if (bitmap != null) {
            final int BACKGROUND = 0x00000000;
            int[][] myarray = new int[512][512];
            Bitmap canvasBitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
            // Shrinks the image by 22 px and places it at an 11 px offset, leaving a margin for
            // the outline stroke and shadow. This relies on the decoded file being 512x512, which
            // saveBitmapFile produces.
            int tempWidth = bitmap.getWidth() - 22;
            int tempHeight = bitmap.getHeight() - 22;
            Bitmap tempBitmap = Bitmap.createBitmap(tempWidth, tempHeight, Bitmap.Config.ARGB_8888);
            Canvas tempCanvas = new Canvas(tempBitmap);
            tempCanvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, tempWidth, tempHeight), null);
            Canvas canvas1 = new Canvas();
            canvas1.setBitmap(canvasBitmap);
            canvas1.drawBitmap(tempBitmap, 11.0f, 11.0f, null);
            for (int x = 0; x < canvasBitmap.getHeight(); x++) {
                for (int y = 0; y < canvasBitmap.getWidth(); y++) {
                    // A pixel counts as background only when it is exactly 0, fully transparent
                    // black. Any partly transparent pixel is part of a region.
                    if (canvasBitmap.getPixel(x, y) == BACKGROUND) {
                        myarray[x][y] = 0;
                    } else {
                        myarray[x][y] = 1;
                    }
                }
            }
            // label connected non-transparent regions with a flood fill
            int[][] L = new int[512][512];
            // The labels live in static ComponentLabels fields, so this shared state is reset
            // before each run and is not safe to run from two threads at once.
            ComponentLabels.labels = L;
            ComponentLabels.currentLabel = 0;
            ComponentLabels.labelCount = 0;
            for (int x = 0; x < 512; x++) {
                for (int y = 0; y < 512; y++) {
                    // The fill below zeroes every mask cell it visits, so each region seeds
                    // exactly one new label, and labelCount ends up equal to the number of
                    // 4-connected regions.
                    if (myarray[x][y] != 0) {
                        ComponentLabels.currentLabel = ComponentLabels.currentLabel + 1;
                        ArrayDeque<Pair<Integer, Integer>> queue = new ArrayDeque<>();
                        queue.add(new Pair<>(x, y));
                        while (!queue.isEmpty()) {
                            Pair<Integer, Integer> element = queue.remove();
                            int xx = element.first;
                            int yy = element.second;

                            // Neighbours are queued without a bounds check, so out-of-range cells
                            // are dropped when they are taken from the queue. The same cell may be
                            // queued more than once; the mask check labels it only once.
                            if (xx >= 512 || yy >= 512 || xx < 0 || yy < 0) {
                                continue;
                            }
                            if (myarray[xx][yy] != 0) {
                                myarray[xx][yy] = 0;
                                ComponentLabels.labels[xx][yy] = ComponentLabels.currentLabel;
                                queue.add(new Pair<>(xx, yy - 1));
                                queue.add(new Pair<>(xx, yy + 1));
                                queue.add(new Pair<>(xx - 1, yy));
                                queue.add(new Pair<>(xx + 1, yy));
                            }
                        }
                        ComponentLabels.labelCount = ComponentLabels.currentLabel;
                    }
                }
            }
            // trace each labelled region into a vector path
            Path[] paths5 = new Path[ComponentLabels.labelCount + 1];
            for (int z = 1; z <= ComponentLabels.labelCount; z++) {
                Bitmap source5 = Bitmap.createBitmap(canvasBitmap.getWidth(), canvasBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                boolean label = false;
                for (int x = 0; x < 512; x++) {
                    for (int y = 0; y < 512; y++) {
                        // Builds a mask with the current region white on black for the tracer.
                        if (ComponentLabels.labels[x][y] != z) {
                            source5.setPixel(x, y, 0xff000000);
                        } else {
                            source5.setPixel(x, y, 0xffffffff);
                            label = true;
                        }
                    }
                }
                if (label) {
                    Path path5 = null;
                    path tracedPtah5 = Utils.traceImage(source5);
                    if (tracedPtah5 != null) {
                        path5 = new Path();
                        // The path starts at point index 2 of the segment returned by
                        // StickerUtils.last; index 2 is also where every segment below ends, so
                        // the outline closes on itself.
                        dpoint[] dpList5 = StickerUtils.last(tracedPtah5.curve.c);
                        dpoint dlx5 = dpList5[2],
                            dcx5 = null, ddx5 = null;
                        path5.moveTo((float) dlx5.x, (float) dlx5.y);
                        for (int i5 = 0; i5 < tracedPtah5.curve.n; i5++) {
                            dpList5 = tracedPtah5.curve.c[i5];
                            // For a curve segment, points 0 and 1 are the Bezier control points
                            // and point 2 is its end. For a corner segment, point 1 is the corner
                            // vertex, reached by a straight line before the line to point 2.
                            if (tracedPtah5.curve.tag[i5] == curve.POTRACE_CURVETO) {
                                dcx5 = dpList5[0];
                                ddx5 = dpList5[1];
                                dlx5 = dpList5[2];
                                path5.cubicTo((float) dcx5.x, (float) dcx5.y, (float) ddx5.x, (float) ddx5.y, (float) dlx5.x, (float) dlx5.y);
                            } else if (tracedPtah5.curve.tag[i5] == curve.POTRACE_CORNER) {
                                dcx5 = dpList5[1];
                                dlx5 = dpList5[2];
                                path5.lineTo((float) dcx5.x, (float) dcx5.y);
                                path5.lineTo((float) dlx5.x, (float) dlx5.y);

                            }
                        }
                        path5.close();
                        Matrix matrix5 = new Matrix();
                        // For the square 512x512 mask the scale here is 1 and neither translation
                        // branch runs.
                        float scale5 = Math.max((float) source5.getHeight() / (float) source5.getHeight(), (float) source5.getWidth() / (float) source5.getWidth());
                        matrix5.postScale(scale5, scale5);
                        if (source5.getHeight() < source5.getWidth()) {
                            float currentHeight = scale5 * source5.getHeight();
                            float translateY5 = (currentHeight - source5.getHeight()) * 1.0f / 2.0f;
                            matrix5.postTranslate(0, -translateY5);
                        }
                        if (source5.getHeight() > source5.getWidth()) {
                            float currentWidth5 = scale5 * source5.getWidth();
                            float translateX5 = (currentWidth5 - source5.getWidth()) * 1.0f / 2.0f;
                            matrix5.postTranslate(-translateX5, 0);
                        }
                        // Flips vertically about the centre, so y becomes 512 - y, turning the
                        // tracer's y-up coordinates into the canvas's y-down ones.
                        matrix5.postScale(1f, -1f, (float) source5.getWidth() / 2f, (float) source5.getHeight() / 2f);

                        path5.transform(matrix5);

                    }
                    if (path5 != null) {
                        paths5[z] = path5;
                    }
                }
            }
            Bitmap finalBitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);

            // draw the outlines behind the original image
            Canvas canvas = new Canvas();
            Paint paint = new Paint();
            final int OUTLINE = 0xffffffff;
            int mBorderSize = 6;
            paint.setColor(OUTLINE);
            paint.setAntiAlias(true);
            // A 12 px stroke is centred on the path. Because the image is drawn over the stroke
            // afterwards, opaque pixels hide its inner half and the outer 6 px stays visible, with
            // a shadow blurred by 8 px.
            paint.setStrokeWidth(mBorderSize * 2);
            paint.setShadowLayer(8.0f, 0, 0, 0x52000000);
            paint.setStyle(Paint.Style.STROKE);
            CornerPathEffect cornerPathEffect = new CornerPathEffect(7.0f);
            paint.setPathEffect(cornerPathEffect);
            canvas.setBitmap(finalBitmap);
            // Paths that failed to trace are null and are skipped, as is index 0.
            for (int i5 = 0; i5 < paths5.length; i5++) {
                if (paths5[i5] != null) {
                    canvas.drawPath(paths5[i5], paint);
                }
            }
            // Drawing the image after the strokes puts the outline behind it.
            canvas.drawBitmap(canvasBitmap, 0, 0, null);
            // Overwrites the same file that saveBitmapFile wrote.
            StickerUtils.saveWebp(finalBitmap, webpFile, 100);
        }
        return ex;
    }

    /**
     * Builds the emoji list once and returns the cached list afterwards. Each entry drops its
     * first two characters and parses the rest as a hex code point: "1F600" becomes 0x1F600, which
     * Character.toChars turns into a two-char surrogate pair.
     */
    public static ArrayList<String> loadEmojis(Context context) {
        if (emojis == null) {
            ArrayList<String> emojies = new ArrayList<>();
            for (String emoji : context.getResources().getStringArray(R.array.photo_editor_emoji)) {
                String e = "";
                try {
                    int emojiCode = Integer.parseInt(emoji.substring(2), 16);
                    String f = new String(Character.toChars(emojiCode));
                    e = f;
                } catch (NumberFormatException ignore) {
                }
                emojies.add(e);
            }
            PhotoEditorImpl.emojis = emojies;
        }
        return emojis;
    }

    public void setBrushMode(boolean brushMode) {
        if (brushDrawingView != null) {
            brushDrawingView.setBrushDrawingMode(brushMode);
        }
    }

    public float getBrushSize() {
        // Returns 0 when there is no brush view.
        return brushDrawingView != null ? brushDrawingView.getBrushSize() : 0;
    }

    public boolean canUndoBrush() {
        return brushDrawingView != null && brushDrawingView.canUndo();
    }

    public void recordAddition(View view) {
        // The added view is counted immediately, so listener counts taken after this call include
        // it.
        addedViews.add(view);
        // undoItems and redoItems grow in pairs. If their sizes differ, redoItems is cut back to a
        // copy of undoItems before the new pair is appended. Code 1 marks an addition here and 2 a
        // removal in removeViewWithHistory.
        if (undoItems.size() != redoItems.size()) {
            redoItems.clear();
            redoItems.addAll(undoItems);
        }
        redoItems.add(new RedoActionItem(view, 1));
        undoItems.add(new RedoActionItem(view, 1));
    }

    public final void addViewToEditor(View view, final ViewType viewType) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // New views start centred in the editor at their own wrapped size.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // Clears borders and edit controls on the existing children before the new view is added.
        hideChildControls();
        // Lets children draw outside the editor's bounds.
        photoEditorView.setClipChildren(false);
        photoEditorView.addView(view, params);
        recordAddition(view);
        // Keeps the brush layer above the newly added view in drawing order.
        brushDrawingView.bringToFront();
        if (listener != null) {
            listener.onAddViewListener(viewType, addedViews.size());
        }
    }

    /**
     * findViewById searches each child's own subtree and returns null for children without these
     * ids, so such children are left untouched. Setting background resource 0 removes the border
     * drawable.
     */
    public void hideChildControls() {
        for (int i = 0; i < photoEditorView.getChildCount(); i++) {
            View child = photoEditorView.getChildAt(i);
            FrameLayout frameLayout = child.findViewById(R.id.frmBorder);
            if (frameLayout != null) {
                frameLayout.setBackgroundResource(0);
            }
            ImageView delete = child.findViewById(R.id.imgPhotoEditorClose);
            if (delete != null) {
                delete.setVisibility(View.GONE);
            }
            ImageView edit = child.findViewById(R.id.imgEdit);
            ImageView drag = child.findViewById(R.id.imgDrag);
            if (edit != null) {
                edit.setVisibility(View.GONE);
            }
            if (drag != null) {
                drag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Removal counterpart of recordAddition: it appends the pair with code 2 after the same
     * realignment of redoItems. remove(view) drops only the first matching entry of addedViews.
     */
    public static void removeViewWithHistory(PhotoEditorImpl impl, View view, ViewType viewType) {
        impl.photoEditorView.removeView(view);
        impl.addedViews.remove(view);
        if (impl.undoItems.size() != impl.redoItems.size()) {
            impl.redoItems.clear();
            impl.redoItems.addAll(impl.undoItems);
        }
        impl.redoItems.add(new RedoActionItem(view, 2));
        impl.undoItems.add(new RedoActionItem(view, 2));
        impl.removedViews.add(view);
        if (impl.listener != null) {
            impl.listener.onRemoveViewListener(viewType, impl.addedViews.size());
        }
    }

    /**
     * Inflates the layout for the given view type and wires its close button.
     *
     * @param viewType type of the view to create
     * @return the inflated view, or null for an unsupported type
     */
    public final View createViewForType(final ViewType viewType) {
        // Types without a case here, such as BRUSH_DRAWING, leave view null, so no tag or listener
        // is set.
        View view = null;
        switch (viewType) {
            case IMAGE:
                view = layoutInflater.inflate(R.layout.view_photo_editor_image, null);
                break;
            case TEXT:
                view = layoutInflater.inflate(R.layout.view_photo_editor_text, null);
                TextView textInputTv = view.findViewById(R.id.tvPhotoEditorText);
                break;
            case EMOJI:
                view = layoutInflater.inflate(R.layout.view_photo_editor_emoji, null);
                textInputTv = view.findViewById(R.id.tvPhotoEditorText);
                if (textInputTv != null) {
                    textInputTv.setGravity(Gravity.CENTER);
                    // Draws the emoji text in a software layer instead of the hardware one.
                    textInputTv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
                break;
        }
        if (view != null) {
            // A separate final reference is needed because view is assigned in several places, and
            // onClick's parameter hides it inside the listener.
            View viewFinal = view;
            // The tag records the view's type on the view itself.
            view.setTag(viewType);
            ImageView closeButton = view.findViewById(R.id.imgPhotoEditorClose);
            if (closeButton != null) {
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        removeViewWithHistory(PhotoEditorImpl.this, viewFinal, viewType);
                    }
                });
            }
        }
        return view;
    }

    /**
     * Takes the source image and the brush view from the PhotoEditorView when it is constructed.
     * PhotoEditorImpl reads context, photoEditorView and brushDrawingView from these fields.
     */
    public static class PhotoEditorBuilder {
        public Context context;
        public PhotoEditorView photoEditorView;
        public ImageView imageSource;
        public BrushDrawingView brushDrawingView;
        public boolean enabled = true;

        public PhotoEditorBuilder(Context context, PhotoEditorView photoEditorView) {
            this.context = context;
            this.photoEditorView = photoEditorView;
            this.imageSource = photoEditorView.getSource();
            this.brushDrawingView = photoEditorView.getBrushDrawingView();
        }

    }

    public interface Callback {
    }
}
