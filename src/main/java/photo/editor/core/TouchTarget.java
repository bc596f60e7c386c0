package photo.editor.core;

import android.view.MotionEvent;
import android.view.View;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

/**
 * Touch listener of the brush layer: a touch deselects the added stickers. It never consumes the
 * event, so the brush view still draws.
 */
public class TouchTarget implements View.OnTouchListener {

    public final PhotoEditorView photoEditorView;

    public TouchTarget(PhotoEditorView photoEditorView) {
        this.photoEditorView = photoEditorView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_DOWN hides the controls, so the moves of one stroke do not repeat the call.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            hideControls();
        }
        return false;
    }

    /**
     * Hides the border and buttons of every added sticker, once an editor is set.
     */
    public void hideControls() {
        // A touch can arrive before an editor is set; then nothing is hidden.
        if (photoEditorView.editor != null) {
            photoEditorView.editor.hideChildControls();
        }
    }
}
