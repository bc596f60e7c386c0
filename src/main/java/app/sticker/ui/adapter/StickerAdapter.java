/*
 * Shows one sticker pack in a RecyclerView. The first cell is an add tile and the rest are the
 * pack's stickers, loaded from local files through Glide. The add tile is a placeholder Sticker
 * whose file name marks it, so getItemViewType recognises it by that name. The constructor and
 * setStickerPack both rebuild the list with the tile at index 0. Clicks go to PackAddClickListener
 * for the tile, and to StickerClickListener and StickerLongClickListener for stickers.
 */
package app.sticker.ui.adapter;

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
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.util.AppStorage;
import app.sticker.util.StickerUtils;

import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.data.Sticker;
import com.ixleto.sticker.data.StickerPack;

import java.util.ArrayList;
import java.util.List;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class StickerAdapter extends RecyclerView.Adapter {

    /**
     * The only other view type is 2, for a real sticker; both use the same layout.
     */
    private static final int TYPE_ADD = 1;

    public final int placeholderResId;
    public StickerPack stickerPack;
    public List<Sticker> stickers;
    public Sticker addImageSticker;
    public Context context;
    public final LayoutInflater inflater;

    public StickerAdapter(Context context, LayoutInflater inflater, int placeholderResId, StickerPack stickerPack){
        // A single marker instance is kept so that every rebuild of the list reuses it.
        this.addImageSticker = new Sticker("add_imagefile", new ArrayList<>());
        this.stickers = new ArrayList<>();
        this.inflater = inflater;
        this.placeholderResId = placeholderResId;
        this.stickerPack = stickerPack;
        this.context = context;
        List<Sticker> stickersList = stickerPack.getStickers();
        this.stickers.clear();
        // Putting the tile at index 0 shifts each pack sticker to adapter position index + 1.
        this.stickers.add(0, this.addImageSticker);
        this.stickers.addAll(stickersList);
    }

    public void setStickerPack(StickerPack stickerPack){
        this.stickerPack = stickerPack;
        List<Sticker> stickersList = stickerPack.getStickers();
        this.stickers.clear();
        this.stickers.add(0, this.addImageSticker);
        this.stickers.addAll(stickersList);
    }

    public static class StickerViewHolder extends RecyclerView.ViewHolder {

        public final ImageView imageView;
        public final TextView emojiText;

        public StickerViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.t4);
            emojiText = itemView.findViewById(R.id.sw);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.f8, parent, false);
        return new StickerViewHolder(itemView);
    }


    @Override
    public int getItemViewType(int position) {

        // Positions past the end of the list are treated as stickers rather than the tile.
        if (position < stickers.size()) {
            if("add_imagefile".equals(stickers.get(position).getImageFileName())){
                return TYPE_ADD;
            }
        }

        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StickerViewHolder stickerHolder = (StickerViewHolder) holder;
        if (getItemViewType(position) == TYPE_ADD) {
            stickerHolder.imageView.setImageResource(R.drawable.l1);
            // Binding the tile sets its own background; the sticker branch does not set one.
            stickerHolder.imageView.setBackgroundResource(R.drawable.d3);
            stickerHolder.itemView.setOnClickListener( new PackAddClickListener(this));
        } else if (getItemViewType(position) == 2) {
            // The placeholder stays visible until Glide finishes loading the file.
            stickerHolder.imageView.setImageResource(placeholderResId);
            final Sticker sticker = stickers.get(position);
            stickerHolder.emojiText.setVisibility(View.VISIBLE);
            stickerHolder.emojiText.setText(sticker.getStickerEmoji());
            // The sticker file is found from the pack identifier and the sticker's file name.
            Uri uri = Uri.fromFile(AppStorage.getStickerFile(stickerPack.identifier, sticker.imageFileName));
            final RequestManager loader = Glide.with(PhotoApp.appContext);
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
            // The 100 dp size is converted to pixels: at density 2 that is 200, so images are
            // requested at 200 by 200.
            int size = StickerUtils.dpToPixelsSystem(100);
            // These options are set as defaults on the application-wide request manager, not on
            // this one request.
            loader.applyDefaultRequestOptions(options.override(size, size));
            RequestBuilder<Drawable> imageRequestBuilder = loader.asDrawable();
            imageRequestBuilder = imageRequestBuilder.load(uri);
            imageRequestBuilder.into(stickerHolder.imageView);
            stickerHolder.itemView.setOnClickListener(new StickerClickListener(this, sticker));
            stickerHolder.itemView.setOnLongClickListener(new StickerLongClickListener(this,sticker,stickerHolder));
        }
    }


    @Override
    public int getItemCount() {
        return stickers.size();
    }

}
