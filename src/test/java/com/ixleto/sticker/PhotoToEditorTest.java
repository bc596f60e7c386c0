package com.ixleto.sticker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixleto.sticker.activity.CropActivity;
import com.ixleto.sticker.activity.DetailsActivity;
import com.ixleto.sticker.activity.EditImageActivity;
import com.ixleto.sticker.activity.MainActivity;
import com.ixleto.sticker.activity.SelectPhotoActivity;
import com.ixleto.sticker.data.Sticker;
import com.ixleto.sticker.data.StickerPack;
import com.ixleto.sticker.util.StickerContentProvider;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.ixleto.sticker.view.adjust.AdjustBrushDrawingView;
import com.ixleto.sticker.zalvotor.CutActivity;
import com.ixleto.sticker.zalvotor.FreehandView;
import com.jaltatec.cropiwa.shape.CropIwaSquareShape;

import a.m.a.backup.ColorOption;
import app.crop.emoji.CropShape;
import app.jalvazo.adjust.AdjustFragment;
import app.sticker.ui.adapter.SelectableImageAdapter;
import app.sticker.util.PhotoAlbumLoader;
import app.sticker.util.StickerUtils;
import app.util.AppStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

/**
 * From the home screen's create button through the photo picker and the crop, cut and adjust
 * screens to the editor: each path is checked on the bitmap the editor opens on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class PhotoToEditorTest {
  /**
   * The only permission the create button and the "+" tile may ask for.
   */
  static final String PHOTO_PERMISSION = Manifest.permission.READ_MEDIA_IMAGES;
  final Application app = RuntimeEnvironment.getApplication();
  File quarters;
  File green;
  /**
   * Kept so backFromEditor can pause and resume the crop screen that started the editor.
   */
  ActivityController<CropActivity> cropScreen;
  /**
   * Set by handed(). Editor results are delivered against this intent.
   */
  Intent editorIntent;
  Intent cutIntent;

  @Before
  public void photos() throws Exception {
    // A paused choreographer runs no frames by itself, so screens advance only as far as the test
    // drives them.
    ShadowChoreographer.setPaused(true);
    // Four coloured quarters; a second, plain photo in another album.
    quarters = photo("Camera", "quarters.png", 300, 150,
        Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW);
    green = photo("Download", "green.png", 100, 100,
        Color.GREEN, Color.GREEN, Color.GREEN, Color.GREEN);
    // Registered under the media store's authority, so the app's image queries reach
    // MediaStoreProvider.
    Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    // Inserted in this order so that the newest-first store lists quarters first; pick() taps
    // position 0 and expects it.
    insert(green);
    insert(quarters);
  }

  /** Home's create button asks for the photo permission; a denial explains, a grant opens the picker. */
  @Test
  public void createButtonAsksPermissionThenOpensPicker() {
    MainActivity home = home();
    home.findViewById(R.id.lt).performClick();
    answer(home, false);
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    assertNull(shadowOf(home).getNextStartedActivity());

    home.findViewById(R.id.lt).performClick();
    Intent picker = grant(home, 102);
    assertEquals(SelectPhotoActivity.class.getName(), picker.getComponent().getClassName());
  }

  /**
   * The picker lists the media store's photos (all, camera, then other albums), switches albums,
   * reloads when the media store changes and hands the tapped photo to the crop screen.
   */
  @Test
  public void pickerShowsAlbumsAndHandsPhotoToCrop() throws Exception {
    SelectPhotoActivity picker = picker(home());
    RecyclerView grid = picker.findViewById(R.id.lk);
    // Both inserted photos, in the all-photos album.
    assertEquals(2, grid.getAdapter().getItemCount());
    picker.contentLayout.performClick();
    assertEquals(View.VISIBLE, picker.photoList.getVisibility());
    // All photos, Camera, then Download.
    assertEquals(3, picker.photoList.getAdapter().getItemCount());
    // Position 2 is the Download album, which holds only the green photo.
    tap(picker.photoList, 2);
    assertEquals(View.GONE, picker.photoList.getVisibility());
    assertEquals("Download", ((TextView) picker.findViewById(R.id.rf)).getText().toString());
    assertEquals(1, grid.getAdapter().getItemCount());

    insert(photo("Screenshots", "shot.png", 50, 50, Color.RED, Color.RED, Color.RED, Color.RED));
    // The insert notifies the media store's observers. The loader must list the new album before
    // the grid is tapped.
    waitFor(picker, () -> PhotoAlbumLoader.getInstance().albums.stream()
        .anyMatch(album -> "Screenshots".equals(album.name)));

    tap(grid, 0);
    assertTrue(picker.isFinishing());
    Intent crop = shadowOf(picker).getNextStartedActivity();
    assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
    // The Download album stays chosen after the reload, so position 0 holds its only photo, green,
    // not the new screenshot.
    assertEquals(Uri.fromFile(green), crop.getParcelableExtra("image_uri"));
  }

  /**
   * The "+" tile of an open pack picks a photo (1101) and crops it for that pack (1004, then the
   * editor for 1005); the editor's result goes back to the pack. A full pack only says so.
   */
  @Test
  public void plusTileAddsToOpenPackAndFullPackSaysSo() {
    DetailsActivity details = details(store("Cats", 3));
    tap(details.findViewById(R.id.sy), 0);
    Intent pickerIntent = grant(details, 9);
    SelectPhotoActivity picker =
        Robolectric.buildActivity(SelectPhotoActivity.class, pickerIntent).setup().get();
    // With a calling activity, the picker returns the photo as its result instead of starting the
    // crop screen.
    shadowOf(picker).setCallingActivity(new ComponentName(app, DetailsActivity.class));
    RecyclerView grid = picker.findViewById(R.id.lk);
    waitFor(picker, () -> grid.getChildCount() > 0);
    tap(grid, 0);
    // Position 0 of all photos is the newest one, the quarters photo.
    assertEquals(Uri.fromFile(quarters), shadowOf(picker).getResultIntent().getData());
    shadowOf(details).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    IntentForResult cropStart = started(details);
    assertEquals(1004, cropStart.requestCode);
    CropActivity crop = crop(cropStart.intent);
    Bitmap cut = save(crop, 1005);
    assertEquals(Math.round(crop.cropView.overlayView.cropRect.width()), cut.getWidth(), 1);
    StickerPack forPack = editorIntent.getParcelableExtra("sticker_pack_data_to_add_sticker");
    // The editor is told which pack the sticker goes to.
    assertEquals("Cats", forPack.identifier);
    int before = details.stickerPack.getStickers().size();
    // The editor's result is the pack with one sticker more.
    forPack.getStickers().add(new Sticker("new.webp", Arrays.asList("\uD83D\uDE00")));
    Intent added = new Intent().putExtra("sticker_pack_data", forPack);
    backFromEditor(crop, Activity.RESULT_OK, added);
    assertTrue(crop.isFinishing());
    assertSame(added, shadowOf(crop).getResultIntent());
    shadowOf(details).receiveResult(cropStart.intent, Activity.RESULT_OK, added);
    assertEquals(before + 1, details.stickerPack.getStickers().size());

    // Thirty stickers fill the pack, so the "+" tile shows a toast and asks for no permission.
    details = details(store("Full", 30));
    tap(details.findViewById(R.id.sy), 0);
    assertEquals(app.getString(R.string.ii), ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(details).getLastRequestedPermission());
  }

  /**
   * A dragged crop rect gives a bitmap of its size; rotate and flip are replayed on the photo, so
   * the editor opens on what the screen shows, and its result goes back.
   */
  @Test
  public void rectangleCropFollowsRectRotationAndFlip() {
    CropActivity crop = crop(pick());
    RectF rect = crop.cropView.overlayView.cropRect;
    // Pulls the bottom-right corner in by 100 and 30, so the rect no longer covers the whole
    // photo.
    drag(crop.cropView, rect.right, rect.bottom, rect.right - 100, rect.bottom - 30);
    Bitmap cut = save(crop, 1001);
    assertEquals(Math.round(rect.width()), cut.getWidth(), 1);
    assertEquals(Math.round(rect.height()), cut.getHeight(), 1);
    assertArrayEquals(new int[] {Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW}, quadrants(cut));
    // A cancelled editor leaves the crop screen open for another try.
    backFromEditor(crop, Activity.RESULT_CANCELED, null);

    tap(crop.findViewById(R.id.qi), 4);
    tap(crop.findViewById(R.id.qi), 5);
    Bitmap turned = save(crop, 1001);
    // A quarter turn makes the 300 by 150 photo twice as tall as it is wide.
    assertEquals(2.0, turned.getHeight() / (double) turned.getWidth(), 0.05);
    // A quarter turn plus a mirror transposes the quarters: red and yellow keep their corners,
    // while blue and green swap.
    assertArrayEquals(new int[] {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW}, quadrants(turned));
    Bitmap shown = editor();
    assertEquals(2.0, shown.getHeight() / (double) shown.getWidth(), 0.05);
    backFromEditor(crop, Activity.RESULT_OK, new Intent());
    // An OK from the editor closes the crop screen and passes the result on.
    assertTrue(crop.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
  }

  /**
   * The circle tool opens the shape panel; every free shape masks the crop, while the VIP shapes
   * stay locked for an unpaid user. A circle keeps its centre and clears its corners.
   */
  @Test
  public void shapesMaskTheCropAndVipShapesStayLocked() {
    CropActivity crop = crop(pick());
    assertEquals(View.GONE, crop.panelLayout.getVisibility());
    tap(crop.findViewById(R.id.qi), 1);
    assertEquals(View.VISIBLE, crop.panelLayout.getVisibility());
    SelectableImageAdapter shapes = (SelectableImageAdapter) crop.shapeList.getAdapter();
    int locked = 0;
    // Going from the last shape to the first leaves the first one selected, and the save at the
    // end expects that one to cut a circle.
    for (int i = shapes.getItemCount() - 1; i >= 0; i--) {
      CropShape before = crop.cropPresenter.getShape();
      tap(crop.shapeList, i);
      ColorOption item = shapes.items.get(i);
      if (item.bold) {
        locked++;
        // A locked shape is not applied, so the shape chosen before the tap stays.
        assertSame(before, crop.cropPresenter.getShape());
      } else {
        assertEquals(item.family, ((CropIwaSquareShape) crop.cropPresenter.getShape()).shapeName);
      }
    }
    assertEquals(17, shapes.getItemCount());
    // Of the 17 shapes 7 are locked, so the other 10 are checked as applied above.
    assertEquals(7, locked);
    assertCircle(save(crop, 1001));
  }

  /** The tool row's Shape alone crops a circle: a square with clear corners and a full centre. */
  @Test
  public void shapeToolCropsACircle() {
    CropActivity crop = crop(pick());
    tap(crop.findViewById(R.id.qi), 1);
    assertCircle(save(crop, 1001));
  }

  /** "Select all" hands the whole photo to the editor, in the photo's aspect. */
  @Test
  public void wholePhotoKeepsTheImageAspect() {
    CropActivity crop = crop(pick());
    tap(crop.findViewById(R.id.qi), 3);
    Bitmap whole = handed(crop, 1001);
    // 300 / 150 = 2.
    assertEquals(2.0, whole.getWidth() / (double) whole.getHeight(), 0.02);
    assertArrayEquals(new int[] {Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW}, quadrants(whole));
  }

  /**
   * The freehand tool opens the cut screen (its guide shows on the first launch only); a lasso
   * asks for confirmation, redo clears it, confirm hands the cut (exactly the lasso's bounds) to
   * the editor, whose result reaches the crop screen. Turned, the cut screen keeps its two screens.
   */
  @Test
  public void freehandCutHasTheLassoBounds() {
    CropActivity crop = crop(pick());
    CutActivity cut = cut(crop);
    Dialog guide = ShadowDialog.getLatestDialog();
    assertTrue(guide.isShowing());
    guide.findViewById(R.id.i6).performClick();
    assertFalse(guide.isShowing());

    FreehandView lassoView = cut.findViewById(R.id.gz);
    Dialog confirm = lasso(cut, lassoView, 30, 20, 150, 120);
    confirm.findViewById(R.id.i_).performClick();
    assertFalse(confirm.isShowing());
    assertNull(lassoView.points);
    lasso(cut, lassoView, 30, 20, 150, 120).findViewById(R.id.i2).performClick();
    Bitmap piece = handed(cut, -1);
    // The cut screen starts the editor with no request code and forwards its result, so the editor
    // answers the crop screen directly.
    assertTrue((editorIntent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
    assertTrue(cut.isFinishing());
    // 150 - 30 = 120 wide and 120 - 20 = 100 tall, the lasso's bounds exactly.
    assertEquals(120, piece.getWidth());
    assertEquals(100, piece.getHeight());
    // The lasso spans x 30 to 150 and y 20 to 120 of the 300 by 150 photo, whose quarters meet at
    // x 150 and y 75. All of it lies in the left half, so its top is red and its bottom green.
    assertArrayEquals(new int[] {Color.RED, Color.RED, Color.GREEN, Color.GREEN}, quadrants(piece));

    // The forwarded result reaches the crop screen under the request that started the cut screen.
    shadowOf(crop).receiveResult(cutIntent, Activity.RESULT_OK, new Intent());
    assertTrue(crop.isFinishing());
    int dialogs = ShadowDialog.getShownDialogs().size();
    ActivityController<CutActivity> again = Robolectric.buildActivity(CutActivity.class, cutIntent).setup();
    // A second launch shows no guide, so the dialog count stays the same.
    assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    // Turned, the screen keeps one cutting and one adjust screen, the ones it switches between.
    Bundle state = new Bundle();
    // Saves state and destroys the screen as a turn does, then rebuilds it from that state.
    again.saveInstanceState(state).pause().stop().destroy();
    CutActivity turned = Robolectric.buildActivity(CutActivity.class, cutIntent).setup(state).get();
    // Exactly these two fragments, in this order, with none added twice by the rebuild.
    assertEquals(Arrays.asList(turned.cuttingFragment, turned.adjustFragment),
        turned.getSupportFragmentManager().getFragments());
  }

  /** Trimming keeps the content to its last column and row, and content one pixel thin too. */
  @Test
  public void trimKeepsTheWholeContent() {
    Bitmap block = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
    Paint red = new Paint();
    red.setColor(Color.RED);
    new Canvas(block).drawRect(3, 4, 9, 9, red);
    Bitmap trimmed = StickerUtils.trimTransparent(block);
    // The red block covers x 3 to 8 and y 4 to 8, so it is 6 by 5. (5, 4) sits in its last column
    // and on its top row.
    assertEquals(6, trimmed.getWidth());
    assertEquals(5, trimmed.getHeight());
    assertEquals(Color.RED, trimmed.getPixel(5, 4));

    Bitmap line = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
    new Canvas(line).drawRect(2, 7, 12, 8, red);
    trimmed = StickerUtils.trimTransparent(line);
    // x 2 to 11 on the single row y 7 gives 10 by 1.
    assertEquals(10, trimmed.getWidth());
    assertEquals(1, trimmed.getHeight());
  }

  /**
   * Adjust starts from the lasso; an erase stroke leaves transparent pixels in the bitmap the
   * editor opens on, and undo/redo show their availability by their alpha.
   */
  @Test
  public void adjustEraseLeavesTransparentPixels() {
    CutActivity cut = cut(crop(pick()));
    ShadowDialog.getLatestDialog().dismiss();
    // This button leads to the adjust screen, which starts from the lasso's mask strokes.
    lasso(cut, cut.findViewById(R.id.gz), 10, 10, 290, 140).findViewById(R.id.i0).performClick();
    AdjustFragment adjust = cut.adjustFragment;
    AdjustBrushDrawingView mask = adjust.photoEditorView.adjustBrushDrawingView;
    waitFor(cut, () -> adjust.sourceImageView.isReady() && !mask.strokes.isEmpty());
    assertTrue(adjust.isVisible());
    ImageView undo = cut.findViewById(R.id.gy);
    ImageView redo = cut.findViewById(R.id.gv);
    // Alpha 128 marks undo or redo as unavailable, and 255 as available.
    assertEquals(128, undo.getDrawable().getAlpha());

    adjust.getView().findViewById(R.id.hb).performClick();
    PointF from = adjust.sourceImageView.sourceToViewCoord(20, 75);
    PointF to = adjust.sourceImageView.sourceToViewCoord(280, 75);
    // An erase stroke across the photo at source y 75, from x 20 to 280.
    drag(adjust.photoEditorView, from.x, from.y, to.x, to.y);
    assertEquals(255, undo.getDrawable().getAlpha());
    undo.performClick();
    assertEquals(128, undo.getDrawable().getAlpha());
    assertEquals(255, redo.getDrawable().getAlpha());
    redo.performClick();
    assertEquals(128, redo.getDrawable().getAlpha());

    cut.findViewById(R.id.gw).performClick();
    Bitmap adjusted = handed(cut, -1);
    assertTrue(cut.isFinishing());
    // The lasso is 290 - 10 = 280 wide.
    assertEquals(280, adjusted.getWidth(), 2);
    // The cut starts at source (10, 10), so piece y 65 is source y 75, on the erased stroke.
    assertEquals(0, Color.alpha(adjusted.getPixel(adjusted.getWidth() / 2, 65)));
    // A quarter across, x 70 in the piece, is source (80, 30), inside the red quarter.
    assertEquals(Color.RED, adjusted.getPixel(adjusted.getWidth() / 4, 20));
  }

  /** Starts the app from its launcher; returns the home screen it hands over to. */
  MainActivity home() {
    Intent next = AppStartTest.handOver(app.getPackageManager()
        .getLaunchIntentForPackage(app.getPackageName()));
    MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    AppStartTest.runFrames(home, 300);
    return home;
  }

  /** The user answers the permission dialog the screen opened with the photo permission. */
  void answer(Activity activity, boolean granted) {
    Intent request = shadowOf(activity).getNextStartedActivity();
    // The permission request shows up as a started activity with the platform's request action,
    // and only the photo permission may be asked.
    assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
    String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
    assertEquals(Arrays.asList(PHOTO_PERMISSION), Arrays.asList(names));
    // Granted before the result is delivered, so a permission check made on receipt already sees
    // it.
    if (granted) {
      shadowOf(app).grantPermissions(names);
    }
    shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {granted
            ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED}));
  }

  /** The user grants the photo permission asked under code; returns the picker started for 1101. */
  Intent grant(Activity activity, int code) {
    // The screen must ask under its own code: 102 from home, 9 from a pack.
    assertEquals(code, shadowOf(activity).getLastRequestedPermission().requestCode);
    answer(activity, true);
    IntentForResult started = started(activity);
    // The picker is started for 1101 whichever screen asks.
    assertEquals(1101, started.requestCode);
    return started.intent;
  }

  /** Stores a pack of count stickers through the provider, as the app does. */
  StickerPack store(String id, int count) {
    StickerPack pack = new StickerPack(id, id, "me", "tray.png", "", "", "", "", "1", false);
    for (int i = 0; i < count; i++) {
      pack.getStickers().add(new Sticker(i + ".webp", Arrays.asList("\uD83D\uDE00")));
    }
    app.getContentResolver().insert(StickerContentProvider.INNER_PACK_URI, pack.getContentValues());
    return pack;
  }

  /** From home, opens the stored pack's details screen. */
  DetailsActivity details(StickerPack pack) {
    MainActivity home = home();
    RecyclerView packs = home.findViewById(R.id.lx);
    waitFor(home, () -> packs.getChildCount() > 0);
    tap(packs, 0);
    Intent intent = shadowOf(home).getNextStartedActivity();
    assertEquals(pack.identifier,
        ((StickerPack) intent.getParcelableExtra("sticker_pack_data")).identifier);
    DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
    AppStartTest.runFrames(details, 100);
    return details;
  }

  /** Taps create on home and grants the permission; returns the picker once it shows photos. */
  SelectPhotoActivity picker(Activity home) {
    home.findViewById(R.id.lt).performClick();
    SelectPhotoActivity picker =
        Robolectric.buildActivity(SelectPhotoActivity.class, grant(home, 102)).setup().get();
    RecyclerView grid = picker.findViewById(R.id.lk);
    waitFor(picker, () -> grid.getAdapter() != null && grid.getChildCount() > 0);
    return picker;
  }

  /** From home, picks the newest photo; returns the crop screen's intent. */
  Intent pick() {
    SelectPhotoActivity picker = picker(home());
    tap(picker.findViewById(R.id.lk), 0);
    Intent crop = shadowOf(picker).getNextStartedActivity();
    assertEquals(Uri.fromFile(quarters), crop.getParcelableExtra("image_uri"));
    return crop;
  }

  /** Opens the crop screen as started, with its image loaded. */
  CropActivity crop(Intent intent) {
    cropScreen = Robolectric.buildActivity(CropActivity.class, intent).setup();
    CropActivity crop = cropScreen.get();
    AppStartTest.runFrames(crop, 100);
    return crop;
  }

  /** Taps Next on the crop screen; returns the bitmap handed to the editor. */
  Bitmap save(CropActivity crop, int code) {
    crop.findViewById(R.id.vd).performClick();
    return handed(crop, code);
  }

  /** The editor the screen started for code; returns the bitmap handed to it. */
  Bitmap handed(Activity screen, int code) {
    IntentForResult started = started(screen);
    assertEquals(EditImageActivity.class.getName(), started.intent.getComponent().getClassName());
    assertEquals(code, started.requestCode);
    editorIntent = started.intent;
    // The handed bitmap travels in AppStorage.cachedBitmap rather than in the intent.
    Bitmap bitmap = AppStorage.cachedBitmap;
    assertNotNull(bitmap);
    // A copy, so that later screens replacing or drawing on the shared bitmap don't change what
    // the test checks.
    return bitmap.copy(Bitmap.Config.ARGB_8888, false);
  }

  /** The user presses back in the editor (or saves there): its result reaches the crop screen. */
  void backFromEditor(Activity screen, int resultCode, Intent data) {
    shadowOf(screen).receiveResult(editorIntent, resultCode, data);
    // A pause and resume run the crop screen's resume steps, as a return from the editor would.
    cropScreen.pause().resume();
  }

  /** Opens the editor as started; returns the picture it shows. */
  Bitmap editor() {
    EditImageActivity editor =
        Robolectric.buildActivity(EditImageActivity.class, editorIntent).setup().get();
    return ((BitmapDrawable) editor.photoEditor.getSource().getDrawable()).getBitmap();
  }

  /** A circle cut: a square with clear corners and an opaque centre. */
  static void assertCircle(Bitmap circle) {
    assertEquals(circle.getWidth(), circle.getHeight(), 1);
    // Pixels one in from two opposite corners lie outside the inscribed circle.
    assertEquals(0, Color.alpha(circle.getPixel(1, 1)));
    assertEquals(0, Color.alpha(circle.getPixel(circle.getWidth() - 2, circle.getHeight() - 2)));
    assertEquals(255, Color.alpha(circle.getPixel(circle.getWidth() / 2, circle.getHeight() / 2)));
  }

  /** Colours at the middle of each quarter: top left, top right, bottom left, bottom right. */
  static int[] quadrants(Bitmap bitmap) {
    int[] colors = new int[4];
    for (int i = 0; i < 4; i++) {
      // For a 300 by 150 bitmap the points are (75, 37), (225, 37), (75, 112) and (225, 112).
      colors[i] = bitmap.getPixel((1 + i % 2 * 2) * bitmap.getWidth() / 4,
          (1 + i / 2 * 2) * bitmap.getHeight() / 4);
    }
    return colors;
  }

  /** Scrolls the list to position, as a swipe would, and taps that item. */
  static void tap(RecyclerView list, int position) {
    // A holder exists only once it is laid out, hence the frames between scrolling and tapping.
    list.scrollToPosition(position);
    AppStartTest.runFrames((Activity) list.getContext(), 50);
    list.findViewHolderForAdapterPosition(position).itemView.performClick();
    AppStartTest.runFrames((Activity) list.getContext(), 50);
  }

  /** One finger from point to point (x, y pairs), in ten moves a stretch. */
  static void drag(View view, float... xy) {
    long t = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
    // Each stretch is split into ten moves 10 ms apart. From (0, 0) to (100, 0) the moves fall at
    // x 10, 20, ... 100. At least one x, y pair is needed.
    for (int p = 2; p < xy.length; p += 2) {
      for (int i = 1; i <= 10; i++) {
        view.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE,
            xy[p - 2] + (xy[p] - xy[p - 2]) * i / 10, xy[p - 1] + (xy[p + 1] - xy[p - 1]) * i / 10, 0));
      }
    }
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP,
        xy[xy.length - 2], xy[xy.length - 1], 0));
  }

  /** Taps the freehand tool; returns the cut screen it starts for 1001. */
  CutActivity cut(CropActivity crop) {
    tap(crop.findViewById(R.id.qi), 2);
    IntentForResult started = started(crop);
    assertEquals(CutActivity.class.getName(), started.intent.getComponent().getClassName());
    assertEquals(1001, started.requestCode);
    cutIntent = started.intent;
    CutActivity cut = Robolectric.buildActivity(CutActivity.class, cutIntent).setup().get();
    AppStartTest.runFrames(cut, 100);
    return cut;
  }

  /** Draws a lasso round the image rect (left, top, right, bottom); returns the confirm dialog. */
  static Dialog lasso(Activity screen, SubsamplingScaleImageView view, float... rect) {
    waitFor(screen, view::isReady);
    // Corners are converted from source to view coordinates, so the lasso fits the image whatever
    // its scale.
    PointF a = view.sourceToViewCoord(rect[0], rect[1]);
    PointF b = view.sourceToViewCoord(rect[2], rect[3]);
    // Five points go round the rect and back to the start, closing the loop.
    drag(view, a.x, a.y, b.x, a.y, b.x, b.y, a.x, b.y, a.x, a.y);
    AppStartTest.runFrames(screen, 50);
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    return dialog;
  }

  /** What the screen started last, with its request code. */
  static IntentForResult started(Activity activity) {
    // Reading the started intent consumes it, so each call sees the next one.
    IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
    assertNotNull(next);
    return next;
  }

  /** Lets the screen run (and draw) until condition holds, for up to about four seconds. */
  static void waitFor(Activity activity, BooleanSupplier condition) {
    // At most 200 rounds. The condition is asserted afterwards, so a timeout fails the test.
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
      AppStartTest.runFrames(activity, 16);
      // A whole frame, as the screen shows it: image views get ready on their first draw.
      View window = activity.getWindow().getDecorView();
      window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(),
          Bitmap.Config.ARGB_8888)));
    }
    assertTrue(condition.getAsBoolean());
  }

  /** A PNG of four coloured quarters under Pictures/album. */
  File photo(String album, String name, int width, int height, int... colors) throws Exception {
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Paint paint = new Paint();
    for (int i = 0; i < 4; i++) {
      paint.setColor(colors[i]);
      // Quarter i sits at column i % 2 and row i / 2. For 300 by 150, quarter 1 spans x 150 to 300
      // and y 0 to 75.
      new Canvas(bitmap).drawRect(i % 2 * width / 2, i / 2 * height / 2,
          (i % 2 + 1) * width / 2, (i / 2 + 1) * height / 2, paint);
    }
    File dir = new File(app.getExternalFilesDir("Pictures"), album);
    dir.mkdirs();
    File file = new File(dir, name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file;
  }

  /** The device's media store: each inserted photo is listed, newest first. */
  public static class MediaStoreProvider extends ContentProvider {
    final List<ContentValues> photos = new ArrayList<>();

    @Override
    public boolean onCreate() {
      return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args,
        String order) {
      // Rows come back newest first. Selection and order are ignored, and a column a photo lacks
      // comes back null.
      MatrixCursor cursor = new MatrixCursor(projection);
      for (int i = photos.size() - 1; i >= 0; i--) {
        Object[] row = new Object[projection.length];
        for (int c = 0; c < projection.length; c++) {
          row[c] = photos.get(i).get(projection[c]);
        }
        cursor.addRow(row);
      }
      return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      photos.add(values);
      // The change notice is what lets the picker reload after an insert.
      getContext().getContentResolver().notifyChange(uri, null);
      // Ids count from 1 in insertion order.
      return ContentUris.withAppendedId(uri, photos.size());
    }

    @Override
    public String getType(Uri uri) {
      return "image/png";
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }

  /** Adds the photo to the media store, in an album named after its folder. */
  void insert(File file) {
    ContentValues values = new ContentValues();
    values.put(MediaStore.Images.Media.DATA, file.getPath());
    // Photos in the same folder share a bucket id, so each folder is one album.
    values.put(MediaStore.Images.Media.BUCKET_ID, (long) file.getParent().hashCode());
    values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
    app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
  }
}
