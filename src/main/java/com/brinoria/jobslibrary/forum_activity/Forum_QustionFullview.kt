/*
 * Shows one forum question with its answers, and sends like or dislike votes on those answers.
 * onCreate fills the header from intent extras, binds the adapter to the answers list and, when a
 * usable network is found, asks viewquestionsWithans for the first load; otherwise it shows the
 * offline message. Both viewquestionsWithans and cliklike build a Retrofit client with
 * AuthInterceptor, run the call on the IO dispatcher and switch to Main before touching views.
 * They share the answers list: the loader fills it, and cliklike edits the counts of one entry and
 * then redraws through the adapter.
 */
package com.brinoria.jobslibrary.forum_activity

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import brinoria.jobs.career.jobslibrary.R
import com.brinoria.jobslibrary.databinding.ForumCommentfulviewBinding
import forumadapters.CommentPostingAdapter
import forumapi.AuthInterceptor
import forumapi.ForumApi
import forumlisteners.LikeListener
import forummodels.AnswerResponse.Answer
import forummodels.Comment
import forumutils.NetworkChecker
import app.callbacks.PreferenceStore as SessionPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import textutils.cleaned
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

/**
 * Implements LikeListener through cliklike and passes itself as the first argument of
 * CommentPostingAdapter.
 */
class Forum_QustionFullview : AppCompatActivity(), LikeListener {

    private lateinit var commentfulviewBinding: ForumCommentfulviewBinding
    private var helper: SessionPreferences? = null
    private lateinit var commentPostingAdapter: CommentPostingAdapter

    /**
     * Set once in onCreate to the device's local time in yyyy-MM-dd HH:mm:ss form.
     */
    private var currentDate: String = ""



    /**
     * Question id from the FORUMID extra, 0 when absent; sent as the question field of the answers
     * request.
     */
    private var forumId: Int = DEFAULT_INT

    private var question: String = ""
    private var answerCount: Int = DEFAULT_INT

    private var qcDate: String = ""
    private var profilePic: String = ""
    private var companyName: String = ""
    private var fromPage: String = ""
    /**
     * Read from the YOURPOST extra and consulted only when fromPage is MYPOST, where 0 hides the
     * add-post view.
     */
    private var yourPost: Int = DEFAULT_INT



    @SuppressLint("UseCompatLoadingForDrawables", "UseCompatTextViewDrawableApis", "CutPasteId",
        "SetTextI18n"
    )
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        commentfulviewBinding = ForumCommentfulviewBinding.inflate(layoutInflater)
        setContentView(commentfulviewBinding.root)
        helper = SessionPreferences()

        // A missing int extra falls back to 0; each string extra is passed through cleaned()
        // before it is stored.
        forumId = intent.getIntExtra("FORUMID", DEFAULT_INT)
        question = intent.getStringExtra("QUESTION").cleaned()
        answerCount = intent.getIntExtra("ANSWERCOUNT", DEFAULT_INT)
        qcDate = intent.getStringExtra("QCDATE").cleaned()
        profilePic = intent.getStringExtra("PROFILEPIC").cleaned()
        companyName =intent.getStringExtra("COMPANYNAME").cleaned()
        fromPage = intent.getStringExtra("FROMPAGE").cleaned()
        yourPost = intent.getIntExtra("YOURPOST", DEFAULT_INT)
        commentfulviewBinding.toolbar.title = companyName
        setSupportActionBar(commentfulviewBinding.toolbar)
        // supportActionBar is non-null here because the toolbar was installed just above with
        // setSupportActionBar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.forum_back_arrow)
        commentfulviewBinding.toolbar.setNavigationOnClickListener {
            finish()
        }
        commentfulviewBinding.recyclerview.isNestedScrollingEnabled = false
        // For any other fromPage value this code leaves addpost and notext as the layout set them.
        if (fromPage == "MYPOST") {
            if (yourPost == 0) {
                commentfulviewBinding.addpost.visibility = GONE
                commentfulviewBinding.notext.text = "No comments posted"
            } else {
                commentfulviewBinding.addpost.visibility = VISIBLE
                commentfulviewBinding.notext.text = "Be the first to comment.."
            }
        }

        Glide.with(this).load(profilePic).placeholder(R.drawable.forum_ic_baseline_insert_comment_24)
            .diskCacheStrategy(DiskCacheStrategy.ALL).into(commentfulviewBinding.profileimg)
        commentfulviewBinding.fullCompanyName.text = companyName
        commentfulviewBinding.qdate.text = qcDate
        commentfulviewBinding.question.text = question
        // This count comes from the ANSWERCOUNT extra until a successful load replaces it with the
        // server's count.
        commentfulviewBinding.commentcount.text = "$answerCount comments"

