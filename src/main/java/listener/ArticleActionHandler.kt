package listener

import model.ArticleParams

/** What a list of articles asks of its screen: open one ("fullview"), delete one, add one. */
interface ArticleActionHandler {
    fun onArticleAction(h: ArticleParams?, type: String, from: String)
}
