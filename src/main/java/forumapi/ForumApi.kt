/*
 * Declares the forum's Retrofit endpoints as suspend functions that take form fields, with paths
 * relative to the caller's base URL. Because they return Response, an HTTP error status comes back
 * as an unsuccessful Response instead of throwing; only transport failures such as no connection
 * throw, which is why QuestionListFragment's load catches them.
 */
package forumapi

import forummodels.AnswerResponse
import forummodels.Comment
import forummodels.ForumQuestion
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The forum's endpoints (under the API's base URL), each a form post. */
interface ForumApi {
    @FormUrlEncoded
    @POST("forum/post_question")
    suspend fun postQuestion(@FieldMap fields: HashMap<String, String>): Response<ArrayList<Comment>>

    @FormUrlEncoded
    @POST("forum/view_answers")
    suspend fun viewQuestionAnswers(@FieldMap fields: HashMap<String, String>): Response<ArrayList<AnswerResponse>>

    @FormUrlEncoded
    @POST("forum/like_dislike")
    suspend fun postLikeDislike(@FieldMap fields: HashMap<String, String>): Response<ArrayList<Comment>>

    @FormUrlEncoded
    @POST("forum/all_posts")
    suspend fun allPosts(@FieldMap fields: HashMap<String, String>): Response<ArrayList<ForumQuestion>>

    @FormUrlEncoded
    @POST("forum/your_posts")
    suspend fun yourPosts(@FieldMap fields: HashMap<String, String>): Response<ArrayList<ForumQuestion>>
}
