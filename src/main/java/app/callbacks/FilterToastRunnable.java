/*
 * Runnable that picks one of four fixed messages from the stored "filters_action" value and the
 * screen's selectedCount, then shows it as a centered toast on the filter screen.
 */
package app.callbacks;

import brinoria.tamilcalender.Filter_Activity;

/**
 * Shows a toast message based on the filter action and the selected count.
 */
public class FilterToastRunnable implements Runnable {

    /**
     * Despite its name, this field holds the update task, and the screen is reached through the
     * task's activity field.
     */
    public final Filter_Activity.FilterUpdateTask filterActivity;

    public FilterToastRunnable(Filter_Activity.FilterUpdateTask task) {
        this.filterActivity = task;
    }

    @Override
    public void run() {
        String message;
        // If the stored value is null, the equals call below throws, so "filters_action" must have
        // been saved before this runs.
        String filterAction = filterActivity.activity.prefs.getString(
                filterActivity.activity, "filters_action");

        // Only the exact value "topics" takes this branch, and any other value uses the second
        // pair of messages.
        if (filterAction.equals("topics")) {
            // A count of 0 selects the first message of each pair and any other count selects the
            // second. For example, selectedCount 3 with "topics" shows the second topics message.
            if (filterActivity.activity.selectedCount == 0) {
                message = "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0ba4\u0bb2\u0bc8\u0baa\u0bcd\u0baa\u0bc1 \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1";
            } else {
                message = "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0ba4\u0bb2\u0bc8\u0baa\u0bcd\u0baa\u0bc1 \u0bae\u0bbe\u0bb1\u0bcd\u0bb1\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1";
            }
        } else {
            if (filterActivity.activity.selectedCount == 0) {
                message = "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0bae\u0bbe\u0bb5\u0b9f\u0bcd\u0b9f\u0bae\u0bcd / \u0bae\u0bbe\u0ba8\u0bbf\u0bb2\u0bae\u0bcd / \u0ba8\u0bbe\u0b9f\u0bc1 \u0ba4\u0bc7\u0bb0\u0bcd\u0bb5\u0bc1 \u0b9a\u0bc6\u0baf\u0bcd\u0baf\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1";
            } else {
                message = "\u0b89\u0b99\u0bcd\u0b95\u0bb3\u0bcd \u0bae\u0bbe\u0bb5\u0b9f\u0bcd\u0b9f\u0bae\u0bcd / \u0bae\u0bbe\u0ba8\u0bbf\u0bb2\u0bae\u0bcd / \u0ba8\u0bbe\u0b9f\u0bc1 \u0bae\u0bbe\u0bb1\u0bcd\u0bb1\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1";
            }
        }

        CalendarUtils.showCenteredToast(filterActivity.activity, message);
    }
}
