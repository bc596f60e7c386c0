/*
 * Hosts the home sticker list with a navigation drawer, a pulsing create button and an overlay
 * that appears while the list is empty. onCreate registers a crop-result broadcast receiver and a
 * media-store observer; onDestroy unregisters both and detaches the fragment from
 * StickerPackManager. When the fragment reports an empty state, setOverlayVisible runs, which
 * restarts the button pulse through setFabPulse. Storage permission results show a reusable
 * explanation dialog on denial. On a grant, they restore the sticker backup and refresh the photo
 * album. Each resume reconnects billing and relabels the upgrade menu item.
 */
package com.ixleto.sticker.activity;

import app.analytics.Analytics;
import a.m.a.backup.StartupRestoreTask;
import a.m.a.backup.StickerBackupUtils;
import a.m.a.backup.StickerPackManager;
import app.decoration.DecorationManager;
import app.billing.BillingManager;
import app.billing.RestoreSetupListener;
import app.home.HomeFragment;
import a.m.a.export.MainNavSetupTask;
import a.m.a.export.MainPermissionCallback;
import a.m.a.export.MainStorageDialogClickListener;
import a.m.a.export.MainTitleAnimator;
import app.pool.BackgroundExecutor;
import app.prefs.AppPreferences;
import app.util.AppStorage;
import app.sticker.util.MediaChangeObserver;
import app.sticker.util.PhotoAlbumLoader;
import app.sticker.util.StickerUtils;
import app.ui.statusbar.StatusBarHelper;
import app.ads.AdCache;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.service.IStickerFirebaseMessagingService;
import com.ixleto.sticker.view.DragFloatActionButton;
import com.jaltatec.cropiwa.image.CropIwaResultReceiver;

