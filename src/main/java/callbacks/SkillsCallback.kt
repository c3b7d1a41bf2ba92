/*
 * Retrofit callback that fills the skills filter. The reply's list replaces the screen's
 * skillItems and is mapped to rows of id, title and English title for FilterAdapter.show under the
 * job_skills key.
 */
package callbacks

import adapters.FilterAdapter
import brinoria.jobs.career.jobslibrary.employee.activity.Job_Filter_Activity
import model.FilterList
import model.Skill
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The filter screen's skills arrived: they become the job_skills tab's choices. */
class SkillsCallback(val activity: Job_Filter_Activity) : Callback<FilterList<Skill>> {
    override fun onResponse(call: Call<FilterList<Skill>>, response: Response<FilterList<Skill>>) {
        // A null body or a null list becomes empty, which clears skillItems and shows no choices.
        val list = response.body()?.list ?: ArrayList()
        activity.skillItems.clear()
        activity.skillItems.addAll(list)
        FilterAdapter.show(activity, list.map { FilterAdapter.row(it.id, it.title, it.english_title) }, "job_skills")
    }

    /**
     * On failure the tab gets an empty list, while skillItems keeps its earlier contents.
     */
    override fun onFailure(call: Call<FilterList<Skill>>, t: Throwable) {
        FilterAdapter.show(activity, ArrayList(), "job_skills")
    }
}
