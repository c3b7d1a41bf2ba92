/*
 * Puts the fetched courses into the job_qualification tab of the filter screen.
 */
package callbacks

import adapters.FilterAdapter
import brinoria.jobs.career.jobslibrary.employee.activity.Job_Filter_Activity
import model.FilterList
import model.QualificationCourse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The filter screen's courses of the chosen qualification arrived: they become the job_qualification tab's choices. */
class CourseCallback(val activity: Job_Filter_Activity) : Callback<FilterList<QualificationCourse>> {
    override fun onResponse(call: Call<FilterList<QualificationCourse>>, response: Response<FilterList<QualificationCourse>>) {
        // A null body or a null list falls back to an empty list, so the tab still refreshes.
        val list = response.body()?.list ?: ArrayList()
        // The activity's qualifications are replaced rather than appended to.
        activity.qualifications.clear()
        activity.qualifications.addAll(list)
        // Each row takes the course's id, and its course name twice.
        FilterAdapter.show(activity, list.map { FilterAdapter.row(it.id, it.course, it.course) }, "job_qualification")
    }

    override fun onFailure(call: Call<FilterList<QualificationCourse>>, t: Throwable) {
        // On failure the tab is shown empty.
        FilterAdapter.show(activity, ArrayList(), "job_qualification")
    }
}
