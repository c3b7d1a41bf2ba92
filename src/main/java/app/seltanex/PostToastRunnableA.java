/*
 * Runnable that shows a fixed message as a centered toast on the activity of the PostAdTask it
 * holds; PostToastRunnableB runs the same code with the same text.
 */
package app.seltanex;

import app.callbacks.CalendarUtils;

import dornelor.Main_Post_ads;

public class PostToastRunnableA implements Runnable {
    public final Main_Post_ads.PostAdTask owner;

    public PostToastRunnableA(Main_Post_ads.PostAdTask task) {
        owner = task;
    }

    @Override
    public void run() {
        // The same escaped literal appears in PostToastRunnableB and Post1ToastRunnable.
        CalendarUtils.showCenteredToast(owner.activity,
                "\u0ba4\u0bb5\u0bb1\u0bc1 \u0b8f\u0bb1\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1\u0bb3\u0bcd\u0bb3\u0ba4\u0bc1 \u0bae\u0bc0\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd \u0bae\u0bc1\u0baf\u0bb1\u0bcd\u0b9a\u0bbf\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd");
    }
}
