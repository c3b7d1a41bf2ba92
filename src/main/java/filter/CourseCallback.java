/*
 * Receives the qualification-course reply: the activity's course list is refilled from a
 * successful body, each course becomes an id/title/english_title map, and the maps are shown under
 * job_qualification.
 */
package filter;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import brinoria.jobs.career.placement.activity.Job_lib_Job_Filter_Activity;
import model.FilterList;
import model.QualificationCourse;

/**
 * The courses of the chosen qualification arrived: they become the section's choices.
 */
public final class CourseCallback implements Callback<FilterList<QualificationCourse>> {
    public final Job_lib_Job_Filter_Activity activity;

    public CourseCallback(Job_lib_Job_Filter_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<FilterList<QualificationCourse>> call, Response<FilterList<QualificationCourse>> response) {
        // Cleared before the success check, so an error status or null body leaves no courses
        // rather than the last ones.
        activity.getQualificationCourses().clear();
        if (response.isSuccessful() && response.body() != null) {
            activity.getQualificationCourses().addAll(response.body().getList());
        }
        ArrayList<HashMap<String, String>> choices = new ArrayList<>();
        for (QualificationCourse course : activity.getQualificationCourses()) {
            HashMap<String, String> choice = new HashMap<>();
            choice.put("id", course.getId());
            // A course has one name, so title and english_title both hold getCourse().
            choice.put("title", course.getCourse());
            choice.put("english_title", course.getCourse());
            choices.add(choice);
        }
        filter.FilterSections.showChoices(activity, choices, "job_qualification");
    }

    @Override
    public void onFailure(Call<FilterList<QualificationCourse>> call, Throwable t) {
        // A network failure shows an empty list, which also hides the search box, yet leaves the
        // activity's stored courses as they were.
        filter.FilterSections.showChoices(activity, new ArrayList<>(), "job_qualification");
    }
}
