/*
 * Runs the sticker editing screen: it loads the source picture, builds the photo editor on the
 * PhotoEditorView, and routes the tool row, brush panel, decoration, border and text dialogs back
 * through this activity's host callbacks. Undo and redo work on the editor's two action lists,
 * with undoItems acting as the applied prefix of redoItems, and updateUndoRedoButtons mirrors them
 * after each change. A save renders the image, with or without a GL filter, into timestamped files
 * through SaveImageTask. saveStickerToPack or openPackCreate then places the result, and the
 * saving and navigating flags keep each step from running twice. Locked text colours and
 * decorations are unlocked by a reward ad with an interstitial fallback on timers, and these
 * unlocks land in applyPendingDecoration.
 */
package com.ixleto.sticker.activity;

import app.home.AdController;
import app.analytics.Analytics;
import a.m.a.backup.StickerPackManager;
import a.m.a.backup.FontItem;
import app.decoration.DecorationManager;
import app.decoration2.DecorationDialogFragment;
import app.decoration2.BorderDialogFragment;
import app.decoration2.EmojiPickerDialog;
import app.decoration2.TextEditorFragment;
import app.decoration2.EmojiAdapter;
import app.decoration2.EmojiItem;
import app.decoration2.BrushToolPanel;
import a.m.a.export.EditBackDialogClickListener;
import app.sticker.core.listener.SaveResultCallback;
import a.m.a.export.HideOverlayClickListener;
import a.m.a.export.NewPackClickListener;
import app.prefs.AppPreferences;
import app.util.AppStorage;
import app.sticker.util.StickerUtils;

import app.ads.AdListenerAdapter;
import app.ads.AdCache;
import app.ads.AdNetworkAd;
import ads.stats.track.AdShowTracker;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.data.Sticker;
import com.ixleto.sticker.data.StickerPack;
import com.ixleto.sticker.data.decoration.DecorationEntry;
import com.ixleto.sticker.data.decoration.DecorationPack;
import com.ixleto.sticker.util.StickerContentProvider;
import com.ixleto.sticker.view.PackSelectView;

import photo.editor.core.BrushChangeListener;
import photo.editor.core.DecorationTouchListener;
import photo.editor.core.FilterApplyCallback;
import photo.editor.core.PhotoEditorImpl;
import photo.editor.core.MultiTouchListener;
import photo.editor.core.PhotoEditorListener;
import photo.editor.core.SaveImageTask;
import photo.editor.core.SaveSettings;

import ja.burhanrashid52.data.EditorTextInfo;
import ja.burhanrashid52.data.RedoActionItem;
import ja.burhanrashid52.data.ShaderEntry;
import ja.burhanrashid52.photoeditor.BrushDrawingView;
import ja.burhanrashid52.photoeditor.FilterImageView;
import ja.burhanrashid52.photoeditor.ImageFilterView;
import ja.burhanrashid52.photoeditor.OutLineTextView;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.TextStyleBuilder;
import ja.burhanrashid52.photoeditor.ViewType;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

/**
 * Implements several host interfaces so the tool adapter, brush panel, decoration, border and text
 * dialogs call back into this one activity, and the editor reports view changes here through
 * PhotoEditorListener.
 */
public class EditImageActivity extends BaseActivity implements EmojiAdapter.ItemClickListener, BrushToolPanel.BrushPanelHost, DecorationDialogFragment.DialogHost, PhotoEditorListener, BorderDialogFragment.BorderDialogHost, DecorationDialogFragment.EmojiEditorHost, CompoundButton.OnCheckedChangeListener, DecorationDialogFragment.UnlockHost, DecorationDialogFragment.EditorHost, TextEditorFragment.PanelCloseListener {

    /**
     * Created in onCreate from photoEditor; its undoItems and redoItems lists drive the undo and
     * redo buttons.
     */
    public PhotoEditorImpl editor;
    public PhotoEditorView photoEditor;
    public RecyclerView toolRecycler;
    public View backView;
    public ImageView undoButton;
    public ImageView redoButton;
    public EmojiAdapter toolsAdapter;
    public View editorContainer;
    public BrushToolPanel panelController;

    public BorderDialogFragment dialogFragment;
    public DecorationDialogFragment packFragment;
    public EmojiPickerDialog layoutHelper;

    /**
     * Set in onCreate when pendingEditTag is non-empty; it makes the decoration dialog open as
     * soon as the screen is built.
     */
    public boolean showPackDialog = false;

    public View toolPanel;

    public int accentColor;

    /**
     * imageFile and headFile are the two files created by the latest save; saveStickerToPack and
     * openPackCreate read them after the save has run.
     */
    public File imageFile;
    public File headFile;

    public boolean editFromDetail;
    public StickerPack editingPack;
    public Sticker editingSticker;
    public StickerPack pendingPack;
    public String stickerEmoji;
    /**
     * Mirrors the border switch; it is written to preferences only when save is tapped, not when
     * the switch is toggled.
     */
    public boolean borderEnabled;

    public View tipsTarget;
    public ConstraintLayout tipsLayout;
    public ScaleAnimation tipsAnimation;

    public AlertDialog backDialog;

    public ArrayList<FontItem> fontItems;
    public ArrayList<String> fontNames;

    /**
     * Static, so the values outlive this activity instance; a non-empty pendingEditTag opens the
     * decoration dialog in the next onCreate, and both values are cleared on every save tap.
     */
    public static String pendingEditTag = "";
    public static String pendingEditExtra = "";

    public boolean loadingActive;

    public Runnable dismissLoadingTask = new Runnable() {
        @Override
        public void run() {
            if (loadingActive) {
                showMessageDialog("");
            }
        }
    };

