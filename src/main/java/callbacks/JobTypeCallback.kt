/*
 * Each reply replaces the filter activity's jobTypeItems and shows one FilterAdapter row per job
 * type, built from its id, title and english_title, under job_type. A null body counts as an empty
 * list.
 */
package callbacks

import adapters.FilterAdapter
import brinoria.jobs.career.jobslibrary.employee.activity.Job_Filter_Activity
import model.FilterList
import model.JobType
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The filter screen's job types arrived: they become the job_type tab's choices. */
class JobTypeCallback(val activity: Job_Filter_Activity) : Callback<FilterList<JobType>> {
    override fun onResponse(call: Call<FilterList<JobType>>, response: Response<FilterList<JobType>>) {
        val list = response.body()?.list ?: ArrayList()
        // Cleared first so a repeat reply replaces the types; a failed call leaves them untouched.
        activity.jobTypeItems.clear()
        activity.jobTypeItems.addAll(list)
        FilterAdapter.show(activity, list.map { FilterAdapter.row(it.id, it.title, it.english_title) }, "job_type")
    }

    override fun onFailure(call: Call<FilterList<JobType>>, t: Throwable) {
        FilterAdapter.show(activity, ArrayList(), "job_type")
    }
}
