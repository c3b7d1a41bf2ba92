/*
 * Each reply replaces the filter activity's categoryItems and shows one FilterAdapter row per
 * category, built from its id, title and english_title, under job_category. A null body counts as
 * an empty list.
 */
package callbacks

import adapters.FilterAdapter
import brinoria.jobs.career.jobslibrary.employee.activity.Job_Filter_Activity
import model.FilterList
import model.Category
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The filter screen's categories arrived: they become the job_category tab's choices. */
class JobCategoryCallback(val activity: Job_Filter_Activity) : Callback<FilterList<Category>> {
    override fun onResponse(call: Call<FilterList<Category>>, response: Response<FilterList<Category>>) {
        val list = response.body()?.list ?: ArrayList()
        // Cleared first so a second reply replaces the categories; a failed call leaves them
        // untouched.
        activity.categoryItems.clear()
        activity.categoryItems.addAll(list)
        FilterAdapter.show(activity, list.map { FilterAdapter.row(it.id, it.title, it.english_title) }, "job_category")
    }

    override fun onFailure(call: Call<FilterList<Category>>, t: Throwable) {
        FilterAdapter.show(activity, ArrayList(), "job_category")
    }
}
