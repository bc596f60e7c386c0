/*
 * Builds the tab strip for the decoration pager: one tab per host item, a line indicator under the
 * selected tab, and a title view per position. Pack tabs show the pack cover plus a badge when
 * premium, and other items show a fixed image. Tapping a tab sets the host pager to that position.
 */
package app.decoration2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.sticker.util.StickerUtils;

import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.activity.BaseActivity;
import com.ixleto.sticker.data.decoration.DecorationPack;

import androidx.core.content.ContextCompat;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class DecorationTabAdapter extends CommonNavigatorAdapter {
    public final DecorationDialogFragment host;


    @Override
    public int getCount() {
       // The tab count follows host.items, the same list the page callback indexes by pager
       // position, so tabs and pages match one to one.
       return host.items.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // Mode 2 is LinePagerIndicator.MODE_EXACTLY, so the line keeps the fixed 25 dp width set
        // next instead of following the title's width.
        indicator.setMode(2);
        indicator.setLineWidth(StickerUtils.dpToPixels(context, 25.0));
        indicator.setColors(ContextCompat.getColor(PhotoApp.instance, R.color.bv));
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        CommonPagerTitleView simplePagerTitleView = new CommonPagerTitleView(context);
        // Items can be packs or other objects; both kinds use the same layout but get different
        // content.
        Object item = this.host.items.get(position);
        View titleContent = null;
        if (item instanceof DecorationPack) {
            final DecorationPack pack = (DecorationPack) item;
            titleContent = LayoutInflater.from(context).inflate(R.layout.c_, null);
            ImageView cover = titleContent.findViewById(R.id.d6);
            pack.showCoverInView(cover);
            ImageView premiumBadge = titleContent.findViewById(R.id.ko);
            // Premium packs reserve room for the badge by padding the cover on one side: right in
            // left-to-right layouts, left in right-to-left ones; free packs get zero padding.
            int badgePadding = 0;
            if (pack.isPremium()) {
                premiumBadge.setVisibility(View.VISIBLE);
                badgePadding = this.host.getResources().getDimensionPixelSize(R.dimen.ku);
            } else {
                premiumBadge.setVisibility(View.GONE);
            }

            if (BaseActivity.isRtlLanguage()) {
                cover.setPadding(badgePadding, 0, 0, 0);
            } else {
                cover.setPadding(0, 0, badgePadding, 0);
            }
        } else {
            // Non-pack items show a fixed drawable and never the badge.
            titleContent = LayoutInflater.from(context).inflate(R.layout.c_, null);
            ImageView cover = titleContent.findViewById(R.id.d6);
            cover.setImageResource(R.drawable.l5);
            titleContent.findViewById(R.id.ko).setVisibility(View.GONE);
            // Only right-to-left layouts pad this cover, equally on both sides.
            if (BaseActivity.isRtlLanguage()) {
                cover.setPadding(this.host.getResources().getDimensionPixelSize(R.dimen.l6), 0, this.host.getResources().getDimensionPixelSize(R.dimen.l6), 0);
            }
        }
        simplePagerTitleView.setContentView(titleContent);
        // Every callback is empty, so titles keep their look while the pager scrolls or changes
        // selection.
        simplePagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }

            @Override
            public void onSelected(int index, int totalCount) {
            }

            @Override
            public void onDeselected(int index, int totalCount) {
            }
        });
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // position is captured from getTitleView, so each tab stays bound to the index it
                // was built for.
                DecorationTabAdapter.this.host.packPager.setCurrentItem(position);
            }
        });
        return simplePagerTitleView;
    }

    public DecorationTabAdapter(DecorationDialogFragment host) {
        super();

        this.host = host;
    }
}
