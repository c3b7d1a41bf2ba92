/*
 * Retrofit callback for work modes. It maps each item's id, title and English title to a filter
 * row and passes the rows to FilterAdapter.show under job_workmode; unlike the skills callback, it
 * keeps no copy on the screen.
 */
package callbacks

import adapters.FilterAdapter
import brinoria.jobs.career.jobslibrary.employee.activity.Job_Filter_Activity
import model.FilterList
import model.Workmode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The filter screen's work modes arrived: they become the job_workmode tab's choices. */
class WorkModeCallback(val activity: Job_Filter_Activity) : Callback<FilterList<Workmode>> {
    override fun onResponse(call: Call<FilterList<Workmode>>, response: Response<FilterList<Workmode>>) {
        // A null body or a null list shows an empty tab, the same as a failure does.
        val list = response.body()?.list ?: ArrayList()
        FilterAdapter.show(activity, list.map { FilterAdapter.row(it.id, it.title, it.english_title) }, "job_workmode")
    }

    override fun onFailure(call: Call<FilterList<Workmode>>, t: Throwable) {
        FilterAdapter.show(activity, ArrayList(), "job_workmode")
    }
}
