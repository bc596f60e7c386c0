/*
 * Shows currentPaths as a grid of square thumbnails, each loaded from a local file with Picasso
 * and center-cropped to thumbSize pixels. A cell is marked and numbered by how many times its path
 * occurs in allPaths. Taps go through GridItemClickListener to listener. Both lists and thumbSize
 * are public and are replaced at run time by AlbumClickListener, which then calls
 * notifyDataSetChanged.
 */
package app.sticker.util;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Edge length in pixels for decoded thumbnails; it is 360 until an album tap sets it to a
     * quarter of the screen width.
     */
    public int thumbSize = 360;
    public LayoutInflater inflater;
    public OnPhotoClickListener listener;
    public List<String> allPaths;
    public List<String> currentPaths;

    public interface OnPhotoClickListener {
        void onItemSelected(String str, int i);
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView countText;
        public View checkBadge, checkOverlay;

        public GridViewHolder(View view) {
            super(view);
            this.thumb = view.findViewById(R.id.k3);
            this.countText = view.findViewById(R.id.s3);
            this.checkBadge = view.findViewById(R.id.s4);
            this.checkOverlay = view.findViewById(R.id.k_);
        }
    }

    public PhotoGridAdapter(Context context, int i, List<String> currentPath, List<String> allPath, OnPhotoClickListener onPhotoClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = onPhotoClickListener;
        // Both lists are kept by reference, and getItemCount follows currentPaths.
        this.allPaths = allPath;
        this.currentPaths = currentPath;
    }

    @Override
    public int getItemCount() {
        return this.currentPaths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        GridViewHolder gridViewHolder = (GridViewHolder) viewHolder;
        String str = this.currentPaths.get(i);
        // If the path appears twice in allPaths, the cell shows 2 along with its check overlay and
        // badge.
        int selectedCount = countSelected(str);
        // Both branches set all three views, so a recycled cell never keeps marks from an earlier
        // path.
        if (selectedCount > 0) {
            gridViewHolder.countText.setText(Integer.toString(selectedCount));
            gridViewHolder.countText.setVisibility(View.VISIBLE);
            gridViewHolder.checkOverlay.setVisibility(View.VISIBLE);
            gridViewHolder.checkBadge.setVisibility(View.VISIBLE);
        } else {
            gridViewHolder.countText.setVisibility(View.GONE);
            gridViewHolder.checkOverlay.setVisibility(View.GONE);
            gridViewHolder.checkBadge.setVisibility(View.GONE);
        }
        ImageView imageView = gridViewHolder.thumb;
        int i2 = this.thumbSize;
        // Paths shorter than two characters skip loading; Picasso needs resize before centerCrop.
        if((str!=null) && (str.length()>1)) {
            Picasso.with(imageView.getContext()).load(new File(str)).resize(i2, i2).centerCrop().priority(Picasso.Priority.HIGH).into(imageView);
        }
        gridViewHolder.itemView.setOnClickListener(new GridItemClickListener(this, str, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new GridViewHolder(this.inflater.inflate(R.layout.c6, viewGroup, false));
    }

    /**
     * Counts by a linear scan of allPaths, so each bind costs its length; str must be non-null
     * because equals is called on it.
     */
    public final int countSelected(String str) {
        int i = 0;
        for (int i2 = 0; i2 < this.allPaths.size(); i2++) {
            if (str.equals(this.allPaths.get(i2))) {
                i++;
            }
        }
        return i;
    }
}
