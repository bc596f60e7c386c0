/*
 * Click handler for one crop shape in the crop screen's shape list. A locked shape only logs the
 * unlock events. Any other shape becomes current: the crop overlay's shape is swapped when the
 * family changes, then the adapter's selection moves and the list scrolls to it. In both cases a
 * per-family click event is then logged for the known families. Nothing happens when the adapter
 * has no listener, and that listener must be a CropActivity.
 */
package app.sticker.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixleto.sticker.activity.CropActivity;
import com.ixleto.sticker.view.layoutmananger.InnerLayoutManager;

import app.analytics.Analytics;
import a.m.a.backup.ColorOption;
import app.crop.CropController;
import app.crop.emoji.CropShape;
import app.prefs.AppPreferences;
import cropview.config.ShapeSettings;

public final class CropShapeClickListener implements View.OnClickListener {

    public final SelectableImageAdapter owner;
    public final ColorOption shape;
    public final int position;

    @Override
    public final void onClick(View view) {
        SelectableImageAdapter selectableImageAdapter = this.owner;
        ColorOption shape = this.shape;
        int position = this.position;
        if (selectableImageAdapter.listener != null) {
            CropActivity activity = (CropActivity) selectableImageAdapter.listener;
            ShapeSettings overlayConfig;
            // A shape is locked only when all three hold: it is not in shapeItems, its bold flag
            // is set and no purchase is recorded. A bold shape that is listed in shapeItems stays
            // usable without a purchase.
            if (!activity.shapeItems.contains(shape) && shape.bold && !AppPreferences.isAlreadyBought()) {
                Analytics instance = Analytics.getInstance();
                instance.logEvent("ad_unlockvip_dialog_show", null);
                Analytics.getInstance().logEvent("ad_unlockvip_cropshape_show", null);
                Analytics.getInstance().logEvent("vip_cropshape_click", null);
            } else {
                ColorOption shape2 = activity.selectedShape;
                // The overlay is rebuilt only when the family changes. Picking another shape of
                // the current family leaves selectedShape and the overlay as they are and only
                // moves the list selection below.
                if (shape2 == null || !shape2.family.equals(shape.family)) {
                    activity.selectedShape = shape;
                    CropController cropController = activity.cropPresenter;
                    // With no cropPresenter, selectedShape is still updated but the overlay is
                    // left unchanged.
                    if (cropController != null) {
                        String family = shape.family;
                        overlayConfig = cropController.cropView.overlaySettings;
                        CropShape createShape = cropController.createShape(family);
                        CropShape currentShape = overlayConfig.shape;
                        // The old shape leaves listeners before shape is pointed at the new one.
                        if (currentShape != null) {
                            overlayConfig.listeners.remove(currentShape);
                        }
                        overlayConfig.shape = createShape;
                        // The grid flag is set before the first apply() and the border flag only
                        // before the second, so the overlay is applied twice with the new shape.
                        overlayConfig.showGrid = false;
                        overlayConfig.apply();
                        overlayConfig.showBorder = false;
                        overlayConfig.apply();
                    }
                }
                SelectableImageAdapter selectableImageAdapter2 = activity.shapeAdapter;
                if (selectableImageAdapter2 != null) {
                    RecyclerView recyclerView = activity.shapeList;
                    // The selection moves only for an in-range position that differs from the
                    // current one. The old row is refreshed before selectedIndex changes and the
                    // new row after it, so both redraw.
                    if (position >= 0 && position < selectableImageAdapter2.getItemCount() && position != selectableImageAdapter2.selectedIndex) {
                        selectableImageAdapter2.notifyItemChanged(selectableImageAdapter2.selectedIndex);
                        selectableImageAdapter2.selectedIndex = position;
                        selectableImageAdapter2.notifyItemChanged(selectableImageAdapter2.selectedIndex);
                        if (position >= 0 && position < selectableImageAdapter2.getItemCount()) {
                            InnerLayoutManager innerLayoutManager = selectableImageAdapter2.layoutManager;
                            // Without a layout manager the selection still changes but the list
                            // does not scroll.
                            if (innerLayoutManager != null) {
                                innerLayoutManager.smoothScrollToPosition(recyclerView, selectableImageAdapter2.recycledPool, position);
                            }
                        }
                    }
                }
            }
            Analytics analytics;
            String eventName;
            // The event name follows the shape family, for example "hamburger" logs
            // croppage_shapes_hamburg_click and "bubble0" logs croppage_shapes_boxcloud_click.
            if ("circle".equals(shape.family)) {
                analytics = Analytics.getInstance();
                eventName = "croppage_circle_click";
            } else if ("like".equals(shape.family)) {
                analytics = Analytics.getInstance();
                eventName = "croppage_shapes_like_click";
            } else if ("heart".equals(shape.family)) {
                analytics = Analytics.getInstance();
                eventName = "croppage_shapes_heart_click";
            } else if ("mickey".equals(shape.family)) {
                analytics = Analytics.getInstance();
                eventName = "croppage_shapes_mickey_click";
            } else if ("hamburger".equals(shape.family)) {
                analytics = Analytics.getInstance();
                eventName = "croppage_shapes_hamburg_click";
            } else if ("gift".equals(shape.family)) {
                analytics = Analytics.getInstance();
                eventName = "croppage_shapes_gift_click";
            } else if ("apple".equals(shape.family)) {
                analytics = Analytics.getInstance();
                eventName = "croppage_shapes_apple_click";
            } else if ("strawberry".equals(shape.family)) {
                analytics = Analytics.getInstance();
                eventName = "croppage_shapes_strawberry_click";
            } else if ("shit".equals(shape.family)) {
                analytics = Analytics.getInstance();
                eventName = "croppage_shapes_poop_click";
            } else if ("diamond".equals(shape.family)) {
                analytics = Analytics.getInstance();
                eventName = "croppage_shapes_diamond_click";
            } else if ("bubble0".equals(shape.family)) {
                analytics = Analytics.getInstance();
                eventName = "croppage_shapes_boxcloud_click";
            } else if ("bubble1".equals(shape.family)) {
                analytics = Analytics.getInstance();
                eventName = "croppage_shapes_boxround_click";
            } else if ("tv".equals(shape.family)) {
                analytics = Analytics.getInstance();
                eventName = "croppage_shapes_tv_click";
            } else if ("star".equals(shape.family)) {
                analytics = Analytics.getInstance();
                eventName = "croppage_shapes_star_click";
            } else if ("cake".equals(shape.family)) {
                analytics = Analytics.getInstance();
                eventName = "croppage_shapes_cake_click";
            } else if (!"duck".equals(shape.family)) {
                return;
            } else {
                analytics = Analytics.getInstance();
                eventName = "croppage_shapes_duck_click";
            }
            analytics.logEvent(eventName, null);
        }
    }


    public CropShapeClickListener(SelectableImageAdapter owner, ColorOption shape, int position) {
        this.owner = owner;
        this.shape = shape;
        this.position =position;
    }
}
