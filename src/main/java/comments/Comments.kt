package comments

import com.brinoria.jobslibrary.article_models.ArticleOnClick
import java.io.Serializable

/** One comment on an article, with its edit link. */
class CommentItem(
    var id: String = "",
    var comment: String = "",
    var type: String = "",
    var isVerify: String = "",
    var cby: String = "",
    var cdate: String = "",
    var logo: String = "",
    var timeAgo: String = "",
    var companyName: String = "",
    var verifyStatus: String = "",
    var verifyColor: String = "",
    var enableEdit: String = "",
    var isMyComment: String = "",
    var onEdit: ArticleOnClick = ArticleOnClick()
) : Serializable

class CommentList {
    var list: ArrayList<CommentItem> = ArrayList()
}

class CommentForm {
    var onSubmit: ArticleOnClick = ArticleOnClick()
}

/** An article's comments and the form that posts a new one. */
class CommentsPojo {
    var comment: ArrayList<CommentList> = ArrayList()
    var form: ArrayList<CommentForm> = ArrayList()
}

/** The reply to a posted or edited comment: the stored comment. */
class CommentResult {
    var status: Boolean = false
    var list: ArrayList<CommentItem> = ArrayList()
}
