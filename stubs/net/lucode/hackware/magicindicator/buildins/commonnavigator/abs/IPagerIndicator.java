/*
 * Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), which no registry
 * here serves: the mark under the selected tab; it is drawn under the title at a
 * fractional position (1.5 = halfway between the second and third title).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.widget.LinearLayout;

public interface IPagerIndicator {

    void onPageScrolled(LinearLayout titleContainer, float position);
}
