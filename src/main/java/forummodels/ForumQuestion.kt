package forummodels

/** One forum question as the lists show it: who asked, when, and how many answers it has. */
class ForumQuestion {
    var forumId: Int = 0
    var forumContent: String? = null
    var companyName: String? = null
    var profilePic: String? = null
    var cdate: String? = null
    var answerCount: Int = 0
}
