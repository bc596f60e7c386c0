/*
 * Builds the text editor's tab strip. The titles list supplies the tab count and labels, each tab
 * view is inflated from a layout, and clicking a tab moves editor.pager to that index. Tabs whose
 * label equals the R.string.cd or R.string.ci text show a marker icon and reserve padding for it.
 * A tab being entered switches its title to font c, and a tab being left switches back to font d.
 */
package app.decoration2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.activity.BaseActivity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import java.util.List;

import app.sticker.util.StickerUtils;
import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

/**
 * Tab titles of the text editor; two of the tabs show an extra marker icon.
 */
public class TabTitleAdapter extends CommonNavigatorAdapter {
    /**
     * A raw list; each element becomes a label through toString.
     */
    public final List titles;
    public final TextEditorFragment editor;

    public TabTitleAdapter(TextEditorFragment fragment, List tabs) {
        super();
        this.editor = fragment;
        this.titles = tabs;
    }

    @Override
    public int getCount() {
        return this.titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator pagerIndicator = new LinePagerIndicator(context);
        // The line width of 25 dp is converted with the given context, while the color is read
        // through the app context.
        pagerIndicator.setMode(2);
        pagerIndicator.setLineWidth(StickerUtils.dpToPixels(context, 25));
        int lineColor = ContextCompat.getColor(PhotoApp.appContext, R.color.bv);
        pagerIndicator.setColors(lineColor);
        return pagerIndicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        final CommonPagerTitleView pagerTitleView = new CommonPagerTitleView(context);
        View container = LayoutInflater.from(context).inflate(R.layout.ca, null);
        final TextView title = container.findViewById(R.id.text);
        ImageView statusIcon = container.findViewById(R.id.ko);
        String text = this.titles.get(index).toString();

        title.setText(text);

        String darkLabel = editor.getString(R.string.cd);
        String outlineLabel = editor.getString(R.string.ci);
        int dp;
        // Tabs are matched by their displayed text, so any tab with one of these two labels gets
        // the icon. Both strings come from the fragment's resources, so the fragment must be
        // attached.
        if (darkLabel.equals(text) || outlineLabel.equals(text)) {
            dp = editor.getResources().getDimensionPixelSize(R.dimen.l2);
            statusIcon.setVisibility(View.VISIBLE);
        } else {
            statusIcon.setVisibility(View.GONE);
            dp = 0;
        }
        // The icon padding goes on the end side: left in right-to-left languages and right
        // otherwise. Tabs without the icon get zero.
        if (BaseActivity.isRtlLanguage()) {
            title.setPadding(dp, 0, 0, 0);
        } else {
            title.setPadding(0, 0, dp, 0);
        }
        pagerTitleView.setContentView(container);
        // Only onEnter and onLeave do anything; the selection callbacks are empty.
        pagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onLeave(int i, int i2, float v, boolean b) {
                Typeface typeface = ResourcesCompat.getFont(PhotoApp.appContext, R.font.d);
                title.setTypeface(typeface);
            }

            @Override
            public void onEnter(int i, int i2, float v, boolean b) {
                Typeface typeface = ResourcesCompat.getFont(PhotoApp.appContext, R.font.c);
                title.setTypeface(typeface);
            }

            @Override
            public void onSelected(int i, int i2) {

            }

            @Override
            public void onDeselected(int i, int i2) {

            }
        });
        // index is a final parameter captured here, so each tab jumps to its own page.
        pagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.pager.setCurrentItem(index);
            }
        });
        // In right-to-left languages, the first tab's container gets the same l6 padding on both
        // sides.
        if (index == 0 && BaseActivity.isRtlLanguage()) {
            container.setPadding(editor.getResources().getDimensionPixelSize(R.dimen.l6),
                    0,
                    editor.getResources().getDimensionPixelSize(R.dimen.l6),
                    0);
        }

        return pagerTitleView;
    }
}
