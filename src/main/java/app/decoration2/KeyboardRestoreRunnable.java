package app.decoration2;

import android.view.View;

/**
 * Hides the text input, shows the rendered text view again and refreshes the preview.
 */
public class KeyboardRestoreRunnable implements Runnable {
    public final TextEditorFragment editor;

    public KeyboardRestoreRunnable(TextEditorFragment fragment) {
        this.editor = fragment;
    }

    @Override
    public void run() {
        TextEditorFragment fragment = this.editor;
        // Editing is finished before the input is hidden. The preview updates last, once the
        // rendered view is visible.
        fragment.styleHelper.finishEditing();
        fragment.textEditor.setVisibility(View.GONE);
        fragment.previewText.setVisibility(View.VISIBLE);
        fragment.updatePreview();
    }
}
