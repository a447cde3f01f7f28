// Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator (MagicIndicator library): the mark under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {

    /** {@code selectedTitle} is the title view of the selected page, in the indicator's own coordinates. */
    void onPageSelected(View selectedTitle);
}
