/*
 * Rows show each item's "title" and are tinted when that title is in the activity list that
 * selection() picks for field. A tap adds the title to that list or removes it, passes the item's
 * id (as a number) and field to activity.filterCount, and rebinds the row. The selection lists
 * belong to the activity and are changed here in place. show() copies the rows into the activity's
 * allItems and filteredItems, builds a new adapter over filteredItems and reveals the list in
 * place of the shimmer.
 */
package adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import brinoria.jobs.career.jobslibrary.R
import brinoria.jobs.career.jobslibrary.employee.activity.Job_Filter_Activity

/**
 * One filter tab's choices (id, title): a tap picks or unpicks one, its title (the value the job
 * list searches by) goes into or out of the screen's selection list for field, and the screen
 * refreshes that tab's badge.
 */
class FilterAdapter(
    val activity: Job_Filter_Activity,
    val items: ArrayList<HashMap<String, String>>,
    val field: String
) : RecyclerView.Adapter<FilterAdapter.Row>() {

    class Row(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.job_row_title)
    }

    /**
     * Looked up on every call, so rows read the activity's list fields as they are at bind or tap
     * time. A field not listed here gives null: its rows are never marked and their taps do
     * nothing.
     */
    fun selection(): ArrayList<String>? = when (field) {
        "job_type" -> activity.selectedJobTypes
        "job_skills" -> activity.selectedSkills
        "job_districts" -> activity.selectedDistricts
        "job_experience" -> activity.selectedExperience
        "job_qualification" -> activity.selectedQualifications
        "job_workmode" -> activity.selectedWorkModes
        "job_category" -> activity.selectedCategories
        else -> null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row =
        Row(LayoutInflater.from(parent.context).inflate(R.layout.jobs_libs_job_row, parent, false))

    override fun onBindViewHolder(row: Row, position: Int) {
        val item = items[position]
        row.title.text = item["title"]
        // Unpicked rows are set to WHITE explicitly so a recycled row drops an earlier tint.
        row.itemView.setBackgroundColor(if (selection()?.contains(item["title"]) == true) Color.parseColor("#FFE0B2") else Color.WHITE)
        row.itemView.setOnClickListener {
            // Every item must carry a title, because this tap throws a NullPointerException when
            // "title" is missing.
            val title = item["title"]!!
            val chosen = selection() ?: return@setOnClickListener
            if (chosen.contains(title)) chosen.remove(title) else chosen.add(title)
            // A non-numeric id reaches filterCount as 0, while "7" gives 7. A missing id throws at
            // the !!.
            activity.filterCount(item["id"]!!.toIntOrNull() ?: 0, field)
            // The position is read at tap time, and only this row is redrawn to show its new tint.
            notifyItemChanged(row.bindingAdapterPosition)
        }
    }

    override fun getItemCount(): Int = items.size

    companion object {
        /** Shows rows as the current tab's choices, in place of the loading shimmer. */
        @JvmStatic
        fun show(activity: Job_Filter_Activity, rows: List<HashMap<String, String>>, field: String) {
            // Both lists start with the same row maps. The adapter is built over filteredItems, so
            // changes to that list change what is shown, while allItems keeps every row.
            activity.allItems.clear()
            activity.allItems.addAll(rows)
            activity.filteredItems.clear()
            activity.filteredItems.addAll(rows)
            activity.adapter = FilterAdapter(activity, activity.filteredItems, field)
            activity.binding.recyclerView.adapter = activity.adapter
            activity.binding.loadmoreShimmer.stopShimmer()
            activity.binding.loadmoreShimmer.visibility = View.GONE
            activity.binding.recyclerView.visibility = View.VISIBLE
            activity.binding.searchview.visibility = View.VISIBLE
        }

        @JvmStatic
        fun row(id: String, title: String, englishTitle: String?): HashMap<String, String> =
            hashMapOf("id" to id, "title" to title, "english_title" to (englishTitle ?: title))
    }
}
