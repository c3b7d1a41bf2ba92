package filter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

import adapter.FilterAdapter;
import brinoria.jobs.career.placement.activity.Job_lib_Job_Filter_Activity;
import brinoria.jobs.career.placement.activity.Job_lib_JobsMainActivity;

/**
 * The placement filter's sections, shared by its section buttons and list answers: open a
 * section (and ask for its list), show a list of choices, the chosen names of a field, clear all
 * choices, and apply them (the job list of the chosen values opens).
 */
public final class FilterSections {
    private FilterSections() {
    }

    public static void openSection(Job_lib_Job_Filter_Activity activity, LinearLayout section, String action) {
        activity.resetFilters(section);
        activity.loadmoreShimmer.setVisibility(View.VISIBLE);
        activity.recyclerView.setVisibility(View.GONE);
        activity.searchView.setVisibility(View.GONE);
        activity.qualificationSpinner.setVisibility(View.GONE);
        activity.fetchData(action, "");
    }

    /** The choices of a field in the list (the search box filters them); the loading state ends. */
    public static void showChoices(Job_lib_Job_Filter_Activity activity, ArrayList<HashMap<String, String>> choices, String field) {
        activity.loadmoreShimmer.setVisibility(View.GONE);
        activity.dynamicContent.setVisibility(View.VISIBLE);
        // The job types also arrive on opening, while the personal section shows: they are kept
        // for the job-type section, and the list is left as it is.
        if ("job_type".equals(field) && activity.getSelectedJobMode() == 0) {
            activity.recyclerView.setVisibility(View.VISIBLE);
            return;
        }
        activity.getAllItems().clear();
        activity.getAllItems().addAll(choices);
        activity.getFilteredItems().clear();
        activity.getFilteredItems().addAll(choices);
        activity.setFilterAdapter(new FilterAdapter(activity, activity.getFilteredItems(), field, activity));
        activity.recyclerView.setAdapter(activity.getFilterAdapter());
        activity.recyclerView.setVisibility(View.VISIBLE);
        activity.searchView.setVisibility(choices.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** The personal section's choices: the genders (1 male, 2 female). */
    public static void showGenders(Job_lib_Job_Filter_Activity activity) {
        ArrayList<HashMap<String, String>> genders = new ArrayList<>();
        String[][] values = {{"1", "Male"}, {"2", "Female"}};
        for (String[] value : values) {
            HashMap<String, String> gender = new HashMap<>();
            gender.put("id", value[0]);
            gender.put("title", value[1]);
            gender.put("english_title", value[1]);
            genders.add(gender);
        }
        showChoices(activity, genders, "job_gender");
    }

    public static ArrayList<String> chosenNames(Job_lib_Job_Filter_Activity activity, String field) {
        switch (field) {
            case "job_skills":
                return activity.getSkillNames();
            case "job_type":
                return activity.getJobTypeNames();
            case "job_category":
                return activity.getCategoryNames();
            case "job_experience":
                return activity.getExperienceNames();
            case "job_workmode":
                return activity.getWorkmodeNames();
            case "job_districts":
                return activity.getDistrictNames();
            default:
                return activity.getQualificationNames();
        }
    }

    public static void clearChoices(Job_lib_Job_Filter_Activity activity) {
        for (String field : new String[]{"job_skills", "job_type", "job_category", "job_experience", "job_workmode", "job_districts", "job_qualification"}) {
            chosenNames(activity, field).clear();
        }
        activity.getSelectedCourses().clear();
        for (android.widget.TextView count : new android.widget.TextView[]{activity.personalCountTxt, activity.jobModeCountTxt, activity.skillsCountTxt,
                activity.locationCountTxt, activity.categoryCountTxt, activity.workmodeCountTxt, activity.qualificationCountTxt, activity.experienceCountTxt}) {
            count.setVisibility(View.GONE);
        }
    }

    /** The chosen values go to the job list, which asks for them with its "search" action. */
    public static void applyFilter(Job_lib_Job_Filter_Activity activity) {
        Intent intent = new Intent(activity, Job_lib_JobsMainActivity.class);
        intent.putExtra("filter", "filter");
        intent.putExtra("gender", activity.getSelectedGender() == 1 ? "Male" : activity.getSelectedGender() == 2 ? "Female" : "");
        intent.putExtra("skill", activity.joinSelected(activity.getSkillNames()));
        intent.putExtra("district_wise", activity.joinSelected(activity.getDistrictNames()));
        intent.putExtra("qualification", activity.joinSelected(activity.getSelectedCourses()));
        intent.putExtra("experience", activity.joinSelected(activity.getExperienceNames()));
        intent.putExtra("mode", activity.joinSelected(activity.getJobTypeNames()));
        intent.putExtra("job_cat", activity.joinSelected(activity.getCategoryNames()));
        intent.putExtra("workmode", activity.joinSelected(activity.getWorkmodeNames()));
        intent.putExtra("filter_show", "yes");
        activity.startActivity(intent);
    }
}
