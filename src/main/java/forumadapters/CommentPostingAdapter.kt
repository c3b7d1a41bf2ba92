/*
 * Shows a question's answers and uses a second view type for null entries, so the list can end
 * with a loading spinner. Binding fills each answer's text and counts and marks the like and
 * dislike icons from the user's own state. A tap computes only the requested new state and hands
 * it, with the row's views, to the LikeListener; the adapter changes no counts or icons itself.
 */
package forumadapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import brinoria.jobs.career.jobslibrary.R
import forumlisteners.LikeListener
import forummodels.AnswerResponse.Answer

/**
 * The answers of a forum question, each with its like and dislike counts; a null entry at the end
 * is the loading row. A tap on like or dislike turns that mark on (or off when it was on) through
 * the LikeListener.
 */
class CommentPostingAdapter(
    private val listener: LikeListener,
    private val answers: ArrayList<Answer?>,
    private val recyclerView: RecyclerView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var showLoading = false
    var callBack: () -> Unit = {}

    class AnswerHolder(view: View) : RecyclerView.ViewHolder(view) {
        val profile: ImageView = view.findViewById<ImageView>(R.id.answer_profile)!!
        val company: AppCompatTextView = view.findViewById<AppCompatTextView>(R.id.answer_company)!!
        val date: AppCompatTextView = view.findViewById<AppCompatTextView>(R.id.answer_date)!!
        val text: AppCompatTextView = view.findViewById<AppCompatTextView>(R.id.answer_text)!!
        val likeCount: AppCompatTextView = view.findViewById<AppCompatTextView>(R.id.like_count)!!
        val dislikeCount: AppCompatTextView = view.findViewById<AppCompatTextView>(R.id.dislike_count)!!
        val likeIcon: AppCompatImageView = view.findViewById<AppCompatImageView>(R.id.like_icon)!!
        val dislikeIcon: AppCompatImageView = view.findViewById<AppCompatImageView>(R.id.dislike_icon)!!
    }

    class LoadingHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Type 1 marks the null loading entry; any non-null answer is type 0.
     */
    override fun getItemViewType(position: Int): Int = if (answers[position] == null) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            // The loading row is a bare ProgressBar with no layout, so it has nothing to bind.
            return LoadingHolder(ProgressBar(parent.context))
        }
        return AnswerHolder(LayoutInflater.from(parent.context).inflate(R.layout.forum_answer_item, parent, false))
    }

    override fun getItemCount(): Int = answers.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is AnswerHolder) {
            return
        }
        // Non-null here, because null entries get type 1 and a LoadingHolder, which returned
        // above.
        val answer = answers[position]!!
        holder.company.text = answer.companyName ?: ""
        holder.date.text = answer.cdate ?: ""
        holder.text.text = answer.answer ?: ""
        // A missing count shows as 0.
        holder.likeCount.text = "${answer.likesCount ?: 0}"
        holder.dislikeCount.text = "${answer.dislikesCount ?: 0}"
        holder.likeIcon.isSelected = answer.empLikes == 1
        holder.dislikeIcon.isSelected = answer.empDislikes == 1
        Glide.with(holder.itemView).load(answer.profilePic).placeholder(R.drawable.forum_ic_baseline_insert_comment_24).into(holder.profile)
        holder.likeIcon.setOnClickListener {
            // The pair sent is the wanted like and dislike state. For example, with empLikes 1 a
            // like tap sends (0, 0) to remove the like; with empLikes 0 it sends (1, 0), which
            // also asks for no dislike.
            listener.cliklike(answers, holder.bindingAdapterPosition, if (answer.empLikes == 1) 0 else 1, 0,
                holder.likeCount, holder.dislikeCount, holder.likeIcon, holder.dislikeIcon)
        }
        // This mirrors the like tap: (0, 1) turns a dislike on and (0, 0) takes it off, and both
        // ask for like 0.
        holder.dislikeIcon.setOnClickListener {
            listener.cliklike(answers, holder.bindingAdapterPosition, 0, if (answer.empDislikes == 1) 0 else 1,
                holder.likeCount, holder.dislikeCount, holder.likeIcon, holder.dislikeIcon)
        }
    }
}
