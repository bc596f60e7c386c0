/*
 * Lets the user place a crop region and shape over an image passed in by URI, renders that crop
 * into a bitmap, and forwards it to EditImageActivity. onCreate reads the sticker pack and image
 * URI extras, builds a CropController around the crop view with the screen size as target, and
 * fills two horizontal lists: a tool bar and a shape panel. Saving goes through saveCrop, which
 * hands the bitmap over through the static AppStorage.cachedBitmap rather than the intent, then
 * starts the editor for a result. onActivityResult finishes this screen only when the editor
 * reports RESULT_OK, and createIntent builds the launching intent that carries the sticker pack
 * along.
 */
package com.ixleto.sticker.activity;

import app.crop.CropController;
import a.m.a.backup.ColorOption;
import a.m.a.backup.Size;
import app.analytics.Analytics;
import app.prefs.AppPreferences;
import app.util.AppStorage;
import app.util.RemoteConfigManager;
import com.jaltatec.cropiwa.CropIwaOverlayView;
import cropview.config.SaveOptions;
import cropview.config.ShapeSettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker.ui.adapter.SelectableImageAdapter;
import app.sticker.ui.adapter.ToolMenuAdapter;

import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.data.StickerPack;
import com.ixleto.sticker.view.layoutmananger.InnerLayoutManager;
import com.jaltatec.cropiwa.CropIwaImageView;
import com.jaltatec.cropiwa.CropIwaView;
import com.jaltatec.cropiwa.image.CropArea;
import com.jaltatec.cropiwa.image.CropIwaBitmapManager;
import com.jaltatec.cropiwa.shape.CropIwaOvalShape;
import com.jaltatec.cropiwa.shape.CropIwaRectShape;
import com.jaltatec.cropiwa.shape.CropIwaShapeMask;
import com.jaltatec.cropiwa.shape.CropIwaSquareShape;

import java.io.IOException;
import java.util.ArrayList;

