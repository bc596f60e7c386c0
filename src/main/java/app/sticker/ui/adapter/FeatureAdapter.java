/*
 * Fills a RecyclerView with a fixed list of three rows, each with an icon and a title. The rows
 * are built once in the constructor from drawable and string resources and are bound by position.
 */
package app.sticker.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class FeatureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<FeatureItem> items = new ArrayList<FeatureItem>();
    public LayoutInflater inflater;



    /**
     * Holds resource ids only. The constructor takes the icon first and the title second, the
     * reverse of the field order.
     */
    public class FeatureItem {
        public int titleRes;
        public int iconRes;

        public FeatureItem(int iconRes, int titleRes) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
        }
    }

    public class FeatureViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView;

        /**
         * Looks up both child views once when the holder is made, so binding only sets them.
         */
        public FeatureViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.kv);
            titleView = itemView.findViewById(R.id.vk);
        }
    }

    public FeatureAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        items.add(new FeatureItem(R.drawable.mn, R.string.j9));
        items.add(new FeatureItem(R.drawable.mo, R.string.j6));
        items.add(new FeatureItem(R.drawable.mp, R.string.j_));
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemCount returns items.size(), so the position is always below the size and the
        // modulo returns it unchanged; with three items, position 2 stays 2.
        FeatureItem item = (FeatureItem) items.get(position % items.size());
        FeatureViewHolder viewHolder = (FeatureViewHolder) holder;
        viewHolder.iconView.setImageResource(item.iconRes);
        viewHolder.titleView.setText(item.titleRes);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new FeatureViewHolder(inflater.inflate(R.layout.cb, parent, false));
    }

}
