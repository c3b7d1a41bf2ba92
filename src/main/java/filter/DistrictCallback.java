/*
 * Receives the district reply: the activity's district list is refilled from a successful body,
 * each district becomes an id/title/english_title map, and the maps are shown under job_districts.
 */
package filter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import brinoria.jobs.career.placement.activity.Job_lib_Job_Filter_Activity;
import model.FilterList;
import model.District;

/**
 * The districts arrived: they become the section's choices.
 */
public final class DistrictCallback implements Callback<FilterList<District>> {
    public final Job_lib_Job_Filter_Activity activity;

    public DistrictCallback(Job_lib_Job_Filter_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<FilterList<District>> call, Response<FilterList<District>> response) {
        // Emptied before the success check, so a failed status or missing body leaves no districts
        // to choose from.
        activity.getDistricts().clear();
        if (response.isSuccessful() && response.body() != null) {
            activity.getDistricts().addAll(response.body().getList());
        }
        java.util.ArrayList<java.util.HashMap<String, String>> choices = new java.util.ArrayList<>();
        for (District item : activity.getDistricts()) {
            java.util.HashMap<String, String> choice = new java.util.HashMap<>();
            choice.put("id", item.getId());
            choice.put("title", item.getTitle());
            choice.put("english_title", item.getEnglish_title());
            choices.add(choice);
        }
        // With no districts the list is empty and showChoices hides the search box.
        filter.FilterSections.showChoices(activity, choices, "job_districts");
    }

    @Override
    public void onFailure(Call<FilterList<District>> call, Throwable t) {
        // A network failure shows an empty list but leaves the stored districts as they were.
        filter.FilterSections.showChoices(activity, new java.util.ArrayList<>(), "job_districts");
    }
}
