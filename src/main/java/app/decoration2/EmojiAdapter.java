/*
 * Shows emoji decoration items in a RecyclerView, each cell an icon and a title, with the cells
 * splitting a fixed total width equally. The adapter copies the given items and sizes each holder
 * from the item count when it creates it. On binding, it hides the new badge unless the item has
 * badge type 1 and the newDecoration preference is set; in that case it logs an analytics event
 * instead. Clicks go to a DualSourceHolder built from the adapter, the item and the holder.
 */
package app.decoration2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.Analytics;
import app.prefs.AppPreferences;

import com.ixleto.sticker.PhotoApp;

import java.util.ArrayList;
import java.util.List;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class EmojiAdapter extends RecyclerView.Adapter {

    public ItemClickListener listener;
    public List<EmojiItem> items = new ArrayList<>();
    public int totalWidth;

    public interface ItemClickListener {
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;
        public View newBadge;

        public ItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.o_);
            label = itemView.findViewById(R.id.oa);
            newBadge = itemView.findViewById(R.id.kx);
        }


    }

    public EmojiAdapter(List<EmojiItem> items, int totalWidth) {
        // Copies into its own list, so later changes to the caller's list do not reach the
        // adapter.
        this.items.clear();
        this.items.addAll(items);
        this.totalWidth = totalWidth;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.bk, parent, false);
        ItemHolder holder = new ItemHolder(inflate);
        int itemCount = getItemCount();
        if (itemCount > 0) {
            // Items share the available width equally
            int width = totalWidth / itemCount;
            // The width is fixed per holder at creation, and integer division drops the remainder:
            // 1000 px over 3 items gives 333 px each.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            if (lp == null) {
                lp = new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                lp.width = width;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            holder.itemView.setLayoutParams(lp);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int i) {
        ItemHolder holder = (ItemHolder) viewholder;
        final EmojiItem item = items.get(i);
        holder.icon.setImageResource(item.iconRes);
        holder.label.setText(item.title);

        // For badge type 1 with the preference set, the badge keeps its layout visibility and the
        // show is logged on every bind. All other items hide the badge.
        if (item.badgeType == 1 && AppPreferences.getBoolean2(PhotoApp.context, "newDecoration")) {
            Analytics.getInstance().logEvent("edit_page_new_show", null);
        } else {
            holder.newBadge.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new DualSourceHolder(this, item, holder));
    }

}
