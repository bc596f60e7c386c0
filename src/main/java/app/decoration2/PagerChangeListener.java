/*
 * Responds to page changes in the text editor's tab pager. On every change it moves the indicator,
 * resizes the pager and switches the editing option. Page 0 takes its height from pageSpacing, the
 * keyboard area computed by GlobalLayoutListener, and shows the text input. Pages 1 to 3 use a
 * fixed 272 dp height, hide the size layout and the keyboard, set an option index on textInfo and
 * log analytics events. Indices above 3 are only resized.
 */
package app.decoration2;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.activity.EditImageActivity;
import com.ixleto.sticker.view.GradientPickerView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;

import app.analytics.Analytics;
import app.prefs.AppPreferences;
import app.sticker.util.StickerUtils;

/**
 * ViewPager change
 */
public class PagerChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final FragmentContainerHelper indicator;
    public final TextEditorFragment editor;

    public PagerChangeListener(TextEditorFragment fragment, FragmentContainerHelper indicator) {
        super();
        this.editor = fragment;
        this.indicator = indicator;
    }

    @Override
    public void onPageSelected(int index) {
        // The indicator is updated first, so the tab strip follows every page, including those
        // with no extra handling.
        this.indicator.handlePageSelected(index);

        // The height is changed on the existing params object and takes effect through
        // requestLayout.
        ViewGroup.LayoutParams layoutParams = this.editor.pager.getLayoutParams();
        if (index == 0) {
            layoutParams.height = this.editor.pageSpacing;
            this.editor.pager.requestLayout();
            this.editor.showTextInput();
        } else {
            layoutParams.height = StickerUtils.dpToPixelsSystemAlt(272);
            this.editor.pager.requestLayout();

            Analytics analytics;
            switch (index) {
                case 1:
                    this.editor.sizeLayout.setVisibility(View.GONE);
                    // "newColor3" is false only until the first visit to this page. So the new
                    // marker is drawn on that first visit and turned off on later ones.
                    if (!AppPreferences.getBoolean2(PhotoApp.appContext, "newColor3")) {
                        AppPreferences.putBoolean2(PhotoApp.appContext, "newColor3", true);
                        GradientPickerView.setDrawNew(true);
                    }else {
                        GradientPickerView.setDrawNew(false);
                    }
                    // Page 1 sets option index 1 and page 2 sets 2, but page 3 sets 4.
                    this.editor.textInfo.setOptIndex(1);
                    TextEditorFragment.hideKeyboard(this.editor);
                    this.editor.logOptStatus();
                    analytics = Analytics.getInstance();
                    analytics.logEvent("text_colortab_click", null);
                    break;
                case 2:
                    this.editor.sizeLayout.setVisibility(View.GONE);
                    this.editor.textInfo.setOptIndex(2);
                    TextEditorFragment.hideKeyboard(this.editor);
                    this.editor.logOptStatus();
                    // Gradient options are hidden for buyers or when the activity, cast to
                    // EditImageActivity, reports vipUnlocked; otherwise they are shown.
                    if (AppPreferences.isAlreadyBought() || ((EditImageActivity) this.editor.getActivity()).vipUnlocked) {
                        this.editor.setGradientOptionsVisible(false);
                    } else {
                        this.editor.setGradientOptionsVisible(true);
                    }
                    analytics = Analytics.getInstance();
                    analytics.logEvent("text_wordtype_click", null);
                    break;
                case 3:
                    this.editor.sizeLayout.setVisibility(View.GONE);
                    this.editor.textInfo.setOptIndex(4);
                    TextEditorFragment.hideKeyboard(this.editor);
                    // The curve page sets glowText as textInfo's text before logging.
                    this.editor.textInfo.setText(this.editor.glowText);
                    this.editor.logOptStatus();
                    analytics = Analytics.getInstance();
                    analytics.logEvent("text_curve_click", null);
                    // Each visit logs two more events. The first is banner-show or adjust-show,
                    // depending on whether curveLockedLayout is visible. The second is show or
                    // unlock-show, depending on purchase state.
                    if (this.editor.curveLockedLayout.getVisibility() == View.VISIBLE) {
                        analytics = Analytics.getInstance();
                        analytics.logEvent("text_curve_banner_show", null);
                    } else{
                        analytics = Analytics.getInstance();
                        analytics.logEvent("text_curve_adjust_show", null);
                    }
                    if (AppPreferences.isAlreadyBought()) {
                        analytics = Analytics.getInstance();
                        analytics.logEvent("text_curve_show", null);
                    } else {
                        analytics = Analytics.getInstance();
                        analytics.logEvent("text_curve_unlock_show", null);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
