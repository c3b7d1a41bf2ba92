package forummodels

/**
 * One reply of the forum API to a post or a like: whether it went through (adStatus), the
 * server's message, and after a like or dislike the user's new like and dislike state ("1"/"0").
 */
class Comment {
    var adStatus: Boolean? = null
    var message: String? = null
    var likeKey: String? = null
    var dislikeKey: String? = null
}
