/*
 * Maps each experience level in the reply to a FilterAdapter row from its id, title and
 * english_title and shows the rows under job_experience. A null body or a failed call shows that
 * tab empty. No list on the activity is updated here.
 */
package callbacks

import adapters.FilterAdapter
import brinoria.jobs.career.jobslibrary.employee.activity.Job_Filter_Activity
import model.FilterList
import model.Experience
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The filter screen's experience levels arrived: they become the job_experience tab's choices. */
class ExperienceCallback(val activity: Job_Filter_Activity) : Callback<FilterList<Experience>> {
    override fun onResponse(call: Call<FilterList<Experience>>, response: Response<FilterList<Experience>>) {
        val list = response.body()?.list ?: ArrayList()
        FilterAdapter.show(activity, list.map { FilterAdapter.row(it.id, it.title, it.english_title) }, "job_experience")
    }

    override fun onFailure(call: Call<FilterList<Experience>>, t: Throwable) {
        FilterAdapter.show(activity, ArrayList(), "job_experience")
    }
}
