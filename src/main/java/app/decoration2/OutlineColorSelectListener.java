/*
 * Sets the picked colour as the text border colour and enables the border only for a non-zero
 * colour, so picking 0 turns it off, then restyles the text.
 */
package app.decoration2;

import com.ixleto.sticker.view.TextColorPickerView;

public final class OutlineColorSelectListener implements TextColorPickerView.OnColorSelectListener {
    public final TextEditorFragment editor;

    @Override
    public final void onColorSelected(int color) {
        this.editor.textInfo.setBorderColor(color);
        this.editor.textInfo.setBorderEnable(color != 0);
        this.editor.updateTextStyle();
    }

    public OutlineColorSelectListener(TextEditorFragment e) {
        this.editor = e;
    }
}
