package app.decoration2;

import com.ixleto.sticker.view.GradientPickerView;

import ja.burhanrashid52.data.ShaderEntry;

/**
 * Applies a picked gradient to the text; plain colours stay stored but are overridden while a
 * shader is set.
 */
public final class GradientColorSelectListener implements GradientPickerView.OnColorSelectListener {
    public final TextEditorFragment editor;

    public GradientColorSelectListener(TextEditorFragment e) {
        this.editor = e;
    }

    @Override
    public final void onColorSelected(ShaderEntry shaderEntry) {
        this.editor.textInfo.setShaderEntry(shaderEntry);
        this.editor.updateTextStyle();
    }
}
