/*
 * Routes a tap on an editor tool item to the hosting EditImageActivity, then updates that item's
 * new badge. Through its DualSourceHolder view of itself, it reads the item's badgeType and the
 * adapter's callback, which is the activity. The type picks one action: 1 shows the pack fragment,
 * 2 turns on brush mode and shows the brush panel, 3 builds a text editor fragment, 5 swaps the
 * tool list for the border panel, and 6 shows the layout helper. Each of these logs an analytics
 * event. Repeated taps are dropped using the per-instance lastClickTime.
 */
package app.edit.click;

import android.view.View;

import app.analytics.Analytics;
import app.decoration2.BrushToolPanel;
import app.decoration2.EmojiAdapter;
import app.decoration2.DualSourceHolder;
import app.decoration2.TextEditorFragment;
import a.m.a.export.TextStickerAdder;
import app.prefs.AppPreferences;

import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.activity.EditImageActivity;

import ja.burhanrashid52.data.EditorTextInfo;
import ja.burhanrashid52.photoeditor.BrushDrawingView;

import photo.editor.core.PhotoEditorImpl;

/**
 * Works only as a DualSourceHolder. onClick casts this to it and casts the adapter's
 * tool callback to EditImageActivity, so any other subclass or callback throws ClassCastException.
 */
public abstract class EditorToolClickListener implements View.OnClickListener {
    /**
     * Kept per listener instance and starting at 0, so the first tap always passes the debounce
     * check.
     */
    public long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        // ignore clicks that follow the previous one within 500 ms
        if(currentTime - lastClickTime > 500) {
            // Updated only for accepted taps, so the 500 ms window counts from the last accepted
            // tap: taps at 0, 300 and 700 ms run the first and the third.
            lastClickTime = currentTime;
            DualSourceHolder toolListener = (DualSourceHolder) this;
            EmojiAdapter.ItemClickListener callback = toolListener.emojiAdapter.listener;
            int type = toolListener.item.badgeType;
            EditImageActivity activity = (EditImageActivity) callback;

            // Types 1, 2, 3, 5 and 6 each open one tool; any other value opens nothing and only
            // reaches the badge step below.
            if(type == 1) {
                activity.resetToolPanels();
                activity.editorContainer.setVisibility(View.INVISIBLE);
                // Keeps the pack dialog fragment from being shown while it is already added to the
                // fragment manager.
                if (!activity.packFragment.isAdded()) {
                    activity.packFragment.show(activity.getSupportFragmentManager(), activity.packFragment.getTag());
                }
                Analytics.getInstance().logEvent("edit_emoji_click", null);
            } else if(type == 2) {
                activity.editor.setBrushMode(true);
                PhotoEditorImpl photoEditor = activity.editor;
                int brushColor = activity.panelController.brushColor;
                BrushDrawingView brushDrawingView = photoEditor.brushDrawingView;
                // The color is pushed to the drawing view only when that view exists; brush mode
                // was already switched on above.
                if (brushDrawingView != null) {
                    brushDrawingView.setBrushColor(brushColor);
                }
                // The seek bar takes the brush size truncated to int, so 12.7 shows as 12.
                activity.panelController.sizeSeekBar.setProgress((int) activity.editor.getBrushSize());
                BrushToolPanel brushPanel = activity.panelController;
                brushPanel.colorPicker.setDefaultColor(brushPanel.defaultColor);
                brushPanel.panel.setVisibility(View.VISIBLE);
                brushPanel.toolbar.setVisibility(View.VISIBLE);
                activity.editor.hideChildControls();
                Analytics.getInstance().logEvent("edit_draw_click", null);
            } else if(type == 3) {
                // A fresh fragment with an empty EditorTextInfo; its close callback and
                // TextStickerAdder are attached below.
                TextEditorFragment textEditor = TextEditorFragment.newInstance(activity, new EditorTextInfo(), null, false);
                textEditor.panelCloseListener = () -> activity.onPanelClose();
                activity.editorContainer.setVisibility(View.INVISIBLE);
                textEditor.textEditCallback = new TextStickerAdder(activity);
                Analytics.getInstance().logEvent("edit_text_click", null);
            } else if(type == 5) {
                activity.toolRecycler.setVisibility(View.INVISIBLE);
                activity.toolPanel.setVisibility(View.VISIBLE);
                activity.backView.setVisibility(View.VISIBLE);
                Analytics.getInstance().logEvent("edit_border_click", null);
                Analytics.getInstance().logEvent("edit_border_show", null);
            } else if(type == 6) {
                if (!activity.layoutHelper.isAdded()) {
                    activity.layoutHelper.show(activity.getSupportFragmentManager(), activity.layoutHelper.getTag());
                }
                Analytics.getInstance().logEvent("edit_setemoji_click", null);
            }

            // Type 1 logs the new-badge event only if the badge was still visible, then hides it
            // and stores newDecoration as false; type 3 only hides the badge on screen.
            int selectedType = toolListener.item.badgeType;
            if(selectedType == 1) {
                if (toolListener.itemHolder.newBadge.getVisibility() == View.VISIBLE) {
                    Analytics.getInstance().logEvent("edit_page_new_click", null);
                }
                toolListener.itemHolder.newBadge.setVisibility(View.GONE);
                AppPreferences.putBoolean2(PhotoApp.appContext, "newDecoration", false);
            } else if(selectedType == 3) {
                toolListener.itemHolder.newBadge.setVisibility(View.GONE);
            }
        }
    }
}
