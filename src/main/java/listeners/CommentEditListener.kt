package listeners

import androidx.appcompat.widget.AppCompatEditText
import comments.CommentItem

/** An edited comment of the list to be sent again. */
interface CommentEditListener {
    fun onCommentEdit(commentText: AppCompatEditText?, editDataList: CommentItem, position: Int)
}
