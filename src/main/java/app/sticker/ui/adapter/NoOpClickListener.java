/*
 * Click handler for a decoration grid item. It keeps its adapter, position and entry, but on click
 * it only checks the owner with requireNonNull, which throws NullPointerException when the owner
 * is null.
 */
package app.sticker.ui.adapter;

import android.view.View;

import com.ixleto.sticker.data.decoration.DecorationEntry;

import java.util.Objects;

public final class NoOpClickListener implements View.OnClickListener {

    public final DecorationGridAdapter owner;
    public final int position;
    public final DecorationEntry entry;

    @Override
    public final void onClick(View view) {
        DecorationGridAdapter decorationGridAdapter = this.owner;
        Objects.requireNonNull(decorationGridAdapter);
    }

    public NoOpClickListener(DecorationGridAdapter owner, int position, DecorationEntry entry) {
        this.owner = owner;
        this.position =position;
        this.entry = entry;
    }
}
