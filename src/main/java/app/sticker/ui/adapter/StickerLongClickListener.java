/*
 * Opens a popup menu under a sticker cell when the cell is long-pressed. It logs an analytics
 * event and gives menu choices to StickerLongPressMenuListener together with the pressed sticker.
 */
package app.sticker.ui.adapter;

import android.view.MenuInflater;
import android.view.View;

import app.analytics.Analytics;
import a.m.a.export.StickerLongPressMenuListener;

import com.ixleto.sticker.activity.BaseActivity;
import com.ixleto.sticker.activity.DetailsActivity;
import com.ixleto.sticker.data.Sticker;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;
import android.view.Gravity;

public class StickerLongClickListener implements View.OnLongClickListener {
    public final StickerAdapter adapter;

    public final Sticker sticker;
    public final StickerAdapter.StickerViewHolder holder;


    public StickerLongClickListener(StickerAdapter adapter, Sticker sticker, StickerAdapter.StickerViewHolder holder) {
        this.adapter = adapter;
        this.sticker = sticker;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        // The adapter's context must be a DetailsActivity; any other type makes this cast throw.
        DetailsActivity activity = (DetailsActivity) adapter.context;
        if (activity != null) {
            Sticker sticker = this.sticker;
            View itemView = holder.itemView;
            Analytics.getInstance().logEvent("packdetail_sticker_longpress", null);
            androidx.appcompat.view.menu.MenuBuilder menu = new androidx.appcompat.view.menu.MenuBuilder(activity);
            MenuInflater inflater = new MenuInflater(activity);
            inflater.inflate(R.menu.a, menu);
            // The popup is anchored to the pressed cell and uses the app-compat popup menu style.
            androidx.appcompat.view.menu.MenuPopupHelper popupHelper = new androidx.appcompat.view.menu.MenuPopupHelper(activity, menu, itemView, false, androidx.appcompat.R.attr.popupMenuStyle, 0);
            // Menu icons are forced to show only for left-to-right languages.
            popupHelper.setForceShowIcon(!BaseActivity.isRtlLanguage());
            popupHelper.setGravity(Gravity.BOTTOM);
            menu.setCallback(new StickerLongPressMenuListener(activity, sticker));
            popupHelper.show();
            // Returning true consumes the long press, so no click is delivered after it.
            return true;
        }
        return false;
    }
}
