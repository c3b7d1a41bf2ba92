/*
 * Receives the job-category reply: the activity's category list is refilled from a successful
 * body, then read back through the getter as id/title/english_title maps shown under job_category.
 */
package filter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import brinoria.jobs.career.placement.activity.Job_lib_Job_Filter_Activity;
import model.FilterList;
import model.Category;

/**
 * The job categories arrived: they become the section's choices.
 */
public final class DialogDismissListener implements Callback<FilterList<Category>> {
    public final Job_lib_Job_Filter_Activity activity;

    public DialogDismissListener(Job_lib_Job_Filter_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<FilterList<Category>> call, Response<FilterList<Category>> response) {
        // Cleared first, so an error status or null body ends with no categories and an empty
        // section.
        activity.getCategories().clear();
        if (response.isSuccessful() && response.body() != null) {
            activity.getCategories().addAll(response.body().getList());
        }
        java.util.ArrayList<java.util.HashMap<String, String>> choices = new java.util.ArrayList<>();
        for (Category item : activity.getCategories()) {
            java.util.HashMap<String, String> choice = new java.util.HashMap<>();
            choice.put("id", item.getId());
            choice.put("title", item.getTitle());
            choice.put("english_title", item.getEnglish_title());
            choices.add(choice);
        }
        // An empty choices list here makes showChoices hide the search box.
        filter.FilterSections.showChoices(activity, choices, "job_category");
    }

    @Override
    public void onFailure(Call<FilterList<Category>> call, Throwable t) {
        // On failure the stored categories stay as they were, but the section still shows an empty
        // list.
        filter.FilterSections.showChoices(activity, new java.util.ArrayList<>(), "job_category");
    }
}
