/*
 * Lists fonts in a RecyclerView, drawing each row in its own typeface. The row whose style equals
 * selectedId gets a highlighted background. Each bind attaches a CallbackClickListener holding
 * this adapter and the row's font, and FontSelectListener is the interface for reporting a chosen
 * font.
 */
package app.sticker.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import a.m.a.backup.FontItem;

import com.ixleto.sticker.PhotoApp;

import java.util.ArrayList;
import java.util.List;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class FontListAdapter extends RecyclerView.Adapter {
    public List<FontItem> items;
    /**
     * Compared with each item's style, not with its position in the list.
     */
    public int selectedId;
    public FontSelectListener listener;

    public interface FontSelectListener {
        void onFontSelected(FontItem item);
    }




    public class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView checkIcon;
        public View background;
        public FontViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.uw);
            background = view.findViewById(R.id.ki);
            checkIcon = view.findViewById(R.id.wc);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context rather than the parent's context.
        View view = LayoutInflater.from(PhotoApp.appContext).inflate(R.layout.ci, parent, false);
        return new FontViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FontViewHolder viewHolder = (FontViewHolder) holder;
        FontItem item = items.get(position);
        // The check icon is hidden on every bind; nothing in this adapter shows it.
        viewHolder.checkIcon.setVisibility(View.GONE);
        // TextUtils.isEmpty is true for null or empty labels, so the family name is shown in both
        // cases.
        if (TextUtils.isEmpty(item.label)) {
            viewHolder.titleText.setText(item.family);
        } else {
            viewHolder.titleText.setText(item.label);
        }
        viewHolder.titleText.setTypeface(item.getTypeface());
        if (selectedId == item.style) {
            viewHolder.background.setBackgroundResource(R.drawable.gl);
        } else {
            // The background must be cleared explicitly because a recycled holder may still carry
            // the highlight.
            viewHolder.background.setBackground(null);
        }
        viewHolder.itemView.setOnClickListener(new CallbackClickListener(this,item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public FontListAdapter(List<FontItem> items, int selectedId) {
        // The given list is copied, so later changes to the caller's list do not reach this
        // adapter.
        this.items = new ArrayList<FontItem>();
        this.items.clear();
        this.items.addAll(items);
        this.selectedId = selectedId;
    }
}
