/*
 * Shows a list of sample layouts, one per stored type code, inflating the matching layout into
 * each row's container at bind time. addItem both stores the code and notifies the RecyclerView of
 * the insertion.
 */
package app.sticker.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class LayoutTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Type codes in display order; 0, 1 and 2 pick their own layouts and any other value picks a
     * fourth.
     */
    public List<Integer> types = new ArrayList();

    public class LayoutHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;

        public LayoutHolder(View view) {
            super(view);
            this.container = view.findViewById(R.id.l4);
        }
    }

    /**
     * The argument is both the index and the stored value, so it must be at most the current size:
     * addItem(0) then addItem(1) gives [0, 1], while addItem(2) on an empty list throws
     * IndexOutOfBoundsException.
     */
    public void addItem(int i) {
        this.types.add(i, Integer.valueOf(i));
        notifyItemInserted(i);
    }

    public int getItemCount() {
        return this.types.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        View inflate;
        LayoutHolder layoutHolder = (LayoutHolder) viewHolder;
        int intValue = ((Integer) this.types.get(i)).intValue();
        if (intValue == 0) {
            inflate = LayoutInflater.from(this.context).inflate(R.layout.d7, null);
        } else if (intValue == 1) {
            inflate = LayoutInflater.from(this.context).inflate(R.layout.d8, null);
        } else if (intValue == 2) {
            inflate = LayoutInflater.from(this.context).inflate(R.layout.d9, null);
        } else {
            // Any code other than 0, 1 or 2, negative ones included, lands here.
            inflate = LayoutInflater.from(this.context).inflate(R.layout.d_, null);
        }
        // The container is cleared first, so a recycled holder shows only the child of this bind.
        layoutHolder.container.removeAllViews();
        layoutHolder.container.addView(inflate);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new LayoutHolder(LayoutInflater.from(this.context).inflate(R.layout.c7, viewGroup, false));
    }

    public LayoutTypeAdapter(Context context) {
        this.context = context;
    }
}
