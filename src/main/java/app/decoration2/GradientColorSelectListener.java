package app.decoration2;

import com.ixleto.sticker.view.GradientPickerView;

/**
 * Holds the text editor for gradient picks and defines no methods itself.
 */
public final class GradientColorSelectListener implements GradientPickerView.OnColorSelectListener {
    public final TextEditorFragment editor;

    public GradientColorSelectListener(TextEditorFragment e) {
        this.editor = e;
    }
}