        commentfulviewBinding.recyclerview.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(this)
        commentfulviewBinding.recyclerview.layoutManager = layoutManager

        // The adapter is given the answers list; changes made to it after a response are followed
        // by notifyDataSetChanged so the rows are redrawn.
        commentPostingAdapter =
            CommentPostingAdapter(this@Forum_QustionFullview, answers, commentfulviewBinding.recyclerview)
        commentfulviewBinding.recyclerview.adapter = commentPostingAdapter

        // SimpleDateFormat built with only a pattern uses the default locale and time zone.
        val calendar = Calendar.getInstance().time
        val df: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        currentDate = df.format(calendar)


        // The shimmer runs until the request ends; each response branch of viewquestionsWithans
        // hides and stops it.
        commentfulviewBinding.shimmerview.visibility =VISIBLE
        commentfulviewBinding.shimmerview.startShimmer()

        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val caps = if (activeNetwork != null)
            connectivityManager.getNetworkCapabilities(activeNetwork)
        else null

        // A network needs capabilities and one of these four transports to count; for example, one
        // reporting only a VPN transport is treated as offline here.
        val isConnected = activeNetwork != null && caps != null && (
                caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                        caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                )

        if (isConnected) {
            // 0 as the first argument marks a fresh load that clears answers; the second argument
            // is only logged.
            viewquestionsWithans(DEFAULT_INT, 1)
        } else {
            // No internet, show no-data and message
            commentfulviewBinding.recyclerview.visibility = GONE
            commentfulviewBinding.recyclecard.visibility = GONE
            commentfulviewBinding.notext.text = "Check your internet connection"
            commentfulviewBinding.nocommentlay.visibility = VISIBLE
        }

