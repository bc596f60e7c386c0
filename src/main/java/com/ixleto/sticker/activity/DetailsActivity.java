/*
 * Shows one sticker pack in a three-column grid and hosts its actions: add or export, rename,
 * delete, share, edit a sticker, add a sticker, plus a first-run guide and ads. The pack arrives
 * in the "sticker_pack_data" extra, and an int source code arrives in the "sticker_pack_name"
 * extra, through onCreate or onNewIntent. onResume swaps in the manager's copy of the pack and
 * starts a WhitelistCheckTask, which onPause cancels. Crop, edit and rename screens report back
 * through onActivityResult, which merges the returned pack into the shown one through updatePack.
 * The inherited navigating flag stops a second screen from being launched over the first.
 */
package com.ixleto.sticker.activity;

import app.sticker.ui.adapter.StickerAdapter;
import app.analytics.Analytics;
import app.util.AppExecutors;
import app.util.AppStorage;
import a.m.a.backup.StickerPackManager;
import a.m.a.export.ExportPackClickListener;
import a.m.a.export.StickerPackSaveTask;
import a.m.a.export.StickerFileWriteTask;
import a.m.a.export.DetailsExportButtonListener;
import a.m.a.export.DetailsActivityCallback;
import a.m.a.export.DetailsExportClickListener;
import app.prefs.AppPreferences;
import app.sticker.util.StickerUtils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.data.Sticker;
import com.ixleto.sticker.data.StickerPack;
import com.ixleto.sticker.util.StickerContentProvider;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.ads.AdCache;
import app.ads.AdContainer;
import app.ads.AdNetworkAd;
import ads.stats.track.AdShowTracker;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;
import android.view.animation.Animation;

/**
 * Implements OnUserIdListener, so onUserIdReceived decides which export method gets the current
 * pack.
 */
public class DetailsActivity extends AddStickerPackActivity implements BaseActivity.OnUserIdListener {
    /**
     * Holds 0. It also serves as the index of the first sticker, and as the value passed to
     * setVisibility, where 0 equals View.VISIBLE.
     */
    public static final int NO_MODE = 0;
    public RelativeLayout adContainer;
    public TextView addToWhatsAppButton;
    public View guideHighlight;
    public View guideOverlay;
    public GridLayoutManager gridLayoutManager;
    public ScaleAnimation pulseAnimation;
    public StickerPack stickerPack;
    public TextView titleView;
    public StickerAdapter stickerAdapter = null;
    public RecyclerView stickerRecyclerView = null;
    /**
     * Read from the "sticker_pack_name" extra, defaulting to 0. A value of 1 forwards to
     * ResultActivity, and only 3 lets showInterstitialAd run.
     */
    public int openSource = 0;
    public TextView publisherView = null;
    public Toolbar toolbar = null;
    public TextView stickerCountView = null;
    /**
     * A new task is made on each onResume and cancelled in onPause.
     */
    public WhitelistCheckTask whitelistTask = null;
    /**
     * Tracks the grid's current column count, so the span is reset and the adapter notified only
     * on a change. It starts at 0, so the first onCreate always sets 3.
     */
    public int spanCount = 0;
    /**
     * The anonymous body overrides nothing, so every event runs the interface's default.
     */
    public AddResultListener callback = new AddResultListener() {
    };

    /**
     * Outcome of adding the pack to WhatsApp, reported by AddStickerPackActivity.onActivityResult.
     */
    public interface AddResultListener extends AddStickerPackActivity.ResultListener {
        /**
         * Each default body is empty, so an implementer overrides only the events it cares about.
         */
        default void onStckDialogShown() {
        }

        default void onAddWhatsapp() {
        }

        default void onExportCompleted() {
        }
    }

    /** Checks in the background whether the pack is already added to WhatsApp. */
    public static class WhitelistCheckTask extends AsyncTask<StickerPack, Void, Boolean> {
        /**
         * Held weakly so a running check does not keep a finished activity alive. Both callbacks
         * handle a cleared reference.
         */
        public final WeakReference<DetailsActivity> activityRef;

