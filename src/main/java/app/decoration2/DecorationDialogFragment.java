/*
 * Shows a full-window dialog anchored to the bottom of the screen, where the user picks emoji or
 * decoration packs for the image editor, one ViewPager2 page per entry with a tab indicator above
 * it. setupDialog builds the page list (the emoji slot first, then the packs from
 * DecorationManager). It also inflates the layout, wires a drag-to-resize sheet and the close
 * actions, and jumps to the page named in EditImageActivity.pendingEditExtra. PackAdapter draws
 * each pack either as a grid of its items or as a preview with download, VIP and reward-ad unlock
 * controls. downloadListener is registered with DecorationManager during setup and cleared on
 * dismiss, and it feeds download progress and results back into the adapter's copy of the list. On
 * dismiss the open page is written back to pendingEditExtra, so the next opening starts on it.
 */
package app.decoration2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.activity.BaseActivity;
import com.ixleto.sticker.activity.EditImageActivity;
import com.ixleto.sticker.data.decoration.DecorationEntry;
import com.ixleto.sticker.data.decoration.DecorationPack;
import com.ixleto.sticker.view.CircleProgressBar;

import ja.burhanrashid52.photoeditor.ViewType;
import photo.editor.core.DecorationTouchListener;
import photo.editor.core.MultiTouchListener;
import photo.editor.core.PhotoEditorImpl;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import app.ads.AdCache;
import app.ads.AdNetworkAd;
import app.sticker.ui.adapter.DecorationGridAdapter;
import app.sticker.ui.adapter.DecorationListAdapter;
import app.analytics.Analytics;
import app.decoration.DecorationManager;
import app.prefs.AppPreferences;
import app.sticker.util.StickerUtils;
import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

/**
 * 装饰包弹窗
 */

public class DecorationDialogFragment extends DialogFragment {

    /**
     * Bounds, in pixels, that the drag handler in setupDialog clamps the sheet height to; both
     * come from StickerUtils.dpToPixelsSystem with 80 and 450 and are computed once, when the
     * class is initialised.
     */
    public static final int MIN_SHEET_HEIGHT = StickerUtils.dpToPixelsSystem( 80);
    public static final int MAX_SHEET_HEIGHT = StickerUtils.dpToPixelsSystem( 450);

    /**
     * Pages shown by the pager: index 0 is the emoji slot and every later index is a
     * DecorationPack, so a page index, a tab index and selectedIndex all refer to the same entry.
     */
    public List<Object> items = new ArrayList<>();
    public List<String> emojiList;

    /**
     * Index into items of the page marked as selected; -1 means none, and then onDismiss leaves
     * pendingEditExtra unchanged.
     */
    public int selectedIndex = -1;
    public PackAdapter packAdapter;

    public ViewGroup rootView; //整个弹窗的根view
    public ViewPager2 packPager;

    public CommonNavigator commonNavigator;
    public MagicIndicator magicIndicator;
    public Context context;

    public EmojiSelectListener emojiSelectListener;
    /**
     * View type that getItemViewType reports for pack pages, while the emoji page reports 0;
     * onCreateViewHolder inflates the pack layout for any type other than 0.
     */
    public int packViewType = 1; //0-emoji 1-装饰包

    /**
     * These interfaces declare no methods; the code below casts unlockHost, editorHost and
     * emojiHost to EditImageActivity, so whatever is assigned to them must be that activity.
     */
    public interface EmojiSelectListener {
    }

    public interface DialogHost {
    }

    public DialogHost dialogHost;

    public interface UnlockHost{
    }

    public interface EditorHost {

    }

    public interface EmojiEditorHost {
    }

    /**
     * A null host turns a feature off: with no unlockHost the reward-ad unlock button does
     * nothing, with no editorHost onDetach does not restore the editor container, and with no
     * emojiHost an emoji tap closes the dialog instead of adding the emoji.
     */
    public UnlockHost unlockHost;
    public EditorHost editorHost;
    public EmojiEditorHost emojiHost;

