/*
 * Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), which no registry
 * here serves: what MagicIndicator shows: it is told the selected page and, while the
 * selection moves, the fractional position between pages.
 */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onPageSelected(int position);

    void onPageScrolled(float position);
}
