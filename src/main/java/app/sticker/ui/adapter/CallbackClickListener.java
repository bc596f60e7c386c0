/*
 * Click handler for one font row. It passes its FontItem to the owning FontListAdapter's listener,
 * read at click time, and does nothing while that listener is null.
 */
package app.sticker.ui.adapter;

import android.view.View;

import a.m.a.backup.FontItem;

public final class CallbackClickListener implements View.OnClickListener {

    public final FontListAdapter owner;
    public final FontItem item;

    public CallbackClickListener(FontListAdapter owner, FontItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onFontSelected(item);
        }
    }
}