    /**
     * Handles the pack chooser: both choices close choosePackDialog first, then either start a new
     * pack or move the saved sticker into the picked pack.
     */
    public PackSelectView.OnPackSelectListener packSelectListener = new PackSelectView.OnPackSelectListener() {
        @Override
        public void onCreatePackSelected() {
            if (choosePackDialog != null) {
                choosePackDialog.dismiss();
            }
            new NewPackClickListener(EditImageActivity.this).onClick(null);
        }

        @Override
        public void onPackSelected(StickerPack pack) {
            if (choosePackDialog != null) {
                choosePackDialog.dismiss();
            }
            saveStickerToPack(EditImageActivity.this, pack);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode keeps a focused text field visible above the soft keyboard without resizing the
        // editor layout.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.a5);

        StickerUtils.setTransparentStatusBar(this);

        int sv = Build.VERSION.SDK_INT;
        boolean setStatusBar = false;
        // MIUI: dark status bar icons through MiuiWindowManager flags
        Window window = this.getWindow();
        if (window != null) {
            Class<?> clazz = window.getClass();
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                clazz.getMethod("setExtraFlags", int.class, int.class).invoke(window, darkModeFlag, darkModeFlag);
                if (sv >= Build.VERSION_CODES.M) {
                    try {
                        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } catch (Exception e) {}
                }
                setStatusBar = true;
            } catch (Exception e) {}
        }

        // The second fallback writes a flag into the window attributes through reflection; only
        // when that also fails does the platform light-status-bar path below run, and only on API
        // 23 or later.
        if (!setStatusBar) {
            // Meizu: dark status bar icons through meizuFlags
            boolean meizuSet = false;
            Window meizuWindow = this.getWindow();
            if (meizuWindow != null) {
                try {
                    WindowManager.LayoutParams lp = meizuWindow.getAttributes();
                    Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                    Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                    darkFlag.setAccessible(true);
                    meizuFlags.setAccessible(true);
                    meizuFlags.setInt(lp, darkFlag.getInt(null) | meizuFlags.getInt(lp));
                    meizuWindow.setAttributes(lp);
                    meizuSet = true;
                } catch (Exception e) {
                    meizuSet = false;
                }
            }
            if (!meizuSet && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android6.0以上设置状态栏颜色
                int ui = this.getWindow().getDecorView().getSystemUiVisibility();

                this.getWindow().getDecorView().setSystemUiVisibility(ui | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                this.getWindow().getDecorView().setSystemUiVisibility(ui ^ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        View stView = findViewById(R.id.w_);
        View navView = findViewById(R.id.wa);
        setStatusBarHeight(stView);
        setStatusBarHeight(navView);
        
        // Default emoji for a new sticker; an edited sticker's own emoji replaces it below.
        stickerEmoji = "\ud83d\ude42";
        DecorationManager.getInstance().getFitPacks();

        Intent intent = getIntent();
        if (intent != null) {
            intent.getFloatExtra("editorScale", -1);

            editingPack = intent.getParcelableExtra("sticker_pack_data");
            editingSticker = getIntent().getParcelableExtra("sticker_pack_sticker");
            editFromDetail = getIntent().getBooleanExtra("sticker_edit_from_detail", false);
            pendingPack = intent.getParcelableExtra("sticker_pack_data_to_add_sticker");

            // Inverting the stored border flag means a sticker that already has a border gets
            // borderWanted false, so hasBorder at save time is false whatever the switch shows; a
            // new sticker keeps the default true.
            if (editingSticker != null) {
                borderWanted = !editingSticker.isHasBorder();
                stickerEmoji = editingSticker.getStickerEmoji();
            }
        }

        backView = findViewById(R.id.cq);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        toolPanel = findViewById(R.id.h2);
        Switch borderSwitch = findViewById(R.id.h5);
        // The switch starts from the stored preference, and its listener is this activity's
        // onCheckedChanged.
        borderEnabled = AppPreferences.isEditorBorderEnabled();
        borderSwitch.setChecked(borderEnabled);
        borderSwitch.setOnCheckedChangeListener(this);

        TextView header = findViewById(R.id.gx);
        editorContainer = findViewById(R.id.gu);
        undoButton = editorContainer.findViewById(R.id.gy);
        redoButton = editorContainer.findViewById(R.id.gv);
        View closeButton = editorContainer.findViewById(R.id.gt);
        closeButton.setOnClickListener(toolClickListener);
        undoButton.setOnClickListener(toolClickListener);
        redoButton.setOnClickListener(toolClickListener);
        TextView saveTextBt = editorContainer.findViewById(R.id.gw);
        TextView doneTextBt = findViewById(R.id.go);
        doneTextBt.setOnClickListener(toolClickListener);
        saveTextBt.setOnClickListener(toolClickListener);

        photoEditor = findViewById(R.id.pe);

        if (isRussianLocale()) {
            header.setTextSize(14f);
            saveTextBt.setTextSize(14f);
        }

        // Re-edit path: the stored file of the pack's sticker is loaded; if that file does not
        // exist, no image is set here.
        if (editFromDetail && editingPack != null) {
            File file = AppStorage.getStickerFile(editingPack.identifier, editingSticker.imageFileName);
            if (file.exists()) {
                Uri uri = Uri.fromFile(file);
                photoEditor.getSource().setImageURI(uri);
            }
        } else {
            // New-sticker path: the picture comes from the shared cached bitmap, and a null or
            // recycled one falls back to the logo drawable.
            Bitmap bitmap = AppStorage.cachedBitmap;
            if (bitmap == null || bitmap.isRecycled()) {
                photoEditor.getSource().setImageResource(R.drawable.isticker_logo_oval);
            } else {
                // The target edge is 312/360 of the screen width in integer math; for a 1080 px
                // screen, 1080*312/360 = 936.
                int size = StickerUtils.getScreenWidth(PhotoApp.appContext) * 312 / 360;
                FilterImageView ivSource = photoEditor.getSource();
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Uniform fit inside a size-by-size square: a 2000x1000 bitmap with size 936 gets
                // min(0.468, 0.936) = 0.468, giving about 936x468.
                float scaleSize = Math.min((float)size/width, (float)size/height);
                Matrix matrix = new Matrix();
                matrix.postScale(scaleSize, scaleSize);
                Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                // The cached original is recycled once the scaled copy exists, so a later onCreate
                // sees isRecycled and uses the logo instead of a freed bitmap.
                bitmap.recycle();
                ivSource.setImageBitmap(bm);
            }
        }

        // The editor must exist before updateUndoRedoButtons and the tool click handlers run,
        // since both read its lists; setting listener to this routes view add and remove events
        // back to the buttons.
        PhotoEditorImpl.PhotoEditorBuilder editorBuilder = new PhotoEditorImpl.PhotoEditorBuilder(this, photoEditor);
        editorBuilder.enabled = true;
        editor = new PhotoEditorImpl(editorBuilder);
        photoEditor.setEditor(editor);
        editor.listener = this;

        toolRecycler = findViewById(R.id.o9);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        toolRecycler.setLayoutManager(layoutManager);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        // Four tool entries, each with an id, an icon and a label; the adapter reports taps to
        // this activity as its listener.
        ArrayList<EmojiItem> data = new ArrayList<>();
        
        data.add(new EmojiItem(3, R.drawable.em, getString(R.string.gl)));
        data.add(new EmojiItem(1, R.drawable.lb, getString(R.string.gk)));
        data.add(new EmojiItem(5, R.drawable.lh, getString(R.string.gi)));
        data.add(new EmojiItem(6, R.drawable.ef, getString(R.string.gj)));

        toolsAdapter = new EmojiAdapter(data, displaymetrics.widthPixels);
        toolsAdapter.listener = this;
        toolRecycler.setAdapter(toolsAdapter);
        
        Toolbar tbDecoration = findViewById(R.id.gl);
        View tbEditor = findViewById(R.id.gk);
        accentColor = ContextCompat.getColor(PhotoApp.appContext, R.color.md);
        // The panel receives both bars and the accent colour, and host lets it call back into this
        // activity.
        panelController  = new BrushToolPanel(tbDecoration, tbEditor, accentColor);
        panelController.host = this;
        
        // The decoration dialog is created once and reused, with all four of its host roles
        // pointing back to this activity.
        packFragment = new DecorationDialogFragment();
        packFragment.editorHost = this;
        packFragment.unlockHost = this;
        packFragment.dialogHost = this;
        packFragment.emojiHost = this;
        layoutHelper = new EmojiPickerDialog();

        dialogFragment = new BorderDialogFragment();
        dialogFragment.host = this;

        // Runs once the editor exists, so both buttons start dimmed for an empty history.
        updateUndoRedoButtons();

        if (!TextUtils.isEmpty(pendingEditTag)) {
            showPackDialog = true;
        }

        // isAdded guards against showing the same dialog fragment twice.
        if (!packFragment.isAdded() && showPackDialog) {
            packFragment.show(getSupportFragmentManager(), packFragment.getTag());
        }
        
        PhotoEditorImpl.loadEmojis(this);

        Handler mHandler = new Handler();
        // The save guide is delayed 600 ms after onCreate, and the check inside uses the pack
        // count and preference at that moment, not at creation.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // save guide is shown once, and only while there are no packs yet
                if (StickerPackManager.getInstance().getPacks().size() != 0
                        || AppPreferences.getBoolean2(PhotoApp.appContext, "edit_tips_show_new")) {
                    return;
                }

                tipsLayout = findViewById(R.id.gn);
                tipsTarget = findViewById(R.id.gm);
                TextView saveText = findViewById(R.id.nx);
                if (isRtlLanguage()) {
                    saveText.setBackgroundResource(R.drawable.kq);
                }

                tipsLayout.setVisibility(View.VISIBLE);

                int color = PhotoApp.appContext.getResources().getColor(R.color.nl);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.OVAL);
                drawable.setColor(color);
                tipsTarget.setBackground(drawable);

                // Pulses between 1.2x and 0.9x around the view centre; REVERSE with INFINITE
                // repeats makes it grow and shrink back every 1000 ms until onBackPressed cancels
                // it.
                tipsAnimation = new ScaleAnimation(1.2f, .9f, 1.2f, .9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                tipsAnimation.setRepeatCount(Animation.INFINITE);
                tipsAnimation.setInterpolator(new DecelerateInterpolator());
                tipsAnimation.setFillAfter(false);
                tipsAnimation.setRepeatMode(Animation.REVERSE);
                tipsAnimation.setDuration(1000);

                tipsTarget.startAnimation(tipsAnimation);

                tipsLayout.setOnClickListener(new HideOverlayClickListener(EditImageActivity.this));

                // The flag is written as soon as the guide shows, so it appears at most once even
                // if the user leaves without tapping it.
                AppPreferences.putBoolean2(PhotoApp.appContext, "edit_tips_show_new", true);
                Analytics.getInstance().logEvent("edit_saveguide_show", null);
            }
        }, 600);

        // Sizes the bottom spacer to the navigation bar height; any exception, such as a null
        // view, leaves the layout as inflated.
        try {
            int navHeight = getNavigationBarHeight();
            View navView2 =findViewById(R.id.w0);
            navView2.getLayoutParams().height = navHeight;
            navView2.requestLayout();
        } catch (Exception e) {}

        Analytics.getInstance().logEvent("edit_page_show", null);
    }

    /**
     * Cleared in onCreate for a sticker that already has a border, and combined with the border
     * preference at save time.
     */
    public boolean borderWanted = true;

    /**
     * Shared by the close, undo, redo, save and done buttons; the undo and redo cases end by
     * refreshing the button alpha.
     */
    public View.OnClickListener toolClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.gt:
                    onBackPressed();
                    break;
                case R.id.gv:
                    // redoItems holds the full action history and undoItems the applied prefix, so
                    // the next action to redo sits at index undoItems.size(); with 3 recorded and
                    // 1 applied, item 1 is redone and undoItems grows to 2.
                    if (editor.redoItems.size() > 0 && editor.redoItems.size() > editor.undoItems.size()) {
                        RedoActionItem item = editor.redoItems.get(editor.undoItems.size());
                        View actionView = item.getView();
                        // Brush actions live inside one drawing view, so they toggle a stroke
                        // instead of adding or removing a view; action 1 replays an addition and
                        // action 2 replays a removal.
                        if (actionView instanceof BrushDrawingView) {
                            int action = item.action;
                            if (action == 1) {
                                ((BrushDrawingView) actionView).showHiddenStroke();
                            } else if (action == 2) {
                                ((BrushDrawingView) actionView).hideLastStroke();
                            }
                        } else {
                            int action = item.action;
                            if (action == 1) {
                                editor.photoEditorView.addView(actionView);
                            } else if (action == 2) {
                                editor.photoEditorView.removeView(actionView);
                            }
                        }
                        // Appending keeps undoItems a prefix of redoItems, which the next undo and
                        // the size test above rely on.
                        editor.undoItems.add(item);
                        if (editor.listener != null) {
                            Object tag = actionView.getTag();
                            if (tag != null && tag instanceof ViewType) {
                                // The listener is this activity, whose onAddViewListener only
                                // refreshes the buttons.
                                editor.listener.onAddViewListener((ViewType) tag, editor.undoItems.size());
                            }
                        }
                    }
                    updateUndoRedoButtons();
                    Analytics.getInstance().logEvent("edit_redo_click", null);
                    break;
                case R.id.gy:
                    // Undo reverses the last applied item: an added view (action 1) is removed, a
                    // removed one (action 2) is put back, and brush items hide or re-show their
                    // stroke.
                    if (editor.undoItems.size() > 0) {
                        List<RedoActionItem> appliedList = editor.undoItems;
                        RedoActionItem item = appliedList.get(appliedList.size() - 1);
                        View actionView = item.getView();
                        if (actionView instanceof BrushDrawingView) {
                            int action = item.action;
                            if (action == 1) {
                                ((BrushDrawingView) actionView).hideLastStroke();
                            } else if (action == 2) {
                                ((BrushDrawingView) actionView).showHiddenStroke();
                            }
                        } else {
                            int action = item.action;
                            if (action == 1) {
                                editor.photoEditorView.removeView(actionView);
                            } else if (action == 2) {
                                editor.photoEditorView.addView(actionView);
                            }
                        }
                        // Only undoItems shrinks; the item stays in redoItems, which is what lets
                        // redo find it again at index undoItems.size().
                        appliedList.remove(appliedList.size() - 1);
                        if (editor.listener != null) {
                            Object tag = actionView.getTag();
                            if (tag != null && tag instanceof ViewType) {
                                editor.listener.onAddViewListener((ViewType) tag, editor.addedViews.size());
                            }
                        }
                    }
                    updateUndoRedoButtons();
                    Analytics.getInstance().logEvent("edit_undo_click", null);
                    break;
                case R.id.gw:
                case R.id.go:
                    // The border switch state is persisted here rather than on toggle.
                    AppPreferences.putBoolean2(PhotoApp.appContext, "editorBorderEnable", borderEnabled);
                    // The saving flag stops a second tap from starting another save while one is
                    // running; here it is reset when file creation throws or permission is missing.
                    if (!saving) {
                        saving = true;

                        // The background is made transparent before capture, so the saved image
                        // keeps its transparency together with the transparency save settings.
                        photoEditor.setBackgroundColor(Color.TRANSPARENT);

                        // Without storage permission nothing is written and saving is cleared, but
                        // the save analytics below are still logged.
                        if (checkAndRequestPermissions(9, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showMessageDialog(PhotoApp.appContext.getString(R.string.cm));
                            try {
                                // One timestamp names the directory, the sticker file, the head
                                // file and the png path, so all four outputs of one save share it.
                                long curTime = System.currentTimeMillis();
                                File tgParentDir = AppStorage.getStickersDir();
                                File tgDir = new File(tgParentDir, "istickerdir_" + curTime);
                                if (!tgDir.exists()) {
                                    tgDir.mkdirs();
                                }

                                File file = new File(tgDir, "isticker_" + curTime +".webp");
                                // Both files are created up front; an IOException here lands in
                                // the catch, which hides the dialog, shows an error and clears
                                // saving.
                                file.createNewFile();
                                File file2 = new File(tgDir, "isticker_" + curTime +"head.webp");
                                file2.createNewFile();
                                String fileName = "isticker_" + curTime + ".png";
                                String path = AppStorage.getStickerDirectory() + File.separator + fileName;
                                SaveSettings.Builder settingsBuilder = new SaveSettings.Builder();
                                settingsBuilder.clearViewsEnabled = false;
                                settingsBuilder.clearBackgroundEnabled = true;
                                settingsBuilder.transparencyEnabled = true;
                                SaveSettings saveSettings = settingsBuilder.build();
                                imageFile = file;
                                headFile = file2;
                                // Stored on the activity so openPackCreate and saveStickerToPack
                                // use the same border value that was rendered.
                                hasBorder = borderWanted && AppPreferences.isEditorBorderEnabled();
                                PhotoEditorView parentView = editor.photoEditorView;
                                SaveImageTask saveTask = new SaveImageTask(editor, file.getAbsolutePath(), file2.getAbsolutePath(), saveSettings, path, hasBorder, new SaveResultCallback(EditImageActivity.this));
                                // with an active filter the bitmap is taken from the GL view after rendering
                                if (parentView.glFilterView.getVisibility() == View.VISIBLE) {
                                    ImageFilterView filterView = parentView.glFilterView;
                                    // saveRequested plus requestRender ask the GL view for one
                                    // more frame, and the FilterApplyCallback is given saveTask to
                                    // receive that result.
                                    filterView.saveCallback = new FilterApplyCallback(parentView, saveTask);
                                    filterView.saveRequested = true;
                                    filterView.requestRender();
                                } else {
                                    // Without a visible filter view, the source view's bitmap goes
                                    // straight to the task.
                                    saveTask.onBitmapReady(parentView.sourceImageView.getBitmap());
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                dismissMessageDialog();
                                showMessage(PhotoApp.appContext.getString(R.string.hz));
                                saving = false;
                            }
                        } else {
                            saving = false;
                        }

                        Analytics.getInstance().logEvent("edit_save_click", null);
                        if (AppPreferences.isEditorBorderEnabled()) {
                            Analytics.getInstance().logEvent("edit_save_withborder", null);
                        } else {
                            Analytics.getInstance().logEvent("edit_save_without", null);
                        }
                    }

                    if (editFromDetail) {
                        Analytics.getInstance().logEvent("reedit_edit_save_click", null);
                    }

                    // Clearing the static tags stops a later onCreate from reopening the
                    // decoration dialog.
                    pendingEditTag = "";
                    pendingEditExtra = "";
                    break;
            }
        }
    };

