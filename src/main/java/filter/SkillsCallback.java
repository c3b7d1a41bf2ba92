/*
 * Retrofit callback that replaces the activity's skill list with the server's and passes the
 * skills to FilterSections.showChoices as maps of id, title and english_title under the
 * "job_skills" key.
 */
package filter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import brinoria.jobs.career.placement.activity.Job_lib_Job_Filter_Activity;
import model.FilterList;
import model.Skill;

/**
 * The skills arrived: they become the section's choices.
 */
public final class SkillsCallback implements Callback<FilterList<Skill>> {
    public final Job_lib_Job_Filter_Activity activity;

    public SkillsCallback(Job_lib_Job_Filter_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<FilterList<Skill>> call, Response<FilterList<Skill>> response) {
        // The list is cleared before the success check, so a failed status or a null body leaves
        // no stale skills and shows an empty section.
        activity.getSkills().clear();
        if (response.isSuccessful() && response.body() != null) {
            activity.getSkills().addAll(response.body().getList());
        }
        // Each skill becomes one map with the same three keys, in server order; for example, two
        // skills give a two-entry list.
        java.util.ArrayList<java.util.HashMap<String, String>> choices = new java.util.ArrayList<>();
        for (Skill item : activity.getSkills()) {
            java.util.HashMap<String, String> choice = new java.util.HashMap<>();
            choice.put("id", item.getId());
            choice.put("title", item.getTitle());
            choice.put("english_title", item.getEnglish_title());
            choices.add(choice);
        }
        filter.FilterSections.showChoices(activity, choices, "job_skills");
    }

    @Override
    public void onFailure(Call<FilterList<Skill>> call, Throwable t) {
        // A transport failure shows no choices but keeps whatever skills the activity already
        // stored.
        filter.FilterSections.showChoices(activity, new java.util.ArrayList<>(), "job_skills");
    }
}
