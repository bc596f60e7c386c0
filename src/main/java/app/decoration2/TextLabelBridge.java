package app.decoration2;

import app.sticker.ui.adapter.StringListAdapter;

/**
 * Shows the selected string in the dialog's text view.
 */
public final class TextLabelBridge implements StringListAdapter.SelectionListener {
    public final EmojiPickerDialog host;

    public TextLabelBridge(EmojiPickerDialog dialog) {
        this.host = dialog;
    }

    @Override
    public final void onItemSelected(String value) {
        // Replaces the dialog's current text instead of appending to it.
        host.emojiText.setText(value);
    }
}
