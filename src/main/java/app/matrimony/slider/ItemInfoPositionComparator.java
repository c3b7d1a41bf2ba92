/*
 * Orders slider ItemInfo entries by ascending position through INSTANCE. For example, positions 3
 * and 1 compare as 3 - 1 = 2, so the entry at position 1 sorts first.
 */
package app.matrimony.slider;

import java.util.Comparator;

import brinoria.matrimony_lib.SliderView.SliderPager;

public final class ItemInfoPositionComparator implements Comparator<SliderPager.ItemInfo> {
    public static final ItemInfoPositionComparator INSTANCE = new ItemInfoPositionComparator();

    @Override // java.util.Comparator
    public final int compare(SliderPager.ItemInfo itemInfo, SliderPager.ItemInfo itemInfo2) {
        int i = SliderPager.DEFAULT_SCROLL_DURATION;
        return itemInfo.position - itemInfo2.position;
    }
}