    /**
     * Full alpha 0xFF (255) when an action is available and half alpha 0x80 (128) otherwise; redo
     * is available only while the history holds more items than are applied.
     */
    public final void updateUndoRedoButtons() {
        boolean hasUndo = editor.undoItems.size() > 0;
        undoButton.setImageAlpha(hasUndo ? 0xFF : 0x80);
        boolean hasRedo = editor.redoItems.size() > 0 && editor.redoItems.size() > editor.undoItems.size();
        redoButton.setImageAlpha(hasRedo ? 0xFF : 0x80);
    }

    /**
     * navigating guards against starting the details screen twice; finishAffinity closes this
     * activity and those below it with the same affinity, and an exception there is ignored.
     */
    public void openDetailsAfterSave(StickerPack stickerPack, Sticker sticker) {
        if (!navigating) {
            Intent intent = new Intent(this, DetailsActivity.class);
            intent.putExtra("sticker_pack_name", 1);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("sticker_data", sticker);
            intent.putExtra("sticker_pack_data", stickerPack);
            startActivity(intent);
            try {
                finishAffinity();
            } catch (Exception e) {}
            overridePendingTransition(0, 0);
            navigating = true;
        }
    }

    /**
     * Static helper that passes the save results to pack creation under request code 1002; a null
     * file is left out of the intent, and navigating stays set until onActivityResult reports a
     * cancel.
     */
    public static void openPackCreate(EditImageActivity activity) {
        if (!activity.navigating) {
            Intent intent = new Intent(activity, PackCreateActivity.class);
            if (activity.imageFile != null) {
                intent.putExtra("extra_image_path", activity.imageFile.getAbsolutePath());
            }
            if (activity.headFile != null) {
                intent.putExtra("extra_image_head_path", activity.headFile.getAbsolutePath());
            }
            intent.putExtra("extra_has_border", activity.hasBorder);
            intent.putExtra("extra_sticker_emoji", activity.stickerEmoji);
            activity.startActivityForResult(intent, 1002);
            activity.navigating = true;
        }
    }

