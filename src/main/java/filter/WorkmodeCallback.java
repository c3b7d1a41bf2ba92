/*
 * Retrofit callback that refills the activity's work-mode list from the response. Each mode goes
 * to FilterSections.showChoices as a map of id, title and english_title under the "job_workmode"
 * key.
 */
package filter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import brinoria.jobs.career.placement.activity.Job_lib_Job_Filter_Activity;
import model.FilterList;
import model.Workmode;

/**
 * The work modes arrived: they become the section's choices.
 */
public final class WorkmodeCallback implements Callback<FilterList<Workmode>> {
    public final Job_lib_Job_Filter_Activity activity;

    public WorkmodeCallback(Job_lib_Job_Filter_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<FilterList<Workmode>> call, Response<FilterList<Workmode>> response) {
        // The list is cleared before the success check, so a failed status or a null body ends
        // with an empty list and an empty choice section.
        activity.getWorkmodes().clear();
        if (response.isSuccessful() && response.body() != null) {
            activity.getWorkmodes().addAll(response.body().getList());
        }
        // One map is built per work mode, in list order; three modes give three maps.
        java.util.ArrayList<java.util.HashMap<String, String>> choices = new java.util.ArrayList<>();
        for (Workmode item : activity.getWorkmodes()) {
            java.util.HashMap<String, String> choice = new java.util.HashMap<>();
            choice.put("id", item.getId());
            choice.put("title", item.getTitle());
            choice.put("english_title", item.getEnglish_title());
            choices.add(choice);
        }
        filter.FilterSections.showChoices(activity, choices, "job_workmode");
    }

    @Override
    public void onFailure(Call<FilterList<Workmode>> call, Throwable t) {
        // On a transport failure the section opens empty, while the stored work modes are kept.
        filter.FilterSections.showChoices(activity, new java.util.ArrayList<>(), "job_workmode");
    }
}
