package com.brinoria.jobslibrary.article_models

import java.io.Serializable

/**
 * The fields that go with an article request (the article's id, a like event, a comment's text,
 * the tab), as the server hands them out with each link.
 */
class ArticleRequestParams : Serializable {
    var id: String = ""
    var event: Int = 0
    var comment: String = ""
    var tab: String = ""

    fun toMap(): HashMap<String, String> =
        hashMapOf("id" to id, "event" to "$event", "comment" to comment, "tab" to tab)
}

/** A link of the article API: where to post (url) and what (params). */
open class ArticleOnClick : Serializable {
    var url: String = ""
    var params: ArticleRequestParams = ArticleRequestParams()
}

/** An article's own link, with whether the user's comments show on it ("1"). */
class ArticleOnClickX : ArticleOnClick() {
    var showMyComment: String = ""
}

/** The article tabs: a heading and one tab per list, each with the link of its list. */
class ArticleTabsResult {
    var title: String = ""
    var tab: ArrayList<ArticleTab> = ArrayList()
}

class ArticleTab {
    var title: String = ""
    var onClick: ArticleOnClick = ArticleOnClick()
}

/** One article of a list. */
class ArticleItem {
    var title: String = ""
    var description: String = ""
    var companyName: String = ""
    var cdate: String = ""
    var like: Int = 0
    var onClick: ArticleOnClickX = ArticleOnClickX()
}

/** A button of the article's page (its first is the like, whose event 1 means liked). */
class ArticleButton {
    var title: String = ""
    var onClick: ArticleOnClick = ArticleOnClick()
}

/** The article's page: its text, organisation, address, likes and buttons. */
class ArticleDetail {
    var title: String = ""
    var description: String = ""
    var companyName: String = ""
    var address: String = ""
    var like: Int = 0
    var button: ArrayList<ArticleButton> = ArrayList()
}

/** The reply to a like: 1 when the article is now liked by the user, else 0. */
class LikeResult {
    var likeStatus: Int = 0
}

/** The reply to a list change (delete, add). */
class ArticleStatus {
    var status: Boolean = false
    var message: String = ""
}
