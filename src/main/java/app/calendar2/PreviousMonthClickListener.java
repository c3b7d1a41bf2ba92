/*
 * Stateless click handler that moves the ViewPager held statically by Temp_month_1 back by one
 * page through StringUtils.shiftViewPagerItem.
 */
package app.calendar2;

import android.view.View;

import app.util.StringUtils;

import brinoria.tamilcalender.Temp_month_1;

public final class PreviousMonthClickListener implements View.OnClickListener {
    /**
     * One shared instance is enough because onClick keeps no state.
     */
    public static final PreviousMonthClickListener instance = new PreviousMonthClickListener();

    @Override
    public final void onClick(View view) {
        int DEFAULT_MODE = MonthFragment2.DEFAULT_MODE;
        StringUtils.shiftViewPagerItem(Temp_month_1.viewPager, -1);
    }
}
