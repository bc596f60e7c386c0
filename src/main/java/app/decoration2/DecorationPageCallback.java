/*
 * Reacts to the decoration pager changing page. It moves the tab indicator and records the new
 * index on the host dialog fragment. For a decoration pack it logs show events, marks the pack's
 * first show time in the decoration manager and queues a save of the local packs when that mark
 * asks for one. For the "Hot" pack, while the guide is not yet done, it also schedules a delayed
 * lookup in the hot pack grid.
 */
package app.decoration2;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.analytics.Analytics;
import app.decoration.DecorationManager;
import app.decoration.LocalPacksSaveTask;
import app.prefs.AppPreferences;
import app.util.AppExecutors;

import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.activity.EditImageActivity;
import com.ixleto.sticker.data.decoration.DecorationEntry;
import com.ixleto.sticker.data.decoration.DecorationPack;

import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;

public class DecorationPageCallback extends ViewPager2.OnPageChangeCallback {
    public final DecorationDialogFragment host;
    public final FragmentContainerHelper indicator;

    @Override
    public void onPageSelected(int position) {
        this.indicator.handlePageSelected(position);
        DecorationDialogFragment fragment = this.host;
        // Reselecting the current index does nothing more, so the events below fire once per
        // change.
        if (fragment.selectedIndex != position) {
            fragment.selectedIndex = position;
            // selectedIndex is updated before this bounds check, so an out-of-range position is
            // recorded but does nothing else.
            if (position < 0 || position >= fragment.items.size()) {
                return;
            }

            Object item = fragment.items.get(position);
            if (item instanceof DecorationPack) {
                final DecorationPack pack = (DecorationPack) item;
                // The guide counts as done once the app is bought or the "guildShowed" preference
                // is true; until then the Hot pack gets the delayed lookup.
                boolean guideDone = AppPreferences.isAlreadyBought() || AppPreferences.getBoolean2(PhotoApp.instance, "guildShowed");
                if (!guideDone && "Hot".equalsIgnoreCase(pack.getPackName()) && fragment.packAdapter.hotPackList != null) {
                    RecyclerView hotPackList = fragment.packAdapter.hotPackList;
                    final GridLayoutManager layoutManager = (GridLayoutManager) hotPackList.getLayoutManager();
                    // The first visible grid position is read now, not when the task runs 200 ms
                    // later.
                    final int visiblePosition = layoutManager.findFirstVisibleItemPosition();
                    hotPackList.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            List<DecorationEntry> decorationList = pack.getDecorationList();
                            int index = visiblePosition;
                            int minSheetHeight = DecorationDialogFragment.MIN_SHEET_HEIGHT;

                            // walk back to the nearest premium entry of type 2 past the first rows
                            while (true) {
                                // Positions 4 and below end the scan with -1. Example: starting at
                                // 7 with a premium type 2 entry at 6, the scan stops at 6; with
                                // none at 7, 6 or 5, it ends at -1.
                                if (index <= 4) {
                                    index = -1;
                                    break;
                                }
                                if (index < decorationList.size() && decorationList.get(index).getType() == 2 && decorationList.get(index).isPremium()) {
                                    break;
                                }
                                index--;
                            }

                            LinearLayoutManager manager = layoutManager;
                            // The lookup targets the entry after the one found, or position 0 when
                            // the scan gave -1.
                            index++;
                            ViewGroup itemView = (ViewGroup) manager.findViewByPosition(index);
                        }
                    }, 200L);
                }

                // Premium packs log one show event, then per-state events: unlock when neither
                // bought nor used in this activity, adunlocked when used but not bought,
                // vipunlocked when bought; the last two also log the shared unlocked event.
                if (pack.isPremium()) {
                    Analytics.getInstance().logEvent("decorations_vip_show", null);
                    boolean isUsed = ((EditImageActivity) fragment.getActivity()).usedDecorations.contains(pack);
                    if (!AppPreferences.isAlreadyBought() && !isUsed) {
                        Analytics.getInstance().logEvent("decorations_vip_unlock_show", null);
                    }

                    if (isUsed && !AppPreferences.isAlreadyBought()) {
                        Analytics.getInstance().logEvent("decorations_vip_adunlocked_show", null);
                        Analytics.getInstance().logEvent("decorations_vip_unlocked_show", null);
                    }

                    if (AppPreferences.isAlreadyBought()) {
                        Analytics.getInstance().logEvent("decorations_vip_vipunlocked_show", null);
                        Analytics.getInstance().logEvent("decorations_vip_unlocked_show", null);
                    }
                }

                DecorationManager manager = DecorationManager.getInstance();
                // The manager's own entry equal to this pack is marked first, and only that result
                // decides whether to save; the given pack is then marked too.
                int index = manager.packs.indexOf(pack);
                boolean shouldSave = false;
                if (index != -1) {
                    DecorationPack decorationPack = manager.packs.get(index);
                    shouldSave = manager.markFirstShowTime(decorationPack, false);
                    manager.markFirstShowTime(pack, false);
                }

                if (shouldSave) {
                    // Saves run on the single-thread pool, so they execute one after another and
                    // not on this thread.
                    AppExecutors.singleThreadPool.execute(new LocalPacksSaveTask(manager));
                }

                Analytics analytics = Analytics.getInstance();
                String packName = pack.getPackName();
                boolean isNewly = pack.isNewly();
                String typeSuffix = pack.isPremium() ? "_vip" : "_open";
                // Example: a new premium pack named Hot logs decorations_new_Hot_vip_show; an
                // older free one logs decorations_Hot_open_show.
                String eventName = "decorations_" + (isNewly ? "new_" : "") + packName + typeSuffix;
                analytics.logEvent(eventName + "_show", null);

            }
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public DecorationPageCallback(DecorationDialogFragment host, FragmentContainerHelper indicator) {
        super();
        this.host = host;
        this.indicator = indicator;
    }

}