import app.ads.AdCache;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class CropActivity extends BaseActivity
        implements
        ToolMenuAdapter.OnToolSelectedListener,
        SelectableImageAdapter.ItemClickListener,
        View.OnClickListener
{
    /**
     * Set only when launched to add a sticker to an existing pack; its presence makes saveCrop use
     * request code 1005 and pass the pack on to the editor.
     */
    public StickerPack stickerPack;
    /**
     * May be null when launched without an image; setImageUri is then skipped, and the save path
     * in saveCrop(true) is also skipped for a null URI.
     */
    public Uri imageUri;
    public CropController cropPresenter;
    public CropIwaView cropView;
    /**
     * Assigned only when the first-run tip is shown, so it stays null on other launches; hideTip
     * checks for that.
     */
    public FrameLayout tipLayout;
    /**
     * The shape panel; onBackPressed uses its visibility to choose between closing it and leaving
     * the screen.
     */
    public ViewGroup panelLayout;
    public RecyclerView shapeList;

    public ToolMenuAdapter toolAdapter;
    public SelectableImageAdapter shapeAdapter;
    public ArrayList<ColorOption> shapeItems = new ArrayList<>();
    public ColorOption selectedShape;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a2);
        applyStatusBarColor(this, R.color.nj);

        try {
            // Warms an interstitial ad; a NullPointerException from the cache lookup is caught and
            // ignored, so that case does not stop the screen from opening.
            AdCache.get("result_InterstitialAd", CropActivity.this).preload(CropActivity.this);
        } catch (NullPointerException e) {

        }

        // Get intent data if exist
        Intent intent = getIntent();
        if (intent != null) {

            stickerPack =
                    intent.getParcelableExtra("sticker_pack_data_to_add_sticker");

            imageUri = intent.getParcelableExtra("image_uri");

            // Only the empty launch is logged here, and the event suffix depends on whether
            // getSelectPic2Value() returns 2.
            if (imageUri == null) {
                if (RemoteConfigManager.getSelectPic2Value() == 2L) {
                    Analytics.getInstance().logEvent("croppage_show_empty_fromsystem",null);
                } else {
                    Analytics.getInstance().logEvent("croppage_show_empty_fromown",null);
                }
            }
        }

        // Crop view
        cropView = findViewById(R.id.ek);

        cropPresenter = new CropController(cropView);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        // The screen size in pixels is written into the save options before configure() runs.
        // saveCrop later reads width and height from saveOptions.build() as the bounds for
        // decoding the source image.
        SaveOptions saveSize = cropPresenter.saveOptions.build();
        saveSize.width = displayMetrics.widthPixels;
        saveSize.height = displayMetrics.heightPixels;
        cropPresenter.configure();

        // Without a URI the crop view is left with no image, and the save button then does nothing
        // because of its image checks in onClick.
        if (imageUri != null) {
            cropView.setImageUri(imageUri);
        }

        // Tool bar item
        RecyclerView toolbar = findViewById(R.id.qi);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        toolbar.setLayoutManager(linearLayoutManager);

        // Tool bar param
        ArrayList<Size> toolDataList = new ArrayList<>();
        toolDataList.add(new Size(R.string.bd, R.drawable.mz));
        toolDataList.add(new Size(R.string.bc, R.drawable.my));
        toolDataList.add(new Size(R.string.ch, R.drawable.ib));
        toolDataList.add(new Size(R.string.i1, R.drawable.ip));
        toolDataList.add(new Size(R.string.ck, R.drawable.n0));
        toolDataList.add(new Size(R.string.ce, R.drawable.i_));
        toolDataList.add(new Size(R.string.cf, R.drawable.ia));

        toolAdapter = new ToolMenuAdapter(this, toolDataList);
        // Tool taps come back to this activity through OnToolSelectedListener.
        toolAdapter.listener = this;

        toolbar.setAdapter(toolAdapter);

        // Base action bar
        findViewById(R.id.ub)
                .setOnClickListener(this);
        findViewById(R.id.vd)
                .setOnClickListener(this);

        // The flag is written as soon as the tip is shown, so the tip appears only on the first
        // launch that finds it unset, even if it is never tapped.
        if (!AppPreferences.getBoolean2(PhotoApp.appContext, "croptipshow")) {
            // Tip
            tipLayout = findViewById(R.id.ej);
            tipLayout.setOnClickListener(this);
            tipLayout.setVisibility(View.VISIBLE);
            AppPreferences.putBoolean2(PhotoApp.appContext, "croptipshow", true);
            Analytics.getInstance().logEvent("croppage_firstguide_show",null);
        }

        // Panel layout
        panelLayout = findViewById(R.id.lb);

        shapeList = findViewById(R.id.rt);
        InnerLayoutManager shapeLayoutManager =
                new InnerLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        shapeList.setLayoutManager(shapeLayoutManager);

        // Seventeen shape options, each with a name, two drawables and a boolean flag, built here
        // and passed to the adapter.
        ArrayList<ColorOption> shapeItemList = new ArrayList<>();

        shapeItemList.add(
                new ColorOption(
                        "circle",
                        R.drawable.hb,
                        R.drawable.hc,
                        false));

        shapeItemList.add(
                new ColorOption(
                        "like",
                        R.drawable.h_,
                        R.drawable.ha,
                        false));

        shapeItemList.add(
                new ColorOption(
                        "heart",
                        R.drawable.hi,
                        R.drawable.hj,
                        false));

        shapeItemList.add(
                new ColorOption(
                        "mickey",
                        R.drawable.hk,
                        R.drawable.hl,
                        true));

        shapeItemList.add(
                new ColorOption(
                        "hamburger",
                        R.drawable.hg,
                        R.drawable.hh,
                        false));

        shapeItemList.add(
                new ColorOption(
                        "gift",
                        R.drawable.he,
                        R.drawable.hf,
                        false));

        shapeItemList.add(
                new ColorOption(
                        "apple",
                        R.drawable.h8,
                        R.drawable.h9,
                        true));

        shapeItemList.add(
                new ColorOption(
                        "strawberry",
                        R.drawable.hm,
                        R.drawable.hn,
                        true));

        shapeItemList.add(
                new ColorOption(
                        "shit",
                        R.drawable.cp,
                        R.drawable.cq,
                        true));

        shapeItemList.add(
                new ColorOption(
                        "diamond",
                        R.drawable.cj,
                        R.drawable.ck,
                        false));

        shapeItemList.add(
                new ColorOption(
                        "bubble0",
                        R.drawable.cd,
                        R.drawable.ce,
                        false));

        shapeItemList.add(
                new ColorOption(
                        "bubble1",
                        R.drawable.cf,
                        R.drawable.cg,
                        false));

        shapeItemList.add(
                new ColorOption(
                        "tv",
                        R.drawable.ct,
                        R.drawable.cu,
                        false));

        shapeItemList.add(
                new ColorOption(
                        "star",
                        R.drawable.cr,
                        R.drawable.cs,
                        false));

        shapeItemList.add(
                new ColorOption(
                        "cake",
                        R.drawable.ch,
                        R.drawable.ci,
                        true));

        shapeItemList.add(
                new ColorOption(
                        "duck",
                        R.drawable.cl,
                        R.drawable.cm,
                        true));

        shapeItemList.add(
                new ColorOption(
                        "egg",
                        R.drawable.cn,
                        R.drawable.co,
                        true));

        // The adapter gets the layout manager as well as the items; item clicks are reported back
        // through this activity's ItemClickListener.
        shapeAdapter = new SelectableImageAdapter(this, shapeLayoutManager, shapeItemList);
        shapeAdapter.listener = this;
        shapeList.setAdapter(shapeAdapter);

        // A tap on this view closes the shape panel; see the R.id.la case in onClick.
        findViewById(R.id.la).setOnClickListener(this);

        if (RemoteConfigManager.getSelectPic2Value() == 2L) {
            Analytics.getInstance().logEvent("croppage_show_fromsystem",null);
        } else {
            Analytics.getInstance().logEvent("croppage_show_fromown",null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the return from the editor with a non-OK result, so this
        // event can fire more often than the show events logged once in onCreate.
        Analytics.getInstance().logEvent("croppage_show",null);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (RemoteConfigManager.getSelectPic2Value() == 2L) {
            Analytics.getInstance().logEvent(
                    "newintent_croppage_show_empty_fromsystem",null);
        } else {
            Analytics.getInstance().logEvent(
                    "newintent_croppage_show_empty_fromown",null);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open shape panel and clears its click listener; only a second back
        // leaves the screen.
        boolean shapePanelShown = panelLayout != null && panelLayout.getVisibility() == View.VISIBLE;
        if (shapePanelShown) {
            panelLayout.setVisibility(View.GONE);
            panelLayout.setOnClickListener(null);
        } else {
            // Leaving by back also reports RESULT_OK, the same code the save path sets, so the
            // result code alone does not tell the two apart.
            setResult(RESULT_OK);
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.la:
                if (panelLayout != null) {
                    panelLayout.setVisibility(View.GONE);
                    panelLayout.setOnClickListener(null);
                }
                break;

            // Tapping the tip itself dismisses it.
            case R.id.ej:
                hideTip();
                break;

            // The on-screen back button logs, then shares the hardware back logic, so with the
            // panel open it only closes the panel.
            case R.id.ub:
                hideTip();

                Analytics.getInstance().logEvent("croppage_back_click",null);

                onBackPressed();
                break;

            // Saves only when the crop view holds an image and its image view reports one, so a
            // tap with nothing loaded is ignored.
            case R.id.vd:
                hideTip();
                if (cropView != null && cropView.getImage() != null) {
                    if (cropView.imageView != null && cropView.imageView.hasImage()) {
                        saveCrop(false);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * With original set, the whole source image is decoded at screen bounds with no crop;
     * otherwise the current crop, flips, rotation and shape mask are rendered. The navigating
     * check stops a second launch: it is set after startActivityForResult, so taps that arrive
     * after the editor is started return early.
     */
    public void saveCrop(boolean original) {
        if (navigating) {
            return;
        }

        Bitmap bitmap = null;

        if (original && imageUri != null) {
            try {
                // An IOException is only printed, leaving bitmap null; the editor is still started
                // with a null cached bitmap.
                bitmap = CropIwaBitmapManager.INSTANCE.loadBitmap(
                        CropActivity.this,
                        imageUri,
                        getResources().getDisplayMetrics().widthPixels,
                        getResources().getDisplayMetrics().heightPixels);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Crop the loaded image with the overlay rect, flips, rotation and shape mask
            CropIwaView view = cropView;
            SaveOptions saveSize = cropPresenter.saveOptions.build();
            ShapeSettings overlayConfig = view.overlaySettings;
            // The rect flag is computed with a null check on the overlay settings and is later
            // passed to applyCropTo.
            boolean rectShape = overlayConfig != null && overlayConfig.shape instanceof CropIwaRectShape;
            CropIwaImageView imageView = view.imageView;
            // imageBounds is refreshed before it is copied, so the crop uses the image's current
            // on-screen bounds.
            imageView.updateImageBounds();
            RectF imageRect = new RectF(imageView.imageBounds);
            CropIwaOverlayView overlayView = view.overlayView;
            RectF cropRect = new RectF(overlayView.cropRect);
            // Both rects go through moveRectToCoordinateSystem with the image rect as the
            // reference, so the crop area is expressed relative to the displayed image.
            CropArea cropArea = new CropArea(
                    CropArea.moveRectToCoordinateSystem(imageRect, imageRect),
                    CropArea.moveRectToCoordinateSystem(imageRect, cropRect));
            CropIwaShapeMask mask = view.overlaySettings.shape.getMask();
            CropIwaBitmapManager bitmapLoader = CropIwaBitmapManager.INSTANCE;
            Context context = view.getContext();
            Uri sourceUri = view.imageUri;
            boolean flipHorizontal = view.flipHorizontal;
            boolean flipVertical = view.flipVertical;
            int rotation = view.rotationDegrees;

            try {
                Bitmap source = bitmapLoader.loadBitmap(context, sourceUri, saveSize.width, saveSize.height);
                // The decoded bitmap is scaled up to the displayed width but never down. For
                // example, a display width of 1080 over a source width of 540 gives 2, while over
                // 2000 it gives 0.54, which is clamped to 1.
                float scale = imageRect.width() / source.getWidth();
                if (!(scale > 1.0F)) {
                    scale = 1.0F;
                }
                // Flips are applied first, then the scale, then a rotation about the origin.
                // createBitmap sizes its output to the transformed bounds, so the negative
                // coordinates left by a flip or rotation are shifted back into range.
                Matrix matrix = new Matrix();
                if (flipHorizontal) {
                    matrix.postScale(-1.0F, 1.0F);
                }
                if (flipVertical) {
                    matrix.postScale(1.0F, -1.0F);
                }
                matrix.postScale(scale, scale);
                matrix.postRotate(rotation, 0.0F, 0.0F);
                // The transformed copy is filtered, cropped to the overlay area, and then masked
                // by the current shape.
                bitmap = cropArea.applyCropTo(
                        Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true),
                        rectShape);
                bitmap = mask.applyMaskTo(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The result is handed to the editor through this static field, which each save overwrites
        // and which may be null.
        AppStorage.cachedBitmap = bitmap;

        // Shape analytics cover only the crop path. A square-type shape named "circle" is logged
        // as a circle, like the oval shape, and other square-type shapes are logged with their
        // name.
        if (!original) {
            if (cropPresenter.getShape() instanceof CropIwaRectShape) {
                Analytics.getInstance().logEvent("croppage_save_click_square", null);
            } else if (cropPresenter.getShape() instanceof CropIwaOvalShape) {
                Analytics.getInstance().logEvent("croppage_save_click_circle", null);
            } else if (cropPresenter.getShape() instanceof CropIwaSquareShape) {

                CropIwaSquareShape squareShap = (CropIwaSquareShape) cropPresenter.getShape();
                if (!squareShap.shapeName.equals("circle")) {
                    Analytics.getInstance().logEventWithParam(
                            "croppage_save_click_shapes", "shape_value", squareShap.shapeName);
                } else {
                    Analytics.getInstance().logEvent("croppage_save_click_circle", null);
                }
            }
        }

        Analytics.getInstance().logEvent("croppage_save_click_total", null);

        // Start edit image activity
        Intent editImageIntent = new Intent(this, EditImageActivity.class);
        // The request code records which launch mode was used: 1005 with a sticker pack, 1001
        // without one. onActivityResult relies on this to decide whether to forward the editor's
        // data.
        int requestCode;
        if (stickerPack != null) {
            requestCode = 1005;
            editImageIntent.putExtra("sticker_pack_data_to_add_sticker", stickerPack);
        } else {
            requestCode = 1001;
        }
        startActivityForResult(editImageIntent, requestCode);

        // Set last, after the editor has been started, so the early return at the top of this
        // method only blocks repeat saves.
        navigating = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For either request code, a result other than RESULT_OK returns early and leaves this
        // screen open. Other codes go to the superclass.
        switch (requestCode) {
            case 1005:
                if (resultCode != RESULT_OK) {
                    return;
                }
                // In pack mode the editor's result intent is passed up unchanged to whoever
                // started this screen.
                setResult(RESULT_OK, data);
                break;

            case 1001:
                if (resultCode != RESULT_OK) {
                    return;
                }
                // Without a pack only the result code is passed up, and the editor's data is
                // dropped.
                setResult(RESULT_OK);
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                return;
        }

        // Reached only for an OK result on 1005 or 1001.
        finish();
    }

    public void hideTip() {
        // Checks for null because tipLayout is assigned only when the tip was shown.
        if (tipLayout != null && tipLayout.getVisibility() == View.VISIBLE) {
            tipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the sticker pack from the calling activity's own intent, so a pack chosen upstream
     * carries through to this screen and then to the editor. A null imageUri is still put as an
     * extra and reads back as null in onCreate.
     */
    public static Intent createIntent(Activity activity, Uri imageUri) {
        Intent intent = new Intent(activity, CropActivity.class);

        StickerPack stickerPack = activity.getIntent().getParcelableExtra("sticker_pack_data_to_add_sticker");
        if (stickerPack != null) {
            intent.putExtra("sticker_pack_data_to_add_sticker", stickerPack);
        }

        intent.putExtra("image_uri", imageUri);

        return intent;
    }
}