import java.io.File;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class MainActivity extends AddStickerPackActivity
    implements CropIwaResultReceiver.Listener, HomeFragment.EmptyStateListener {

  public static final int INITIAL_STATE = 0;
  public Toolbar toolbar;
  public DragFloatActionButton fab;
  public View pulseView;
  public AnimationSet pulseAnimation;
  public ImageView overlayImage;
  public View overlayView;
  public CropIwaResultReceiver cropReceiver;
  public NavigationView navigationView;
  public DrawerLayout drawerLayout;
  public View containerView;
  public AlertDialog storageDialog;
  public BillingManager adHelper;
  /**
   * Set to true when the toolbar icon opens the drawer, and to false on every close path in this
   * class.
   */
  public boolean drawerOpen = false;
  public HomeFragment stickerListFragment;
  public MediaChangeObserver mediaObserver;

  /**
   * The flag only chooses the colour: true uses R.color.nj and false uses R.color.e6. Both cases
   * rebuild and restart the pulse. The pulse grows from 0 to full size around its centre while
   * fading from opaque to clear over 2000 ms, and it repeats without end.
   */
  public final void setFabPulse(boolean stop) {
    int color = PhotoApp.instance.getResources().getColor(R.color.e6);

    if (stop) {
      color = getResources().getColor(R.color.nj);
    }
    GradientDrawable drawable = new GradientDrawable();
    drawable.setShape(GradientDrawable.OVAL);
    drawable.setColor(color);
    // The button and the pulse view each get their own drawable instance, so they do not share one
    // background object.
    GradientDrawable fabdrawable = new GradientDrawable();
    fabdrawable.setShape(GradientDrawable.OVAL);
    fabdrawable.setColor(color);
    fab.setBackground(fabdrawable);
    pulseView.setBackground(drawable);

    Animation scaleAnim =
        new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, .5f,
            Animation.RELATIVE_TO_SELF, .5f);
    Animation alphaAnim = new AlphaAnimation(1, 0);
    scaleAnim.setRepeatCount(Animation.INFINITE);
    alphaAnim.setRepeatCount(Animation.INFINITE);
    pulseAnimation = new AnimationSet(true);
    pulseAnimation.addAnimation(scaleAnim);
    pulseAnimation.addAnimation(alphaAnim);
    pulseAnimation.setInterpolator(new DecelerateInterpolator());
    pulseAnimation.setFillAfter(false);
    pulseAnimation.setDuration(2000);
    // Any running pulse is cancelled before the new set starts, so repeated calls leave only one
    // animation on the view.
    Animation pre = pulseView.getAnimation();
    if (pre != null) {
      pre.cancel();
    }
    pulseView.startAnimation(pulseAnimation);
  }

  public NavigationView.OnNavigationItemSelectedListener navListener =
      new NavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
          // Every selection closes the drawer before acting.
          closeDrawer();
          drawerOpen = false;
          switch (item.getItemId()) {
            case R.id.rr:
              // Settings starts only while the inherited launchingActivity flag is false, and the
              // flag is set right after. A second tap cannot open another copy until something
              // clears the flag.
              if (!launchingActivity) {
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                launchingActivity = true;
                Analytics.getInstance().logEvent("menu_settings_click", null);
              }
              break;
            case R.id.rw:
              StickerUtils.shareApp(MainActivity.this);
              Analytics.getInstance().logEvent("menu_share_click", null);
              break;
            case R.id.j8:
              startActivity(new Intent(MainActivity.this, HelpActivity.class));
              Analytics.getInstance().logEvent("menu_howto_click", null);
              break;
            case R.id.hz:
              // If no app handles the store link, startActivity throws and the exception is
              // swallowed. Nothing opens and no event is logged.
              try {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://search?q=pub:Video+Downloader+%26+Video+Player+%26+Photo+Downloader"));
                intent.setPackage("com.android.vending");
                MainActivity.this.startActivity(intent);
                Analytics.getInstance().logEvent("menu_family_click", null);
              } catch (Exception e) {
              }
              break;
            case R.id.bw:
              startActivity(new Intent(MainActivity.this, VipBillingActivity.class));
              Analytics.getInstance().logEvent("vip_menu_click", null);
              break;
          }
          // Returning false tells NavigationView not to show the tapped item as selected.
          return false;
        }
      };

  @Override
  public void onBackPressed() {
    // Back closes the drawer if the start-side drawer is open. Otherwise the activity
    // finishes.
    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
      closeDrawer();
      drawerOpen = false;
    } else {
      try {
        finish();
      } catch (Exception e) {
        finish();
      }
    }
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a9);

    stickerListFragment = new HomeFragment();
    // A fresh HomeFragment replaces whatever the container holds, each time the activity is
    // created.
    getSupportFragmentManager().beginTransaction().replace(R.id.in, stickerListFragment).commit();
    overlayView = findViewById(R.id.lw);
    overlayImage = findViewById(R.id.lv);
    // The fragment reports its empty state through a MainPermissionCallback built on this
    // activity.
    stickerListFragment.emptyStateListener = new MainPermissionCallback(this);
    try {
      // The interstitial is preloaded only when at least one sticker has been created, nothing has
      // been bought and a network is available. Any failure in the ad setup is swallowed so that
      // startup goes on.
      if (AppPreferences
          .getStickerCreateCount() >= 1) {
        if (!AppPreferences.isAlreadyBought() && StickerUtils.isNetworkAvailable(this)) {
          AdCache.get("pack_detail_InterstitialAd", this).load(this);
        }
      }
      // Both ad slots are enabled whether or not the preload above ran.
      AdCache.get("main_top_native", this).enabled = true;
      AdCache.get("pack_detail_InterstitialAd", this).enabled = true;
    } catch (Exception e) {
    }
    IStickerFirebaseMessagingService.refreshFirebaseToken();
    // A push tapped while the app was not running starts here, not in onNewIntent.
    handleNotificationIntent(this, getIntent());
    drawerLayout = findViewById(R.id.gd);
    StatusBarHelper.prepare(this);
    ViewGroup root = drawerLayout;
    Window window = getWindow();
    // Draw behind a transparent status bar and pad the content below it
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.setStatusBarColor(Color.TRANSPARENT);
    // Child 0 is taken as the drawer content. If it is not a LinearLayout and has a second child,
    // that child is padded down by the system status bar height, because the window now draws
    // under the bar.
    ViewGroup drawer_content = (ViewGroup) root.getChildAt(0);
    if (!(drawer_content instanceof LinearLayout) && drawer_content.getChildAt(1) != null) {
      View statusBarBackground = drawer_content.getChildAt(1);
      int name = getResources().getIdentifier("status_bar_height", "dimen", "android");
      statusBarBackground.setPadding(0, getResources().getDimensionPixelSize(name), 0, 0);
    }
    // Child 1 of the DrawerLayout is taken as the drawer menu.
    ViewGroup drawerMenu = (ViewGroup) root.getChildAt(1);
    // Turning off fitsSystemWindows stops these views from adding inset padding of their own, so
    // only the manual padding above applies.
    root.setFitsSystemWindows(false);
    drawer_content.setFitsSystemWindows(false);
    drawer_content.setClipToPadding(true);
    drawerMenu.setFitsSystemWindows(false);
    StatusBarHelper.apply(this);
    navigationView = findViewById(R.id.ny);
    toolbar = findViewById(R.id.ly);
    toolbar.setTitle("");
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle("");
    }
    toolbar.setNavigationIcon(R.drawable.ic);
    toolbar.setNavigationOnClickListener(
        v -> {
          DrawerLayout layout = drawerLayout;
          // The layout must contain a start-side drawer, or this throws.
          layout.openDrawer(GravityCompat.START);
          Analytics.getInstance().logEvent("menu_show", null);
          drawerOpen = true;
          Analytics.getInstance().logEvent("home_menu_click", null);
        });
    fab = findViewById(R.id.lt);
    pulseView = findViewById(R.id.lu);
    // setOverlayVisible(false) restarts the pulse through setFabPulse. The cancel and reset below
    // are what leave it stopped after a tap.
    fab.setOnClickListener(v -> {
      setOverlayVisible(false);
      EditImageActivity.pendingEditTag = "";
      openPhotoSelection();
      if (pulseAnimation != null) {
        pulseAnimation.cancel();
        pulseAnimation.reset();
      }
      Analytics.getInstance().logEvent("home_sticker_create_click", null);
      Analytics.getInstance().logEvent("create_sticker_total", null);
      AdCache.get("result_center_native", this).load(this);
    });
    // The pulse starts in its default colour as soon as the screen is built.
    setFabPulse(false);
    cropReceiver = new CropIwaResultReceiver();
    cropReceiver.setListener(this);
    // API 33 and above require an export flag for receivers registered at runtime. NOT_EXPORTED
    // limits the crop-completed broadcast to this app.
    if (Build.VERSION.SDK_INT >= 33) {
      registerReceiver(cropReceiver, new IntentFilter("cropIwa_action_crop_completed"),
          RECEIVER_NOT_EXPORTED);
    } else {
      registerReceiver(cropReceiver, new IntentFilter("cropIwa_action_crop_completed"));
    }
    containerView = findViewById(com.google.android.material.R.id.container);

    // A backup counts as present if either the data file or the asset file exists.
    boolean hasBackup = StickerBackupUtils.getStickersDataFile().exists()
        || StickerBackupUtils.getStickersDataAssetFile().exists();

    // Request code 101 matches the onRequestPermissionsResult branch that restores the backup once
    // a grant arrives.
    if (hasBackup
        && checkAndRequestPermissions(101, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      StickerBackupUtils.restoreBackup();
    }

    // Above API 29, a stickers_data.json in the SD-card sticker directory starts the shared
    // StartupRestoreTask on the brief pool, off the main thread.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
      File stickerJsonFile = new File(AppStorage.getSdCardStickerDirectory(), "stickers_data.json");
      if (stickerJsonFile.exists()) {
        BackgroundExecutor.getBriefPool().execute(StartupRestoreTask.instance);
      }
    }
    adHelper = new BillingManager(this);
    // This counts the activity's creations: a stored 2 becomes 3.
    int time = AppPreferences.getInt2(PhotoApp.instance,
        "billSplashTime");
    AppPreferences.setBillSplashTime(time + 1);
    // The observer is created only once. It is registered for external images without descendant
    // URIs, and onDestroy unregisters it.
    if (mediaObserver == null) {
      mediaObserver = new MediaChangeObserver(new Handler());
    }
    Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    getContentResolver().registerContentObserver(uri, false, mediaObserver);
    AppBarLayout appBarLayout = findViewById(R.id.c7);
    TextView toolbar_title = findViewById(R.id.vk);
    CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.dw);
    collapsingToolbarLayout.setTitle("");
    collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.nj));
    collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.nj));
    collapsingToolbarLayout.setExpandedTitleColor(0);
    appBarLayout.addOnOffsetChangedListener(new MainTitleAnimator(this, toolbar_title));
    // Navigation setup is posted to run 100 ms later instead of during onCreate.
    navigationView.postDelayed(new MainNavSetupTask(this), 100);
    try {
      // Each installed app in the list only logs an analytics event. Lookup failures are ignored.
      PackageManager packageManager = getPackageManager();
      String savestatusPackageName = "statussaver.statusdownloader.savestatus.downloadstatus";
      Intent savestatusIntent = packageManager.getLaunchIntentForPackage(savestatusPackageName);
      if (savestatusIntent != null) {
        Analytics.getInstance().logEvent("family_app_ss", null);
      }
      String collagePackageName = "icollage.photocollage.collagemaker.photolayouts.piceditor";
      Intent collageIntent = packageManager.getLaunchIntentForPackage(collagePackageName);
      if (collageIntent != null) {
        Analytics.getInstance().logEvent("family_app_collage", null);
      }
      String instakePackageName = "instake.repost.instagramphotodownloader.instagramvideodownloader";
      Intent instakeIntent = packageManager.getLaunchIntentForPackage(instakePackageName);
      if (instakeIntent != null) {
        Analytics.getInstance().logEvent("family_app_instek", null);
      }
    } catch (Exception e) {

    }
    DecorationManager.getInstance().getFitPacks();
    try {
      // A spacer view is sized to the navigation bar height. If either step fails, the layout
      // stays as inflated.
      int h = getNavigationBarHeight();
      View view = findViewById(R.id.w0);
      view.getLayoutParams().height = h;
      view.requestLayout();
    } catch (Exception e) {

    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // This pairs with registerReceiver in onCreate. Without it the receiver would outlive the
    // activity.
    unregisterReceiver(cropReceiver);
    if (mediaObserver != null) {
      getContentResolver().unregisterContentObserver(mediaObserver);
    }
    // Removes the home fragment, the key it registered under, from the manager's listeners so the
    // manager no longer holds it after destruction.
    StickerPackManager.getInstance().listeners.remove(stickerListFragment);
  }

  // Closes the start-side drawer
  public final void closeDrawer() {
    drawerLayout.closeDrawer(GravityCompat.START);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // These ids match the drawer entries for help and upgrade, but they log different analytics
    // events here.
    if (item.getItemId() == R.id.j8) {
      Intent intent = new Intent(this, HelpActivity.class);
      startActivity(intent);
      Analytics.getInstance().logEvent("home_howto_click", null);
    } else if (item.getItemId() == R.id.bw) {
      Analytics.getInstance().logEvent("vip_homepage_icon_click", null);
      startActivity(new Intent(this, VipBillingActivity.class));
    }
    // Returns true for every item, including ones not handled above, so none reach the superclass.
    return true;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    // A denial shows the explanation dialog whatever the request code was, before the
    // code-specific branches run. The dialog is built once and reused after that.
    if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {

      if (storageDialog == null) {
        View view = LayoutInflater.from(this.getApplicationContext())
            .inflate(R.layout.bg, null);
        View btnCancel = view.findViewById(R.id.fj);
        View btnTurnOn = view.findViewById(R.id.fk);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        storageDialog = builder.create();

        MainStorageDialogClickListener listener = new MainStorageDialogClickListener(this);
        btnTurnOn.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);
        if (!storageDialog.isShowing()) {
          Analytics.getInstance().logEvent("storageacess_denyRetain_show", null);
          storageDialog.show();
        }
      } else {
        Analytics.getInstance().logEvent("storageacess_denyRetain_show", null);
        storageDialog.show();
      }

    }

    // For a grant on 101 or 103, the backup is restored and the album refreshed. 102 also opens
    // photo selection first. A denial returns after the dialog, and any other code goes only to
    // the superclass.
    if (requestCode == 101) {
      if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
        return;
      }
    } else if (requestCode == 102) {
      if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
        return;
      }
      openPhotoSelection();
      Analytics.getInstance().logEvent("storageacess_allow_click", null);
    } else if (requestCode == 103) {
      if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
        return;
      }
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      return;
    }
    StickerBackupUtils.restoreBackup();
    PhotoAlbumLoader.getInstance().refresh(this, false);
  }

  /**
   * Showing the overlay switches the pulse to the alternate colour. It also slides the overlay
   * image right by 5% of the parent's width each second, restarting from the left each time.
   * Hiding it restores the default pulse and stops the slide.
   */
  public final void setOverlayVisible(boolean visible) {
    overlayView.setVisibility(visible ? View.VISIBLE : View.GONE);
    overlayImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    if (visible) {
      setFabPulse(true);
      TranslateAnimation translateAnimation = new TranslateAnimation(
          Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0.05f,
          Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
      translateAnimation.setDuration(1000);
      translateAnimation.setRepeatCount(Animation.INFINITE);
      translateAnimation.setRepeatMode(Animation.RESTART);
      overlayImage.startAnimation(translateAnimation);
    } else {
      setFabPulse(false);
      Animation pre = overlayImage.getAnimation();
      if (pre != null) {
        pre.cancel();
      }
    }
  }

  @Override
  public void onEmptyStateChanged(boolean visible) {
    setOverlayVisible(visible);
    if (visible) {
      overlayView.setOnClickListener(new OverlayHideListener(this));
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.c, menu);
    return true;
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    handleNotificationIntent(this, intent);
  }

  @Override
  public void onResume() {
    super.onResume();
    // On every resume, the billing connection is restarted on the brief pool so that purchases can
    // be restored. adHelper is set in onCreate, before this runs.
    BackgroundExecutor.getBriefPool().execute(new Runnable() {
      @Override
      public void run() {
        BillingClient billingClient = adHelper.billingClient;
        if (billingClient != null) {
          billingClient.startConnection(new RestoreSetupListener(adHelper));
        }
      }
    });
    // The drawer's upgrade entry is relabelled on each resume, so a purchase made elsewhere shows
    // once the user returns.
    MenuItem upSellItem = navigationView.getMenu().findItem(R.id.bw);
    if (upSellItem != null) {
      upSellItem.setTitle(AppPreferences.isAlreadyBought() ? R.string.al : R.string.ea);
    }
  }
}