        public WhitelistCheckTask(DetailsActivity whitelistCheckCallback) {
            this.activityRef = new WeakReference<>(whitelistCheckCallback);
        }

        @Override
        public Boolean doInBackground(StickerPack... packs) {
            // Only the first argument is checked. onResume passes exactly one pack, and a call
            // with none would throw ArrayIndexOutOfBoundsException.
            StickerPack pack = packs[0];
            DetailsActivity activity = this.activityRef.get();
            if (activity == null) {
                // If the activity is gone, the result is false, and onPostExecute will find the
                // same null reference and do nothing.
                return Boolean.FALSE;
            }
            return Boolean.valueOf(StickerUtils.isWhitelistedInAllWhatsApps(activity, pack.identifier));
        }

        @Override
        public void onPostExecute(Boolean valueOf) {
            DetailsActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.updateWhitelistButton(valueOf);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 9 is the one addSticker passes to checkAndRequestPermissions. grantResults[0] == 0
        // means PERMISSION_GRANTED, and a denial or an empty result array ends quietly without
        // opening the picker.
        if (requestCode == 9) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                openPhotoSelection();
                return;
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the guide overlay if it is showing and consumes the press. Only a
        // second press leaves the screen.
        if (this.guideOverlay.getVisibility() == View.VISIBLE) {
            hideGuideOverlay();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.a4);
        // Sets preloadEnabled on the cache for the first key the bottom-ad lookup below lists.
        AdCache.get("detail_bottom_native", this).preloadEnabled = true;
        this.stickerPack = (StickerPack) getIntent().getParcelableExtra("sticker_pack_data");
        // With no pack, setup stops here with the layout set but no views bound. onResume then
        // finishes the activity because stickerPack is still null.
        if (this.stickerPack == null) {
            return;
        }
        // start() stores its int argument under this key. The value is a source code, read into
        // openSource.
        this.openSource = getIntent().getIntExtra("sticker_pack_name", 0);
        Sticker sticker = (Sticker) getIntent().getParcelableExtra("sticker_data");
        // Source 1 opens ResultActivity right away, passing the optional "sticker_data" sticker.
        // The rest of setup still runs, so the details are ready when the user comes back.
        if (this.openSource == 1) {
            openResultActivity(this.stickerPack, sticker);
        }
        // Hands file work to a background pool, so it does not hold up the view setup that
        // follows.
        cacheStickerImages(this.stickerPack);
        this.toolbar = findViewById(R.id.fg);
        this.toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.b3));
        this.toolbar.setTitle(R.string.ir);
        this.toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.dr));
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        final View redPoint = findViewById(R.id.fe);
        Context context = PhotoApp.instance;
        // The literal 8 is View.GONE. The dot shows until the how-to icon has been clicked once,
        // which stores the flag below.
        redPoint.setVisibility(AppPreferences.getBoolean2(context,"detail_red_point") ? 8 : NO_MODE);
        LinearLayout linearLayout = findViewById(R.id.nq);
        this.guideOverlay = findViewById(R.id.fb);
        this.guideHighlight = findViewById(R.id.fc);
        final ImageView imageView = findViewById(R.id.jt);
        this.adContainer = findViewById(R.id.lo);
        this.titleView = findViewById(R.id.oq);
        this.publisherView = findViewById(R.id.ca);
        this.stickerCountView = findViewById(R.id.or);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPreferences.putBoolean2(PhotoApp.instance,"detail_red_point",true);
                redPoint.setVisibility(View.GONE);
                Analytics.getInstance().logEvent("packdetail_howto_click", null);
                DetailsActivity.this.startActivity(new Intent(DetailsActivity.this.getBaseContext(), HowToActivity.class));
            }
        });
        this.addToWhatsAppButton = findViewById(R.id.bs);
        this.gridLayoutManager = new GridLayoutManager(this, 1);
        this.stickerRecyclerView = findViewById(R.id.sy);
        this.stickerRecyclerView.setLayoutManager(this.gridLayoutManager);
        // Because spanCount starts at 0, the first creation always sets three columns. The adapter
        // is still null at this point, so the notify is skipped.
        if (this.spanCount != 3) {
            this.gridLayoutManager.setSpanCount(3);
            this.spanCount = 3;
            RecyclerView.Adapter adapter = this.stickerAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // The adapter is made once per instance. onResume's updatePack later points it at the
        // current pack object.
        if (this.stickerAdapter == null) {
            this.stickerAdapter = new StickerAdapter(this, getLayoutInflater(), R.drawable.d3, this.stickerPack);
            this.stickerRecyclerView.setAdapter(this.stickerAdapter);
        }
        if (this.stickerPack != null) {
            this.titleView.setText(this.stickerPack.name);
            this.publisherView.setText(String.format(getString(R.string.b9), this.stickerPack.publisher));
            this.stickerPack.calTotalSize();
            updateStickerCount();
            this.addToWhatsAppButton.setOnClickListener(new ExportPackClickListener(this));
            // Logs the sticker count as a string parameter.
            Analytics.getInstance().logEventWithParam("packdetail_show", "stickers", String.valueOf(this.stickerPack.getStickers().size()));
        }
        // Does nothing unless openSource is 3.
        showInterstitialAd();
        // Shows the export guide with a pulsing highlight the first time only.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DetailsActivity detailsActivity = DetailsActivity.this;
                // Checked 600 ms after creation, inside the posted runnable, so the overlay
                // appears after the first layout.
                if (!AppPreferences.getBoolean2(PhotoApp.instance,"detail_guide_has_show")) {
                    detailsActivity.guideOverlay.setVisibility(View.VISIBLE);
                    detailsActivity.guideHighlight.setVisibility(View.VISIBLE);
                    // Tints the status bar for the overlay. hideGuideOverlay restores the normal
                    // color.
                    BaseActivity.applyStatusBarColor(detailsActivity, R.color.en);
                    detailsActivity.guideOverlay.setOnClickListener(new DetailsExportButtonListener(detailsActivity));
                    int color = PhotoApp.instance.getResources().getColor(R.color.nl);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setShape(GradientDrawable.OVAL);
                    gradientDrawable.setColor(color);
                    detailsActivity.guideHighlight.setBackground(gradientDrawable);
                    // Scales from 80% to 100% around the view's centre. Reversing each cycle gives
                    // a grow-shrink pulse of 1 s each way that runs until hideGuideOverlay cancels
                    // it.
                    detailsActivity.pulseAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    detailsActivity.pulseAnimation.setRepeatCount(Animation.INFINITE);
                    detailsActivity.pulseAnimation.setInterpolator(new DecelerateInterpolator());
                    // With fillAfter false, the highlight returns to its normal scale once the
                    // animation is cancelled.
                    detailsActivity.pulseAnimation.setFillAfter(false);
                    detailsActivity.pulseAnimation.setRepeatMode(Animation.REVERSE);
                    detailsActivity.pulseAnimation.setDuration(1000L);
                    detailsActivity.guideHighlight.startAnimation(detailsActivity.pulseAnimation);
                    AppPreferences.putBoolean2(PhotoApp.instance,"detail_guide_has_show", true);
                    Analytics.getInstance().logEvent("packdetail_exportguide_show", null);
                }
            }
        }, 600L);
        // Sets the inherited userIdListener to a DetailsActivityCallback wrapping this activity.
        this.userIdListener = new DetailsActivityCallback(this);
        // The default is on only for users who have not bought. AdCache makes the final decision
        // for the "ad_packdetail_bottom" key.
        if (AdCache.isAdEnabled("ad_packdetail_bottom", !AppPreferences.isAlreadyBought())) {
            ArrayList<String> sources = new ArrayList<>();
            sources.add("adm_h");
            sources.add("adm_m");
            sources.add("mp");
            sources.add("adm");
            // A null result means no ad was cached under the given keys. In that case nothing is
            // shown and nothing is logged.
            AdNetworkAd bottomAd = AdCache.getCachedNativeAd(this, sources, true, true, "detail_bottom_native", "main_top_native", "result_center_native", "home_exit_native");
            if (bottomAd != null) {
                // Maps each part of the native ad to a view id inside layout b2.
                AdContainer.Builder layoutBuilder = new AdContainer.Builder(R.layout.b2);
                layoutBuilder.titleId(R.id.bm);
                layoutBuilder.bodyId(R.id.bl);
                layoutBuilder.callToActionId(R.id.bj);
                layoutBuilder.iconId(R.id.bh);
                layoutBuilder.imageId(R.id.bb);
                layoutBuilder.adOptionsContainerId(R.id.kp);
                layoutBuilder.advertiserId(R.id.bi);
                View adView = bottomAd.createView(this, layoutBuilder.build());
                if (adView != null) {
                    // Drops whatever the container held and shows it only once an ad view exists.
                    linearLayout.removeAllViews();
                    linearLayout.addView(adView);
                    linearLayout.setVisibility(View.VISIBLE);
                    // The height below converts 80dp to pixels. At density 2.75, 80 × 2.75 + 0.5 =
                    // 220.5, which is cast to 220 px; the +0.5 rounds to the nearest pixel.
                    if (AdCache.isBannerAd(bottomAd.getAdType())) {
                        // Banner ads get a fixed height of 80dp.
                        adView.getLayoutParams().height = (int) ((80.0f * Resources.getSystem().getDisplayMetrics().density) + 0.5f);
                    }
                }
                // Logged whenever an ad was found, whether or not createView returned a view.
                Analytics.getInstance().logEvent("ad_packdetail_bottom_adshow", null);
                AdShowTracker.getInstance().trackShow(bottomAd, "ad_packdetail_bottom_adshow");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.b, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        StickerPack pack = (StickerPack) intent.getParcelableExtra("sticker_pack_data");
        Sticker sticker = (Sticker) intent.getParcelableExtra("sticker_data");
        if (pack != null) {
            this.stickerPack = pack;
        }
        this.openSource = intent.getIntExtra("sticker_pack_name", 0);
        // Makes later getIntent calls return this intent instead of the one that created the
        // activity.
        setIntent(intent);
        if (this.openSource == 1) {
            openResultActivity(this.stickerPack, sticker);
        }
        cacheStickerImages(this.stickerPack);
        this.titleView.setText(this.stickerPack.name);
        this.publisherView.setText(String.format(getString(R.string.b9), this.stickerPack.publisher));
        this.stickerPack.calTotalSize();
        updateStickerCount();
        // Unlike onCreate, this path installs a DetailsExportClickListener on the button.
        this.addToWhatsAppButton.setOnClickListener(new DetailsExportClickListener(this));
        // Shows an interstitial again if the new source is 3.
        showInterstitialAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Rename opens PackCreateActivity with request 1008. On RESULT_OK, onActivityResult
        // redraws the title and publisher from stickerPack.
        if (menuItem.getItemId() == R.id.b5) {
            Analytics.getInstance().logEvent("packdetail_menu_rename", null);
            Intent intent = new Intent(this, PackCreateActivity.class);
            intent.putExtra("from_detail_rename", true);
            intent.putExtra("from_detail_rename_sticker_pack", this.stickerPack);
            startActivityForResult(intent, 1008);
            return true;
        } else if (menuItem.getItemId() == R.id.ax) {
            Analytics.getInstance().logEvent("packdetail_menu_delete", null);
            // Deletion waits for the confirm button in the dialog.
            showDeleteDialog("delete_pack_all", null);
            return true;
        } else if (menuItem.getItemId() == R.id.b6) {
            Analytics.getInstance().logEvent("packdetail_menu_share", null);
            try {
                // Writes the pack to a file, then shares it through the FileProvider authority
                // with read permission granted, so the receiving app can open the URI.
                File exportPackFile = StickerPackImporterActivity.exportStickerPack(this.stickerPack);
                Intent intent2 = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent2.setType("*/*");
                try {
                    // Targets the com.whatsapp package only when it has a launch intent. Otherwise
                    // the system resolves the send to any app, and a lookup failure is ignored.
                    if (getPackageManager().getLaunchIntentForPackage("com.whatsapp") != null) {
                        intent2.setPackage("com.whatsapp");
                    }
                } catch (Exception ignored) {
                }
                intent2.putExtra(Intent.EXTRA_TEXT, getString(R.string.id, "https://play.google.com/store/apps/details?id=" + getPackageName() + "&referrer=utm_source%3Duser_share"));
                Uri fileUri = FileProvider.getUriForFile(this, "stickermaker.telegramsticker.maketelegramsticker.tgsticker.provider", exportPackFile);
                ArrayList<Uri> arrayList = new ArrayList<>();
                arrayList.add(fileUri);
                intent2.putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayList);
                intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent2);
            } catch (Exception ignored) {
            }
            // Any export or share failure is swallowed, and the item still counts as handled.
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers the early return in onCreate, where no pack was passed.
        if (this.stickerPack == null) {
            finish();
            return;
        }
        // Prefers the manager's object for the same identifier, so edits made elsewhere show here.
        // updatePack then refreshes the adapter, whitelist state and count.
        StickerPack currentPack = StickerPackManager.getInstance().packs.get(this.stickerPack.identifier);
        if (currentPack != null) {
            this.stickerPack = currentPack;
        }
        updatePack(this.stickerPack);
        // A fresh task is needed each time, since an AsyncTask instance can execute only once.
        this.whitelistTask = new WhitelistCheckTask(this);
        this.whitelistTask.execute(this.stickerPack);
    }

    /**
     * The int i becomes openSource through the "sticker_pack_name" extra. No sticker extra is set
     * here.
     */
    public static void start(Context context, StickerPack pack, int i) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra("sticker_pack_name", i);
        intent.putExtra("sticker_pack_data", pack);
        context.startActivity(intent);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Skipped for right-to-left languages. The method is looked up by reflection on the menu's
        // runtime class, and any failure just leaves the icons hidden.
        if (menu != null && !isRtlLanguage()) {
            // Makes the overflow menu show its item icons.
            try {
                Method declaredMethod = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                declaredMethod.setAccessible(true);
                declaredMethod.invoke(menu, Boolean.TRUE);
            } catch (Exception ignored) {
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A picked photo goes to CropActivity as request 1004, unless another screen is already
        // being opened. The navigating flag is set after the launch.
        if (requestCode == 1101) {
            if (resultCode == RESULT_OK && intent != null) {
                Uri data = intent.getData();
                if (!this.navigating) {
                    Intent createIntent = CropActivity.createIntent(this, data);
                    createIntent.putExtra("sticker_pack_data_to_add_sticker", this.stickerPack);
                    startActivityForResult(createIntent, 1004);
                    this.navigating = true;
                    return;
                }
                return;
            }
            return;
        }
        if (requestCode != 1003) {
            if (requestCode != 1004) {
                if (requestCode == 1008) {
                    if (resultCode == RESULT_OK) {
                        this.titleView.setText(this.stickerPack.name);
                        this.publisherView.setText(String.format(getString(R.string.b9), this.stickerPack.publisher));
                        return;
                    }
                    return;
                }
                super.onActivityResult(requestCode, resultCode, intent);
                return;
            } else if (resultCode != RESULT_OK || intent == null) {
                return;
            }
        } else if (resultCode != RESULT_OK || intent == null) {
            return;
        }
        // Merges the pack returned by the edit or crop screen into the shown pack.
        updatePack((StickerPack) intent.getParcelableExtra("sticker_pack_data"));
    }

    /**
     * Static and driven by the passed activity. It clears EditImageActivity.pendingEditTag and
     * opens the editor for one sticker as request 1003, whose result onActivityResult merges back.
     */
    public static void openEditImage(DetailsActivity detailsActivity, Sticker sticker) {
        if (!detailsActivity.navigating) {
            EditImageActivity.pendingEditTag = "";
            Intent intent = new Intent(detailsActivity, EditImageActivity.class);
            intent.putExtra("sticker_pack_data", detailsActivity.stickerPack);
            intent.putExtra("sticker_pack_sticker", sticker);
            intent.putExtra("sticker_edit_from_detail", true);
            detailsActivity.startActivityForResult(intent, 1003);
            Analytics.getInstance().logEvent("reedit_edit_show", null);
            detailsActivity.navigating = true;
        }
    }

    /**
     * Acts only while the overlay is visible: it hides both views, stops the pulse and restores
     * the status bar color set when the guide opened.
     */
    public final void hideGuideOverlay() {
        if (this.guideOverlay.getVisibility() == View.VISIBLE) {
            this.guideOverlay.setVisibility(View.GONE);
            this.guideHighlight.setVisibility(View.GONE);
            ScaleAnimation scaleAnimation = this.pulseAnimation;
            if (scaleAnimation != null) {
                scaleAnimation.cancel();
            }
            applyStatusBarColor(this, R.color.nj);
        }
    }

    /**
     * Packs that are null or have an empty identifier are skipped.
     */
    public final void cacheStickerImages(StickerPack pack) {
        if (pack != null && !TextUtils.isEmpty(pack.identifier)) {
            File file = AppStorage.getStickerFile(pack.identifier, pack.trayImageFile);
            // A missing tray image is replaced by the first sticker's image.
            if ((!file.exists() || file.length() <= 0) && pack.hasSticker()) {
                // Runs StickerFileWriteTask on the background pool, with the first sticker's file
                // and the tray file.
                File file2 = AppStorage.getStickerFile(pack.identifier, pack.getStickers().get(NO_MODE).imageFileName);
                AppExecutors.cachedPool.execute(new StickerFileWriteTask(file2, file));
            }
            if (pack.hasSticker()) {
                ArrayList<File> arrayList = new ArrayList();
                for (Sticker sticker : pack.getStickers()) {
                    File file3 = AppStorage.getStickerFile(pack.identifier, sticker.getImageFileName());
                    // 102400 bytes is 100 KiB. A 150 KB sticker is collected, while one of exactly
                    // 102400 bytes is not. The collected files go to one StickerPackSaveTask.
                    if (file3.exists() && file3.length() > 102400) {
                        arrayList.add(file3);
                    }
                }
                if (arrayList.size() > 0) {
                    AppExecutors.cachedPool.execute(new StickerPackSaveTask(arrayList, pack));
                }
            }
        }
    }

    /**
     * Copies the incoming pack's data into the existing object but keeps its whitelist flag, which
     * only WhitelistCheckTask sets. Nothing happens while there is no current pack.
     */
    public final void updatePack(StickerPack pack) {
        if (this.stickerPack != null) {
            boolean isWhitelisted = this.stickerPack.getIsWhitelisted();
            this.stickerPack.updateAll(pack);
            this.stickerPack.setIsWhitelisted(isWhitelisted);
            updateWhitelistButton(isWhitelisted);
            StickerAdapter adapter = this.stickerAdapter;
            if (adapter != null) {
                adapter.setStickerPack(this.stickerPack);
                this.stickerAdapter.notifyDataSetChanged();
            }
            updateStickerCount();
        }
    }

    public final void updateStickerCount() {
        String string;
        // Null when onCreate returned before binding views.
        if (this.stickerCountView != null) {
            // Exactly one sticker uses the singular string. Every other count, including 0, is
            // formatted into the plural one.
            if (this.stickerPack.getStickers().size() == 1) {
                string = getString(R.string.gy);
            } else {
                string = String.format(getString(R.string.gx), Integer.valueOf(this.stickerPack.getStickers().size()));
            }
            this.stickerCountView.setText(string);
        }
    }

    /**
     * "delete_pack_single" uses message bj, and any other type uses bk. On confirm, a whole-pack
     * delete removes the pack through the content provider and closes the screen. A single delete
     * removes one sticker file and its entry.
     */
    public void showDeleteDialog(final String deleteType, final Sticker sticker) {
        int messageId;
        if (deleteType.equals("delete_pack_all")) {
            messageId = R.string.bk;
        } else if (!deleteType.equals("delete_pack_single")) {
            messageId = R.string.bk;
        } else {
            messageId = R.string.bj;
        }
        // Inflated with the application context and no parent, then placed in the dialog.
        View dialogView = LayoutInflater.from(PhotoApp.instance).inflate(R.layout.b5, null);
        TextView textView = dialogView.findViewById(R.id.fq);
        View cancelButton = dialogView.findViewById(R.id.fo);
        View confirmButton = dialogView.findViewById(R.id.fp);
        textView.setText(messageId);
        // Cancelable, so back dismisses the dialog without deleting anything.
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).setCancelable(true).create();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                boolean equals = deleteType.equals("delete_pack_all");
                DetailsActivity detailsActivity = DetailsActivity.this;
                if (equals) {
                    // The provider receives the pack as JSON in the selection argument.
                    detailsActivity.getContentResolver().delete(StickerContentProvider.INNER_PACK_URI, new Gson().toJson(DetailsActivity.this.stickerPack), null);
                } else {
                    List<Sticker> stickers = detailsActivity.stickerPack.getStickers();
                    DetailsActivity detailsActivity2 = DetailsActivity.this;
                    StickerPack pack = detailsActivity2.stickerPack;
                    Sticker stickerToRemove = sticker;
                    // Deletes the image file first. Its result is not checked.
                    AppStorage.getStickerFile(pack.identifier, stickerToRemove.imageFileName).delete();
                    // Removing the last sticker deletes the whole pack.
                    if (pack.getStickers().size() == 1) {
                        pack.getStickers().clear();
                        detailsActivity2.getContentResolver().delete(StickerContentProvider.INNER_PACK_URI, new Gson().toJson(pack), null);
                    } else {
                        // With more stickers left, only this one is removed, and the updated pack
                        // values are written back through insert.
                        pack.getStickers().remove(stickerToRemove);
                        detailsActivity2.getContentResolver().insert(StickerContentProvider.INNER_PACK_URI, pack.getContentValues());
                    }
                    pack.calTotalSize();
                    DetailsActivity.this.updateStickerCount();
                    DetailsActivity detailsActivity3 = DetailsActivity.this;
                    detailsActivity3.stickerAdapter.setStickerPack(detailsActivity3.stickerPack);
                    DetailsActivity.this.stickerAdapter.notifyDataSetChanged();
                    // stickers was fetched from the same pack before the removal. The screen stays
                    // open only while that list reports a non-zero size; otherwise it falls
                    // through to finish.
                    if (stickers.size() > 0) {
                        return;
                    }
                }
                DetailsActivity.this.finish();
            }
        });
        dialog.show();
    }

    public final void showInterstitialAd() {
        // Only source 3 shows an interstitial.
        if (this.openSource != 3) {
            return;
        }
        // On by default only after at least one launch and for users who have not bought.
        boolean defaultEnabled = AppPreferences.getLaunchCount() >= 1 && !AppPreferences.isAlreadyBought();
        if (!AdCache.isAdEnabled("ad_packdetail", defaultEnabled)) {
            return;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("ab_interstitial_h");
        arrayList.add("ab_interstitial_m");
        arrayList.add("ab_interstitial");
        arrayList.add("mp_interstitial");
        arrayList.add("lovin_interstitial");
        final AdNetworkAd adByKeys = AdCache.getCachedNativeAd(this, arrayList, true, true, "pack_detail_InterstitialAd", "result_InterstitialAd");
        if (adByKeys != null) {
            // "fb_interstitial" shows the container, shows the ad after 500 ms and hides the
            // container 300 ms later, 800 ms after this call. "lovin_interstitial" shows the ad at
            // once and hides the container after 1000 ms. Other types just show.
            if (adByKeys.getAdType().equals("fb_interstitial")) {
                this.adContainer.setVisibility(NO_MODE);
                this.adContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adByKeys.show();
                        DetailsActivity.this.adContainer.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DetailsActivity.this.adContainer.setVisibility(View.GONE);
                            }
                        }, 300L);
                    }
                }, 500L);
            } else if (adByKeys.getAdType().equals("lovin_interstitial")) {
                this.adContainer.setVisibility(NO_MODE);
                adByKeys.show();
                this.adContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DetailsActivity.this.adContainer.setVisibility(View.GONE);
                    }
                }, 1000L);
            } else {
                adByKeys.show();
            }
            Analytics.getInstance().logEvent("ad_packdetail_adshow", null);
            AdShowTracker.getInstance().trackShow(adByKeys, "ad_packdetail_adshow");
        }
    }

    public final void updateWhitelistButton(Boolean bool) {
        // Stores the flag on the pack, makes the button visible and logs an event named by the
        // flag. The Boolean is unboxed, so it must not be null; WhitelistCheckTask always passes a
        // non-null value.
        this.stickerPack.setIsWhitelisted(bool);
        if (bool.booleanValue()) {
            this.addToWhatsAppButton.setVisibility(View.VISIBLE);
            Analytics.getInstance().logEvent("packdetail_addtowa_hide", null);
            return;
        }
        this.addToWhatsAppButton.setVisibility(View.VISIBLE);
        Analytics.getInstance().logEvent("packdetail_addtowa_show", null);
    }

    @Override
    public void onUserIdReceived(int i) {
        // A non-zero id goes to exportPackToTelegram with that id. Zero goes to exportToTelegram.
        if (i != 0) {
            exportPackToTelegram(this.stickerPack, i);
        } else {
            exportToTelegram(this.stickerPack);
        }
    }

    @Override
    public boolean onMenuOpened(int i, Menu menu) {
        // Logged each time the overflow menu opens.
        Analytics.getInstance().logEvent("packdetail_menu_show", null);
        return super.onMenuOpened(i, menu);
    }

    @Override
    public void onPause() {
        super.onPause();
        WhitelistCheckTask whitelistCheckTask = this.whitelistTask;
        if (whitelistCheckTask != null && !whitelistCheckTask.isCancelled()) {
            // cancel(true) may interrupt the background check. onPostExecute is then skipped, and
            // onResume starts a new task.
            this.whitelistTask.cancel(true);
        }
    }

    /**
     * Opens the photo picker for a new sticker once the photos may be read (the permission
     * openPhotoSelection checks); request 9 opens it after the permission is granted.
     */
    public void addSticker() {
        String permission;
        // API 33 and up need READ_MEDIA_IMAGES, API 30 to 32 READ_EXTERNAL_STORAGE, and older
        // versions WRITE_EXTERNAL_STORAGE. For example, API 30 fails the first test and passes >
        // 29.
        if (Build.VERSION.SDK_INT >= 33) {
            permission = Manifest.permission.READ_MEDIA_IMAGES;
        } else if (Build.VERSION.SDK_INT > 29) {
            permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        } else {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        // When this returns true, the picker opens at once. Otherwise opening waits for
        // onRequestPermissionsResult with code 9.
        if (checkAndRequestPermissions(9, permission)) {
            openPhotoSelection();
        }
    }

    public void openResultActivity(StickerPack pack, Sticker sticker) {
        // Guarded by navigating, so repeated calls open ResultActivity only once. A null pack
        // falls back to the current one, and the sticker extra is added only when a sticker is
        // given.
        if (!this.navigating) {
            Intent intent = new Intent(this, ResultActivity.class);
            if (pack == null) {
                pack = this.stickerPack;
            }
            intent.putExtra("sticker_pack_data", pack);
            if (sticker != null) {
                intent.putExtra("sticker_pack_sticker", sticker);
            }
            startActivity(intent);
            this.navigating = true;
        }
    }
}