    /**
     * Adds the saved sticker to an existing pack, moves its file into that pack's folder, records
     * the pack through the content provider and then leaves for the details screen.
     */
    public static void saveStickerToPack(EditImageActivity activity, StickerPack stickerPack) {
        File headFile = activity.headFile;
        File imageFile = activity.imageFile;
        boolean hasBorder = activity.hasBorder;
        String stickerEmoji = activity.stickerEmoji;
        boolean editFromDetail = activity.editFromDetail;

        // The sticker keeps the file's name, which is unchanged by the rename below; its size is
        // read now because after renameTo the File object still points at the old path.
        Sticker sticker = new Sticker(imageFile.getName(), new ArrayList<String>());
        sticker.setHasBorder(hasBorder);
        sticker.setEdited(editFromDetail);
        sticker.setStickerEmoji(stickerEmoji);
        sticker.setSize(imageFile.length());

        stickerPack.getStickers().add(sticker);
        stickerPack.calTotalSize();

        File file = AppStorage.getStickersDir();
        // The target is the pack identifier's subfolder inside the stickers directory, keeping the
        // original file name.
        imageFile.renameTo(new File(file, stickerPack.identifier + File.separator + imageFile.getName()));

        ContentValues contentValues = stickerPack.getContentValues();
        activity.getContentResolver().insert(StickerContentProvider.INNER_PACK_URI, contentValues);

        // Only the main webp is kept for an existing pack, so the head image is deleted, and an
        // exception during the delete is just logged.
        if (headFile != null) {
            try {
                if (headFile.exists()) {
                    headFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The version bump comes after the sticker is added and stored, and before the details
        // screen opens with the same pack object.
        AppPreferences.setSaveCount(AppPreferences.getSaveCount() + 1);
        stickerPack.versionAutoAdd();
        activity.openDetailsAfterSave(stickerPack, sticker);
        activity.finish();
    }

    /**
     * Wraps a decoration bitmap in a movable image view limited to 0.5x to 5x scale, adds it to
     * the editor, and refreshes the buttons so they match the editor lists after the add.
     */
    public void addDecorationImage(DecorationEntry decorItem, Bitmap bitmap) {
        ViewType viewType = ViewType.IMAGE;
        final View addedView = editor.createViewForType(viewType);
        ImageView imageView = addedView.findViewById(ja.burhanrashid52.photoeditor.R.id.imgPhotoEditorImage);
        FrameLayout frmBorder = addedView.findViewById(ja.burhanrashid52.photoeditor.R.id.frmBorder);
        ImageView imgClose = addedView.findViewById(ja.burhanrashid52.photoeditor.R.id.imgPhotoEditorClose);
        View imgEdit = addedView.findViewById(ja.burhanrashid52.photoeditor.R.id.imgEdit);
        View imgDrag = addedView.findViewById(ja.burhanrashid52.photoeditor.R.id.imgDrag);

        imageView.setImageBitmap(bitmap);
        final MultiTouchListener multiTouchListener = new MultiTouchListener(editor.context);
        multiTouchListener.minScale = 0.5f;
        multiTouchListener.maxScale = 5f;

        // DecorationTouchListener receives the frame, close, edit and drag handles along with the
        // image, so gestures on the view can act on them.
        multiTouchListener.gestureListener = new DecorationTouchListener(editor, addedView, imageView, frmBorder, imgClose, imgEdit, imgDrag);
        addedView.setOnTouchListener(multiTouchListener);
        editor.addViewToEditor(addedView, viewType);

        updateUndoRedoButtons();

        Analytics.getInstance().logEventWithParam("decoration_select", "detail", decorItem.getName());
    }

    /**
     * Runs when the text editor panel closes; for users without a purchase or earlier unlock it
     * starts the ad unlock of the VIP text colours, setting pendingVipUnlock so
     * applyPendingDecoration takes the colour branch.
     */
    @Override
    public void onPanelClose() {
        boolean hasVip = AppPreferences.isAlreadyBought();
        if (!hasVip  && !vipUnlocked) {
            Analytics.getInstance().logEvent("edit_text_vipcolor_unlock", null);
            pendingVipUnlock = true;
            // Reset so a later ad callback or timer may show an ad for this unlock.
            rewardAdShown = false;

            if (!AppPreferences.isAlreadyBought()) {
                Analytics.getInstance().logEvent("ad_unlockvip_open", null);
            }

            if (StickerUtils.isNetworkAvailable(this)) {
                Analytics.getInstance().logEvent("ad_unlockvip_with_network", null);
            } else {
                Analytics.getInstance().logEvent("ad_unlockvip_with_no_network", null);
            }
            // A ready reward ad is shown at once; otherwise loading starts and the loading dialog
            // is told a reward is pending, with the interstitial fallback timers armed in
            // loadRewardAds.
            AdNetworkAd ad = AdCache.get("reward_video_vip", this).getReadyAd();
            if (ad == null) {
                prepareRewardAd();
                AdController tb = loadingDialog;
                if (tb != null) {
                    tb.rewardPending = true;
                }
                Analytics.getInstance().logEvent("ad_unlockvip_loading_show", null);
                loadRewardAds();
            } else {
                ad.show();
                rewardAdShown = true;
                Analytics.getInstance().logEvent("ad_unlockvip_adshow_admobreward", null);
            }
        }
    }

    /**
     * Marks that one ad has been shown, or given up on, for the current unlock; the later
     * callbacks and timers check it so that only one ad appears.
     */
    public boolean rewardAdShown = false;
    /**
     * Set by the 6 s timer; before that, a loaded interstitial is not shown, which leaves the
     * reward ad the first chance.
     */
    public boolean interstitialReady = false;
    /**
     * True while a text colour unlock is pending; applyPendingDecoration reads it to choose
     * between the colour unlock and a decoration pack unlock.
     */
    public boolean pendingVipUnlock = false;

    /**
     * Loads both ad kinds and arms two timers: at 6 s interstitialReady is set and an interstitial
     * is tried, and at 10 s it is tried again, which shows the timeout toast if none is ready.
     */
    public final void loadRewardAds() {
        interstitialReady = false;
        final Handler tablePagerAdapter = new Handler();
        final Runnable mHandler = new Runnable() {
            @Override
            public void run() {
                tryShowInterstitial(EditImageActivity.this);
            }
        };
        Runnable mHandler2 = new Runnable() {
            @Override
            public void run() {
                interstitialReady = true;
                tryShowInterstitial(EditImageActivity.this);
            }
        };

        // The 10 s timer is removed when the reward ad loads while the loading dialog is still up.
        tablePagerAdapter.postDelayed(mHandler, 10000);
        tablePagerAdapter.postDelayed(mHandler2, 6000);

        // An interstitial that loads after the 6 s mark is shown on arrival; one that loads
        // earlier waits for the 6 s timer.
        AdCache.get("reward_InterstitialAd", this).load(getBaseContext(), 5, 0L, new AdListenerAdapter() {
            @Override
            public void onAdLoaded(AdNetworkAd loadedAd) {
                if (interstitialReady) {
                    EditImageActivity.tryShowInterstitial(EditImageActivity.this);
                }
            }

        });

        AdCache.get("reward_video_vip", this).load(this, 5, 0L, new AdListenerAdapter() {
            @Override
            public void onAdRewarded(AdNetworkAd ad) {
                // The unlock is granted only when the reward is earned, not when the video starts.
                applyPendingDecoration();
            }

            @Override
            public void onAdLoaded(AdNetworkAd loadedAd) {
                // A late reward ad is used only while the loading dialog is still added and no ad
                // has been shown; the dialog is closed in that case even if no ad was ready.
                if (!rewardAdShown) {
                    Fragment loadingFragment = loadingDialog;
                    if (loadingFragment != null && loadingFragment.isAdded()) {
                        AdNetworkAd ad = AdCache.get("reward_video_vip", EditImageActivity.this.getApplicationContext()).getReadyAd();
                        if (ad != null) {
                            ad.show();
                            rewardAdShown = true;

                            Analytics.getInstance().logEvent("ad_unlockvip_adshow_admobreward", null);
                        }
                        dismissLoadingDialog();
                        tablePagerAdapter.removeCallbacks(mHandler);
                    }
                }
            }
        });
    }

    /**
     * Fallback after the reward wait: with the loading dialog up and no ad shown, it shows the
     * interstitial and grants the unlock at once, or reports a timeout. Either way rewardAdShown
     * becomes true and the dialog is dismissed, so the other timer does nothing more.
     */
    public static void tryShowInterstitial(EditImageActivity tb) {
        if (!tb.rewardAdShown) {
            Fragment loadingFragment = tb.loadingDialog;
            if (loadingFragment != null && loadingFragment.isAdded()) {
                AdNetworkAd ad = AdCache.get("reward_InterstitialAd", tb).getReadyAd();
                if (ad != null) {
                    ad.show();
                    // Interstitials give no reward event, so the pending unlock is applied right
                    // after show.
                    tb.applyPendingDecoration();
                    AdShowTracker.getInstance().trackShow(ad, "ad_unlockvip_adshow");
                } else {
                    Analytics.getInstance().logEvent("ad_unlockvip_loading_timeout", null);
                    Toast.makeText(tb, R.string.hj, Toast.LENGTH_LONG).show();
                }
                tb.rewardAdShown = true;
            }
        }
        tb.dismissLoadingDialog();
    }

    @Override
    public void onStartDrawing() {
        // Refreshes the brush panel's own buttons from the editor's brush state each time a stroke
        // starts.
        this.panelController.setButtonAlpha(this.editor.canUndoBrush(), this.editor.hasDrawnStrokes());
    }

    @Override
    public void onStartViewChange(ViewType viewType) {
    }

    /**
     * Add and remove events both only refresh the undo and redo alpha; the view count argument is
     * not used.
     */
    @Override
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
        updateUndoRedoButtons();
    }

    @Override
    public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {
        updateUndoRedoButtons();
    }

    @Override
    public void onStopViewChange(ViewType viewType) {
    }

    /**
     * Decoration packs unlocked in this session; applyPendingDecoration appends to it and redraws
     * the matching adapter row.
     */
    public ArrayList<DecorationPack> usedDecorations = new ArrayList<>();
    
    public DecorationPack pendingDecoration;
    public boolean vipUnlocked;

    /**
     * A pending text colour unlock sets vipUnlocked, so onPanelClose does not ask again, and calls
     * setGradientOptionsVisible(false) on the text editor; otherwise pendingDecoration joins
     * usedDecorations and its row is redrawn if the adapter holds it.
     */
    public final void applyPendingDecoration() {
        if (pendingVipUnlock) {
            pendingVipUnlock = false;
            vipUnlocked = true;
            ((TextEditorFragment) getSupportFragmentManager().findFragmentByTag(TextEditorFragment.TAG)).setGradientOptionsVisible(false);
        } else {
            if (pendingDecoration != null) {
                usedDecorations.add(pendingDecoration);
                DecorationDialogFragment fragment = packFragment;
                if (fragment.packAdapter != null) {
                    // indexOf compares with equals; -1 means the adapter does not list the pack
                    // and nothing is redrawn.
                    int index = fragment.packAdapter.items.indexOf(pendingDecoration);
                    if (index != -1) {
                        fragment.packAdapter.notifyItemChanged(index);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1002 is the pack creation started by openPackCreate; on 1007 the purchase state is
        // checked before applying the pending decoration.
        if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                this.setResult(RESULT_OK);
                finish();
            } else {
                // Pack creation was cancelled: saving and opening pack creation work again.
                saving = false;
                navigating = false;
            }
        } else if (requestCode == 1007) {
            // The pending decoration is applied only if a purchase is now recorded.
            if (pendingDecoration != null && AppPreferences.isAlreadyBought()) {
                applyPendingDecoration();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    /**
     * Discards the current brush session: it hides the panel, undoes every stroke the drawing view
     * can undo, resets its count and notifies its listener before leaving brush mode.
     */
    public void clearBrushEdits() {
        if (panelController.isPanelShown()) {
            panelController.toolbar.setVisibility(View.GONE);
            panelController.panel.setVisibility(View.GONE);
            BrushDrawingView brushView = editor.brushDrawingView;
            if (brushView != null) {
                brushView.sessionPaths.clear();
                // Loops until canUndo is false, and undo is called only while undoableStrokeCount
                // is positive.
                while (brushView.canUndo()) {
                    if (brushView.undoableStrokeCount.intValue() > 0) {
                        brushView.undo();
                    }
                }
                brushView.undoableStrokeCount = 0;
                BrushChangeListener clearCallback = brushView.brushChangeListener;
                if (clearCallback != null) {
                    clearCallback.onCleared();
                }
            }
            editor.setBrushMode(false);
            updateUndoRedoButtons();
        }
    }

    /**
     * Back is handled in layers, returning after the first that applies: the save guide, then the
     * border panel, then brush mode, then the text editor's keyboard; only when none of these is
     * open does the leave confirmation appear.
     */
    @Override
    public void onBackPressed() {
        if (tipsLayout != null && tipsLayout.getVisibility() == View.VISIBLE) {
            if (tipsLayout != null) {
                tipsLayout.setVisibility(View.GONE);

                if (tipsAnimation != null) {
                    tipsAnimation.cancel();
                }
            }
            return;
        }

        if (toolPanel.getVisibility() == View.VISIBLE) {
            toolRecycler.setVisibility(View.VISIBLE);
            toolPanel.setVisibility(View.GONE);
            backView.setVisibility(View.GONE);
            return;
        }

        // The text editor hides this bar while open (see onEditTextChange), so it is made visible
        // here before the brush and text checks.
        if (editorContainer != null) {
            editorContainer.setVisibility(View.VISIBLE);
        }

        if (panelController != null && panelController.isPanelShown()) {
            clearBrushEdits();
            return;
        }
        Fragment textFragment = getSupportFragmentManager().findFragmentByTag(TextEditorFragment.TAG);
        if (textFragment != null && textFragment.isAdded()) {
            ((TextEditorFragment) getSupportFragmentManager().findFragmentByTag(TextEditorFragment.TAG)).closeKeyboard();
            Analytics.getInstance().logEvent("text_back_click", null);
        } else {
            Analytics.getInstance().logEvent("edit_back_click", null);
            // The confirmation dialog is built once and reused, and both of its buttons share one
            // EditBackDialogClickListener.
            if (backDialog == null) {
                View myView = LayoutInflater.from(EditImageActivity.this).inflate(R.layout.bf, null);
                View tvYes = myView.findViewById(R.id.fj);
                View tvNo  = myView.findViewById(R.id.fk);

                backDialog = new AlertDialog.Builder(this).setView(myView).create();
                EditBackDialogClickListener listener = new EditBackDialogClickListener(this);
                tvYes.setOnClickListener(listener);
                tvNo.setOnClickListener(listener);
            }
            // isShowing prevents a second show and a duplicate analytics event on repeated back
            // presses.
            if (!backDialog.isShowing()) {
                backDialog.show();
                Analytics.getInstance().logEvent("edit_backdialog_show", null);
            }
        }
    }

    /**
     * saving blocks overlapping saves and is cleared when the save fails early or pack creation is
     * cancelled; hasBorder holds the border choice of the last save.
     */
    public boolean saving;
    public boolean hasBorder;

    /**
     * The pack chooser shown after a save, while it is open.
     */
    public AlertDialog choosePackDialog;

    /**
     * Shows the tool row again and hides the border panel and its back button.
     */
    public void resetToolPanels() {
        toolRecycler.setVisibility(View.VISIBLE);
        toolPanel.setVisibility(View.GONE);
        backView.setVisibility(View.GONE);
    }

    /**
     * Returns a new list of six fixed font names on each call.
     */
    public ArrayList<String> getFontNames() {
        ArrayList<String> list = new ArrayList<>();
        list.add("Janna LT Bold");
        list.add("18 Khebrat Musamim Regular");
        list.add("Amiri");
        list.add("Baloo Bhaijaan");
        list.add("Lateef");
        list.add("jomhuria");
        return list;
    }

    /**
     * Only the field changes here; the choice reaches preferences on the next save tap.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        borderEnabled = isChecked;
        if (isChecked) {
            Analytics.getInstance().logEvent("edit_border_click_on", null);
        } else {
            Analytics.getInstance().logEvent("edit_border_click_off", null);
        }
    }


    /**
     * Opens the text editor for an existing text view. Its current style and font are read from
     * the view tags, and the view and editor bar are hidden while editing. On save, the new style
     * is applied and written back to the same tags so the next edit starts from it.
     */
    @Override
    public void onEditTextChange(final View rootView, String text) {
        final OutLineTextView inputWrap = rootView.findViewById(ja.burhanrashid52.photoeditor.R.id.tvPhotoEditorText);
        Object cfg = inputWrap.getTag(R.id.e7);
        Object fontTag = inputWrap.getTag(R.id.uw);

        // A missing or foreign tag gives a null font and a default EditorTextInfo.
        FontItem fontItem = fontTag instanceof FontItem ? (FontItem) fontTag : null;

        EditorTextInfo editInfo = new EditorTextInfo();
        if (cfg instanceof EditorTextInfo) {
            editInfo = (EditorTextInfo) cfg;
        }
        rootView.setVisibility(View.GONE);
        final TextEditorFragment editFragment = TextEditorFragment.newInstance(this, editInfo, fontItem, false); 
        // Closing the panel runs onPanelClose, which may start the VIP colour unlock.
        editFragment.panelCloseListener = this::onPanelClose;
        editorContainer.setVisibility(View.INVISIBLE);
        editFragment.textEditCallback = new TextEditorFragment.TextEditCallback() {
            @Override
            public void onSave(EditorTextInfo editInfo, FontItem fontItem) {
                TextStyleBuilder styleBuilder = new TextStyleBuilder();
                if (fontItem != null) {
                    inputWrap.setTypeface(fontItem.getTypeface());
                }
                int textColor = editInfo.getTextColor();
                styleBuilder.values.put(TextStyleBuilder.TextStyle.COLOR, textColor);
                // mutate gives this view its own drawable state, so setting its colour does not
                // change other views using the same resource.
                GradientDrawable bubble = (GradientDrawable) ContextCompat.getDrawable(EditImageActivity.this, R.drawable.dg).mutate();
                bubble.setColor(editInfo.getBackgroundColor());
                inputWrap.setBackground(bubble);
                inputWrap.setGravity(editInfo.getGravity());
                inputWrap.setBorderColor(editInfo.getBorderColor());
                inputWrap.setBorderEnable(editInfo.isBorderEnable());
                inputWrap.setRotationProgress(editInfo.getCurveProgress());
                ShaderEntry shadeEntry = editInfo.getShaderEntry();
                if (shadeEntry == null) {
                    // Without a shader entry the text view's shader is cleared through resetShader() so an
                    // earlier gradient does not remain.
                    inputWrap.resetShader();
                } else {
                    inputWrap.setTextShader(shadeEntry);
                }
                inputWrap.setText(editInfo);
                inputWrap.setTextSize(editInfo.getTextSize());
                styleBuilder.applyStyle(inputWrap);
                // Storing the info and font back on the view is what lets the next
                // onEditTextChange reopen the editor with these settings.
                inputWrap.setTag(R.id.e7, editInfo);
                inputWrap.setTag(R.id.uw, fontItem);
                rootView.setVisibility(View.VISIBLE);
                editorContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancel() {
                // Cancel only restores visibility; the text view keeps its old style and tags.
                rootView.setVisibility(View.VISIBLE);
                editorContainer.setVisibility(View.VISIBLE);
            }

        };
    }
}
