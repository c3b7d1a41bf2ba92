package forummodels

/**
 * The forum API's answers to one question: whether any came (adStatus), the answers (resData)
 * and the question's answer count (ansCount[0].ansCount).
 */
class AnswerResponse {
    var adStatus: Boolean? = null
    var resData: ArrayList<Answer>? = null
    var ansCount: ArrayList<AnswerCount>? = null

    class AnswerCount {
        var ansCount: Int = 0
    }

    /**
     * One answer with its like and dislike counts; empLikes and empDislikes are this user's own
     * like and dislike (1 or 0).
     */
    class Answer {
        var answerId: Int? = null
        var frId: Int? = null
        var answer: String? = null
        var companyName: String? = null
        var profilePic: String? = null
        var cdate: String? = null
        var likesCount: Int? = 0
        var dislikesCount: Int? = 0
        var empLikes: Int? = 0
        var empDislikes: Int? = 0
    }
}
