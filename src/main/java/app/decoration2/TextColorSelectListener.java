/*
 * A color picker callback that gives the edited text a plain color and then asks the fragment to
 * restyle it.
 */
package app.decoration2;

import com.ixleto.sticker.view.TextColorPickerView;

public final class TextColorSelectListener implements TextColorPickerView.OnColorSelectListener {
    public final TextEditorFragment editor;

    public TextColorSelectListener(TextEditorFragment fragment) {
        this.editor = fragment;
    }

    @Override
    public final void onColorSelected(int color) {
        TextEditorFragment fragment = this.editor;
        // The shader entry and spannable are cleared before setTextColor, so neither an earlier
        // shader nor an earlier span is kept alongside the new color.
        fragment.textInfo.setShaderEntry(null);
        fragment.textInfo.setSpannableString(null);
        fragment.textInfo.setTextColor(color);
        fragment.updateTextStyle();
    }
}
