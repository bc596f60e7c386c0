/*
 * A vertical list of the sticker packs held by StickerPackManager, optionally headed by a "create
 * pack" row, that reports taps through OnPackSelectListener. init reads the showCreate attribute,
 * filters the packs and builds a PackAdapter. The adapter marks the create row with a placeholder
 * StickerPack whose identifier is "create_identifies" and gives it view type 1, while real packs
 * get type 2. Both types share one row layout and one holder, and onBindViewHolder fills them
 * differently by type. Height is capped by maxHeight in onMeasure.
 */
package com.ixleto.sticker.view;

import com.bumptech.glide.RequestManager;
import a.m.a.backup.StickerPackManager;
import app.util.AppStorage;
import app.sticker.util.StickerUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.data.Sticker;
import com.ixleto.sticker.data.StickerPack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

// 选择sticker包选择
public class PackSelectView extends RecyclerView {
    public OnPackSelectListener onPackSelectListener;
    public PackAdapter adapter;

    /**
     * Pixel dimension reused as the corner radius of pack thumbnails.
     */
    public int itemSpacing;

    /**
     * Both methods have empty defaults, so a listener can override only the one it needs.
     */
    public interface OnPackSelectListener {
        /**
         * The "new pack" row was tapped.
         */
        default void onCreatePackSelected() {
        }

        /**
         * A pack row was tapped.
         */
        default void onPackSelected(StickerPack pack) {
        }
    }

    public final void init(Context context, AttributeSet attrs) {
        boolean showCreate = false;
        if (attrs != null) {
            TypedArray typedArray =
                    context.obtainStyledAttributes(attrs, R.styleable.PackSelectView);
            // Index 0 of the PackSelectView styleable; without attributes, the create row is
            // hidden.
            showCreate = typedArray.getBoolean(0, false);
            typedArray.recycle();
        }

        itemSpacing = PhotoApp.instance.getResources().getDimensionPixelOffset(R.dimen.ep);

        setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Height cap taken from a dimension resource. The field is declared further down but is
        // assigned here during construction.
        maxHeight = context.getResources().getDimensionPixelOffset(R.dimen.kk);
        // 只保留贴纸列表不为空的包
        List<StickerPack> packs = new ArrayList<>();
        // Keeps packs that are non-null and have a non-null sticker list; a pack with an empty
        // list still passes.
        for (StickerPack pack : StickerPackManager.getInstance().getPacks()) {
            if (pack != null && pack.getStickers() != null) {
                packs.add(pack);
            }
        }
        adapter = new PackAdapter(
                PhotoApp.instance,
                packs,
                showCreate
        );
        setAdapter(adapter);
    }

