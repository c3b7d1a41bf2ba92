/*
 * Each suspend method forwards to the matching ArticleApi call, passing the link's url and a map
 * built from its params. The like and delete calls put an action field into that map, and tabs
 * takes no link at all.
 */
package repository

import api.ArticleApi
import com.brinoria.jobslibrary.article_models.ArticleOnClick

/** The article requests, on the API client. */
class ArticleApiRepositoryImpl(private val api: ArticleApi) {
    suspend fun tabs() = api.tabs()
    suspend fun list(link: ArticleOnClick) = api.list(link.url, link.params.toMap())
    suspend fun detail(link: ArticleOnClick) = api.detail(link.url, link.params.toMap())
    suspend fun like(link: ArticleOnClick) = api.like(link.url, link.params.toMap().apply { put("action", "like") })
    suspend fun delete(link: ArticleOnClick) = api.change(link.url, link.params.toMap().apply { put("action", "delete") })
    suspend fun comment(link: ArticleOnClick) = api.comment(link.url, link.params.toMap())
}
