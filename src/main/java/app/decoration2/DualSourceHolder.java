/*
 * An editor tool click listener that stores an emoji adapter, an emoji item and that item's row
 * holder, and adds no behavior of its own.
 */
package app.decoration2;

import app.edit.click.EditorToolClickListener;

public class DualSourceHolder extends EditorToolClickListener {
    public final EmojiAdapter emojiAdapter;
    public final EmojiItem item;
    public final EmojiAdapter.ItemHolder itemHolder;

    public DualSourceHolder(EmojiAdapter adapter, EmojiItem item, EmojiAdapter.ItemHolder holder) {
        super();
        this.emojiAdapter = adapter;
        this.item = item;
        this.itemHolder = holder;

    }
}
