/*
 * Supplies a RecyclerView grid with decoration entries, binding each into one shared cell layout
 * whose icon and header views are shown or hidden per position. updateItems rebuilds the backing
 * list and, when showHeader is set, puts a placeholder entry at index 0, so position 0 becomes the
 * header cell and the real entries start at position 1. getItemViewType reads each entry's type,
 * and onBindViewHolder branches on it. Type 1 hides the icon and clears the click listener, type 2
 * draws the entry into the icon and attaches a click listener, and any other type returns once the
 * header is hidden.
 */
package app.sticker.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixleto.sticker.data.decoration.DecorationEntry;

import java.util.ArrayList;
import java.util.List;

import app.decoration.DecorationManager;
import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class DecorationGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public boolean compact;
    public Context context;
    /**
     * Adapter positions index this list directly, placeholder included.
     */
    public ArrayList<DecorationEntry> items = new ArrayList();
    public boolean showHeader;

    public class GridHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public View headerView;

        public GridHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.k9);
            this.headerView = view.findViewById(R.id.w8);
        }
    }

    public int getItemCount() {
        return this.items.size();
    }

    public int getItemViewType(int i) {
        // Positions past the end of the list fall back to type 1.
        return i < this.items.size() ? ((DecorationEntry) this.items.get(i)).getType() : 1;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        GridHolder gridHolder = (GridHolder) viewHolder;
        // Every position except a header at 0 hides the header view first, so a holder recycled
        // from the header cell does not keep showing it.
        if (!this.showHeader || i != 0) {
            gridHolder.headerView.setVisibility(View.GONE);
            int itemViewType = getItemViewType(i);
            if (itemViewType == 1) {
                gridHolder.icon.setVisibility(View.GONE);
                if (i < this.items.size()) {
                    DecorationEntry decorationEntry = (DecorationEntry) this.items.get(i);
                    DecorationManager.getInstance().resolveString(decorationEntry.getPackLabel(), decorationEntry.getPackName());
                }
            } else if (itemViewType == 2) {
                gridHolder.icon.setVisibility(View.VISIBLE);
                if (i < this.items.size()) {
                    DecorationEntry decorationEntry2 = (DecorationEntry) this.items.get(i);
                    decorationEntry2.showInImageView(gridHolder.icon, this.compact);
                    gridHolder.itemView.setOnClickListener(new NoOpClickListener(this, i, decorationEntry2));
                    return;
                }
            } else {
                return;
            }
            // Reached by type 1 rows, dropping a listener that a holder recycled from a type 2 row
            // may still carry.
            gridHolder.itemView.setOnClickListener(null);
            return;
        }
        gridHolder.icon.setVisibility(View.GONE);
        gridHolder.headerView.setVisibility(View.VISIBLE);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new GridHolder(LayoutInflater.from(this.context).inflate(R.layout.ez, viewGroup, false));
    }

    public DecorationGridAdapter(Context context, List<DecorationEntry> list, boolean showHeader, boolean compact) {
        this.showHeader = showHeader;
        this.compact = compact;
        this.context = context;
        // showHeader is assigned before this call because updateItems reads it to decide on the
        // placeholder.
        updateItems(list);
    }

    public void updateItems(List<DecorationEntry> list) {
        // Clearing first makes each call a full replacement; with showHeader set, a list of 5
        // entries yields 6 items, the placeholder at index 0.
        this.items.clear();
        if (this.showHeader) {
            // Placeholder entry for the header cell
            this.items.add(0, new DecorationEntry(""));
        }
        this.items.addAll(list);
    }
}
