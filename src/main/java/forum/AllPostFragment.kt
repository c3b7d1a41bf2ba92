package forum

/** The forum's "All" tab: everyone's questions. */
class AllPostFragment : QuestionListFragment() {
    override val mine = false
}
