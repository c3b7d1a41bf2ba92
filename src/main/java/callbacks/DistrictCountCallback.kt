/*
 * Each reply replaces the filter activity's districtItems and gives FilterAdapter.show one row per
 * district, built from its id, title and english_title, under the job_districts tab. A null body
 * is treated as an empty list.
 */
package callbacks

import adapters.FilterAdapter
import brinoria.jobs.career.jobslibrary.employee.activity.Job_Filter_Activity
import model.FilterList
import model.District
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The filter screen's districts arrived: they become the job_districts tab's choices. */
class DistrictCountCallback(val activity: Job_Filter_Activity) : Callback<FilterList<District>> {
    override fun onResponse(call: Call<FilterList<District>>, response: Response<FilterList<District>>) {
        val list = response.body()?.list ?: ArrayList()
        // Only a reply clears the stored districts; a failed call leaves districtItems as they
        // were and just shows the tab empty.
        activity.districtItems.clear()
        activity.districtItems.addAll(list)
        FilterAdapter.show(activity, list.map { FilterAdapter.row(it.id, it.title, it.english_title) }, "job_districts")
    }

    override fun onFailure(call: Call<FilterList<District>>, t: Throwable) {
        FilterAdapter.show(activity, ArrayList(), "job_districts")
    }
}
