/*
 * Runnable that shows one fixed centered toast, taking its context from getActivity() on the
 * ActiveToggleTask's fragment when it runs; if the fragment is detached at that moment, that
 * context is null.
 */
package app.orders;

import app.callbacks.CalendarUtils;

public class ErrorToastRunnable implements Runnable {
    public final ShopDetailFragment.ActiveToggleTask outer;

    public ErrorToastRunnable(ShopDetailFragment.ActiveToggleTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        CalendarUtils.showCenteredToast(outer.fragment.getActivity(),
                "\u0ba4\u0bb5\u0bb1\u0bc1 \u0b8f\u0bb1\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1\u0bb3\u0bcd\u0bb3\u0ba4\u0bc1 \u0bae\u0bc0\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd \u0bae\u0bc1\u0baf\u0bb1\u0bcd\u0b9a\u0bbf\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd.");
    }
}
