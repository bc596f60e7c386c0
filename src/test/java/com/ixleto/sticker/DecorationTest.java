/*
 * Robolectric tests of the editor's decoration sheet against a local FileHost that serves files
 * from a temp folder. Before each test, the manager singleton and the pending edit extra are reset
 * and DecorationManager.host is pointed at the local host; after it, the original host is put
 * back. Catalogues are written as local_packs.json or all_strings.json into the files dir before
 * the editor starts, and images are copied from assets/temp by serve(). openSheet() opens the
 * sheet, and select() then picks pages by tapping their tabs. Downloads run on background pools,
 * so waitUntil() polls conditions while it sleeps and advances the main looper.
 */
package com.ixleto.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import com.bumptech.glide.Glide;
import com.ixleto.sticker.activity.EditImageActivity;
import com.ixleto.sticker.activity.VipBillingActivity;
import com.ixleto.sticker.data.decoration.DecorationEntry;
import com.ixleto.sticker.data.decoration.DecorationPack;

import app.decoration.DecorationManager;
import app.decoration2.DecorationDialogFragment;
import app.decoration2.EmojiAdapter;
import app.decoration2.EmojiItem;
import app.prefs.AppPreferences;
import app.pool.BackgroundExecutor;
import app.util.AppExecutors;
import app.util.AppStorage;
import host.FileHost;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

