/*
 * Runs the article API calls and publishes their results through LiveData. It uses postValue
 * because the work runs off the main thread. Every request goes through call, which turns an HTTP
 * error or a thrown exception into text on the error LiveData it is given and returns null.
 * Callers then post only non-null results. Detail, like and comment requests first wrap their URL
 * and params in an ArticleOnClick.
 */
package viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brinoria.jobslibrary.article_activity.ArticleMainActivity
import com.brinoria.jobslibrary.article_models.ArticleDetail
import com.brinoria.jobslibrary.article_models.ArticleOnClick
import com.brinoria.jobslibrary.article_models.ArticleRequestParams
import com.brinoria.jobslibrary.article_models.ArticleTabsResult
import com.brinoria.jobslibrary.article_models.LikeResult
import comments.CommentResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.ArticleParams
import repository.ArticleApiRepositoryImpl
import retrofit2.Response

/**
 * The article screens' data: the tabs, a removed article's list position, and one article's page
 * with its like and comment replies. Failures land in message / errorMessage as text.
 */
class ArticleViewModel(private val repository: ArticleApiRepositoryImpl) : ViewModel() {
    /**
     * Every launch in this model uses this dispatcher. loadArticleTabs is the exception: it runs
     * in whatever coroutine the caller provides.
     */
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
    val articleTabs = MutableLiveData<ArticleTabsResult>()
    val message = MutableLiveData<String>()
    val isLoading = MutableLiveData<Boolean>()
    /**
     * Holds ArticleMainActivity.selectedPosition as it stands when the delete succeeds, not as it
     * was when the request was made.
     */
    val deleted = MutableLiveData<Int>()

    val articleDetailList = MutableLiveData<List<ArticleDetail>>()
    val errorMessage = MutableLiveData<String>()
    val dataLoading = MutableLiveData<Boolean>()
    val commentResult = MutableLiveData<CommentResult>()
    val likeresult = MutableLiveData<LikeResult>()

    /**
     * Returns the body on a successful reply; otherwise it posts a message and returns null. For
     * example, a 404 posts "Error 404". A successful reply with no body also gives null but posts
     * nothing.
     */
    private suspend fun <T> call(block: suspend () -> Response<T>, error: MutableLiveData<String>): T? {
        return try {
            val response = block()
            if (response.isSuccessful) response.body() else {
                error.postValue("Error ${response.code()}")
                null
            }
        } catch (e: Exception) {
            error.postValue(e.message ?: "Error")
            null
        }
    }

    suspend fun loadArticleTabs() {
        // isLoading is set true before the call and false after it, whether or not the call
        // succeeds. A failure leaves articleTabs unchanged.
        isLoading.postValue(true)
        val tabs = call({ repository.tabs() }, message)
        if (tabs != null) {
            articleTabs.postValue(tabs)
        }
        isLoading.postValue(false)
    }

    fun deleteArticle(view: View, h: ArticleParams, type: String) {
        viewModelScope.launch(dispatcher) {
            val status = call({ repository.delete(h) }, message)
            // A deletion is published only for a non-null body whose status is true. A false
            // status posts no message at all.
            if (status != null && status.status) {
                deleted.postValue(ArticleMainActivity.selectedPosition)
            }
        }
    }

    fun articleDetail(url: String, params: ArticleRequestParams) {
        viewModelScope.launch(dispatcher) {
            val detail = call({ repository.detail(link(url, params)) }, errorMessage)
            // An empty list is not posted, so observers keep showing the previous detail.
            if (detail != null && detail.isNotEmpty()) {
                articleDetailList.postValue(detail)
            }
            // dataLoading ends up true whenever a body arrived, even an empty one, and false after
            // any error.
            dataLoading.postValue(detail != null)
        }
    }

    fun likeStatus(url: String, vm: ArticleViewModel, params: ArticleRequestParams) {
        viewModelScope.launch(dispatcher) {
            // The result goes to the likeresult of the vm argument, which can be a different model
            // from this one. Errors still go to this model's errorMessage.
            call({ repository.like(link(url, params)) }, errorMessage)?.let { vm.likeresult.postValue(it) }
        }
    }

    fun submitComment(url: String, params: ArticleRequestParams) {
        viewModelScope.launch(dispatcher) {
            call({ repository.comment(link(url, params)) }, errorMessage)?.let { commentResult.postValue(it) }
        }
    }

    /**
     * An edit uses the same request and publishes to the same commentResult; only the url and
     * params passed in tell it apart from a new comment.
     */
    fun submitEditComment(url: String, params: ArticleRequestParams) = submitComment(url, params)

    /**
     * Each request gets a fresh ArticleOnClick, so concurrent calls never share one.
     */
    private fun link(url: String, params: ArticleRequestParams) = ArticleOnClick().also {
        it.url = url
        it.params = params
    }
}
