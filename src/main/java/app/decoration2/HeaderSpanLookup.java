package app.decoration2;

import androidx.recyclerview.widget.GridLayoutManager;

import app.decoration2.DecorationDialogFragment.PackAdapter;

/**
 * Items of view type 1 span all 4 columns, every other item spans one column.
 */
public class HeaderSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final PackAdapter.PackViewHolder adapterRef;

    /**
     * Only the holder is kept. Its itemAdapter supplies the view types.
     */
    public HeaderSpanLookup(PackAdapter pa, PackAdapter.PackViewHolder holder) {
        super();
        this.adapterRef = holder;
    }

    /**
     * Column counts assume a 4-column grid: a view type 1 item fills a whole row, every other item
     * fills one cell.
     */
    @Override
    public int getSpanSize(int position) {
        int viewType = adapterRef.itemAdapter.getItemViewType(position);
        return viewType == 1 ? 4 : 1;
    }
}