        commentfulviewBinding.swipe.setOnRefreshListener { }
        commentfulviewBinding.sendcomment.setOnClickListener { }
        commentPostingAdapter.callBack = { }
    }

    /**
     * Declared after onCreate but initialised in the constructor, so it exists before onCreate
     * hands it to the adapter. Entries may be null; a trailing null is treated as a loading
     * placeholder and removed when a successful response arrives.
     */
    private val answers = ArrayList<Answer?>()

    /**
     * Holds the body of the last like or dislike reply; only its first element is read.
     */
    private val comments = ArrayList<Comment>()

    /**
     * Requests answers for forumId and merges them into answers. value 0 starts over: the list is
     * cleared, so limit is 0. Any other value keeps the list and sends size - 1; for example, 10
     * answers plus a trailing null placeholder give limit 10, so the placeholder is not counted.
     * The answerCount parameter shadows the field of the same name and is used only in the log
     * line.
     */
    private fun viewquestionsWithans(value: Int, answerCount: Int) {
        NetworkChecker.check(this)

        println("countofview : $answerCount")
        // A new OkHttp client and Retrofit instance, each with AuthInterceptor, are built on every
        // call.
        val okHttpClient = OkHttpClient.Builder().addInterceptor(AuthInterceptor(this)).build()


        val retrofit = Retrofit.Builder().baseUrl("https://jobs-api.example/api/")
            .client(okHttpClient).addConverterFactory(GsonConverterFactory.create()).build()

        val forumFullReq = retrofit.create(ForumApi::class.java)
        val postMap = HashMap<String, String>()
        // Adding elements to the Map
        postMap["question"] = "$forumId"
        if (value == DEFAULT_INT) {
            answers.clear()
            postMap["limit"] = "${answers.size}"
        } else {
            postMap["limit"] = "${answers.size - 1}"
        }
        println("-- retrofit input : $postMap")


        // The request runs on the IO dispatcher; any exception becomes null and takes the failure
        // branch, and all view changes happen after switching to Main.
        CoroutineScope(Dispatchers.IO).launch {
            val forumRes = try {
                forumFullReq?.viewQuestionAnswers(postMap)
            } catch (e: Exception) {
                null
            }
            withContext(Dispatchers.Main) {

                // On a failed or unsuccessful response the shimmer and the progress dialog are
                // stopped and the empty state is shown when nothing has been loaded.
                if (forumRes != null && forumRes.isSuccessful) {
                    val res = forumRes.body()

                    println("response status=== : ${forumRes.code()}")
                    commentfulviewBinding.shimmerview.visibility = GONE
                    commentfulviewBinding.shimmerview.stopShimmer()
                    commentfulviewBinding.nest.visibility = VISIBLE

                    NetworkChecker.mProgress.dismiss()

                    println("-- retrofit output : ${Gson().toJson(res)}")

                    // Only the first element of the body is read; it carries adStatus, resData and
                    // ansCount. A null adStatus counts as success, since only false fails the
                    // check below.
                    val res2 = res!![DEFAULT_INT]
                    if (res2.adStatus != false) {
                        commentfulviewBinding.swipe.isRefreshing = false
                        // Drop the trailing loading placeholder
                        if (answers.isNotEmpty() && answers[answers.size - 1] == null) {
                            answers.removeAt(answers.size - 1)
                        }

                        commentPostingAdapter.showLoading = false

                        commentfulviewBinding.recyclerview.visibility = VISIBLE
                        commentfulviewBinding.recyclecard.visibility = VISIBLE
                        commentfulviewBinding.nocommentlay.visibility = GONE

                        // New answers go after existing ones, so a later page appends, while a
                        // fresh load has already emptied the list.
                        answers.addAll(res2.resData!!)

                        // The header now shows the server's count from the first ansCount entry
                        // instead of the ANSWERCOUNT extra.
                        commentfulviewBinding.commentcount.text = "${res2.ansCount!![DEFAULT_INT].ansCount} comments"
                        commentPostingAdapter.notifyDataSetChanged()
                    } else {
                        // With adStatus false nothing is added, the empty state appears only if no
                        // answers are loaded, and the adapter's showLoading is set to true.
                        NetworkChecker.mProgress.dismiss()
                        commentfulviewBinding.swipe.isRefreshing = false

                        if (answers.isNotEmpty() && answers[answers.size - 1] == null) {
                            answers.removeAt(answers.size - 1)
                        }

                        commentfulviewBinding.shimmerview.visibility = GONE
                        commentfulviewBinding.shimmerview.stopShimmer()
                        if (answers.isEmpty()) {
                            commentfulviewBinding.recyclerview.visibility = GONE
                            commentfulviewBinding.recyclecard.visibility = GONE
                            commentfulviewBinding.nocommentlay.visibility = VISIBLE
                        }
                        commentPostingAdapter.showLoading = true
                        commentPostingAdapter.notifyDataSetChanged()
                    }
                } else {
                    // A null or unsuccessful response keeps any answers already shown and falls
                    // back to the empty state only when the list is empty.
                    NetworkChecker.mProgress.dismiss()
                    commentfulviewBinding.swipe.isRefreshing = false
                    commentfulviewBinding.shimmerview.visibility = GONE
                    commentfulviewBinding.shimmerview.stopShimmer()
                    commentfulviewBinding.nest.visibility = VISIBLE
                    if (answers.isEmpty()) {
                        commentfulviewBinding.recyclerview.visibility = GONE
                        commentfulviewBinding.recyclecard.visibility = GONE
                        commentfulviewBinding.nocommentlay.visibility = VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Sends a like or dislike for the answer at position and, on success, updates that answer's
     * counts and the user's own marks from the reply. The ids come from fragmentallanslist but the
     * counts change in this activity's answers, so position must be valid in both. Every path ends
     * with empLikes and empDislikes equal to the reply's keys as integers, so those keys must
     * parse as Int.
     */
    override fun cliklike(
        fragmentallanslist: ArrayList<Answer?>,
        position: Int,
        likeKey: Int,
        dislikeKey: Int,
        likeView: AppCompatTextView?,
        dislikeView: AppCompatTextView?,
        likeIcon: AppCompatImageView?,
        dislikeIcon: AppCompatImageView?
    ) {
        NetworkChecker.check(this)
        val okHttpClient = OkHttpClient.Builder().addInterceptor(AuthInterceptor(this)).build()


        val retrofit = Retrofit.Builder().baseUrl("https://jobs-api.example/api/")
            .client(okHttpClient).addConverterFactory(GsonConverterFactory.create()).build()


        val forumFullReq2 = retrofit.create(ForumApi::class.java)


        val postMap = HashMap<String, String>()

        // Adding elements to the Map
        postMap["answer_id"] = "${fragmentallanslist[position]!!.answerId}"
        postMap["forum_id"] = "${fragmentallanslist[position]!!.frId}"
        postMap["likeKey"] = "$likeKey"
        postMap["dislikeKey"] = "$dislikeKey"

        println("-- retrofit input : $postMap")

        CoroutineScope(Dispatchers.IO).launch {
            val forumRes2 = try {
                forumFullReq2?.postLikeDislike(postMap)
            } catch (e: Exception) {
                null
            }
            withContext(Dispatchers.Main) {
                if (forumRes2 != null && forumRes2.isSuccessful) {
                    commentfulviewBinding.recyclerview.isNestedScrollingEnabled = false

                    NetworkChecker.mProgress.dismiss()

                    val res2 = forumRes2.body()

                    println("-- retrofit output : ${Gson().toJson(res2)}")
                    // The reply replaces the contents of comments, and only its first element is
                    // used.
                    comments.clear()
                    comments.addAll(res2!!)

                    val res = comments[DEFAULT_INT]
                    // As in the loader, a null adStatus passes, while false leaves every count
                    // unchanged.
                    if (res.adStatus != false) {
                        println("likeres === : ${res.likeKey!!}")

                        println("likeres === : ${res.likeKey!!}")

                        // The user's own marks before this reply: only a mark the user had is
                        // taken back.
                        val likedBefore = answers[position]!!.empLikes == 1
                        val dislikedBefore = answers[position]!!.empDislikes == 1
                        // A like key of "1" adds one like and takes back the user's own dislike,
                        // if any. For example, likes 4 and dislikes 2 become 5 and 1 when the user
                        // had disliked it, else 5 and 2.
                        if (res.likeKey!! == "1") {

                            answers[position]!!.likesCount =
                                (answers[position]!!.likesCount!!) + 1
                            answers[position]!!.empLikes = res.likeKey!!.toInt()
                            answers[position]!!.empDislikes = res.dislikeKey!!.toInt()

                            if (dislikedBefore) {
                                answers[position]!!.dislikesCount =
                                    (answers[position]!!.dislikesCount!!) - 1
                                answers[position]!!.empDislikes = res.dislikeKey!!.toInt()
                                answers[position]!!.empLikes = res.likeKey!!.toInt()
                            } else {
                                answers[position]!!.dislikesCount =
                                    (answers[position]!!.dislikesCount!!)
                            }
                        } else {
                            // A like taken back without a dislike drops the user's own like.
                            answers[position]!!.likesCount =
                                answers[position]!!.likesCount!! - (if (likedBefore && res.dislikeKey != "1") 1 else 0)
                            // Just above, keys 0 and 0 with a prior like turn likes 5 into 4; with
                            // keys 0 and 1 the like is left here for the dislike block below to
                            // take off.
                            answers[position]!!.empLikes = res.likeKey!!.toInt()
                            answers[position]!!.empDislikes = res.dislikeKey!!.toInt()
                        }

                        // This check is separate from the like check, so if both keys are "1" both
                        // adjustments are applied in turn. A dislike key of "1" mirrors the like
                        // case: dislikes 2 and likes 5 become 3 and 4 when the user had liked it.
                        if (res.dislikeKey!! == "1") {
                            answers[position]!!.dislikesCount =
                                (answers[position]!!.dislikesCount!!) + 1
                            answers[position]!!.empDislikes = res.dislikeKey!!.toInt()
                            answers[position]!!.empLikes = res.likeKey!!.toInt()

                            if (likedBefore) {
                                answers[position]!!.likesCount =
                                    (answers[position]!!.likesCount!!) - 1
                                answers[position]!!.empDislikes = res.dislikeKey!!.toInt()
                                answers[position]!!.empLikes = res.likeKey!!.toInt()
                            } else {
                                answers[position]!!.likesCount =
                                    (answers[position]!!.likesCount!!)
                            }
                        } else {
                            // A dislike taken back without a like drops the user's own dislike.
                            answers[position]!!.dislikesCount =
                                (answers[position]!!.dislikesCount!!) - (if (dislikedBefore && res.likeKey != "1") 1 else 0)
                            // Just above, keys 0 and 0 with a prior dislike turn dislikes 2 into
                            // 1; with keys 1 and 0 the like block has already taken that dislike
                            // off.
                            answers[position]!!.empLikes = res.likeKey!!.toInt()
                            answers[position]!!.empDislikes = res.dislikeKey!!.toInt()
                        }
                        // Redraws the whole list rather than only the changed row.
                        commentPostingAdapter.notifyDataSetChanged()
                    }
                } else {
                    // A null or failed reply only dismisses the progress, and every count stays as
                    // it was.
                    NetworkChecker.mProgress.dismiss()
                }
            }
        }
    }
    companion object {
        /**
         * Serves as the default for missing int extras, as the fresh-load marker in
         * viewquestionsWithans and as the index of the first element of each response list.
         */
        const val DEFAULT_INT = 0
    }
}
