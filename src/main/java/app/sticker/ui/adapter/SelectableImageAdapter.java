/*
 * Shows a row of selectable image options, drawing the option at selectedIndex with its selected
 * icon and the rest with their normal icon. Each bind hands the option and its position to a
 * CropShapeClickListener, and each option's bold flag shows or hides a badge.
 */
package app.sticker.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.view.layoutmananger.InnerLayoutManager;

import java.util.ArrayList;
import java.util.List;

import a.m.a.backup.ColorOption;
import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class SelectableImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<ColorOption> items = new ArrayList();
    public InnerLayoutManager layoutManager;
    public ItemClickListener listener;
    /**
     * Position drawn as selected; starts at the first option.
     */
    public int selectedIndex = 0;
    public RecyclerView.State recycledPool = new RecyclerView.State();

    public SelectableImageAdapter(Activity activity, InnerLayoutManager innerLayoutManager, List<ColorOption> list) {
        this.layoutManager = innerLayoutManager;
        this.items.clear();
        // The given options are copied into this adapter's own list.
        this.items.addAll(list);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ImageHolder imageHolder = (ImageHolder) viewHolder;
        // With selectedIndex 0, position 0 uses the option's weight resource and every other
        // position uses its size resource.
        ColorOption colorOption = this.items.get(i);
        // The selected item shows its highlighted icon
        imageHolder.icon.setImageResource(i == this.selectedIndex ? colorOption.weight : colorOption.size);
        // A new listener is attached per bind so it carries the position being bound.
        imageHolder.itemView.setOnClickListener(new CropShapeClickListener(this, colorOption, i));
        imageHolder.badge.setVisibility(colorOption.bold ? View.VISIBLE : View.GONE);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with the application context rather than the parent's, so the view takes the
        // application's theme.
        return new ImageHolder(LayoutInflater.from(PhotoApp.context).inflate(R.layout.al, viewGroup, false));
    }

    public int getItemCount() {
        return this.items.size();
    }

    public interface ItemClickListener {
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public ImageView badge;

        public ImageHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.ru);
            this.badge = view.findViewById(R.id.rv);
        }
    }
}
