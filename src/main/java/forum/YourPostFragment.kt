package forum

/** The forum's "Your Post" tab: the user's own questions, each with an edit button. */
class YourPostFragment : QuestionListFragment() {
    override val mine = true
}
