/*
 * Home screen fragment that lists sticker packs from StickerPackManager, with an optional native
 * ad in the first slot. onViewCreated wires the list and registers for pack changes until
 * onDestroyView; with no packs it shows a placeholder list that is filled by timed runnables. Each
 * onResume picks which list is visible, may show one prompt, places or requests an ad after 100
 * ms, and starts a background task that updates the packs' whitelisted flags. refreshItems is the
 * single place that rebuilds the item list, and it is called from onResume, PackLoadTask,
 * onPacksChanged and AdLoadTask.
 */
package app.home;

import app.sticker.ui.adapter.LayoutTypeAdapter;
import app.sticker.ui.adapter.PackListAdapter;

import a.m.a.backup.StickerBackupUtils;
import a.m.a.backup.StickerPackManager;
import app.dialog.LaterClickListener;
import app.dialog.ShareNowClickListener;
import app.analytics.Analytics;
import app.prefs.AppPreferences;
import app.sticker.util.StickerUtils;

import app.ads.AdCache;
import app.ads.AdNetworkAd;
import ads.stats.track.AdShowTracker;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.activity.BaseActivity;
import com.ixleto.sticker.data.StickerPack;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;
import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class HomeFragment extends BaseFragment implements PackListAdapter.PackClickListener,
    StickerPackManager.PackListener {

  public Context context;
  public BaseActivity activity;
  /**
   * Holds at most one AdNetworkAd at index 0, followed by every pack. Rebuilt by refreshItems and
   * then copied into the adapter's list.
   */
  public List items = new ArrayList();
  public PackListAdapter packAdapter;
  public final PackListAdapter.ItemMarker itemMarker = new SelectionListenerAdapter(this);
  public LinearLayoutManager layoutManager;
  /**
   * True from the moment an ad is placed until logAdPosition sees the first visible position at 0.
   * This limits the position event to at most once per placement.
   */
  public boolean pendingAdPositionLog;

  /**
   * Shown only while there are no packs. It is filled step by step by the List*StartTask
   * runnables.
   */
  public RecyclerView adPlaceholderList;
  public LinearLayout adContainer;
  public RecyclerView packList;
  public PackLoadTask packLoadTask;
  public ArrayList<StickerPack> packs;
  /**
   * Retries the pending position log each time scrolling settles, for an ad placed while the list
   * was not at the top.
   */
  public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        logAdPosition();
      }
    }
  };

  public interface EmptyStateListener {
    void onEmptyStateChanged(boolean isEmpty);
  }

  public EmptyStateListener emptyStateListener;

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.context = getContext();
    this.activity = (BaseActivity) getActivity();
    adPlaceholderList = view.findViewById(R.id.j2);
    adContainer = view.findViewById(R.id.uj);
    packList = view.findViewById(R.id.lx);
    // Keyed by this fragment and removed in onDestroyView, so onPacksChanged only fires while the
    // view exists.
    StickerPackManager.getInstance().listeners.put(this, this);
    packList.addOnScrollListener(scrollListener);
    packs = (ArrayList) StickerPackManager.getInstance().getPacks();
    packAdapter = new PackListAdapter(context, items, itemMarker);
    packAdapter.listener = this;
    packList.setAdapter(packAdapter);
    layoutManager = new LinearLayoutManager(context);
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    packList.setLayoutManager(layoutManager);
    // Empty-state sequence, scheduled at 1000, 2500, 3500, 4500 and 6000 ms. Each step checks the
    // pack count again, so packs that arrive during the sequence hide the placeholder list instead
    // of adding to it.
    if (packs == null || packs.size() <= 0) {
      LayoutTypeAdapter adapter = new LayoutTypeAdapter(getContext());
      // Used only by the step at 2500 ms. The slide animator below is shared by the steps at 1000,
      // 3500 and 4500 ms.
      FadeInAnimator alphaItemAnimator = new FadeInAnimator(new OvershootInterpolator(1));

      SlideInLeftAnimator animator = new SlideInLeftAnimator(new OvershootInterpolator());

      adPlaceholderList.setVisibility(View.VISIBLE);
      adPlaceholderList.setLayoutManager(new LinearLayoutManager(getContext()));
      adPlaceholderList.setAdapter(adapter);

      // A Handler created here is bound to the main looper, so every step runs on the UI thread.
      new Handler().postDelayed(new ListAnimStartTask(this, animator, adapter), 1000);
      new Handler().postDelayed(new ListAlphaStartTask(this, alphaItemAnimator, adapter), 2500);
      new Handler().postDelayed(new ListSlideStartTask(this, animator, adapter), 3500);
      new Handler().postDelayed(new ListBounceStartTask(this, animator, adapter), 4500);
      new Handler().postDelayed(new EmptyStateTask(this), 6000);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fc, container, false);
    return view;
  }

  @Override public void onDestroyView() {
    StickerPackManager.getInstance().listeners.remove(this);
    super.onDestroyView();
  }

  // Logs the ad position once the list is scrolled to the top with an ad in the first slot
  public final void logAdPosition() {
    if (!pendingAdPositionLog) {
      return;
    }
    // The flag is cleared whenever the list is at the top, even if item 0 is not an ad. If the
    // list is not at the top, the flag stays set for the scroll listener. Example: an ad is placed
    // while item 5 is first visible, so nothing is logged; when the user scrolls back to 0 and the
    // list goes idle, the event is logged and the flag becomes false.
    if (layoutManager != null && layoutManager.findFirstVisibleItemPosition() == 0) {
      if (items != null && items.size() > 0 && items.get(0) instanceof AdNetworkAd) {
        Analytics.getInstance().logEvent("ad_home_adshow_position", null);
      }
      pendingAdPositionLog = false;
    }
  }

  //刷新列表
  public void refreshItems(AdNetworkAd nativeAd) {
    // Re-read on every call, so the pack count below reflects the manager's current list.
    packs = (ArrayList) StickerPackManager.getInstance().getPacks();
    // Null until onViewCreated has run, so earlier calls only refresh packs.
    if (packAdapter == null) {
      return;
    }
    if (packs.size() > 0) {
      if (packList != null) packList.setVisibility(View.VISIBLE);
      // A null ad keeps whatever ad is already first. Example: items [adA, p1, p2] with packs now
      // [p1, p2, p3] becomes [adA, p1, p2, p3]. A non-null ad replaces the old one.
      if (nativeAd == null) {
        if (items.size() > 0 && items.get(0) instanceof AdNetworkAd) {
          AdNetworkAd ad = (AdNetworkAd) items.get(0);
          items.clear();
          items.add(ad);
        } else {
          items.clear();
        }
      } else {
        items.clear();
        items.add(nativeAd);
      }
      items.addAll(packs);

      if (items.size() > 0 && packAdapter != null) {
        packAdapter.items.clear();
        packAdapter.items.addAll(items);
      }
    } else {
      // With no packs the adapter data is cleared and the child views are removed.
      items.clear();
      packAdapter.items.clear();
      if (packList != null){
        packList.removeAllViews();
      }
    }
    // A full rebind in both branches, because items may have been reordered, replaced or removed.
    if(packAdapter != null){
      packAdapter.notifyDataSetChanged();
    }
  }

  @Override public void onPause() {
    super.onPause();
    //cancel task
    if (packLoadTask != null && !packLoadTask.isCancelled()) {
      // cancel(true) may interrupt doInBackground, and a cancelled AsyncTask skips onPostExecute,
      // so no refresh reaches a paused fragment.
      packLoadTask.cancel(true);
    }
  }

  @Override public void onResume() {
    super.onResume();
    // The pack count decides which of the two lists is visible on each resume.
    if (((ArrayList)StickerPackManager.getInstance().getPacks()).size() == 0){
      packList.setVisibility(View.GONE);
    }else {
      adPlaceholderList.setVisibility(View.GONE);
      packList.setVisibility(View.VISIBLE);
    }
    //check ad for native show
    AdCache.get("home_exit_native", context).preload(context);

    //dialog to show vip, rate
    BaseActivity activity = this.activity;
    // At most one prompt per 24 hours: every branch that shows something stamps dialogTime.
    // Because the branches form an else-if chain, only the first match runs, so their order sets
    // the priority. Example: 6 launches, 4 days since first launch, rateFirst and shareDialogPopup
    // already set, not bought: the rateSecond branch needs 9 launches and fails, so the billFirst
    // branch opens billing.
    if ((System.currentTimeMillis() - AppPreferences.getLong2(PhotoApp.instance, "dialogTime")) > 24*60*60*1000){
      long appOpenTimes = AppPreferences.getLaunchCount();
      // Milliseconds elapsed since the stored first-launch time, not a timestamp. The largest
      // threshold below, 15 days, is 1,296,000,000 ms, which still fits in an int.
      long firstLaunchTime = System.currentTimeMillis() - AppPreferences.getLong2(PhotoApp.instance, "firstTime");
      if (appOpenTimes >= 1
          && !AppPreferences.getBoolean2(PhotoApp.instance, "rateFirst")){
        StickerBackupUtils.showRateDialog(activity, R.string.ba, 1);
        AppPreferences.putBoolean2(PhotoApp.instance, "rateFirst", true);
        AppPreferences.setDialogTime(System.currentTimeMillis());
      }else if (appOpenTimes >= 5
          && firstLaunchTime >= 2*24*60*60*1000
          && !AppPreferences.getBoolean2(PhotoApp.instance, "shareDialogPopup")){
        AlertDialog shareDialog = new AlertDialog.Builder(activity)
            .setTitle(R.string.fn)
            .setMessage(R.string.e9)
            .setPositiveButton(R.string.ic, new ShareNowClickListener(activity, true))
            .setNegativeButton(R.string.h_, new LaterClickListener(true))
            .create();
        // AlertDialog buttons exist only after show(); getButton returns null before that, which
        // the null checks also cover.
        shareDialog.show();
        Button btnPos = shareDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button btnNeg = shareDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (btnPos != null){
          btnPos.setTextColor(ContextCompat.getColor(activity, R.color.bv));
          btnPos.setAllCaps(true);
        }
        if (btnNeg != null){
          btnNeg.setTextColor(ContextCompat.getColor(activity, R.color.j4));
          btnNeg.setAllCaps(true);
        }
        shareDialog.setCanceledOnTouchOutside(false);
        Analytics.getInstance().logEvent("shareapp_popup_show", null);
        AppPreferences.putBoolean2(PhotoApp.instance, "shareDialogPopup", true);
        AppPreferences.setDialogTime(System.currentTimeMillis());
      } else if (appOpenTimes >= 9
          && firstLaunchTime >= 8*24*60*60*1000
          && !AppPreferences.getBoolean2(PhotoApp.instance, "rateSecond")){
        StickerBackupUtils.showRateDialog(activity, R.string.a_, 2);
        AppPreferences.putBoolean2(PhotoApp.instance, "rateSecond", true);
        AppPreferences.setDialogTime(System.currentTimeMillis());
      } else if (appOpenTimes >= 5
          && firstLaunchTime >= 3*24*60*60*1000
          && !AppPreferences.getBoolean2(PhotoApp.instance, "billFirst")
          && !AppPreferences.isAlreadyBought()){
        activity.openVipBilling();
        AppPreferences.putBoolean2(PhotoApp.instance, "billFirst", true);
        AppPreferences.setDialogTime(System.currentTimeMillis());
      } else if (appOpenTimes >= 8
          && firstLaunchTime >= 6*24*60*60*1000
          && !AppPreferences.getBoolean2(PhotoApp.instance, "billSecond")
          && !AppPreferences.isAlreadyBought()){
        activity.openVipBilling();
        AppPreferences.putBoolean2(PhotoApp.instance, "billSecond", true);
        AppPreferences.setDialogTime(System.currentTimeMillis());
      } else if (appOpenTimes >= 20 && firstLaunchTime >= 15*24*60*60*1000 && !AppPreferences.isAlreadyBought()) {
        if (AppPreferences.getInt2(PhotoApp.instance, "billSplashTime") >= 5) {
          activity.openVipBilling();
          AppPreferences.setDialogTime(System.currentTimeMillis());
          AppPreferences.setBillSplashTime(0);
        }
      } else {
        // When no branch matches, billSplashTime is reset to 0; the 20-launch branch with a count
        // below 5 leaves it unchanged.
        AppPreferences.setBillSplashTime(0);
      }
    }

    if(packList != null)
      packList.postDelayed(new Runnable() {
        @Override public void run() {
          AdNetworkAd nativeAd = null;
          //显示首页ad
          boolean allowShowAd = (AppPreferences.getLaunchCount() >= 2 && !AppPreferences.isAlreadyBought());
          if (AdCache.isAdEnabled("ad_home", allowShowAd)) {
            if (adContainer != null) {
              adContainer.setVisibility(View.GONE);
            }
            ArrayList<String> adList = new ArrayList<String>();
            adList.add("adm_h");
            adList.add("adm_m");
            adList.add("mp");
            nativeAd = AdCache.getCachedNativeAd(context, adList, true, true, "main_top_native", "result_center_native", "home_exit_native");
            if (nativeAd != null) {
              pendingAdPositionLog = true;
              Analytics.getInstance().logEvent("ad_home_adshow", null);
              AdShowTracker.getInstance().trackShow(nativeAd, "ad_home_adshow");
              logAdPosition();
            } else {
              // On a cache miss, a load is started and AdLoadTask places the ad when it arrives.
              // Meanwhile refreshItems(null) keeps any ad already shown.
              AdCache.get("main_top_native", context).load(context, 6, 1000, new AdLoadTask(HomeFragment.this, adList));
            }
          }
          //refresh ad if exists
          refreshItems(nativeAd);
        }
      }, 100);
    // A new task on each resume; onPause cancels the previous one.
    packLoadTask = new PackLoadTask(this.activity);
    StickerPack[] packsToLoad = new StickerPack[packs.size()];
    packLoadTask.execute(packs.toArray(packsToLoad));
    int stickerSize = 0;
    // Example: two packs with 30 and 5 stickers give "packs:2 stickers:35".
    for (StickerPack pack : (ArrayList<StickerPack>)(ArrayList)StickerPackManager.getInstance().getPacks()) {
      stickerSize += pack.getStickers().size();
    }
    Analytics.getInstance().logEventWithParam("home_show", "packs", "packs:"+packs.size()+" stickers:"+stickerSize);
  }

  //背景加载。。。
  public class PackLoadTask extends AsyncTask<StickerPack, Void, List<StickerPack>> {

    public final WeakReference<BaseActivity> activityWeakReference;

    public PackLoadTask(BaseActivity baseActivity) {
      this.activityWeakReference = new WeakReference<>(baseActivity);
    }

    /**
     * Runs off the main thread and changes the same StickerPack objects held by the manager,
     * because toArray copies only references. If the activity is gone, it returns the packs
     * unchanged.
     */
    @Override public List<StickerPack> doInBackground(StickerPack... packs) {
      BaseActivity baseActivity = this.activityWeakReference.get();
      if (baseActivity == null) {
        return Arrays.asList(packs);
      }
      //for all whatsapp
      for (StickerPack pack : packs) {
        pack.setIsWhitelisted(
            StickerUtils.isWhitelistedInAllWhatsApps(baseActivity, pack.identifier));
      }
      return new ArrayList<>(Arrays.asList(packs));
    }

    @Override public void onPostExecute(List<StickerPack> packs) {
      BaseActivity baseActivity = this.activityWeakReference.get();
      if (baseActivity == null) {
        return;
      }
      if (packs != null && packs.size() > 0) {
        // null keeps any ad already in the first slot.
        refreshItems(null);
      } else {
        if (packList != null){
          packList.removeAllViews();
          packList.setVisibility(View.GONE);
        }
      }
    }
  }

  /**
   * Called by StickerPackManager on pack changes; it is skipped once the activity is finishing or
   * destroyed.
   */
  @Override public void onPacksChanged() {
    if (activity.isDestroyed() || activity.isFinishing()) {
      return;
    }
    refreshItems(null);
    // Only the non-empty case is reported here; an empty state is reported by EmptyStateTask.
    if (((ArrayList) StickerPackManager.getInstance().getPacks()).size() > 0) {
      if (adPlaceholderList != null) {
        adPlaceholderList.setVisibility(View.GONE);
      }
      if (emptyStateListener != null) {
        emptyStateListener.onEmptyStateChanged(false);
      }
    }
  }

  // Scrolls the placeholder list to one of its four pages with no offset
  public static void jumpToPage(HomeFragment fragment, int index) {
    // Indexes outside 0..3 are ignored. The cast assumes the LinearLayoutManager set in
    // onViewCreated, and an offset of 0 puts the item's top at the list's start.
    if (index > -1 && index < 4) {
      fragment.adPlaceholderList.scrollToPosition(index);
      LinearLayoutManager manager = (LinearLayoutManager)fragment.adPlaceholderList.getLayoutManager();
      manager.scrollToPositionWithOffset(index, 0);
    }
  }
}