    /**
     * Removes the pack from this adapter's own copy only. contains and remove rely on
     * StickerPack's equals, and nothing happens when the pack isn't listed.
     */
    public void setFilterPack(StickerPack pack) {
        if (adapter != null) {
            if (adapter.packs.contains(pack)) {
                adapter.packs.remove(pack);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public PackSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public PackSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    // 最大高度
    public int maxHeight;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int spec = MeasureSpec.makeMeasureSpec(
                maxHeight,
                MeasureSpec.AT_MOST
        );
        if (maxHeight > 0) {
            super.onMeasure(widthMeasureSpec, spec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 设置最大高度
     *
     * @param maxHeight
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }


    public void setOnPackSelectListener(
            OnPackSelectListener onPackSelectListener) {
        this.onPackSelectListener = onPackSelectListener;
    }


    /**
     * Adds or removes the create row, and refreshes the list only when that changes something.
     */
    public void setShowCreate(boolean showCreate) {
        if (adapter != null) {
            adapter.updateCreateItem(showCreate, true);
        }
    }

    public class PackAdapter extends Adapter {
        public List<StickerPack> packs = new ArrayList<>();
        public Context context;
        public LayoutInflater inflater;
        /**
         * Placeholder standing for the create row; getItemViewType recognises it by its
         * identifier.
         */
        public StickerPack createPack = new StickerPack("create_identifies");

        public PackAdapter(final Context context, List<StickerPack> packs, boolean showCreate) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.packs.clear();
            this.packs.addAll(packs);
            // refresh is false here because the adapter is not yet set on the view, so there is
            // nothing to notify.
            updateCreateItem(showCreate, false);
        }

        /**
         * Idempotent: the placeholder goes to position 0 only if absent and is removed only if
         * present. The list is notified only when refresh is true and something changed.
         */
        public void updateCreateItem(boolean showCreate, boolean refresh) {
            if (showCreate) {
                if (packs.contains(createPack)) {
                    return;
                }

                packs.add(0, createPack);
                if (refresh) {
                    notifyDataSetChanged();
                }
            } else {
                if (!packs.contains(createPack)) {
                    return;
                }
                packs.remove(createPack);
                if (refresh) {
                    notifyDataSetChanged();
                }
            }
        }


        @Override
        public int getItemCount() {
            return packs.size();
        }

        /**
         * Type 1 for the create row and for any position past the end of the list; type 2 for
         * every real pack.
         */
        @Override
        public int getItemViewType(int position) {
            if (position < packs.size()
                    && !"create_identifies"
                    .equals(packs.get(position).getIdentifier())) {
                return 2;
            }
            return 1;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Both view types use this layout and PackViewHolder; onBindViewHolder fills them
            // differently.
            final View view = inflater.inflate(R.layout.eg, parent, false);
            return new PackViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            PackViewHolder viewHolder = (PackViewHolder) holder;
            if (getItemViewType(position) == 1) {
                // The create row shows a fixed background and label and clears the count, since a
                // recycled holder may still show a pack's text.
                viewHolder.imageView.setBackgroundResource(R.drawable.lk);
                viewHolder.nameView.setText(context.getString(R.string.gt));
                viewHolder.countView.setText("");
                viewHolder.itemView.setOnClickListener(v -> {
                    if (onPackSelectListener != null) {
                        onPackSelectListener.onCreatePackSelected();
                    }
                });
            } else if (getItemViewType(position) == 2) {
                StickerPack pack = packs.get(position);
                // Clears any background left by a recycled create row before the thumbnail loads.
                viewHolder.imageView.setBackground(null);
                String identifier = pack.identifier;
                String fileName;
                // The thumbnail is the first sticker's image, falling back to the tray image when
                // the pack has no stickers. Both are resolved under the pack's identifier by
                // AppStorage.
                if (pack.hasSticker()) {
                    fileName = pack.getStickers().get(0).imageFileName;
                } else {
                    fileName = pack.trayImageFile;
                }
                File file = AppStorage.getStickerFile(identifier, fileName);
                Uri uri = Uri.fromFile(file);


                RequestManager loader = Glide.with(PhotoApp.instance);
                // Caches the source data on disk, decodes at a 100dp square converted to pixels,
                // then rounds the corners by itemSpacing.
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
                int size = StickerUtils.dpToPixelsSystem(100);
                loader.applyDefaultRequestOptions(options.override(size, size));

                RequestBuilder<Drawable> builder = loader.asDrawable();
                builder = builder.load(uri);
                builder.apply(RequestOptions.bitmapTransform(new RoundedCorners(itemSpacing)))
                        .into(viewHolder.imageView);

                viewHolder.nameView.setText(pack.name);
                List<Sticker> packStickers = pack.getStickers();
                // A null sticker list counts as 0, and the count also picks the plural form of the
                // text.
                int stickerCount = packStickers == null ? 0 : packStickers.size();
                viewHolder.countView.setText(
                        context.getResources().getQuantityString(
                                R.plurals.b, stickerCount, stickerCount
                        )
                );

                viewHolder.itemView.setOnClickListener(v -> {
                    if (onPackSelectListener != null) {
                        onPackSelectListener.onPackSelected(pack);
                    }
                });

                if (viewHolder.container != null) {
                    // Shown only from 30 stickers up: 29 hides it and 30 shows it. If the row
                    // layout lacks the view, findViewById returned null and this step is skipped.
                    viewHolder.container.setVisibility(stickerCount < 30 ? GONE : VISIBLE);
                }
            }
        }
    }

    public class PackViewHolder extends ViewHolder {
        public ImageView imageView;
        public TextView nameView;
        public TextView countView;
        public FrameLayout container;

        public PackViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.op);
            nameView = itemView.findViewById(R.id.oq);
            countView = itemView.findViewById(R.id.oo);
            container = itemView.findViewById(R.id.ip);
        }
    }
}
