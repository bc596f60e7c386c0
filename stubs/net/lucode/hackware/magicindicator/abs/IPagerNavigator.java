// Small replacement for MagicIndicator's IPagerNavigator (net.lucode.hackware.magicindicator, not
// served by the registry): what a MagicIndicator hosts and forwards page events to.
package net.lucode.hackware.magicindicator.abs;

/**
 * A navigator shown inside a MagicIndicator; it follows the page events the indicator receives.
 */
public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
