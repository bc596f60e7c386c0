/*
 * Click handler for one crop tool button, where the button's adapter position picks the tool.
 * Positions 0 and 1 set a rectangle or circle crop shape, 2 opens the freehand cut screen, 3 calls
 * saveCrop(true), 4 rotates the image by 90 degrees, and 5 and 6 flip it horizontally and
 * vertically; each logs its own analytics event. Afterwards, positions 0 and 1 also move the
 * adapter's highlight, and position 1 clears the crop shape tip flag. The tool itself runs only
 * when the adapter has a listener, which must be a CropActivity.
 */
package app.sticker.ui.adapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.activity.CropActivity;
import com.ixleto.sticker.data.StickerPack;
import com.ixleto.sticker.zalvotor.CutActivity;
import com.jaltatec.cropiwa.CropIwaView;

import java.util.Objects;

import app.analytics.Analytics;
import app.crop.CropController;
import app.crop.emoji.CropShape;
import app.prefs.AppPreferences;
import app.util.AppStorage;
import app.util.BitmapUtils;
import cropview.config.ShapeSettings;

public class CropToolClickListener implements View.OnClickListener {

    public final ToolMenuAdapter adapter;
    public final ToolMenuAdapter.ToolViewHolder holder;
    public final int position;

    @Override
    public void onClick( View view) {
        ToolMenuAdapter toolAdapter = this.adapter;
        ToolMenuAdapter.ToolViewHolder viewHolder = this.holder;
        View itemView = viewHolder.itemView;
        int tool = this.position;

        ToolMenuAdapter.OnToolSelectedListener listener = toolAdapter.listener;
        if (listener != null) {
            CropActivity activity = (CropActivity) listener;
            activity.hideTip();

            // Stays null for tools without an analytics event
            Analytics analytics = null;
            String eventName = null;
            if (tool != 0) {
                ShapeSettings overlayConfig;
                if (tool == 1) {
                    CropController cropController = activity.cropPresenter;
                    overlayConfig = cropController.cropView.overlaySettings;
                    // The old shape is removed from the overlay listeners before the circle
                    // replaces it, as the shape list does.
                    CropShape createShape = cropController.createShape("circle");
                    CropShape currentShape = overlayConfig.shape;
                    if (currentShape != null) {
                        overlayConfig.listeners.remove(currentShape);
                    }
                    overlayConfig.shape = createShape;
                    // apply() runs once with the new shape and again after grid and border are
                    // turned off.
                    overlayConfig.apply();
                    overlayConfig.showGrid = false;
                    overlayConfig.showBorder = false;
                    overlayConfig.apply();
                    // Only the circle tool makes panelLayout visible.
                    activity.panelLayout.setVisibility(View.VISIBLE);
                    analytics = Analytics.getInstance();
                    eventName = "croppage_circle_click";
                } else if (tool != 2) {
                    // i stays 1 while the rotation is a multiple of 180. At 90 or 270 degrees the
                    // flip toggles the other flag, e.g. at rotate 90 a horizontal flip toggles
                    // flipVertical, as a vertical flip does at 0.
                    int i = 1;
                    if (tool != 3) {
                        if (tool != 4) {
                            if (tool != 5) {
                                if (tool == 6) {
                                    CropIwaView cropIwaView = activity.cropView;
                                    // Position 6 passes false to flipBitmap and logs the
                                    // vertical-flip event, while position 5 passes true.
                                    Bitmap flipBitmap = BitmapUtils.flipBitmap( activity.cropView.getImage(), false);
                                    cropIwaView.setImage(flipBitmap);
                                    // For example, a getRotate() of 270 gives 270 % 180 = 90, so i
                                    // becomes 0 and flipHorizontal toggles.
                                    if (activity.cropView.getRotate() % 180 != 0) {
                                        i = 0;
                                    }
                                    if (i == 0) {
                                        cropIwaView.flipHorizontal ^= true;
                                    } else {
                                        cropIwaView.flipVertical ^= true;
                                    }
                                    analytics = Analytics.getInstance();
                                    eventName = "croppage_flipvertical_click";
                                }
                            } else {
                                CropIwaView cropIwaView = activity.cropView;
                                Bitmap flipBitmap = BitmapUtils.flipBitmap( activity.cropView.getImage(), true);
                                cropIwaView.setImage(flipBitmap);
                                if (activity.cropView.getRotate() % 180 != 0) {
                                    i = 0;
                                }
                                if (i == 0) {
                                    cropIwaView.flipVertical ^= true;
                                } else {
                                    cropIwaView.flipHorizontal ^= true;
                                }
                                analytics = Analytics.getInstance();
                                eventName = "croppage_fliphorizental_click";
                            }
                        } else {
                            CropIwaView cropIwaView = activity.cropView;
                            Bitmap image = cropIwaView.getImage();
                            Bitmap bitmap = null;
                            // An empty image is not rotated; bitmap stays null and setImage
                            // receives null.
                            if (!BitmapUtils.isBitmapEmpty(image)) {
                                Matrix matrix = new Matrix();
                                matrix.setRotate(90, 0.0f, 0.0f);
                                // createBitmap moves the result rotated about the origin back into
                                // view and sizes it to the rotated bounds, so a 400x300 image
                                // becomes 300x400.
                                bitmap = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
                            }
                            cropIwaView.setImage(bitmap);
                            cropIwaView.imageView.fitPending = true;
                            // rotationDegrees wraps to stay within 0 to 359, e.g. 270 + 90 gives 0.
                            cropIwaView.rotationDegrees = (cropIwaView.rotationDegrees + 90) % 360;
                            analytics = Analytics.getInstance();
                            eventName = "croppage_rotate_click";
                        }
                    } else {
                        activity.saveCrop(true);
                        analytics = Analytics.getInstance();
                        eventName = "croppage_select_all_click";
                    }
                } else {
                    // The navigating flag blocks a second launch. It is set only after
                    // startActivityForResult returns without throwing.
                    if (!activity.navigating) {
                        try {
                            // The bitmap goes to CutActivity through the static
                            // AppStorage.tempBitmap, while the intent extras carry only the URI
                            // and the pack.
                            AppStorage.tempBitmap = activity.cropView.getImage();
                            Intent intent = new Intent(activity, CutActivity.class);
                            intent.putExtra("image_uri", activity.imageUri);
                            StickerPack selectedStickerPack = activity.stickerPack;
                            if (selectedStickerPack != null) {
                                // With a sticker pack the request code is 1005 and without one it
                                // is 1001, so the result handler can tell the two flows apart.
                                intent.putExtra("sticker_pack_data_to_add_sticker", selectedStickerPack);
                                activity.startActivityForResult(intent, 1005);
                            } else {
                                activity.startActivityForResult(intent, 1001);
                            }
                            activity.navigating = true;
                        } catch (Exception e) {
                            // A failed launch is only printed. navigating stays false so the tool
                            // can be tapped again, and the freehand event is still logged.
                            e.printStackTrace();
                        }
                    }
                    analytics = Analytics.getInstance();
                    eventName = "croppage_freehand_click";
                }
            } else {
                activity.cropPresenter.useRectangleShape();
                analytics = Analytics.getInstance();
                eventName = "croppage_square_click";
            }
            // Positions outside 0 to 6 leave analytics null, so nothing is logged.
            if (analytics != null) {
                analytics.logEvent(eventName, null);
            }
        }

        // The highlight update below runs whether or not a listener is set.
        ToolMenuAdapter toolAdapter2 = this.adapter;
        int tool2 = this.position;
        Objects.requireNonNull(toolAdapter2);
        if (tool2 == 0 || tool2 == 1) {
            int i2 = toolAdapter2.selectedIndex;
            // Only a highlight at 0 or 1 needs clearing, as only those rows are drawn highlighted.
            // For example, going from 1 to 0 refreshes row 1, sets selectedIndex to 0 and then
            // refreshes row 0.
            if (i2 == 0 || i2 == 1) {
                toolAdapter2.notifyItemChanged(i2);
            }
            toolAdapter2.selectedIndex = tool2;
            toolAdapter2.notifyItemChanged(tool2);
        }
        if (this.position == 1) {
            SharedPreferences preferences = PhotoApp.app.getSharedPreferences("pref_app", 0);
            // The tip flag is read from the private "pref_app" file and is written false through
            // AppPreferences only while it still reads true.
            if (preferences.getBoolean("cropShapeTipShow", true)) {
                AppPreferences.putBoolean2(PhotoApp.app, "cropShapeTipShow", false);
            }
        }
    }

    public CropToolClickListener(ToolMenuAdapter adapter, ToolMenuAdapter.ToolViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }
}
