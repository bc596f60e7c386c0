/*
 * Drives the sticker image editor under Robolectric with native graphics, starting it on a blue
 * bitmap placed in AppStorage.cachedBitmap the way the crop screen hands one over. Helper methods
 * send real touch streams (drag, pinch) to a sticker's parent, tap views and tool-row items, and
 * run a fixed number of frames so panels, dialogs and fragments settle while the choreographer is
 * paused. save taps the save control and then polls the main looper until the writer thread starts
 * another activity or a pack chooser appears. Results are checked through views, the pack manager,
 * the stickers content provider and the written files. The pack and decoration singletons are
 * cleared before each test, and the pack manager again after it.
 */
package com.ixleto.sticker;

import static com.ixleto.sticker.AppStartTest.runFrames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import a.m.a.backup.StickerBackupUtils;
import a.m.a.backup.StickerPackManager;
import app.decoration.DecorationManager;
import app.decoration2.TextEditorFragment;
import app.util.AppStorage;

import com.ixleto.sticker.activity.DetailsActivity;
import com.ixleto.sticker.data.Sticker;
import com.ixleto.sticker.data.StickerPack;
import com.ixleto.sticker.data.decoration.DecorationPack;
import com.ixleto.sticker.activity.EditImageActivity;
import com.ixleto.sticker.activity.PackCreateActivity;
import com.ixleto.sticker.activity.ResultActivity;
import com.ixleto.sticker.activity.VipBillingActivity;

import ja.burhanrashid52.photoeditor.OutLineTextView;
import ja.burhanrashid52.photoeditor.ViewType;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

