package forumlisteners

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import forummodels.AnswerResponse.Answer

/** A like or dislike tapped on an answer of the list. */
interface LikeListener {
    fun cliklike(
        fragmentallanslist: ArrayList<Answer?>,
        position: Int,
        likeKey: Int,
        dislikeKey: Int,
        likeView: AppCompatTextView?,
        dislikeView: AppCompatTextView?,
        likeIcon: AppCompatImageView?,
        dislikeIcon: AppCompatImageView?
    )
}
