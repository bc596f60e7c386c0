/*
 * Click handler for one sticker pack on the home list that opens the pack's details screen. It
 * acts only when the adapter's listener, which must be a HomeFragment, is set and that fragment's
 * activity exists and is not already navigating. It then clears the pending edit tag, starts
 * DetailsActivity for the pack and logs the click.
 */
package app.sticker.ui.adapter;

import android.view.View;

import com.ixleto.sticker.activity.BaseActivity;
import com.ixleto.sticker.activity.DetailsActivity;
import com.ixleto.sticker.activity.EditImageActivity;
import com.ixleto.sticker.data.StickerPack;

import app.analytics.Analytics;
import app.home.HomeFragment;

public final class PackClickListener implements View.OnClickListener {

    public final PackListAdapter owner;
    public final StickerPack pack;

    @Override
    public final void onClick(View view) {
        PackListAdapter packListAdapter = this.owner;
        StickerPack pack = this.pack;
        PackListAdapter.PackClickListener listener = packListAdapter.listener;
        if (listener != null) {
            HomeFragment homeFragment = (HomeFragment) listener;
            BaseActivity activity = homeFragment.activity;
            if (activity != null && !activity.navigating) {
                EditImageActivity.pendingEditTag = "";
                DetailsActivity.start(homeFragment.context, pack, 3);
                Analytics.getInstance().logEvent("home_pack_click", null);
                // navigating is set after the start call, so further taps are ignored until
                // something resets it.
                homeFragment.activity.navigating = true;
            }
        }
    }

    public PackClickListener(PackListAdapter owner, StickerPack pack) {
        this.owner = owner;
        this.pack = pack;
    }
}
