/*
 * Passes a colour picked in the text colour picker to the editor's text info as its background
 * colour, then restyles the editor's text.
 */
package app.decoration2;

import com.ixleto.sticker.view.TextColorPickerView;

public final class BackgroundColorSelectListener implements TextColorPickerView.OnColorSelectListener {
    public final TextEditorFragment editor;

    @Override
    public final void onColorSelected(int color) {
        this.editor.textInfo.setBackgroundColor(color);
        this.editor.updateTextStyle();
    }

    public BackgroundColorSelectListener(TextEditorFragment e) {
        this.editor = e;
    }

}
