// Small replacement for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator, not
// served by the registry): the view drawn over the tabs of a CommonNavigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.widget.LinearLayout;

/**
 * Marks the selected tab. The navigator hands over its title container, whose children are the
 * tabs, and then the page events.
 */
public interface IPagerIndicator {

    /**
     * The library passes tab position data instead.
     */
    void onTitleContainerProvide(LinearLayout titleContainer);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
