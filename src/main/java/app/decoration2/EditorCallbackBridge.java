/*
 * A DecorationListAdapter click listener that keeps a reference to the pack adapter and declares
 * no methods.
 */
package app.decoration2;

import app.decoration2.DecorationDialogFragment.PackAdapter;
import app.sticker.ui.adapter.DecorationListAdapter;

public final class EditorCallbackBridge implements DecorationListAdapter.ClickListener {
    public final PackAdapter adapter;

    public EditorCallbackBridge(PackAdapter pa) {
        this.adapter = pa;
    }
}
