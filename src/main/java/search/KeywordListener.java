/*
 * On every value event for the node it listens to, the activity's job list is emptied and refilled
 * with one JobItem per direct child. Each JobItem is built from String.valueOf of the child's
 * value, so a null value becomes the text "null".
 */
package search;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import brinoria.jobs.career.placement.activity.Job_lib_Job_Search_Activity;
import model.JobItem;

/**
 * The keywords of the "key_word_db" node become the search's suggestions.
 */
public final class KeywordListener implements ValueEventListener {
    public final Job_lib_Job_Search_Activity activity;

    public KeywordListener(Job_lib_Job_Search_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshot) {
        activity.getJobList().clear();
        for (DataSnapshot child : snapshot.getChildren()) {
            activity.getJobList().add(new JobItem(String.valueOf(child.getValue())));
        }
    }

    /**
     * Cancellation is ignored, leaving the list as the last update left it.
     */
    @Override
    public void onCancelled(@NonNull DatabaseError error) {
    }
}
