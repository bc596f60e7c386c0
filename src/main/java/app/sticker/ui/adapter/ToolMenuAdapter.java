/*
 * RecyclerView adapter for the crop tool bar. Each Size item's width goes to the label's setText
 * and its height is used as the icon drawable resource. Only positions 0 and 1 can show the
 * highlighted color and tinted icon, and only when that position is selectedIndex. Every bind
 * attaches a fresh CropToolClickListener, which runs the tool and moves selectedIndex.
 */
package app.sticker.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.view.CirclePointView;

import java.util.ArrayList;

import a.m.a.backup.Size;
import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class ToolMenuAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    public ArrayList<Size> items;
    public OnToolSelectedListener listener;
    /**
     * selectedIndex starts at 0, so the first tool starts highlighted.
     */
    public int selectedIndex = 0;
    public int selectedColor, normalColor;

    public interface OnToolSelectedListener {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ToolViewHolder holder = (ToolViewHolder) viewHolder;
        Size item = this.items.get(i);
        holder.label.setText(item.width);
        // A selectedIndex other than 0 or 1 highlights no row.
        if ((i == 0 || i == 1) && this.selectedIndex == i) {
            holder.label.setTextColor(this.selectedColor);
            // The selected icon is built as a VectorDrawableCompat and tinted, while the
            // unselected branch sets the plain resource.
            VectorDrawableCompat drawable = VectorDrawableCompat.create(PhotoApp.app.getResources(),item.height, null);
            drawable.setTint(PhotoApp.app.getResources().getColor(R.color.bv));
            holder.icon.setImageDrawable(drawable);
        } else {
            holder.label.setTextColor(this.normalColor);
            holder.icon.setImageResource(item.height);
        }
        // The click listener is replaced on each bind so it carries the position that the holder
        // is bound to now.
        holder.itemView.setOnClickListener(new CropToolClickListener(this, holder, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ToolViewHolder(this.inflater.inflate(R.layout.ak, viewGroup, false));
    }

    public ToolMenuAdapter(Context context, ArrayList<Size> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.selectedColor = ContextCompat.getColor(context, R.color.bz);
        this.normalColor = ContextCompat.getColor(context, R.color.ff);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public class ToolViewHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public ImageView icon;

        public ToolViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.vj);
            this.label = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.kv);
            this.icon = (ImageView) findViewById2;
            CirclePointView pointView = view.findViewById(R.id.u4);
        }
    }
}
