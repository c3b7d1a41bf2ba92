/*
 * Receives the job-type reply: the activity's job types are refilled from a successful body and
 * passed on as id/title/english_title maps under job_type, where showChoices may keep the visible
 * list unchanged.
 */
package filter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import brinoria.jobs.career.placement.activity.Job_lib_Job_Filter_Activity;
import model.FilterList;
import model.JobType;

/**
 * The job types arrived (first on opening): they become the job-type section's choices when it is open; the screen leaves its loading state.
 */
public final class DialogHelper implements Callback<FilterList<JobType>> {
    public final Job_lib_Job_Filter_Activity activity;

    public DialogHelper(Job_lib_Job_Filter_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<FilterList<JobType>> call, Response<FilterList<JobType>> response) {
        // The stored types are refreshed even when showChoices returns early, as it does for
        // job_type while getSelectedJobMode() is 0.
        activity.getJobTypes().clear();
        if (response.isSuccessful() && response.body() != null) {
            activity.getJobTypes().addAll(response.body().getList());
        }
        java.util.ArrayList<java.util.HashMap<String, String>> choices = new java.util.ArrayList<>();
        for (JobType item : activity.getJobTypes()) {
            java.util.HashMap<String, String> choice = new java.util.HashMap<>();
            choice.put("id", item.getId());
            choice.put("title", item.getTitle());
            choice.put("english_title", item.getEnglish_title());
            choices.add(choice);
        }
        // Either way showChoices ends the loading shimmer and makes the list visible.
        filter.FilterSections.showChoices(activity, choices, "job_type");
    }

    @Override
    public void onFailure(Call<FilterList<JobType>> call, Throwable t) {
        // A failure sends an empty list under the same field, so the same early return applies,
        // and the old types are kept.
        filter.FilterSections.showChoices(activity, new java.util.ArrayList<>(), "job_type");
    }
}
