/*
 * Retrofit callback for the qualification request. The activity's list is refilled from the
 * response, and each title becomes a spinner entry in the same order, so spinner position i
 * matches getQualifications().get(i).
 */
package filter;

import java.util.ArrayList;

import android.view.View;
import android.widget.ArrayAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import brinoria.jobs.career.placement.activity.Job_lib_Job_Filter_Activity;
import model.FilterList;
import model.Qualification;

/**
 * The qualifications arrived: they fill the spinner (whose first entry then asks for its
 * courses).
 */
public final class StringUtils2 implements Callback<FilterList<Qualification>> {
    public final Job_lib_Job_Filter_Activity activity;

    public StringUtils2(Job_lib_Job_Filter_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<FilterList<Qualification>> call, Response<FilterList<Qualification>> response) {
        activity.getQualifications().clear();
        if (response.isSuccessful() && response.body() != null) {
            activity.getQualifications().addAll(response.body().getList());
        }
        ArrayList<String> names = new ArrayList<>();
        for (Qualification qualification : activity.getQualifications()) {
            names.add(qualification.getTitle());
        }
        // A new adapter is set on every response, which replaces any earlier entries.
        activity.qualificationSpinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, names));
        // An empty list hides the spinner and falls back to an empty "job_qualification" choice
        // section, so the section still opens. The list can be empty because of a failed status, a
        // null body or no rows.
        activity.qualificationSpinner.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
        if (names.isEmpty()) {
            filter.FilterSections.showChoices(activity, new ArrayList<>(), "job_qualification");
        }
    }

    @Override
    public void onFailure(Call<FilterList<Qualification>> call, Throwable t) {
        // Unlike onResponse, a failure leaves the stored qualifications and the spinner as they
        // were.
        filter.FilterSections.showChoices(activity, new ArrayList<>(), "job_qualification");
    }
}
