/*
 * Runnable that reverses ActivateRunnable on the fragment of the given ActiveToggleTask: showFlag
 * becomes "1", active_desh is unchecked, "one_time_refresh" is stored as "yes", and a deactivation
 * toast is shown.
 */
package app.orders;

import app.callbacks.CalendarUtils;

public class DeactivateRunnable implements Runnable {
    public final ShopDetailFragment.ActiveToggleTask outer;

    public DeactivateRunnable(ShopDetailFragment.ActiveToggleTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.fragment.showFlag = "1";
        outer.fragment.active_desh.setChecked(false);
        outer.fragment.prefs.putString2(outer.fragment.getActivity(), "one_time_refresh", "yes");
        CalendarUtils.showCenteredToast(outer.fragment.getActivity(), "உங்களது கணக்கு Deactivate செய்யப்பட்டது.");
    }
}
