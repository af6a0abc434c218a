// Stand-in for the MagicIndicator library (not served here): only what this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/** The mark a CommonNavigator draws under its selected title. */
public interface IPagerIndicator {

    void onPageSelected(int position);

    /** Gives the titles' bounds (in the indicator's own coordinates), one per title, after each layout. */
    void onPositionDataProvide(List<PositionData> dataList);
}
