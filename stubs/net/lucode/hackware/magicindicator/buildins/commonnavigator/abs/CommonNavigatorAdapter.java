// Small replacement for MagicIndicator's CommonNavigatorAdapter (net.lucode.hackware.magicindicator,
// not served by the registry): supplies the tabs and the indicator of a CommonNavigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Each title view and the indicator must be views.
 */
public abstract class CommonNavigatorAdapter {

    /**
     * The library also notifies navigators of data changes; this stub cannot.
     */
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