    @Override
    public void onDetach() {
        // After detaching, makes the host activity's editorContainer visible again; this happens
        // only when an editorHost was assigned.
        super.onDetach();

        if (editorHost != null) {
            ((EditImageActivity) editorHost).editorContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Saves which page was open so setupDialog can return to it. A pack page stores its pack
        // name, and the emoji page keeps the fixed key decorationpack_emoji, which setupDialog
        // maps back to page 0.
        if(selectedIndex!=-1) {
            // Example: with items [emoji, packA, packB] and selectedIndex 2, packB's name is
            // stored; with selectedIndex 0 the item is not a DecorationPack, so the default key is
            // stored.
            Object o = items.get(selectedIndex);
            String packName = "decorationpack_emoji";
            if (o instanceof DecorationPack) {
                packName = ((DecorationPack) o).getPackName();
            }
            EditImageActivity.pendingEditExtra = packName;
        }
        // Detaches downloadListener from the manager, so later download events no longer reach
        // this dismissed dialog's adapter.
        DecorationManager.getInstance().listener = null;
    }

    @SuppressLint({"RestrictedApi", "ClickableViewAccessibility"})
    @Override
    public void setupDialog(final Dialog fragDialog, int style) {
        super.setupDialog(fragDialog, style);
        context = getContext();
        // Only the packs that getFitPacks returns are shown. items is cleared first, so running
        // setup again does not append the same pages twice.
        List<DecorationPack> packList = DecorationManager.getInstance().getFitPacks();
        items.clear();
        // Emoji表情必定排第一个
        items.add(emojiList);
        // Packs come after the emoji slot, so pack i of packList sits at page i + 1.
        items.addAll(packList);
        emojiList = PhotoEditorImpl.loadEmojis(getActivity());

        rootView = (ViewGroup) View.inflate(context, R.layout.bu , null);


        // 底部虚拟导航栏适配
        rootView.findViewById(R.id.w0);

        // Sizes the w0 spacer to the navigation bar height so the content sits above the system
        // bar; a dialog with no window gets a 1-pixel spacer instead. Any exception, such as the
        // activity not being a BaseActivity or the view being missing, is swallowed, and the
        // spacer keeps its layout height.
        try {
            BaseActivity activity = (BaseActivity) getActivity();
            Window window = fragDialog.getWindow();
            int nbHeight = window == null ? 1 : activity.getNavigationBarHeight();

            View navi = rootView.findViewById(R.id.w0);
            ViewGroup.LayoutParams lps = navi.getLayoutParams();
            lps.height = nbHeight;
            navi.requestLayout();
        }catch (Exception e){

        }

        // Tapping the gq view closes the dialog; this is also the view whose height the drag
        // handler below changes.
        final View framlayout= rootView.findViewById(R.id.gq);
        framlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ScrollView scrollView = rootView.findViewById(R.id.t_);

        // Drag-to-resize: only the height of framlayout changes, and onTouch always returns false,
        // so the ScrollView still gets the events and scrolls as usual.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            boolean firstTouch = true;
            float touchStartY = 0;
            // Height that the next drag starts from. It begins at dpToPixelsSystem(360) and is
            // replaced by the sheet's real height each time a finger lifts.
            float lastHeight = StickerUtils.dpToPixelsSystem(360);
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (firstTouch) {
                    firstTouch = false;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchStartY = event.getY();
                }

                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // New height is the start height plus how far the finger has moved since it
                    // went down, in the ScrollView's coordinates. Example: if the conversions give
                    // 900 for lastHeight and 1125 for MAX_SHEET_HEIGHT, a touch down at y 200 that
                    // moves to y 500 gives 1200, which is clamped to 1125.
                    int height = (int) (lastHeight + event.getY() - touchStartY);
                    if (height > MAX_SHEET_HEIGHT) {
                        height = MAX_SHEET_HEIGHT;
                    } else if (height < MIN_SHEET_HEIGHT) {
                        height = MIN_SHEET_HEIGHT;
                    }
                    ViewGroup.LayoutParams lp = framlayout.getLayoutParams();
                    lp.height = height;
                    framlayout.requestLayout();
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Keeps the clamped height from the layout params, so the next drag continues
                    // from where this one stopped instead of jumping back to the old start height.
                    lastHeight = framlayout.getLayoutParams().height;
                }
                return false;
            }
        });
        fragDialog.setContentView(rootView);

        // After setContentView, rootView's parent is the container the dialog placed it in; that
        // container's background is made transparent so only the sheet's own views are drawn.
        View shadowView = (View) rootView.getParent();
        shadowView.setBackgroundColor(getResources().getColor(android.R.color.transparent));


        packPager = rootView.findViewById(R.id.w7);

        View iv_close_decoration = rootView.findViewById(R.id.ks);
        iv_close_decoration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        emojiList = PhotoEditorImpl.loadEmojis(getActivity());
        // Keeps up to 3 pages on each side of the current page alive, so nearby packs are not
        // rebuilt while the user swipes between them.
        packPager.setOffscreenPageLimit(3);
        // From here until onDismiss, download progress and results for packs arrive in
        // downloadListener below.
        DecorationManager.getInstance().listener = downloadListener;

        commonNavigator = new CommonNavigator(PhotoApp.instance);
        commonNavigator.setAdapter(new DecorationTabAdapter(this));

        magicIndicator = rootView.findViewById(R.id.mo);
        // For right-to-left languages all padding is removed from the indicator.
        if(BaseActivity.isRtlLanguage()){
            magicIndicator.setPadding(0,0,0,0);
        }
        magicIndicator.setNavigator(commonNavigator);

        // Draws a divider only between tabs, not before the first or after the last, which spaces
        // the titles using FixedWidthDrawable.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new FixedWidthDrawable(DecorationDialogFragment.this));

        // Animates the tab indicator with an overshoot of tension 2 over a duration of 300.
        // DecorationPageCallback receives this helper, which lets page changes drive the
        // indicator.
        FragmentContainerHelper viewPagerHelper = new FragmentContainerHelper(magicIndicator);
        viewPagerHelper.setInterpolator(new OvershootInterpolator(2.0F));
        viewPagerHelper.setDuration(300);

        // The adapter copies items into its own list, so later changes to the fragment's items do
        // not reach the pager; downloadListener works on the adapter's copy. Both lists hold the
        // same pack objects.
        packAdapter = new PackAdapter(((BaseActivity) getActivity()), items);
        packPager.setAdapter(packAdapter);


        // 关闭ViewPager2内部RecyclerView的item变化动画
        for (int i = 0; i < packPager.getChildCount(); i++){
            // Turns off change animations on the pager's internal RecyclerView, so the
            // notifyItemChanged calls made for download progress redraw a page in place instead of
            // cross-fading it on every update.
            View child = packPager.getChildAt(i);
            if(child instanceof RecyclerView){
              RecyclerView mRecyclerView = (RecyclerView) child;
              RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
              if(itemAnimator instanceof SimpleItemAnimator){
                  ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
              }
            }
        }
        packPager.registerOnPageChangeCallback(new DecorationPageCallback(this, viewPagerHelper));

        // 选中指定的项目
        if(!TextUtils.isEmpty(EditImageActivity.pendingEditExtra)) {
            // Reopens the page saved by onDismiss without a scroll animation. The emoji key
            // selects page 0 and a pack name selects the first pack with that exact name. When
            // nothing matches, the pager stays on its first page.
            String temp = EditImageActivity.pendingEditExtra;
                if (magicIndicator != null && !TextUtils.isEmpty(temp)) {
                    if ("decorationpack_emoji".equals(temp)) {
                        packPager.setCurrentItem(0,false);
                    } else {
                        for (int i = 0; i < items.size(); i++) {
                            Object item = items.get(i);
                            if (item instanceof DecorationPack) {
                                DecorationPack p = (DecorationPack) item;
                                if (temp.equals(p.getPackName())) {
                                    packPager.setCurrentItem(i,false);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
       Analytics.getInstance().logEvent("decorations_show", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (packAdapter != null) {
            packAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Pager adapter with one full-size page per entry. The emoji page and pack pages use separate
     * view types, layouts and holders.
     */
    public class PackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public DecorationDialogFragment dialog = DecorationDialogFragment.this;
        /**
         * Set to the item grid of the pack named Hot (case ignored), but only when that pack is
         * bound in its downloaded state.
         */
        public RecyclerView hotPackList;
        /**
         * Adapter's own list of pages; downloadListener looks packs up in it by name and changes
         * their state in place.
         */
        public List<Object> items = new ArrayList<>();
        public BaseActivity activity;

        public PackAdapter(BaseActivity activity, List<Object> items) {
            this.activity = activity;
            this.items.clear();
            this.items.addAll(items);
        }

        @Override
        public int getItemViewType(int position) {
            // Any entry that is not a pack, including the emoji slot, is view type 0.
            Object o = this.items.get(position);
            if (o instanceof DecorationPack) {
                return packViewType;
            } else {
                return 0;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            // Emoji page: a 7-column grid of emoji loaded fresh from PhotoEditorImpl. Creating
            // this holder also sets the fragment's emojiSelectListener, and EmojiViewHolder
            // ignores taps until it is set.
            if (viewType == 0) {
                View itemView = LayoutInflater.from(activity).inflate(R.layout.cd, packPager, false);
                EmojiHeaderHolder headerHolder = new EmojiHeaderHolder(itemView);
                RecyclerView emojiList = itemView.findViewById(R.id.ev);
                EmojiAdapter emojiAdapter = new EmojiAdapter(PhotoEditorImpl.loadEmojis( activity));
                emojiList.setAdapter(emojiAdapter);
                headerHolder.emojiAdapter = emojiAdapter;
                emojiList.setLayoutManager(new GridLayoutManager(DecorationDialogFragment.this.getActivity(), 7));
                emojiSelectListener = new DecorationAdapterListener(this);
                holder = headerHolder;
            } else {
                // Pack page: one holder keeps the views for both states, the grid of downloaded
                // items and the preview (cover image or preview grid, size, title button,
                // progress). onBindViewHolder chooses which of them are visible.
                View itemView = LayoutInflater.from(activity).inflate(R.layout.ce, packPager, false);
                PackViewHolder packHolder = new PackViewHolder(itemView);
                packHolder.itemRecycler = itemView.findViewById(R.id.ew);
                // Starts empty and is filled by onBindViewHolder; item taps in this grid are
                // handled by EditorCallbackBridge.
                packHolder.itemAdapter = new DecorationListAdapter(activity, new ArrayList<>(), true,false);
                packHolder.itemAdapter.listener = new EditorCallbackBridge(this);
                packHolder.itemRecycler.setAdapter(packHolder.itemAdapter);
                GridLayoutManager manager = new GridLayoutManager(DecorationDialogFragment.this.getActivity(), 4);
                // HeaderSpanLookup decides how many of the 4 columns each item in the pack grid
                // takes up.
                manager.setSpanSizeLookup(new HeaderSpanLookup(this,packHolder));
                packHolder.itemRecycler.setLayoutManager(manager);

                packHolder.previewContainer = itemView.findViewById(R.id.l_);
                packHolder.previewRecycler = itemView.findViewById(R.id.g2);

                packHolder.coverErrorView =  itemView.findViewById(R.id.ef);
                packHolder.coverImage =  itemView.findViewById(R.id.g3);
                packHolder.previewAdapter = new DecorationGridAdapter(activity, new ArrayList<>(),false,true);
                packHolder.previewRecycler.setAdapter(packHolder.previewAdapter);
                packHolder.previewRecycler.setLayoutManager(new GridLayoutManager(activity, 4));

                packHolder.titleText = itemView.findViewById(R.id.fy);
                packHolder.descriptionText = itemView.findViewById(R.id.g1);
                packHolder.sizeText = itemView.findViewById(R.id.g4);
                packHolder.loadingView = itemView.findViewById(R.id.fz);
                packHolder.progressBar = itemView.findViewById(R.id.g0);

                packHolder.vipBadge = itemView.findViewById(R.id.ex);
                packHolder.unlockAdButton = itemView.findViewById(R.id.ov);
                packHolder.unlockVipButton = itemView.findViewById(R.id.ot);

                holder = packHolder;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only pack pages are bound here; the emoji page's content is fixed when its holder is
            // created.
            Object item = this.items.get(position);
            if (item instanceof DecorationPack) {
                DecorationPack pack = (DecorationPack) item;
                PackViewHolder packHolder = (PackViewHolder) holder;
                // Packs in the activity's usedDecorations count as unlocked and never show the VIP
                // badge; the activity must be an EditImageActivity for this cast to succeed.
                EditImageActivity ac = (EditImageActivity) getActivity();
                boolean selected = ac.usedDecorations.contains(pack);
                // Hidden first because holders are reused; the badge then shows only for a premium
                // pack that is not in usedDecorations while no purchase is recorded.
                packHolder.vipBadge.setVisibility(View.GONE);
                if(!selected) {
                    if (pack.isPremium()) {
                        if(!AppPreferences.isAlreadyBought()) {
                            //非vip,高级装饰包
                            packHolder.vipBadge.setVisibility(View.VISIBLE);
                        }
                    }
                }
                packHolder.vipBadge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                // Opens billing only for a premium pack while no purchase is recorded, after
                // logging two click events.
                packHolder.unlockVipButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                 if(pack.isPremium()) {
                        if (!AppPreferences.isAlreadyBought()) {
                            if (activity != null) {
                                Analytics.getInstance().logEvent("decorations_vip_pro_click", null);
                                Analytics.getInstance().logEvent("vip_decoration_unlock_click", null);
                                activity.openVipBilling();
                            }
                        }
                 }
                    }
                });
                // Reward-ad unlock: records this pack as the activity's pendingDecoration and
                // resets its flags, then shows an ad that is already loaded or asks the activity
                // to load one.
                packHolder.unlockAdButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (unlockHost != null) {
                            Analytics.getInstance().logEvent("decorations_vip_unlock_click", null);
                            EditImageActivity editActivity = (EditImageActivity) unlockHost;
                            // Same conditions as the badge, checked again at tap time, because a
                            // purchase or unlock may have happened after the page was bound.
                            if (!editActivity.usedDecorations.contains(pack) && pack.isPremium() && !AppPreferences.isAlreadyBought()) {
                                editActivity.pendingVipUnlock = false;
                                editActivity.pendingDecoration = pack;
                                editActivity.rewardAdShown = false;
                                if (!AppPreferences.isAlreadyBought()) {
                                    Analytics.getInstance().logEvent("ad_unlockvip_open", null);
                                }
                                if (StickerUtils.isNetworkAvailable(editActivity)) {
                                    Analytics.getInstance().logEvent("ad_unlockvip_with_network", null);
                                } else {
                                    Analytics.getInstance().logEvent("ad_unlockvip_with_no_network", null);
                                }
                                // Takes an ad from the reward_video_vip cache slot; null means no
                                // ad is ready yet.
                                AdNetworkAd rewardAd = AdCache.get("reward_video_vip", editActivity).getReadyAd();
                                // When no reward ad is ready, one is requested and a waiting
                                // dialog is shown. Setting rewardPending on that loading dialog
                                // lets it show the ad once loading finishes.
                                if (rewardAd == null) {
                                    // 激励视频未就绪，先加载并显示等待
                                    editActivity.prepareRewardAd();
                                    if (editActivity.loadingDialog != null) {
                                        editActivity.loadingDialog.rewardPending = true;
                                    }
                                    Analytics.getInstance().logEvent("ad_unlockvip_loading_show", null);
                                    editActivity.loadRewardAds();
                                } else {
                                    rewardAd.show();
                                    // Tells the activity that an ad was actually shown for this
                                    // unlock; on the loading path this flag stays false, as set
                                    // above.
                                    editActivity.rewardAdShown = true;
                                    Analytics.getInstance().logEvent("ad_unlockvip_adshow_admobreward", null);
                                }
                            }
                        }
                    }
                });

                // Downloaded pack: shows its full decoration list and hides the preview and
                // progress views.
                if (pack.isDownloaded()) {
                    List<DecorationEntry> decorationList = pack.getDecorationList();
                    packHolder.itemAdapter.updateItems(decorationList);
                    packHolder.itemAdapter.notifyDataSetChanged();
                    packHolder.previewContainer.setVisibility(View.GONE);
                    packHolder.loadingView.setVisibility(View.GONE);
                    if("Hot".equalsIgnoreCase(pack.getPackName())){
                        hotPackList = packHolder.itemRecycler;
                    }
                } else {
                    // Not downloaded: if the pack has a preview cover, it is shown as one image
                    // loaded through Glide, and the load result sets coverErrorView; without a
                    // cover the preview grid is shown instead.
                    if (!TextUtils.isEmpty(pack.getPreviewCover())) {
                        packHolder.coverImage.setVisibility(View.VISIBLE);
                        packHolder.previewRecycler.setVisibility(View.GONE);
                        pack.showPackBlanketInView(packHolder.coverImage, new RequestListener<Bitmap>(){
                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                packHolder.coverErrorView.setVisibility(View.GONE);
                                // Returning false lets Glide still hand the bitmap, or the error,
                                // to the target as usual.
                                return false;
                            }
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                packHolder.coverErrorView.setVisibility(View.VISIBLE);
                                return false;
                            }
                        },pack.getLocalPreviewCoverUrl(), pack.getPreviewCoverUrl(), false);
                    } else {
                        packHolder.coverImage.setVisibility(View.GONE);
                        packHolder.previewRecycler.setVisibility(View.VISIBLE);
                    }
                    // Clears the item grid so a reused holder shows no items left over from
                    // another pack.
                    ArrayList<DecorationEntry> e=new ArrayList<>();
                    packHolder.itemAdapter.updateItems(e);
                    packHolder.itemAdapter.notifyDataSetChanged();
                    packHolder.previewContainer.setVisibility(View.VISIBLE);

                    packHolder.descriptionText.setText(DecorationManager.getInstance().resolveString(pack.getPackDesc(),pack.getPackName()));

                    String pack_size = pack.getPackSize();
                    // The size text is hidden when the pack has no size string.
                    if(TextUtils.isEmpty(pack_size)){
                        packHolder.sizeText.setVisibility(View.GONE);
                    }else{
                        packHolder.sizeText.setVisibility(View.VISIBLE);
                        packHolder.sizeText.setText(pack_size);
                    }
                    // Premium packs use a different progress colour and title background from free
                    // packs, and add the R.string.ea label only while no purchase is recorded.
                    if (pack.isPremium()) {
                        String text = "";
                        if(AppPreferences.isAlreadyBought()){
                            text = activity.getString(R.string.bg);
                        }else{
                            text = activity.getString(R.string.ea) + " & " + activity.getString(R.string.bg);
                        }
                        packHolder.titleText.setText(text);
                        packHolder.progressBar.setProgressColor(ContextCompat.getColor(activity, R.color.bz));
                        packHolder.titleText.setBackgroundResource(R.drawable.da);

                    } else {
                        packHolder.titleText.setText(R.string.bg);
                        packHolder.progressBar.setProgressColor(ContextCompat.getColor(activity, R.color.c1));
                        packHolder.titleText.setBackgroundResource(R.drawable.d_);
                    }
                    Log.e("decorationConfig","adapter ;isDownloading = " + pack.isDownloading());
                    if (pack.isDownloading()) { // 如果正在下载 显示正在下载
                        packHolder.loadingView.setVisibility(View.VISIBLE);
                        // Clearing the click listener while downloading means the title cannot
                        // start a second download of the same pack.
                        packHolder.progressBar.setProgress(pack.getProgress());
                        packHolder.titleText.setOnClickListener(null);
                    } else { // 否则显示下载
                        // When idle, the preview grid shows the entries from
                        // getNoLabelDecorationList, and the title starts a download for this pack
                        // and position.
                        List<DecorationEntry> previewList = pack.getNoLabelDecorationList();
                        packHolder.previewAdapter.updateItems(previewList);
                        packHolder.previewAdapter.notifyDataSetChanged();
                        packHolder.loadingView.setVisibility(View.GONE);
                        packHolder.titleText.setOnClickListener(new DownloadClickListener(this, pack, position, packHolder));
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class EmojiHeaderHolder extends RecyclerView.ViewHolder{
            public EmojiAdapter emojiAdapter;

            public EmojiHeaderHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        /**
         * Holds the views and adapters of a pack page; onCreateViewHolder fills every field before
         * the first bind.
         */
        public class PackViewHolder extends RecyclerView.ViewHolder {
            public DecorationListAdapter itemAdapter;
            public RecyclerView itemRecycler;

            public View previewContainer;
            public RecyclerView previewRecycler;
            public ImageView coverErrorView;
            public ImageView coverImage;
            public DecorationGridAdapter previewAdapter;

            public TextView titleText;
            public TextView descriptionText;
            public TextView sizeText;
            public View loadingView;
            public CircleProgressBar progressBar;
            public LinearLayout vipBadge;
            public ConstraintLayout unlockAdButton, unlockVipButton;

            public PackViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Grid of emoji strings; a tap adds the emoji to the editor as a text view that can be moved
     * and scaled.
     */
    public class EmojiAdapter extends RecyclerView.Adapter {
        public ArrayList<String> emojis = new ArrayList<>();

        public EmojiAdapter(ArrayList<String> emojis) {
            this.emojis.clear();
            this.emojis.addAll(emojis);
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 reports type 0 and all others report 1, but onCreateViewHolder ignores
            // the type, so every cell uses the same layout.
            if(position==0){
                return 0;
            }
            return 1;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            EmojiViewHolder holder = (EmojiViewHolder) viewHolder;
            // An empty string shows emptyText in place of the emoji.
            if (TextUtils.isEmpty(emojis.get(position))) {
                holder.emptyText.setVisibility(View.VISIBLE);
                holder.emojiText.setVisibility(View.GONE);
            }else{
                holder.emojiText.setText(emojis.get(position));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bm, parent, false);
            return new EmojiViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return emojis.size();
        }

        public class EmojiViewHolder extends RecyclerView.ViewHolder {
            public TextView emojiText;
            public TextView emptyText;

            public EmojiViewHolder(@NonNull View itemView) {
                super(itemView);
                emojiText=itemView.findViewById(R.id.kn);
                emptyText=itemView.findViewById(R.id.w8);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap acts only once emojiSelectListener is set and the tapped string is
                        // not empty; with no emojiHost the dialog just closes instead of adding
                        // anything.
                        if (emojiSelectListener != null) {
                            // getLayoutPosition gives the position as currently laid out, which is
                            // the cell that was tapped.
                            String emoji = emojis.get(getLayoutPosition());
                            if (!TextUtils.isEmpty(emoji)) {
                                if (emojiHost != null) {
                                    PhotoEditorImpl editor = ((EditImageActivity) emojiHost).editor;

                                    editor.brushDrawingView.setBrushDrawingMode(false);

                                    // Builds an EMOJI-type view from the editor and finds its
                                    // text, border, close, edit and drag parts by the editor
                                    // library's ids; the edit icon is replaced with the mirror
                                    // icon.
                                    View rootView = editor.createViewForType(ViewType.EMOJI);
                                    TextView txtText = rootView.findViewById(ja.burhanrashid52.photoeditor.R.id.tvPhotoEditorText);
                                    FrameLayout frmBorder = rootView.findViewById(ja.burhanrashid52.photoeditor.R.id.frmBorder);
                                    ImageView imgClose = rootView.findViewById(ja.burhanrashid52.photoeditor.R.id.imgPhotoEditorClose);
                                    ImageView imgEdit = rootView.findViewById(ja.burhanrashid52.photoeditor.R.id.imgEdit);
                                    ImageView imgDrag = rootView.findViewById(ja.burhanrashid52.photoeditor.R.id.imgDrag);

                                    imgEdit.setImageResource(ja.burhanrashid52.photoeditor.R.drawable.ic_mirror_new);

                                    // TextView.setTextSize(float) uses sp, so the emoji is drawn
                                    // at 56 sp; the pinch scale is limited to 0.5 to 4 times.
                                    txtText.setTextSize(56);
                                    txtText.setText(emoji);
                                    MultiTouchListener mMultiTouchListener = new MultiTouchListener(editor.context);
                                    mMultiTouchListener.minScale = 0.5f;
                                    mMultiTouchListener.maxScale = 4.f;

                                    // MultiTouchListener passes gestures on to
                                    // DecorationTouchListener for this view's controls; the view
                                    // is added to the editor only after its listeners are
                                    // attached. The dialog stays open afterwards.
                                    DecorationTouchListener mOnGestureControl = new DecorationTouchListener(editor, rootView, txtText, frmBorder, imgClose, imgEdit, imgDrag);
                                    mMultiTouchListener.gestureListener = mOnGestureControl;
                                    rootView.setOnTouchListener(mMultiTouchListener);
                                    editor.addViewToEditor(rootView, ViewType.EMOJI);

                                } else {
                                    dismiss();
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onStart() {
        // Runs each time the dialog starts, once its window exists: full screen, transparent, no
        // dimming, anchored to the bottom, with the tq window animations.
        super.onStart();
        Dialog dialog = getDialog();
        // Without a dialog or a window there is nothing to style, so the method returns.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }

        Window window = getDialog().getWindow();
         if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attrs = window.getAttributes();
            if (attrs != null) {
                attrs.dimAmount = 0.f; //背景透明
                attrs.gravity = Gravity.BOTTOM;
                window.setAttributes(attrs);
            }
            window.setWindowAnimations(R.style.tq);
            // Lets the window draw the system bar backgrounds and lay out under the status bar,
            // with dark status-bar icons from the light-status-bar flag.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
       }
    }

    /**
     * Finds a pack with indexOf on a new DecorationPack(packName); indexOf compares with equals,
     * so a match depends on how DecorationPack compares a name-only instance.
     */
    public DecorationManager.DownloadListener downloadListener = new DecorationManager.DownloadListener() {

        @Override
        public void onDownloadResult(String packName, boolean success) {
            if (packAdapter != null) {
                List<Object> items = packAdapter.items;
                int indexOf = items.indexOf(new DecorationPack(packName));
                // A pack that is not among this dialog's pages (-1) is only logged.
                if (indexOf != -1) {
                    DecorationPack packTemp = (DecorationPack) items.get(indexOf);
                    // Downloading is cleared whatever the outcome. Success marks the pack
                    // downloaded, failure shows a toast, and the full rebind then switches its
                    // page from the preview to the item grid.
                    packTemp.setDownloading(false);
                    if (success) {
                        packTemp.setDownloaded(true);
                    } else {
                        Toast.makeText(PhotoApp.instance, R.string.ca, Toast.LENGTH_SHORT).show();
                    }
                    packAdapter.notifyDataSetChanged();
                }
                Log.e("decorationConfig","fragment notifyDownloadFinish indexOf = " + indexOf +" ;success = " + success);
            }
            Log.e("decorationConfig","fragment onDownloadFinish packName = " + packName + " ;success = " + success);
        }

        @Override
        public void onDownloadProgress(String packName, int progress) {
            if (packAdapter != null) {
                List<Object> items = packAdapter.items;
                int indexOf = items.indexOf(new DecorationPack(packName));
                if (indexOf != -1) {
                    DecorationPack packTemp = (DecorationPack) items.get(indexOf);
                    packTemp.setProgress(progress);
                    // Progress updates rebind only that pack's page instead of all of them; with
                    // change animations off, the progress bar updates in place.
                    packAdapter.notifyItemChanged(indexOf);
                }
                Log.e("decorationConfig","fragment notifyDownloadProgress indexOf = " + indexOf +" ;progress = " + progress);
            }
            Log.e("decorationConfig","fragment onDownloadFinish packName = " + packName + " ;progress = " + progress);
        }

    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
