/*
 * Shows a list of CommentItem entries in the forum question row layout. For each row it binds the
 * item's company name, time-ago text and comment into three text views.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import brinoria.jobs.career.jobslibrary.R
import comments.CommentItem

/** An article's comments: who wrote each, when, and the text. */
class CommentAdapter(private val comments: List<CommentItem>) : RecyclerView.Adapter<CommentAdapter.Holder>() {
    /**
     * Holds only the row view; the three text views are looked up again on every bind.
     */
    class Holder(val view: android.view.View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.forum_question_item, parent, false))

    override fun getItemCount(): Int = comments.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = comments[position]
        // The !! throws if the inflated layout lacks any of these ids.
        holder.view.findViewById<TextView>(R.id.question_company)!!.text = item.companyName
        holder.view.findViewById<TextView>(R.id.question_date)!!.text = item.timeAgo
        holder.view.findViewById<TextView>(R.id.question_text)!!.text = item.comment
    }
}