/**
 * The image editor, opened as the crop screen opens it: text and emoji stickers, arranging,
 * undo/redo, the sticker's emoji, and saving into a new and then an existing pack.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void framesFollowTheClockInAFreshProcess() {
    // With the choreographer paused, frame callbacks run only when the test moves the clock on.
    // Each runFrames call therefore decides how far animations and pending layout get before the
    // next assertion.
    ShadowChoreographer.setPaused(true);
    // Each test is a new process: the pack list and the catalogue are read again from its own storage.
    StickerPackManager.instance = null;
    DecorationManager.instance = null;
  }

  @After
  public void processEnds() throws Exception {
    // Settling comes before the manager is cleared. The next test then loads its packs afresh
    // instead of reusing this test's instance.
    BackupTest.settle();
    StickerPackManager.instance = null;
  }

  @Test
  public void textAndEmojiSavedIntoNewPackThenAgain() throws Exception {
    EditImageActivity editor = open(null);
    View text = addText(editor, "Hi");
    View emoji = addEmoji(editor);
    // The drag moves 200 px down in four steps. Only the translation changes, so the assertion
    // reads translationY rather than the layout position.
    drag(emoji, 0, 200);
    assertTrue(emoji.getTranslationY() > 100);
    // Moving the sticker is not an undo step here. The first gy tap takes away the emoji itself,
    // the last view added, and gv then reattaches it to photoEditor.
    tap(editor, R.id.gy);
    assertEquals(null, emoji.getParent());
    tap(editor, R.id.gv);
    assertEquals(editor.photoEditor, emoji.getParent());
    setStickerEmoji(editor, 5);
    String picked = editor.stickerEmoji;
    // The pick at grid position 5 must differ from this escape sequence, because the second save
    // below relies on that sequence being the sticker emoji when none is picked.
    assertTrue(!"\ud83d\ude42".equals(picked));

    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // Without a target pack in the intent, the first save goes straight to pack creation, since no
    // pack exists yet to choose from.
    Intent create = save(editor);
    assertEquals(PackCreateActivity.class.getName(), create.getComponent().getClassName());
    PackCreateActivity packCreate = Robolectric.buildActivity(PackCreateActivity.class, create).setup().get();
    ((TextView) packCreate.findViewById(R.id.pack_create_name)).setText("Greetings");
    packCreate.findViewById(R.id.pack_create_confirm).performClick();
    Intent details = shadowOf(app).getNextStartedActivity();
    assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
    // Reporting RESULT_OK for the creation request is what closes the editor. The assertion after
    // it checks exactly that.
    shadowOf(editor).receiveResult(create, Activity.RESULT_OK, null);
    assertTrue(editor.isFinishing());
    Robolectric.buildActivity(DetailsActivity.class, details).setup();
    assertEquals(ResultActivity.class.getName(),
        shadowOf(app).getNextStartedActivity().getComponent().getClassName());

    EditImageActivity again = open(null);
    addText(again, "Hi");
    // Now a pack exists, so save returns null. The helper stops as soon as choosePackDialog is
    // set, and no activity has been started yet.
    Intent none = save(again);
    assertEquals(null, none);
    ViewGroup chooser = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.editor_choose_pack_list);
    runFrames(again, 100);
    // Child 1 is the pack made above. Child 0 of the same list leads to pack creation, as the
    // re-edit test shows.
    chooser.getChildAt(1).performClick();
    Intent details2 = shadowOf(app).getNextStartedActivity();
    assertEquals(DetailsActivity.class.getName(), details2.getComponent().getClassName());

    Cursor stickers = app.getContentResolver().query(stickersUri(), null, null, null, null);
    // stickersUri reads the first row of the metadata query. Only the Greetings pack exists here,
    // so its identifier is the last path segment.
    String id = stickersUri().getLastPathSegment();
    // Rows come back in save order. First comes the sticker with the picked emoji, then the second
    // editor's sticker, which kept the default sequence.
    for (String emojiOf : new String[] {picked, "\ud83d\ude42"}) {
      assertTrue(stickers.moveToNext());
      assertEquals(emojiOf, stickers.getString(1));
      // Column 0 holds the sticker's file name and column 1 its emoji. Each file is decoded from
      // the pack's directory.
      Bitmap sticker = BitmapFactory.decodeFile(AppStorage.getStickerFile(id, stickers.getString(0)).getPath());
      assertEquals(512, sticker.getWidth());
      assertEquals(512, sticker.getHeight());
      // The box spans x 206..305 and y 226..285 of the 512 x 512 sticker, where the white text is
      // expected to land.
      assertTrue(whitePixels(sticker, 206, 226, 100, 60) > 20);
      // Besides the .webp in the pack, a .png of the same base name must exist in the sticker
      // directory.
      assertTrue(new File(AppStorage.getStickerDirectory(), stickers.getString(0).replace(".webp", ".png")).exists());
    }
    stickers.close();
    // The tray name comes from the pack id with "dir" removed. For example, istickerdir_1 gives
    // isticker_1head.webp, the same scheme makePack writes.
    Bitmap tray = BitmapFactory.decodeFile(AppStorage.getStickerFile(id, id.replace("dir", "") + "head.webp").getPath());
    assertEquals(96, tray.getWidth());
    assertEquals(96, tray.getHeight());
  }

  /** Counts the near-white pixels of a w x h box at (x, y): the text is white on the blue photo. */
  static int whitePixels(Bitmap bitmap, int x, int y, int w, int h) {
    // Blue is not checked. On a pure blue photo, red and green are near 0, so those two channels
    // alone separate the white text from the background. The box must lie inside the bitmap, or
    // getPixel throws.
    int count = 0;
    for (int i = x; i < x + w; i++) {
      for (int j = y; j < y + h; j++) {
        int c = bitmap.getPixel(i, j);
        count += Color.red(c) > 200 && Color.green(c) > 200 && Color.alpha(c) > 200 ? 1 : 0;
      }
    }
    return count;
  }

  /** The handed-over image, the tool row, dimmed undo/redo; back closes layer by layer. */
  @Test
  public void opensOnHandedOverImageAndBackLeavesInOrder() {
    EditImageActivity editor = open(null);
    Bitmap shown = editor.editor.photoEditorView.sourceImageView.getBitmap();
    // The shown bitmap is scaled to 312/360 of the screen width. For example, a 1080 px wide
    // display gives 1080 * 312 / 360 = 936 px.
    assertEquals(editor.getResources().getDisplayMetrics().widthPixels * 312 / 360, shown.getWidth());
    // Once the editor has taken the handed-over bitmap, the shared one is recycled.
    assertTrue(AppStorage.cachedBitmap.isRecycled());
    assertEquals(4, ((RecyclerView) editor.findViewById(R.id.o9)).getChildCount());
    // Both gy and gv start at alpha 0x80, half of the 0xFF they show once something can be undone
    // or redone.
    assertEquals(0x80, ((ImageView) editor.findViewById(R.id.gy)).getImageAlpha());
    assertEquals(0x80, ((ImageView) editor.findViewById(R.id.gv)).getImageAlpha());

    View guide = editor.findViewById(R.id.gn);
    assertEquals(View.VISIBLE, guide.getVisibility());
    // Back works from the top layer down. The gn guide goes first, then an open tool panel, then
    // the text editor fragment. Only after that does the editor itself ask before leaving.
    editor.onBackPressed();
    assertEquals(View.GONE, guide.getVisibility());
    tool(editor, 2);
    assertEquals(View.VISIBLE, editor.toolPanel.getVisibility());
    editor.onBackPressed();
    assertEquals(View.GONE, editor.toolPanel.getVisibility());
    tool(editor, 0);
    editor.onBackPressed();
    runFrames(editor, 300);
    // Backing out of the text editor removes its fragment, shows the editor again and adds no
    // sticker.
    assertEquals(null, editor.getSupportFragmentManager().findFragmentByTag(TextEditorFragment.TAG));
    assertEquals(View.VISIBLE, editor.editorContainer.getVisibility());
    assertEquals(0, editor.editor.addedViews.size());
    tap(editor, R.id.gt);
    // In the dialog opened from gt, fk leaves the editor running. fj, in the dialog that back
    // opens, finishes it.
    ShadowDialog.getLatestDialog().findViewById(R.id.fk).performClick();
    assertTrue(!editor.isFinishing());
    editor.onBackPressed();
    ShadowDialog.getLatestDialog().findViewById(R.id.fj).performClick();
    assertTrue(editor.isFinishing());
  }

  /** Re-editing a bordered sticker from details adds a new sticker, without a second border. */
  @Test
  public void reEditFromDetailsAndAddFromCropGoIntoThePack() throws Exception {
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    StickerPack pack = makePack("\ud83d\ude00");
    Intent intent = new Intent(app, DetailsActivity.class).putExtra("sticker_pack_data", pack);
    DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
    // The details list needs frames to lay out before its children can be clicked.
    runFrames(details, 500);
    ((RecyclerView) details.findViewById(R.id.sy)).getChildAt(1).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.gi).performClick();
    // Details starts the editor for a result, so the intent is taken from the started-for-result
    // queue.
    Intent reEdit = shadowOf(details).getNextStartedActivityForResult().intent;

    EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, reEdit).setup().get();
    runFrames(editor, 700);
    // A re-edited sticker is shown at its own 512 px width, not scaled to the screen like a
    // handed-over photo.
    assertEquals(512, editor.editor.photoEditorView.sourceImageView.getBitmap().getWidth());
    assertEquals("\ud83d\ude00", editor.stickerEmoji);
    tool(editor, 2);
    // The border switch is turned on, yet the saved copy below has no border, because its source
    // already carries one.
    editor.<Switch>findViewById(R.id.h5).setChecked(true);
    Intent next = save(editor);
    // The intent returned by save carries 1 in the sticker_pack_name extra.
    assertEquals(1, next.getIntExtra("sticker_pack_name", 0));
    // Index 0 is the sticker made by makePack, so the re-edited copy is appended at index 1 as a
    // new sticker.
    Sticker added = stickersOf(pack).get(1);
    assertTrue(added.isEdited() && !added.isHasBorder());
    assertEquals("\ud83d\ude00", added.getStickerEmoji());
    assertTrue(AppStorage.getStickerFile(pack.identifier, added.imageFileName).exists());
    assertEquals(added.imageFileName, ((Sticker) next.getParcelableExtra("sticker_data")).imageFileName);

    // The manager's current pack object is passed, so the editor sees the two stickers now in it.
    Intent fromCrop = new Intent().putExtra("sticker_pack_data_to_add_sticker", stickersPack(pack));
    // With a target pack in the intent, saving skips the chooser and opens details directly, and
    // the pack grows to 3 stickers.
    assertEquals(DetailsActivity.class.getName(), save(open(fromCrop)).getComponent().getClassName());
    assertEquals(3, stickersOf(pack).size());

    EditImageActivity another = open(null);
    // Without a target pack and with one pack present, save stops at the chooser and returns null.
    assertEquals(null, save(another));
    runFrames(another, 100);
    ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.editor_choose_pack_list)).getChildAt(0).performClick();
    assertEquals(PackCreateActivity.class.getName(),
        shadowOf(another).getNextStartedActivityForResult().intent.getComponent().getClassName());
  }

  /** Stores a pack with one bordered sticker, as pack creation leaves it. */
  private StickerPack makePack(String emoji) throws Exception {
    // The directory and file names follow the istickerdir_N / isticker_N pattern that the tray
    // name check in the first test derives.
    File dir = new File(AppStorage.getStickersDir(), "istickerdir_1");
    dir.mkdirs();
    // One red 512 x 512 image is written twice, as the sticker and as its tray icon, each as WEBP
    // at quality 90.
    Bitmap image = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
    image.eraseColor(Color.RED);
    for (String name : new String[] {"isticker_1.webp", "isticker_1head.webp"}) {
      try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
        image.compress(Bitmap.CompressFormat.WEBP, 90, out);
      }
    }
    return StickerBackupUtils.createStickerPack(app, dir + "/isticker_1.webp",
        dir + "/isticker_1head.webp", "Mine", "Me", true, emoji, false);
  }

  private static StickerPack stickersPack(StickerPack pack) {
    // The pack is looked up by identifier in the manager's current list, so callers read the
    // stickers as the manager holds them after saves.
    for (StickerPack stored : StickerPackManager.getInstance().getPacks()) {
      if (stored.identifier.equals(pack.identifier)) {
        return stored;
      }
    }
    // A missing pack fails the test with its identifier instead of returning null.
    throw new AssertionError("no pack " + pack.identifier);
  }

  private static List<Sticker> stickersOf(StickerPack pack) {
    return stickersPack(pack).getStickers();
  }

  /** A styled text sticker; editing restyles that same view; gradient and curve stay locked. */
  @Test
  public void textStickerIsStyledAndReEdited() {
    EditImageActivity editor = open(null);
    // Tapping gn first dismisses the guide, which back would otherwise close before anything else.
    tap(editor, R.id.gn);
    tool(editor, 0);
    TextEditorFragment text = textEditor(editor);
    text.textEditor.setText("Hi");
    text.pager.setCurrentItem(1);
    runFrames(editor, 300);
    ((RecyclerView) text.pager.findViewById(R.id.vo)).getChildAt(4).performClick();
    text.pager.setCurrentItem(2);
    runFrames(editor, 300);
    ((RecyclerView) text.pager.findViewById(R.id.e5)).getChildAt(2).performClick();
    text.pager.findViewById(R.id.dz).performClick();
    runFrames(editor, 100);
    ((RecyclerView) text.pager.findViewById(R.id.e4)).getChildAt(3).performClick();
    text.getView().findViewById(R.id.c1).performClick();
    // Progress 100 is the bar's top. The sticker's text size is expected to be 60 sp after
    // confirming.
    text.sizeSeekBar.setProgress(100);
    // The wn view stays visible on this page, as the test description says gradient and curve stay
    // locked.
    assertEquals(View.VISIBLE, text.pager.findViewById(R.id.wn).getVisibility());
    text.pager.setCurrentItem(3);
    runFrames(editor, 300);
    assertEquals(View.VISIBLE, text.curveLockedLayout.getVisibility());
    assertEquals(View.GONE, text.curveContentLayout.getVisibility());
    int color = text.textInfo.getTextColor();
    int outline = text.textInfo.getBorderColor();
    text.getView().findViewById(R.id.kt).performClick();
    runFrames(editor, 400);
    // The closed editor no longer follows the window's layout.
    text.lastGravity = -1;
    // A forced global layout would change lastGravity if the closed editor still listened, so -1
    // must survive it.
    editor.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
    assertEquals(-1, text.lastGravity);

    View sticker = editor.editor.addedViews.get(0);
    OutLineTextView label = sticker.findViewById(ja.burhanrashid52.photoeditor.R.id.tvPhotoEditorText);
    assertEquals("Hi", label.getText().toString());
    assertTrue(color != Color.WHITE && label.getCurrentTextColor() == color);
    assertTrue(label.borderEnabled && outline != 0 && label.borderColor == outline);
    // The c1 tap earlier is followed by start alignment, so the masked horizontal gravity is
    // Gravity.START.
    assertEquals(Gravity.START, label.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
    assertEquals(60f * editor.getResources().getDisplayMetrics().scaledDensity, label.getTextSize(), 0.5f);
    assertEquals(editor.fontItems.get(4).getTypeface(), label.getTypeface());
    assertEquals(View.VISIBLE, editor.editorContainer.getVisibility());

    // A zero-length drag only selects the sticker, which the arranging test shows by the close
    // control becoming visible.
    drag(sticker, 0, 0);
    sticker.findViewById(ja.burhanrashid52.photoeditor.R.id.imgEdit).performClick();
    runFrames(editor, 400);
    text = textEditor(editor);
    assertEquals("Hi", text.textEditor.getText().toString());
    text.textEditor.setText("Yo");
    text.getView().findViewById(R.id.kt).performClick();
    runFrames(editor, 400);
    assertEquals("Yo", label.getText().toString());
    // Confirming an edit restyles the existing view, so addedViews still holds a single sticker
    // and the colour is kept.
    assertEquals(1, editor.editor.addedViews.size());
    assertEquals(color, label.getCurrentTextColor());
    // A size between two seek bar steps stays as it is when the sticker is edited again.
    sticker.findViewById(ja.burhanrashid52.photoeditor.R.id.imgEdit).performClick();
    runFrames(editor, 400);
    // Progress 17 gives 30 sp here. The next confirm leaves the bar untouched, so those 30 sp must
    // survive the round trip through reopening the editor.
    textEditor(editor).sizeSeekBar.setProgress(17);
    textEditor(editor).getView().findViewById(R.id.kt).performClick();
    runFrames(editor, 400);
    sticker.findViewById(ja.burhanrashid52.photoeditor.R.id.imgEdit).performClick();
    runFrames(editor, 400);
    textEditor(editor).getView().findViewById(R.id.kt).performClick();
    runFrames(editor, 400);
    assertEquals(30f * editor.getResources().getDisplayMetrics().scaledDensity, label.getTextSize(), 0.5f);

    sticker.findViewById(ja.burhanrashid52.photoeditor.R.id.imgEdit).performClick();
    runFrames(editor, 400);
    // Backing out of a re-edit must neither hide nor change the sticker, and the editor comes
    // back.
    editor.onBackPressed();
    runFrames(editor, 400);
    assertEquals(View.VISIBLE, sticker.getVisibility());
    assertEquals(View.VISIBLE, editor.editorContainer.getVisibility());
    assertEquals("Yo", label.getText().toString());
  }

  private static TextEditorFragment textEditor(EditImageActivity editor) {
    return (TextEditorFragment) editor.getSupportFragmentManager().findFragmentByTag(TextEditorFragment.TAG);
  }

  /** An emoji (56 sp) and a bundled decoration image from the decoration sheet. */
  @Test
  public void emojiAndBundledDecorationAreAdded() throws Exception {
    EditImageActivity editor = open(null);
    View emoji = addEmoji(editor);
    TextView glyph = emoji.findViewById(ja.burhanrashid52.photoeditor.R.id.tvPhotoEditorText);
    // Emoji stickers are text views sized at 56 sp, so the check multiplies by scaledDensity with
    // half a pixel of tolerance.
    assertEquals(56f * editor.getResources().getDisplayMetrics().scaledDensity, glyph.getTextSize(), 0.5f);
    assertEquals(ViewType.EMOJI, emoji.getTag());

    // The tool row ignores a tap within 500 ms (wall clock) of the last one: the user taps later.
    Thread.sleep(600);
    tool(editor, 1);
    ViewPager2 pages = editor.packFragment.getDialog().findViewById(R.id.w7);
    int basic = 0;
    // The pager items mix kinds. The loop finds the index of the DecorationPack named basic and
    // runs past the end with an exception if there is none.
    while (!(editor.packFragment.packAdapter.items.get(basic) instanceof DecorationPack)
        || !"basic".equals(((DecorationPack) editor.packFragment.packAdapter.items.get(basic)).getPackName())) {
      basic++;
    }
    pages.setCurrentItem(basic, false);
    runFrames(editor, 300);
    // Child 0 of a ViewPager2 is its inner RecyclerView. Its layout manager gives the page view
    // for the basic index, and in that page the ew grid.
    RecyclerView grid = (RecyclerView) ((RecyclerView) pages.getChildAt(0)).getLayoutManager().findViewByPosition(basic).findViewById(R.id.ew);
    grid.getChildAt(grid.getChildCount() - 1).performClick();
    runFrames(editor, 300);
    // Index 0 is the emoji added first, so the decoration image is at index 1, tagged IMAGE.
    View image = editor.editor.addedViews.get(1);
    assertEquals(ViewType.IMAGE, image.getTag());
    ImageView picture = image.findViewById(ja.burhanrashid52.photoeditor.R.id.imgPhotoEditorImage);
    assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
    assertEquals(editor.photoEditor, image.getParent());
  }

  /** Select, deselect, pinch (scale kept within 4x, rotate), mirror, delete with undo/redo. */
  @Test
  public void stickersAreArrangedAndDeletedWithUndoRedo() {
    EditImageActivity editor = open(null);
    View emoji = addEmoji(editor);
    View close = emoji.findViewById(ja.burhanrashid52.photoeditor.R.id.imgPhotoEditorClose);
    drag(emoji, 0, 0);
    assertEquals(View.VISIBLE, close.getVisibility());
    // A down and up at (2, 2) on photoEditor, away from the sticker, clear the selection and hide
    // its close control.
    editor.photoEditor.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 2, 2, 0, 0, 1));
    editor.photoEditor.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, 2, 2, 0, 0, 1));
    assertEquals(View.GONE, close.getVisibility());

    // The fingers start at x-8 and x+8 on one line, 16 px apart, and end at (x-100, y-100) and
    // (x+100, y+100). That spread is about 283 px, roughly 17.7 times the start, which is capped
    // to a scale of 4. The line between them turns from horizontal to diagonal, giving 45 degrees.
    pinch(emoji, 8, 100);
    assertEquals(4f, emoji.getScaleX(), 0.01f);
    assertEquals(45f, emoji.getRotation(), 1f);
    emoji.findViewById(ja.burhanrashid52.photoeditor.R.id.imgEdit).performClick();
    // With the sticker selected, imgEdit mirrors it: its text view's scaleX becomes -1 while the
    // sticker keeps its scale of 4.
    assertEquals(-1f, emoji.findViewById(ja.burhanrashid52.photoeditor.R.id.tvPhotoEditorText).getScaleX(), 0f);

    ImageView undo = editor.findViewById(R.id.gy);
    ImageView redo = editor.findViewById(R.id.gv);
    close.performClick();
    assertEquals(null, emoji.getParent());
    assertEquals(0xFF, undo.getImageAlpha());
    assertEquals(0x80, redo.getImageAlpha());
    // One undo brings back the deleted emoji and lights redo. A second undo reverses the original
    // add, leaving nothing to undo, so undo dims.
    tap(editor, R.id.gy);
    assertEquals(editor.photoEditor, emoji.getParent());
    assertEquals(0xFF, redo.getImageAlpha());
    tap(editor, R.id.gy);
    assertEquals(null, emoji.getParent());
    assertEquals(0x80, undo.getImageAlpha());
    // Two redos re-add the emoji and then delete it again, which empties the redo history.
    tap(editor, R.id.gv);
    tap(editor, R.id.gv);
    assertEquals(null, emoji.getParent());
    assertEquals(0x80, redo.getImageAlpha());
    tap(editor, R.id.gy);
    // Adding a new emoji after an undo clears redo. The delete undone just before can no longer be
    // redone, so the two undos that follow remove the new emoji and then the first one.
    addEmoji(editor);
    assertEquals(0x80, redo.getImageAlpha());
    tap(editor, R.id.gy);
    tap(editor, R.id.gy);
    assertEquals(null, emoji.getParent());
  }

  /** Saving waits for the storage permission; a failure, a cancelled creation and an empty name. */
  @Test
  public void saveWaitsForPermissionAndRecovers() throws Exception {
    EditImageActivity editor = open(null);
    tap(editor, R.id.gw);
    // Without the storage permission, save only requests it with code 9 and does not enter the
    // saving state.
    assertEquals(9, shadowOf(editor).getLastRequestedPermission().requestCode);
    assertTrue(!editor.saving);

    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    File stickers = AppStorage.getStickersDir();
    // Replacing the stickers directory with a plain file makes writing fail. save then returns
    // null and the failure toast hz is shown.
    stickers.delete();
    assertTrue(stickers.createNewFile());
    assertEquals(null, save(editor));
    assertEquals(app.getString(R.string.hz), ShadowToast.getTextOfLatestToast());
    // The file is removed so that the next saves can create the directory again.
    assertTrue(stickers.delete());

    Intent create = save(editor);
    // A cancelled pack creation leaves the editor open, so saving again starts a fresh creation
    // request.
    shadowOf(editor).receiveResult(create, Activity.RESULT_CANCELED, null);
    create = save(editor);
    assertEquals(PackCreateActivity.class.getName(), create.getComponent().getClassName());
    PackCreateActivity packCreate = Robolectric.buildActivity(PackCreateActivity.class, create).setup().get();
    ((TextView) packCreate.findViewById(R.id.pack_create_name)).setText(" ");
    packCreate.findViewById(R.id.pack_create_confirm).performClick();
    assertEquals(app.getString(R.string.pack_create_name_missing), ShadowToast.getTextOfLatestToast());
    assertTrue(!packCreate.isFinishing());
    assertEquals(0, StickerPackManager.getInstance().getPacks().size());
  }

  /** The border switch puts a white outline around the saved sticker and marks it. */
  @Test
  public void borderSwitchOutlinesTheSticker() throws Exception {
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    StickerPack pack = makePack("\ud83d\ude00");
    EditImageActivity editor = open(new Intent().putExtra("sticker_pack_data_to_add_sticker", pack));
    tool(editor, 2);
    editor.<Switch>findViewById(R.id.h5).setChecked(true);
    editor.onBackPressed();
    save(editor);
    Sticker sticker = stickersOf(pack).get(1);
    assertTrue(sticker.isHasBorder());
    // The alpha is forced to 0xFF before comparing, so a partly transparent edge pixel still
    // counts as white when its colour channels are. A column with no opaque pixel returns 0, which
    // becomes opaque black and fails.
    assertEquals(Color.WHITE, edgeColor(pack, sticker) | 0xFF000000);
  }

  /** No ad ever loads, so the unlock ends in the time-out toast; VIP opens billing (1007). */
  @Test
  public void unlockTimesOutAndVipOpensBilling() {
    EditImageActivity editor = open(null);
    tool(editor, 0);
    TextEditorFragment text = textEditor(editor);
    text.pager.setCurrentItem(2);
    runFrames(editor, 300);
    text.pager.findViewById(R.id.wp).performClick();
    runFrames(editor, 300);
    // The wp tap shows loadingDialog. No ad loads, so 10000 frames later the time-out toast hj has
    // replaced it and nothing is unlocked.
    assertTrue(editor.loadingDialog.isAdded());
    runFrames(editor, 10000);
    assertEquals(app.getString(R.string.hj), ShadowToast.getTextOfLatestToast());
    assertTrue(!editor.loadingDialog.isAdded());
    assertTrue(!editor.vipUnlocked);

    text.pager.setCurrentItem(3);
    runFrames(editor, 300);
    text.curveUnlockButton.performClick();
    ShadowActivity.IntentForResult vip = shadowOf(editor).getNextStartedActivityForResult();
    assertEquals(VipBillingActivity.class.getName(), vip.intent.getComponent().getClassName());
    assertEquals(1007, vip.requestCode);
  }

  /** The colour of the first opaque pixel down the middle of the saved sticker. */
  private static int edgeColor(StickerPack pack, Sticker sticker) {
    Bitmap saved = BitmapFactory.decodeFile(AppStorage.getStickerFile(pack.identifier, sticker.imageFileName).getPath());
    for (int y = 0; y < saved.getHeight(); y++) {
      // Column 256 is the middle of the 512 px sticker. The first pixel from the top with alpha
      // above 128 is taken as the edge.
      if (Color.alpha(saved.getPixel(256, y)) > 128) {
        return saved.getPixel(256, y);
      }
    }
    return 0;
  }

  private Uri stickersUri() {
    Cursor packs = app.getContentResolver().query(
        Uri.parse("content://stickermaker.telegramsticker.maketelegramsticker.tgsticker.stickercontentprovider/metadata"),
        null, null, null, null);
    // The first metadata row is used, so callers expect exactly the pack they created to be
    // listed.
    assertTrue(packs.moveToFirst());
    String id = packs.getString(packs.getColumnIndexOrThrow("sticker_pack_identifier"));
    packs.close();
    return Uri.parse("content://stickermaker.telegramsticker.maketelegramsticker.tgsticker.stickercontentprovider/stickers/" + id);
  }

  /** Hands the editor a blue image the way the crop screen does and starts it. */
  private EditImageActivity open(Intent extras) {
    // A 400 x 300 blue image is placed in the shared slot before the activity starts, because the
    // editor takes its photo from there during setup.
    Bitmap image = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
    image.eraseColor(Color.BLUE);
    AppStorage.cachedBitmap = image;
    Intent intent = new Intent(app, EditImageActivity.class);
    if (extras != null) {
      intent.putExtras(extras);
    }
    EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
    // 700 frames let the editor finish its opening layout and animations before any assertion
    // runs.
    runFrames(editor, 700);
    return editor;
  }

  /** Taps the tool row's item at the given position (text, decoration, border, emoji). */
  private static void tool(EditImageActivity editor, int position) {
    RecyclerView row = editor.findViewById(R.id.o9);
    row.getChildAt(position).performClick();
    // 400 frames give the panel, sheet or fragment that a tool opens time to appear.
    runFrames(editor, 400);
  }

  private static void tap(EditImageActivity editor, int id) {
    editor.findViewById(id).performClick();
    runFrames(editor, 100);
  }

  /** Types the text into the text editor and saves it; returns the added sticker. */
  private static View addText(EditImageActivity editor, String text) {
    int before = editor.photoEditor.getChildCount();
    tool(editor, 0);
    TextEditorFragment fragment = (TextEditorFragment)
        editor.getSupportFragmentManager().findFragmentByTag(TextEditorFragment.TAG);
    fragment.textEditor.setText(text);
    fragment.getView().findViewById(R.id.kt).performClick();
    runFrames(editor, 400);
    // Exactly one child must be added to photoEditor by confirming the text.
    assertEquals(before + 1, editor.photoEditor.getChildCount());
    return editor.editor.addedViews.get(editor.editor.addedViews.size() - 1);
  }

  /** Opens the decoration sheet, taps the first emoji and closes the sheet. */
  private static View addEmoji(EditImageActivity editor) {
    tool(editor, 1);
    DialogFragment sheet = editor.packFragment;
    RecyclerView grid = sheet.getDialog().findViewById(R.id.ev);
    grid.getChildAt(0).performClick();
    runFrames(editor, 100);
    // Picking an emoji leaves the sheet open. Only the ks view closes it, after which the new view
    // is the last in addedViews.
    assertTrue(sheet.getDialog().isShowing());
    sheet.getDialog().findViewById(R.id.ks).performClick();
    runFrames(editor, 400);
    return editor.editor.addedViews.get(editor.editor.addedViews.size() - 1);
  }

  private static void setStickerEmoji(EditImageActivity editor, int position) {
    tool(editor, 3);
    // Tool 3 opens layoutHelper's dialog. The cell at the given position in rn is picked, and rk
    // is then clicked before the frames run.
    RecyclerView grid = editor.layoutHelper.getDialog().findViewById(R.id.rn);
    grid.getChildAt(position).performClick();
    editor.layoutHelper.getDialog().findViewById(R.id.rk).performClick();
    runFrames(editor, 300);
  }

  /** Drags the sticker by (dx, dy) with one finger, touching the photo editor as a user does. */
  private static void drag(View view, float dx, float dy) {
    ViewGroup parent = (ViewGroup) view.getParent();
    // The centre includes the translation, because earlier drags move a sticker by translation
    // only while its layout box stays put.
    float x = view.getLeft() + view.getTranslationX() + view.getWidth() / 2f;
    float y = view.getTop() + view.getTranslationY() + view.getHeight() / 2f;
    // Events go to the parent, as they would from the screen, so its touch handling routes them to
    // the sticker.
    parent.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, x, y, 0, 0, 1));
    for (int i = 1; i <= 4; i++) {
      // The move is split into four equal steps. For example, dy = 200 gives moves to y + 50, 100,
      // 150 and 200.
      parent.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4, 0, 0, 1));
    }
    parent.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, x + dx, y + dy, 0, 0, 1));
  }

  /** Two fingers on the sticker's centre move from (from, 0) to (to, to) off it, each its own way. */
  private static void pinch(View view, float from, float to) {
    ViewGroup parent = (ViewGroup) view.getParent();
    // The layout centre is used without translation, so this only lands on a sticker that has not
    // been dragged away.
    float x = view.getLeft() + view.getWidth() / 2f;
    float y = view.getTop() + view.getHeight() / 2f;
    parent.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, x, y, from, 0, 1));
    // Shifting 1 by 8 places pointer index 1 in the action's pointer-index bits, marking the
    // second finger as the one going down and later up.
    parent.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | 1 << 8, x, y, from, 0, 2));
    parent.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, x, y, to, to, 2));
    parent.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP | 1 << 8, x, y, to, to, 2));
    parent.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, x, y, to, to, 1));
  }

  /** A touch of count fingers at (x - dx, y - dy) and (x + dx, y + dy). */
  private static MotionEvent fingers(int action, float x, float y, float dx, float dy, int count) {
    MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
    MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
    for (int i = 0; i < count; i++) {
      props[i] = new MotionEvent.PointerProperties();
      props[i].id = i;
      props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
      coords[i] = new MotionEvent.PointerCoords();
      // Pointer 0 is offset by -dx, -dy and pointer 1 by +dx, +dy. With count 1 and zero offsets,
      // this is a single finger at (x, y).
      coords[i].x = i == 0 ? x - dx : x + dx;
      coords[i].y = i == 0 ? y - dy : y + dy;
    }
    // Down time and event time are both the current uptime, so each event stands alone and is not
    // tied to the gesture's first touch.
    long t = SystemClock.uptimeMillis();
    return MotionEvent.obtain(t, t, action, count, props, coords, 0, 0, 1, 1, 0, 0,
        InputDevice.SOURCE_TOUCHSCREEN, 0);
  }

  /** Taps save and lets the writer thread finish; returns the activity the editor started. */
  private static Intent save(EditImageActivity editor) throws InterruptedException {
    // Draining the queue first makes sure that any start found later comes from this save.
    while (shadowOf(editor).getNextStartedActivity() != null) {
      // earlier starts are not this save's
    }
    tap(editor, R.id.gw);
    // The loop waits at most 200 * 20 ms, about 4 s of wall time. It ends early once saving drops
    // or the editor finishes.
    for (int i = 0; i < 200 && editor.saving && !editor.isFinishing(); i++) {
      Thread.sleep(20);
      // Idling the main looper runs whatever the writer thread has posted back, such as starting
      // the next activity or showing the chooser.
      shadowOf(Looper.getMainLooper()).idle();
      Intent next = shadowOf(editor).peekNextStartedActivity();
      if (next != null) {
        return shadowOf(editor).getNextStartedActivity();
      }
      // A chooser means the user must pick a pack, so no activity will start and null is returned.
      if (editor.choosePackDialog != null) {
        return null;
      }
    }
    // This is reached after a failed save or the time limit. It returns the start if one happened,
    // otherwise null.
    return shadowOf(editor).getNextStartedActivity();
  }
}
