/*
 * Implements the emoji select listener interface while only storing the pack adapter it was built
 * with.
 */
package app.decoration2;

public class DecorationAdapterListener implements DecorationDialogFragment.EmojiSelectListener {
    public final DecorationDialogFragment.PackAdapter adapter;

    public DecorationAdapterListener(DecorationDialogFragment.PackAdapter adapter) {
        this.adapter = adapter;
    }

}
