package callbacks

import adapters.FilterAdapter
import android.view.View
import android.widget.ArrayAdapter
import brinoria.jobs.career.jobslibrary.employee.activity.Job_Filter_Activity
import model.FilterList
import model.Qualification
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The filter screen's qualifications arrived: they fill the qualification spinner, whose pick asks for its courses. */
class QualificationCallback(val activity: Job_Filter_Activity) : Callback<FilterList<Qualification>> {
    override fun onResponse(call: Call<FilterList<Qualification>>, response: Response<FilterList<Qualification>>) {
        val list = response.body()?.list ?: ArrayList()
        activity.courseItems.clear()
        activity.courseItems.addAll(list)
        activity.binding.qualificationSpinner.adapter =
            ArrayAdapter(activity, android.R.layout.simple_spinner_item, list.map { it.title })
        activity.binding.qualificationSpinner.visibility = View.VISIBLE
        // with no qualification the spinner picks none, so no courses are asked for: the list ends empty
        if (list.isEmpty()) FilterAdapter.show(activity, ArrayList(), "job_qualification")
    }

    override fun onFailure(call: Call<FilterList<Qualification>>, t: Throwable) {
        FilterAdapter.show(activity, ArrayList(), "job_qualification")
    }
}
