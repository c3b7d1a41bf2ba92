/*
 * Receives the experience-band reply: the activity's band list is refilled from a successful body,
 * each band becomes an id/title/english_title map, and the maps are shown under job_experience.
 */
package filter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import brinoria.jobs.career.placement.activity.Job_lib_Job_Filter_Activity;
import model.FilterList;
import model.Experience;

/**
 * The experience bands arrived: they become the section's choices.
 */
public final class ExperienceCallback implements Callback<FilterList<Experience>> {
    public final Job_lib_Job_Filter_Activity activity;

    public ExperienceCallback(Job_lib_Job_Filter_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<FilterList<Experience>> call, Response<FilterList<Experience>> response) {
        // Cleared before the success check, so an error status or null body gives an empty section
        // rather than the earlier bands.
        activity.getExperiences().clear();
        if (response.isSuccessful() && response.body() != null) {
            activity.getExperiences().addAll(response.body().getList());
        }
        java.util.ArrayList<java.util.HashMap<String, String>> choices = new java.util.ArrayList<>();
        // Bands keep the order the server sent them in, and the list shows them in that order.
        for (Experience item : activity.getExperiences()) {
            java.util.HashMap<String, String> choice = new java.util.HashMap<>();
            choice.put("id", item.getId());
            choice.put("title", item.getTitle());
            choice.put("english_title", item.getEnglish_title());
            choices.add(choice);
        }
        filter.FilterSections.showChoices(activity, choices, "job_experience");
    }

    @Override
    public void onFailure(Call<FilterList<Experience>> call, Throwable t) {
        // A network failure shows an empty list, which also hides the search box, but keeps the
        // stored bands.
        filter.FilterSections.showChoices(activity, new java.util.ArrayList<>(), "job_experience");
    }
}
