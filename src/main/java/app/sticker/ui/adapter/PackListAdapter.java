/*
 * Feeds a RecyclerView with a mixed list of sticker packs and native ads, using view type 0 for
 * ads and the viewType field for packs, and onCreateViewHolder inflates the matching row. A pack
 * row shows the pack name, a sticker count, a badge for whitelisted packs and up to columns
 * preview images loaded from each sticker's file with Glide. Tapping a pack row goes to a
 * PackClickListener. An ad row asks the ad object to build its view from a layout and view ids,
 * then moves that view into the row's container.
 */
package app.sticker.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.data.Sticker;
import com.ixleto.sticker.data.StickerPack;

import java.util.ArrayList;
import java.util.List;

import app.util.AppStorage;
import app.sticker.util.StickerUtils;
import app.ads.AdContainer;
import app.ads.AdNetworkAd;
import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class PackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list of StickerPack and AdNetworkAd objects; onBindViewHolder treats anything that is
     * not a StickerPack as an ad, so any other type fails the cast.
     */
    public List items = new ArrayList();
    public PackClickListener listener;
    public Context context;
    /**
     * Must not be 0, since 0 is the ad view type and onCreateViewHolder would build an ad holder
     * for packs.
     */
    public int viewType = 1;
    public int columns;

    public interface PackClickListener {
    }

    public static class AdHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final LinearLayout container;

        public AdHolder(View view) {
            super(view);
            this.root = view;
            this.container = view.findViewById(R.id.lz);
        }
    }

    public static class PackHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final TextView title;
        public final TextView countLabel;
        public final ImageView badge;
        public final LinearLayout previewRow;
        public View moreButton;

        public PackHolder(View view) {
            super(view);
            this.root = view;
            this.title = view.findViewById(R.id.t0);
            this.countLabel = view.findViewById(R.id.t3);
            this.badge = view.findViewById(R.id.bo);
            this.previewRow = view.findViewById(R.id.t2);
            this.moreButton = view.findViewById(R.id.r7);
        }
    }

    public interface ItemMarker {
    }

    public int getItemCount() {
        return this.items.size();
    }

    public int getItemViewType(int i) {
        // Native ads use view type 0, sticker packs use viewType
        return this.items.get(i) instanceof AdNetworkAd ? 0 : this.viewType;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Object obj = this.items.get(i);
        View nativeAdView = null;
        if (obj instanceof StickerPack) {
            StickerPack stickerPack = (StickerPack) obj;
            PackHolder packHolder = (PackHolder) viewHolder;
            Context context = packHolder.title.getContext();
            packHolder.title.setText(stickerPack.name);
            TextView countLabel;
            String countText;
            // Exactly one sticker uses its own string; any other count, 0 included, is formatted
            // into the plural string, so 3 stickers give the gx text with 3.
            if (stickerPack.getStickers().size() == 1) {
                countLabel = packHolder.countLabel;
                countText = this.context.getString(R.string.gy);
            } else {
                countLabel = packHolder.countLabel;
                countText = String.format(this.context.getString(R.string.gx), new Object[]{Integer.valueOf(stickerPack.getStickers().size())});
            }
            countLabel.setText(countText);
            packHolder.root.setOnClickListener(new app.sticker.ui.adapter.PackClickListener(this, stickerPack));
            // Previews are rebuilt on every bind, so images left by a recycled holder are removed
            // first.
            packHolder.previewRow.removeAllViews();
            int min = Math.min(this.columns, stickerPack.getStickers().size());
            // With columns at 4, a pack of 6 stickers shows 4 previews and the more button, while
            // a pack of 4 shows 4 previews and hides it.
            packHolder.moreButton.setVisibility(this.columns >= stickerPack.getStickers().size() ? View.GONE : View.VISIBLE);
            for (int i2 = 0; i2 < min; i2++) {
                ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.f9, packHolder.previewRow, false);
                int screenWidth = StickerUtils.getScreenWidth(context);
                packHolder.previewRow.addView(imageView);
                // Four previews share the row width minus the side margins
                int dpToPixelsSystem = (screenWidth - (StickerUtils.dpToPixelsSystem(24) * 2)) / 4;
                // If dpToPixelsSystem(24) returns 72, a 1080-pixel screen gives (1080 - 144) / 4 =
                // 234 pixels per preview.
                imageView.getLayoutParams().width = dpToPixelsSystem;
                imageView.requestLayout();
                // Glide is bound to the application context, so these loads follow the
                // application's lifecycle rather than the screen's; the defaults set next use DATA
                // disk caching and decode at a 100 dp square.
                RequestManager requestManager = Glide.with(PhotoApp.context);
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
                int size = StickerUtils.dpToPixelsSystem(100);
                requestManager.applyDefaultRequestOptions(options.override(size, size));
                RequestBuilder<Drawable> requestBuilder = requestManager.asDrawable();
                requestBuilder = requestBuilder.load(Uri.fromFile(AppStorage.getStickerFile(stickerPack.identifier, ((Sticker) stickerPack.getStickers().get(i2)).imageFileName)));
                requestBuilder.into(imageView);
            }
            ImageView badge = packHolder.badge;
            // When shown, the badge is made unclickable with no listener so it does not take the
            // tap.
            if (stickerPack.getIsWhitelisted()) {
                badge.setVisibility(View.VISIBLE);
                badge.setClickable(false);
                badge.setOnClickListener(null);
            } else {
                // Hidden for every other pack, since a recycled holder may have shown it.
                badge.setVisibility(View.GONE);
            }
        } else {
            AdNetworkAd nativeAd = (AdNetworkAd) obj;
            AdHolder adHolder = (AdHolder) viewHolder;
            // A null entry builds no view, and the container is then left untouched.
            if (nativeAd != null) {
                // The builder maps the ad's title, options, body, rating, call-to-action, icon and
                // image to view ids inside layout cm, which createView fills.
                AdContainer.Builder builder = new AdContainer.Builder(R.layout.cm);
                builder.titleId(com.google.firebase.R.id.title);
                builder.adOptionsContainerId(R.id.bb);
                builder.bodyId(R.id.bh);
                builder.ratingId(R.id.kp);
                builder.callToActionId(R.id.bf);
                builder.iconId(R.id.b_);
                builder.imageId(R.id.bi);
                nativeAdView = nativeAd.createView(this.context, builder.build());
            }
            if (nativeAdView != null) {
                // Detach the ad view from any previous container before reusing it
                ViewParent parent = nativeAdView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(nativeAdView);
                }
                adHolder.container.removeAllViews();
                adHolder.container.addView(nativeAdView);
            }
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate;
        // View type 0 gets the ad row; every other type gets the pack row.
        if (i == 0) {
            inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cn, viewGroup, false);
            return new AdHolder(inflate);
        }
        inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.f_, viewGroup, false);
        return new PackHolder(inflate);
    }

    public PackListAdapter(Context context, List list, ItemMarker itemMarker) {
        this.items.clear();
        // Elements are copied into this adapter's own list, so later changes to the caller's list
        // do not reach it.
        this.items.addAll(list);
        this.context = context;
        PhotoApp.context.getResources().getDimensionPixelOffset(R.dimen.ep);
        PhotoApp.context.getResources().getDisplayMetrics();
        PhotoApp.context.getResources().getDimensionPixelSize(R.dimen.ly);
        // Sets four preview slots per pack row, matching the quarter-width previews in
        // onBindViewHolder.
        this.columns = 4;
    }
}
