/*
 * Colours the editor's current range in the picked colour. The span goes onto the live text and
 * onto a copy stripped of the highlight span. That copy is then pushed to the text editor, the
 * preview and the text info before the preview and style refreshes run.
 */
package app.decoration2;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import app.analytics.Analytics;
import app.model.ItemInfo;

import com.ixleto.sticker.view.ColorPickerView;

public final class ColorPickerSelectListener implements ColorPickerView.ColorSelectListener {
    public final TextEditorFragment editor;

    @Override
    public final void onColorSelected(int color) {
        Spannable text = (Spannable) this.editor.glowText.getText();
        SpannableString spannableString = new SpannableString(text);
        spannableString.removeSpan(this.editor.styleHelper.highlightSpan);
        ForegroundColorSpan textSpan = new ForegroundColorSpan(color);
        ItemInfo range = this.editor.styleHelper.itemInfo;
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; the range runs from itemInfo.width to
        // itemInfo.height, or 0 to 0 when itemInfo is null.
        text.setSpan(textSpan, range != null ? range.width : 0, range != null ? range.height : 0, 33);
        ForegroundColorSpan copySpan = new ForegroundColorSpan(color);
        ItemInfo copyRange = this.editor.styleHelper.itemInfo;
        spannableString.setSpan(copySpan, copyRange != null ? copyRange.width : 0, copyRange != null ? copyRange.height : 0, 33);
        this.editor.textEditor.setText(spannableString);
        this.editor.previewText.setText(spannableString);
        this.editor.textInfo.setSpannableString(spannableString);
        this.editor.updatePreview();
        this.editor.updateTextStyle();
        // pendingUpdate lets the analytics event fire only while the flag is still false.
        if (!this.editor.pendingUpdate) {
            this.editor.pendingUpdate = true;
            Analytics.getInstance().logEvent("text_highlight_color_set", null);
        }

    }

    public ColorPickerSelectListener(TextEditorFragment e) {
        super();

        editor = e;
    }

}
