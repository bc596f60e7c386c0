package app.edit.click;

import android.view.View;

import app.analytics.Analytics;
import app.decoration2.BrushToolPanel;
import app.decoration2.DecorationToolAdapter;
import app.decoration2.DecorationToolClickListener;
import app.decoration2.TextEditorFragment;
import a.m.a.export.TextStickerAdder;
import app.prefs.AppPreferences;

import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.activity.EditImageActivity;

import ja.burhanrashid52.data.EditorTextInfo;
import ja.burhanrashid52.photoeditor.BrushDrawingView;

import photo.editor.core.PhotoEditorImpl;

/**
 * Works only as a DecorationToolClickListener. onClick casts this to it and casts the adapter's
 * tool callback to EditImageActivity, so any other subclass or callback throws ClassCastException.
 */
public abstract class EditorToolClickListener implements View.OnClickListener {
    public long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        // ignore clicks that follow the previous one within 500 ms
        if(currentTime - lastClickTime > 500) {
            // Only an accepted click moves the mark. lastClickTime starts at 0, so the first click
            // always passes.
            lastClickTime = currentTime;
            DecorationToolClickListener toolListener = (DecorationToolClickListener) this;
            DecorationToolAdapter.OnToolClickListener callback = toolListener.adapter.toolClickListener;
            int type = toolListener.toolItem.type;
            EditImageActivity activity = (EditImageActivity) callback;

            // Types without a branch here open nothing, but they still reach the badge handling
            // below.
            if(type == 1) {
                activity.resetToolPanels();
                activity.topBar.setVisibility(View.INVISIBLE);
                // Showing a DialogFragment that is already added throws, so a second quick open is
                // skipped.
                if (!activity.emojiDialog.isAdded()) {
                    activity.emojiDialog.show(activity.getSupportFragmentManager(), activity.emojiDialog.getTag());
                }
                Analytics.getInstance().logEvent("edit_emoji_click", null);
            } else if(type == 2) {
                activity.photoEditor.setBrushDrawingMode(true);
                PhotoEditorImpl photoEditor = activity.photoEditor;
                int brushColor = activity.brushColor;
                BrushDrawingView brushDrawingView = photoEditor.brushDrawingView;
                // The view may be null. In that case only the panel is updated and the stored
                // colour is not applied.
                if (brushDrawingView != null) {
                    brushDrawingView.setBrushColor(brushColor);
                }
                activity.brushPanel.setBrushValues(activity.photoEditor.getBrushSize(), activity.photoEditor.getBrushOpacity());
                BrushToolPanel brushPanel = activity.brushPanel;
                brushPanel.colorPickerView.setDefaultColor(brushPanel.defaultColor);
                brushPanel.panelLayout.setVisibility(View.VISIBLE);
                brushPanel.maskView.setVisibility(View.VISIBLE);
                activity.photoEditor.clearSelection();
                Analytics.getInstance().logEvent("edit_draw_click", null);
            } else if(type == 3) {
                TextEditorFragment textEditor = TextEditorFragment.showEditor(activity, new EditorTextInfo(), null, false);
                textEditor.onDismissListener = () -> activity.onTextEditorClosed();
                activity.topBar.setVisibility(View.INVISIBLE);
                textEditor.textListener = new TextStickerAdder(activity);
                Analytics.getInstance().logEvent("edit_text_click", null);
            } else if(type == 5) {
                activity.toolPanel.setVisibility(View.INVISIBLE);
                activity.borderPanel.setVisibility(View.VISIBLE);
                activity.borderControls.setVisibility(View.VISIBLE);
                Analytics.getInstance().logEvent("edit_border_click", null);
                Analytics.getInstance().logEvent("edit_border_show", null);
            } else if(type == 6) {
                // Same guard as the emoji dialog above.
                if (!activity.emojiSetDialog.isAdded()) {
                    activity.emojiSetDialog.show(activity.getSupportFragmentManager(), activity.emojiSetDialog.getTag());
                }
                Analytics.getInstance().logEvent("edit_setemoji_click", null);
            }

            int selectedType = toolListener.toolItem.type;
            if(selectedType == 1) {
                // Checked before hiding, so the event fires only on the click that dismisses the
                // badge.
                if (toolListener.holder.newBadge.getVisibility() == View.VISIBLE) {
                    Analytics.getInstance().logEvent("edit_page_new_click", null);
                }
                toolListener.holder.newBadge.setVisibility(View.GONE);
                // Persisting the flag keeps the badge off later. Type 3 below only hides it in
                // this view.
                AppPreferences.putBoolean2(PhotoApp.appContext, "newDecoration", false);
            } else if(selectedType == 3) {
                toolListener.holder.newBadge.setVisibility(View.GONE);
            }
        }
    }
}
