/*
 * Firebase value listener that replaces Job_Search_Activity's suggestion items with one JobItem
 * per child of each snapshot it receives.
 */
package zv;


import brinoria.jobs.career.jobslibrary.employee.activity.Job_Search_Activity;

/**
 * The keywords of the "key_word_db" node become the search's suggestions.
 */
public final class ResultListener implements com.google.firebase.database.ValueEventListener {
    public final Job_Search_Activity activity;

    public ResultListener(Job_Search_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(@androidx.annotation.NonNull com.google.firebase.database.DataSnapshot snapshot) {
        // Cleared before filling, so each data change replaces the items rather than appending to
        // them.
        activity.items.clear();
        for (com.google.firebase.database.DataSnapshot child : snapshot.getChildren()) {
            // String.valueOf turns a null value into "null" and any non-string value into its
            // toString text.
            activity.items.add(new model.JobItem(String.valueOf(child.getValue())));
        }
    }

    /**
     * A cancelled read leaves the current items as they were.
     */
    @Override
    public void onCancelled(@androidx.annotation.NonNull com.google.firebase.database.DatabaseError error) {
    }
}
