package app.sticker.ui.adapter;

import android.view.MenuInflater;
import android.view.View;

import app.analytics.Analytics;
import a.m.a.backup.StickerPackManager;
import a.m.a.export.StickerLongPressMenuListener;

import com.ixleto.sticker.activity.BaseActivity;
import com.ixleto.sticker.activity.DetailsActivity;
import com.ixleto.sticker.data.Sticker;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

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
        DetailsActivity activity = (DetailsActivity) adapter.context;
        if (activity != null) {
            Sticker sticker = this.sticker;
            View itemView = holder.itemView;
            Analytics.getInstance().logEvent("packdetail_sticker_longpress", null);
            d.b.e.i.g_2 menu = new d.b.e.i.g_2(activity);
            MenuInflater inflater = new MenuInflater(activity);
            StickerPackManager.getInstance().getPacks();
            inflater.inflate(R.menu.a, menu);
            d.b.e.i.l_2 popupHelper = new d.b.e.i.l_2(activity, menu, itemView, false, androidx.appcompat.R.attr.popupMenuStyle, 0);
            popupHelper.e(!BaseActivity.isRtlLanguage());
            popupHelper.g = 80;
            menu.setCallback(new StickerLongPressMenuListener(activity, sticker));
            popupHelper.g();
            return true;
        }
        return false;
    }
}
