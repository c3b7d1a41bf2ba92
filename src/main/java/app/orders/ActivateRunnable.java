/*
 * Runnable that applies the activated state to the fragment of the given ActiveToggleTask: it sets
 * showFlag to "0", checks the active_desh switch, stores "one_time_refresh" as "yes", then shows a
 * confirmation toast.
 */
package app.orders;

import app.callbacks.CalendarUtils;

public class ActivateRunnable implements Runnable {
    public final ShopDetailFragment.ActiveToggleTask outer;

    public ActivateRunnable(ShopDetailFragment.ActiveToggleTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.fragment.showFlag = "0";
        outer.fragment.active_desh.setChecked(true);
        outer.fragment.prefs.putString2(outer.fragment.getActivity(), "one_time_refresh", "yes");
        CalendarUtils.showCenteredToast(outer.fragment.getActivity(), "உங்களது கணக்கு Activate செய்யப்பட்டது.");
    }
}
