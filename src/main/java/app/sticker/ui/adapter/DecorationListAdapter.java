/*
 * Supplies a RecyclerView list of decoration entries in which pack title rows and decoration image
 * rows share one row layout and differ only in which of its views are visible. updateItems
 * rebuilds the backing list, adding a placeholder entry at index 0 when showHeader is set, and
 * onBindViewHolder hides every view at that position. Other positions branch on the entry's type.
 * Type 1 shows the pack label as resolved by DecorationManager and clears the click listener,
 * while type 2 draws the entry into the icon, shows the premium badge for premium entries and
 * attaches a DecorationClickListener with the position and entry.
 */
package app.sticker.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixleto.sticker.data.decoration.DecorationEntry;

import java.util.ArrayList;
import java.util.List;

import app.decoration.DecorationManager;
import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class DecorationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ClickListener listener;
    public boolean compact;
    public boolean showHeader;
    /**
     * Adapter positions index this list directly, so with showHeader set the real entries start at
     * index 1.
     */
    public ArrayList<DecorationEntry> items = new ArrayList();
    public Activity activity;

    public interface ClickListener {
    }

    public class DecorationHolder extends RecyclerView.ViewHolder {
        public View divider;
        public ImageView icon;
        public View premiumBadge;
        public TextView title;

        public DecorationHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.k9);
            this.title = view.findViewById(R.id.uu);
            this.premiumBadge = view.findViewById(R.id.ko);
            this.divider = view.findViewById(R.id.w8);
        }
    }

    public int getItemCount() {
        return this.items.size();
    }

    public int getItemViewType(int i) {
        // Positions past the end of the list fall back to type 1, the title-row type.
        return i < this.items.size() ? ((DecorationEntry) this.items.get(i)).getType() : 1;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DecorationHolder decorationHolder = (DecorationHolder) viewHolder;
        // A header at 0 skips to the bottom branch; every other row hides the divider first so a
        // recycled holder does not keep it.
        if (!this.showHeader || i != 0) {
            decorationHolder.divider.setVisibility(View.GONE);
            int itemViewType = getItemViewType(i);
            if (itemViewType == 1) {
                // Pack title row
                decorationHolder.icon.setVisibility(View.GONE);
                decorationHolder.premiumBadge.setVisibility(View.GONE);
                decorationHolder.title.setVisibility(View.VISIBLE);
                if (i < this.items.size()) {
                    DecorationEntry decorationEntry = (DecorationEntry) this.items.get(i);
                    DecorationManager instance = DecorationManager.getInstance();
                    String packLabel = decorationEntry.getPackLabel();
                    // Both the entry's label and its pack name go to resolveString, and whatever
                    // it returns becomes the row title.
                    String resolveString = instance.resolveString(packLabel, decorationEntry.getPackName());
                    decorationHolder.title.setText(resolveString);
                }
            } else if (itemViewType == 2) {
                // Decoration image row
                decorationHolder.icon.setVisibility(View.VISIBLE);
                decorationHolder.title.setVisibility(View.GONE);
                if (i < this.items.size()) {
                    DecorationEntry decorationEntry2 = (DecorationEntry) this.items.get(i);
                    decorationEntry2.showInImageView(decorationHolder.icon, this.compact);
                    // The badge is set on both outcomes, so a holder recycled from a premium row
                    // loses it when the new entry is not premium.
                    decorationHolder.premiumBadge.setVisibility(decorationEntry2.isPremium() ? View.VISIBLE : View.GONE);
                    decorationHolder.itemView.setOnClickListener(new DecorationClickListener(this, i, decorationEntry2));
                    return;
                }
            } else {
                return;
            }
            // Reached by title rows; a holder last bound as an image row would otherwise keep its
            // click listener.
            decorationHolder.itemView.setOnClickListener(null);
            return;
        }
        // The header position hides all four views, so the placeholder entry itself is never
        // drawn.
        decorationHolder.icon.setVisibility(View.GONE);
        decorationHolder.premiumBadge.setVisibility(View.GONE);
        decorationHolder.title.setVisibility(View.GONE);
        decorationHolder.divider.setVisibility(View.GONE);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new DecorationHolder(LayoutInflater.from(this.activity).inflate(R.layout.f3, viewGroup, false));
    }

    public DecorationListAdapter(Activity activity, List<DecorationEntry> list, boolean showHeader, boolean compact) {
        this.showHeader = showHeader;
        this.compact = compact;
        this.activity = activity;
        // showHeader is assigned before this call because updateItems reads it.
        updateItems(list);
    }

    public void updateItems(List<DecorationEntry> list) {
        // Each call replaces the whole list; with showHeader set, 8 entries produce 9 items, the
        // placeholder first.
        this.items.clear();
        if (this.showHeader) {
            // Placeholder entry for the header row
            this.items.add(0, new DecorationEntry(""));
        }
        this.items.addAll(list);
    }
}