/**
 * Decorations in the editor: the catalogue, the sheet the decoration tool opens, pack downloads
 * from the replacement host (stubs/host/FileHost) and the premium unlock.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DecorationTest {
  /**
   * The host is a static field, so its original value is kept here and written back in stopHost.
   */
  private final String placeholderHost = DecorationManager.host;
  FileHost host;
  File served;
  private EditImageActivity editor;

  @Before
  public void freshStartWithHost() throws Exception {
    ShadowChoreographer.setPaused(true);
    // Each test is a new app process: no manager yet, no page remembered.
    DecorationManager.instance = null;
    // Cleared so that a value left by an earlier test, such as "gold", cannot satisfy an assert.
    EditImageActivity.pendingEditExtra = "";
    served = Files.createTempDirectory("host").toFile();
    // The host serves the fresh temp folder; serve() fills it per test, so by default no pack file
    // can be downloaded.
    host = new FileHost(served).trust();
    // Set before any editor starts, so every download in the test goes to the local host.
    DecorationManager.host = host.url();
  }

  @After
  public void stopHost() throws Exception {
    // The app's downloads finish before the host and Glide go.
    waitUntil(() -> idle(BackgroundExecutor.getLongPool().executor));
    // An empty task and a wait on it return only after the tasks queued before it on the
    // single-thread pool have run. If it takes more than 10 s, the wait fails.
    AppExecutors.singleThreadPool.submit(() -> { }).get(10, TimeUnit.SECONDS);
    host.close();
    // Restored even though the host is closed, so later test classes see the original value.
    DecorationManager.host = placeholderHost;
    Glide.tearDown();
  }

  /** First start: the bundled catalogue fills the sheet, emoji page first, a tab per page. */
  @Test
  public void sheetShowsBundledCatalogue() throws Exception {
    DecorationDialogFragment sheet = openSheet();
    // Page 0 is not a DecorationPack, which pageNames reports as "emoji"; the four packs follow in
    // catalogue order.
    assertEquals("[emoji, Hot, party, basic, gold]", pageNames(sheet));
    assertNotNull(page(0).findViewById(R.id.ev));
    // One tab per page, five in all.
    assertEquals(5, sheet.commonNavigator.getTitleContainer().getChildCount());
    // The ko view is hidden on the party tab and shown on the gold tab.
    assertEquals(View.GONE, tab(sheet, 2).getVisibility());
    assertEquals(View.VISIBLE, tab(sheet, 4).getVisibility());
    // The catalogue's images were copied out of the assets at start.
    assertTrue(new File(AppStorage.getStickerDirectory(), "temp/decoration_party_1.webp").exists());

    // select() taps the tab, runs 500 ms of frames, then returns the laid-out page.
    View party = select(sheet, 2);
    assertEquals("Balloons and confetti", text(party, R.id.g1));
    assertEquals("2 KB", text(party, R.id.g4));
    assertEquals("Download", text(party, R.id.fy));
    // The gold pack is the premium one, so its download button carries the VIP wording.
    assertEquals("Go VIP & Download", text(select(sheet, 4), R.id.fy));
    // Showing a new pack stamps its first-show time into the saved catalogue.
    waitUntil(() -> savedPack("party").optLong("firstShowTime") > 0);

    // After ks is tapped and 300 ms of frames pass, the pending edit extra holds the premium
    // pack's name.
    sheet.rootView.findViewById(R.id.ks).performClick();
    AppStartTest.runFrames(editor, 300);
    assertEquals("gold", EditImageActivity.pendingEditExtra);
  }

  /** A catalogue saved by an earlier run (config dir) replaces the bundled one. */
  @Test
  public void savedCatalogueOverridesBundledOne() throws Exception {
    // packDesc "@string/saved_desc" is resolved through all_strings.json for language "en", which
    // gives the description asserted below.
    write("local_packs.json", "[{packName:'saved',packDesc:'@string/saved_desc',cover:'depack_cover_saved',"
        + "decorationList:[{type:2,name:'decoration_saved_1',packName:'saved'}]}]");
    write("all_strings.json", "[{lan:'en',stringKVEntryList:[{key:'saved_desc',value:'From the last sync'}]}]");
    DecorationDialogFragment sheet = openSheet();
    // The saved catalogue holds one pack, so none of the bundled packs appear.
    assertEquals("[emoji, saved]", pageNames(sheet));
    assertEquals("From the last sync", text(select(sheet, 1), R.id.g1));
  }

  /** The list shown: country filter, the Hot aggregate, New/General headers, new packs first. */
  @Test
  public void shownPacksFollowCountryHotAndNewRules() throws Exception {
    // Three days ago: 3 × 24 × 3,600,000 = 259,200,000 ms before now.
    long threeDaysAgo = System.currentTimeMillis() - 3 * 24 * 3600_000L;
    // Hot, basic (one entry first shown three days ago, one never shown), us (only for country
    // us), party (newly) and a pack named New.
    write("local_packs.json", "["
        + "{packName:'Hot',cover:'decoration_basic_2',decorationList:[" + entry("basic_1", "Hot", 0, false) + "]},"
        + "{packName:'basic',cover:'decoration_basic_1',decorationList:["
        + entry("basic_1", "basic", threeDaysAgo, true) + "," + entry("basic_2", "basic", 0, true) + "]},"
        + "{packName:'us',cover:'depack_cover_us',selectCountry:['us'],decorationList:[" + entry("us_1", "us", 0, false) + "]},"
        + "{packName:'party',newly:true,cover:'depack_cover_party',decorationList:[" + entry("party_1", "party", 0, false) + "]},"
        + "{packName:'New',cover:'depack_cover_New',decorationList:[" + entry("party_1", "party", 0, false) + "]}]");
    // Only party's cover is served; the last assert waits for it to be stored locally.
    serve("depack_cover_party.webp");
    // With SIM country "de", the us pack is filtered out.
    shadowOf((TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("de");
    DecorationDialogFragment sheet = openSheet();

    // us is removed by country, and the pack named New gets no page of its own.
    assertEquals("[emoji, Hot, party, basic]", pageNames(sheet));
    // entries() renders header rows by their label and other rows by their name, so this list
    // mixes both kinds.
    assertEquals("[My photos, decoration_party_1, Hot, decoration_basic_1, basic, decoration_basic_2]",
        entries(sheet, 1));
    // a new entry stays "new" for config.json's new_expire (48 h) after its first showing
    assertEquals("[New, decoration_basic_2, General, decoration_basic_1]", entries(sheet, 3));
    // The served cover is downloaded into files/decoration/cover.
    waitUntil(() -> new File(context().getFilesDir(), "decoration/cover/depack_cover_party.webp").exists());
  }

  /** Download a pack from the host, see it downloaded, and add one of its images to the photo. */
  @Test
  public void downloadedPackImageIsAddedToPhoto() throws Exception {
    // All three party files are served, so the download can complete.
    serve("decoration_party_1.webp", "decoration_party_2.webp", "decoration_party_3.webp");
    DecorationDialogFragment sheet = openSheet();
    select(sheet, 2).findViewById(R.id.fy).performClick();
    File resources = new File(context().getFilesDir(), "decoration/resource");
    // Three signs of completion: l_ is hidden, the saved catalogue marks party downloaded, and the
    // newDecorationPack preference names one of its images.
    waitUntil(() -> page(2).findViewById(R.id.l_).getVisibility() == View.GONE
        && savedPack("party").optBoolean("downloaded")
        && AppPreferences.getString2(context(), "newDecorationPack").contains("decoration_party_1"));
    // A non-empty file shows the bytes arrived, not just an empty placeholder.
    assertTrue(new File(resources, "decoration_party_3.webp").length() > 0);

    RecyclerView grid = page(2).findViewById(R.id.ew);
    // Four grid items for the three served images.
    assertEquals(4, grid.getAdapter().getItemCount());
    // Child 1 is tapped, the item after position 0.
    grid.getChildAt(1).performClick();
    // The image is added asynchronously, so the test waits for the editor's list of added views.
    waitUntil(() -> editor.editor.addedViews.size() == 1);
    ImageView added = editor.editor.addedViews.get(0)
        .findViewById(ja.burhanrashid52.photoeditor.R.id.imgPhotoEditorImage);
    // Checks the image added to the photo by the ARGB value of one pixel at (32, 32).
    assertEquals(0xFF1E88E5, ((BitmapDrawable) added.getDrawable()).getBitmap().getPixel(32, 32));
  }

  /** A premium pack's download opens the paywall; once the store's purchase is restored, it downloads. */
  @Test
  public void premiumPackDownloadsOnceBought() throws Exception {
    serve("decoration_gold_1.webp", "decoration_gold_2.webp");
    DecorationDialogFragment sheet = openSheet();
    select(sheet, 4).findViewById(R.id.fy).performClick();
    // The paywall intent is taken before the billing test data exists, so the VIP screen is built
    // from what the sheet started.
    Intent paywall = shadowOf(editor).getNextStartedActivity();
    // A test product "vip.forever" plus a purchase of it with purchaseState 0 and acknowledged
    // true, for the restore button to find.
    BillingClient.addTestSkuDetails("inapp", new SkuDetails("{\"productId\":\"vip.forever\",\"type\":\"inapp\"}"));
    BillingClient.addTestPurchase("inapp", new Purchase("{\"productId\":\"vip.forever\",\"purchaseState\":0,"
        + "\"purchaseToken\":\"token\",\"acknowledged\":true}", ""));
    // The finally block clears the billing test data even when an assert fails, so no other test
    // inherits the purchase.
    try {
      VipBillingActivity vip = Robolectric.buildActivity(VipBillingActivity.class, paywall).setup().get();
      VipBillingTest.settle();
      vip.findViewById(R.id.restore_vip).performClick();
      VipBillingTest.settle();
      // The toast ac marks a successful restore.
      assertEquals(context().getString(R.string.ac), ShadowToast.getTextOfLatestToast());
    } finally {
      BillingClient.clearTestData();
    }
    // Now that VIP is restored, the same button starts no activity and downloads directly.
    page(4).findViewById(R.id.fy).performClick();
    assertNull(shadowOf(editor).getNextStartedActivity());
    waitUntil(() -> new File(context().getFilesDir(), "decoration/resource/decoration_gold_2.webp").exists());
  }

  /** Download refused: offline shows `cv`; a premium pack for an unpaid user opens the VIP page. */
  @Test
  public void downloadNeedsNetworkAndPurchase() throws Exception {
    DecorationDialogFragment sheet = openSheet();
    // For an unpaid user, a premium pack's download opens VipBillingActivity.
    select(sheet, 4).findViewById(R.id.fy).performClick();
    assertEquals(VipBillingActivity.class.getName(),
        shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

    // A null active network makes the app see itself as offline.
    shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE))
        .setActiveNetworkInfo(null);
    select(sheet, 2).findViewById(R.id.fy).performClick();
    assertEquals(context().getString(R.string.cv), ShadowToast.getTextOfLatestToast());
    // After the refusal, fz on the party page stays GONE.
    assertEquals(View.GONE, page(2).findViewById(R.id.fz).getVisibility());
  }

  /** After 60 s a pack counts as downloaded only when more than half of its files arrived. */
  @Test
  public void sixtySecondRuleDecidesUnfinishedDownloads() throws Exception {
    DecorationDialogFragment sheet = openSheet();
    // Nothing is served yet, so this download cannot get any file.
    select(sheet, 2).findViewById(R.id.fy).performClick();
    AppStartTest.runFrames(editor, 500);
    assertEquals(View.VISIBLE, page(2).findViewById(R.id.fz).getVisibility());
    // The 60 s rule is driven by the looper clock, not real time.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    AppStartTest.runFrames(editor, 100);
    assertEquals(View.GONE, page(2).findViewById(R.id.fz).getVisibility());
    // With no file arrived, fz is gone and l_ is shown again, so the pack is not counted as
    // downloaded.
    assertEquals(View.VISIBLE, page(2).findViewById(R.id.l_).getVisibility());

    // Two of the three party files: 2/3 is more than half.
    serve("decoration_party_1.webp", "decoration_party_2.webp");
    page(2).findViewById(R.id.fy).performClick();
    waitUntil(() -> new File(context().getFilesDir(), "decoration/resource/decoration_party_2.webp").exists()
        && idle(BackgroundExecutor.getLongPool().executor));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    AppStartTest.runFrames(editor, 100);
    // This time the rule counts the pack as downloaded, and l_ is hidden.
    assertEquals(View.GONE, page(2).findViewById(R.id.l_).getVisibility());
    waitUntil(() -> savedPack("party").optBoolean("downloaded"));
  }

  /** Premium unlock: VIP opens the VIP page; the ad shows the loading dialog, then times out. */
  @Test
  public void premiumPackUnlockByVipOrAd() throws Exception {
    DecorationDialogFragment sheet = openSheet();
    View gold = select(sheet, 4);
    // Tapping ot goes straight to the VIP page.
    gold.findViewById(R.id.ot).performClick();
    assertEquals(VipBillingActivity.class.getName(),
        shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

    // Tapping ov shows the loading dialog while a reward ad is requested; none ever arrives.
    gold.findViewById(R.id.ov).performClick();
    AppStartTest.runFrames(editor, 300);
    assertTrue(editor.loadingDialog.isAdded());
    // After 6 s of clock, the dialog is removed and the toast hj is shown.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    assertEquals(context().getString(R.string.hj), ShadowToast.getTextOfLatestToast());
    assertFalse(editor.loadingDialog.isAdded());
    // ex on the gold page is visible after the time-out.
    assertEquals(View.VISIBLE, page(4).findViewById(R.id.ex).getVisibility());
  }

  /** Starts the editor, waits for the catalogue and taps the decoration tool (type 1). */
  private DecorationDialogFragment openSheet() throws Exception {
    // A new editor for each call; the field is read by page() and the tests.
    editor = Robolectric.buildActivity(EditImageActivity.class).setup().get();
    // The catalogue loads in the background, so the tool row is tapped only once the manager holds
    // packs.
    waitUntil(() -> !DecorationManager.getInstance().packs.isEmpty());
    AppStartTest.runFrames(editor, 300);
    RecyclerView tools = editor.findViewById(R.id.o9);
    List<EmojiItem> toolItems = ((EmojiAdapter) tools.getAdapter()).items;
    for (int i = 0; i < toolItems.size(); i++) {
      // Every tool with badge type 1 is clicked, using child i as item i; this relies on the row's
      // children matching adapter positions from 0.
      if (toolItems.get(i).badgeType == 1) {
        tools.getChildAt(i).performClick();
      }
    }
    AppStartTest.runFrames(editor, 500);
    // The sheet fragment counts as open only once it is added, after 500 ms of frames.
    assertTrue(editor.packFragment.isAdded());
    return editor.packFragment;
  }

  /** Taps the page's tab and returns the page. */
  private View select(DecorationDialogFragment sheet, int position) {
    sheet.commonNavigator.getTitleContainer().getChildAt(position).performClick();
    AppStartTest.runFrames(editor, 500);
    return page(position);
  }

  private View page(int position) {
    // The pager's first child is its RecyclerView; findViewByPosition returns null for a page that
    // is not laid out.
    RecyclerView pages = (RecyclerView) editor.packFragment.packPager.getChildAt(0);
    return pages.getLayoutManager().findViewByPosition(position);
  }

  private static View tab(DecorationDialogFragment sheet, int position) {
    // The ko view inside the tab at that position.
    return sheet.commonNavigator.getTitleContainer().getChildAt(position).findViewById(R.id.ko);
  }

  private static String pageNames(DecorationDialogFragment sheet) {
    List<String> names = new ArrayList<>();
    for (Object item : sheet.packAdapter.items) {
      // Any item that is not a DecorationPack is the emoji page.
      names.add(item instanceof DecorationPack ? ((DecorationPack) item).getPackName() : "emoji");
    }
    return names.toString();
  }

  /** The names (labels for header rows) a pack page lists. */
  private static String entries(DecorationDialogFragment sheet, int position) {
    List<String> names = new ArrayList<>();
    for (DecorationEntry e : ((DecorationPack) sheet.packAdapter.items.get(position)).getDecorationList()) {
      // Header rows contribute their label; all other rows contribute their name.
      names.add(e.getType() == DecorationEntry.TYPE_LABEL ? e.getPackLabel() : e.getName());
    }
    return names.toString();
  }

  /**
   * Builds one type-2 entry; for example, entry("basic_1", "basic", 0, true) gives name
   * 'decoration_basic_1', firstShowTime 0 and newly true.
   */
  private static String entry(String name, String pack, long firstShow, boolean newly) {
    return "{type:2,name:'decoration_" + name + "',packName:'" + pack + "',firstShowTime:" + firstShow
        + ",newly:" + newly + "}";
  }

  private static String text(View page, int id) {
    return ((TextView) page.findViewById(id)).getText().toString();
  }

  /** The pack as the app saved it in local_packs.json (an empty object while there is none). */
  private static JSONObject savedPack(String name) {
    // Any failure while the file is missing or half written ends in the empty object. There,
    // optLong gives 0 and optBoolean gives false, so waitUntil keeps polling.
    try {
      JSONArray packs = new JSONArray(new String(Files.readAllBytes(
          new File(context().getFilesDir(), "local_packs.json").toPath()), StandardCharsets.UTF_8));
      for (int i = 0; i < packs.length(); i++) {
        if (name.equals(packs.getJSONObject(i).getString("packName"))) {
          return packs.getJSONObject(i);
        }
      }
    } catch (Exception e) {
      // not written (completely) yet
    }
    return new JSONObject();
  }

  static void write(String name, String json) throws Exception {
    // Written into the files dir before openSheet(), so the editor's start reads it in place of
    // the bundled catalogue.
    Files.write(new File(context().getFilesDir(), name).toPath(), json.getBytes(StandardCharsets.UTF_8));
  }

  /** Puts the catalogue's placeholder images (shipped in assets/temp) where the host serves them. */
  private void serve(String... names) throws Exception {
    for (String name : names) {
      // Names starting with depack_cover go under sticker/decoration/cover/; all others go under
      // sticker/decoration/resources/.
      File target = new File(served, "sticker/decoration/" + (name.startsWith("depack_cover") ? "cover/" : "resources/") + name);
      target.getParentFile().mkdirs();
      // The source path is relative to the working directory. Files.copy throws if the target
      // already exists, so each name is served once per test.
      Files.copy(new File("src/main/assets/temp", name).toPath(), target.toPath());
    }
  }

  /** Lets the clock and the app's background threads run until the condition holds (10 s at most). */
  static void waitUntil(BooleanSupplier condition) throws Exception {
    // At most 500 rounds: 20 ms of real sleep for background threads and 16 ms of clock per round,
    // about 10 s real and 8 s of clock.
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }
    assertTrue(condition.getAsBoolean());
  }

  /** True when the pool runs no task and holds none (a pool not made yet is idle). */
  static boolean idle(ThreadPoolExecutor pool) {
    // && binds tighter than ||, so a null pool is idle; otherwise the pool needs no active task
    // and an empty queue.
    return pool == null || pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
  }

  static Context context() {
    // The Robolectric application serves as the context for files, preferences and system
    // services.
    return RuntimeEnvironment.getApplication();
  }
}
