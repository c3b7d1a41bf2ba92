/*
 * Declares suspend Retrofit calls, so each must be made from a coroutine. Each returns the whole
 * Response so the caller can check the status and body. Only tabs has a fixed path; every other
 * call posts form fields to a full address given at call time.
 */
package api

import com.brinoria.jobslibrary.article_models.ArticleDetail
import com.brinoria.jobslibrary.article_models.ArticleItem
import com.brinoria.jobslibrary.article_models.ArticleStatus
import com.brinoria.jobslibrary.article_models.ArticleTabsResult
import com.brinoria.jobslibrary.article_models.LikeResult
import comments.CommentResult
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/** The article API: the tabs, then the links that the server hands out (lists, pages, likes). */
interface ArticleApi {
    @POST("article/tabs")
    suspend fun tabs(): Response<ArticleTabsResult>

    @FormUrlEncoded
    @POST
    suspend fun list(@Url url: String, @FieldMap fields: HashMap<String, String>): Response<ArrayList<ArticleItem>>

    @FormUrlEncoded
    @POST
    suspend fun detail(@Url url: String, @FieldMap fields: HashMap<String, String>): Response<ArrayList<ArticleDetail>>

    @FormUrlEncoded
    @POST
    suspend fun like(@Url url: String, @FieldMap fields: HashMap<String, String>): Response<LikeResult>

    @FormUrlEncoded
    @POST
    suspend fun change(@Url url: String, @FieldMap fields: HashMap<String, String>): Response<ArticleStatus>

    /**
     * comment's reply type comes from the comments package, unlike the other replies.
     */
    @FormUrlEncoded
    @POST
    suspend fun comment(@Url url: String, @FieldMap fields: HashMap<String, String>): Response<CommentResult>
}
