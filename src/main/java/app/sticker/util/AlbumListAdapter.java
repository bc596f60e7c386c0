package app.sticker.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.util.ArrayList;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class AlbumListAdapter extends RecyclerView.Adapter<AlbumListAdapter.AlbumViewHolder> {
    /**
     * May be null, in which case AlbumClickListener ignores taps.
     */
    public OnAlbumClickListener clickListener;
    public ArrayList<PhotoAlbum> albums;
    public final Context context;
    public LayoutInflater inflater;

    /**
     * Declares no methods; AlbumClickListener reaches the picker by casting an instance to
     * PickerAlbumListener.
     */
    public interface OnAlbumClickListener {
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView nameText, countText;

        public AlbumViewHolder(View view) {
            super(view);
            this.thumb = view.findViewById(R.id.u2);
            this.nameText = view.findViewById(R.id.u7);
            this.countText = view.findViewById(R.id.kg);
        }
    }

    public AlbumListAdapter(Context context, ArrayList<PhotoAlbum> arrayList, OnAlbumClickListener onAlbumClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.clickListener = onAlbumClickListener;
        this.albums = arrayList;
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder albumViewHolder, int i) {
        PhotoAlbum photoAlbum = this.albums.get(i);
        // A null entry skips all binding, including the click listener.
        if (photoAlbum != null) {
            if (photoAlbum.paths.size() > 0) {
                Context context = this.context;
                ImageView imageView = albumViewHolder.thumb;
                String str = photoAlbum.paths.get(0);
                // Null paths and paths shorter than two characters load nothing.
                if (str != null && str.length() > 1) {
                    RequestBuilder<Drawable> requestBuilder;
                    if(str.startsWith("http://") || str.startsWith("https://")) {
                        requestBuilder = Glide.with(context).asDrawable();
                        requestBuilder = requestBuilder.load(str);
                        requestBuilder.into(imageView);
                    } else if(str.startsWith("drawable://")) {
                        try {
                            int resId = Integer.parseInt(str.substring(11));
                            Glide.with(context).asDrawable()
                                    .load(resId)
                                    .into(imageView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if(str.startsWith("assets://")) {
                        String sub = str.substring(9);
                        requestBuilder = Glide.with(context).asDrawable();
                        requestBuilder = requestBuilder.load(Uri.parse("file:///android_asset/".concat(sub)));
                        requestBuilder.into(imageView);
                    } else {
                        requestBuilder = Glide.with(context).asDrawable();
                        requestBuilder = requestBuilder.load(new File(str));
                        requestBuilder.into(imageView);
                    }
                }
            } else {
                // An empty album clears the thumbnail, so a recycled row does not keep an old
                // image.
                albumViewHolder.thumb.setImageBitmap(null);
            }
            albumViewHolder.nameText.setText(photoAlbum.name);
            albumViewHolder.countText.setText(Integer.toString(photoAlbum.paths.size()));
            albumViewHolder.itemView.setOnClickListener(new AlbumClickListener(this, photoAlbum));
        }
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false leaves attaching the row to RecyclerView; the parent only supplies layout
        // params.
        return new AlbumViewHolder(this.inflater.inflate(R.layout.c5, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.albums.size();
    }
}
