/*
 * Shows one article's details from a view model, lets the user like it, and lets the user add or
 * edit comments. It keeps the on-screen like count and comment list in step with the server
 * replies. onCreate builds the view model from a repository and factory, registers observers on
 * its LiveData streams, reads the article's url and params from the launching intent, and requests
 * the detail. Like taps go through likeStatus and come back on likeresult, while comment posts and
 * edits both pass through submitComment. onCommentEdit sets isEditing and editPosition before
 * submitting, and the commentResult observer reads and clears them to choose between replacing a
 * row and prepending one.
 */
package com.brinoria.jobslibrary.article_activity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import adapter.CommentAdapter

import api.ApiClientImpl

import com.brinoria.jobslibrary.article_models.ArticleOnClickX

import comments.CommentItem
import comments.CommentsPojo

import databinding.ArticleFullViewBinding

import factory.ArticleViewModelFactory

import listeners.CommentEditListener

import repository.ArticleApiRepositoryImpl

import viewmodel.ArticleViewModel

/**
 * Implements CommentEditListener so that the comment list's edit action comes back here with the
 * edited text field and the row position.
 */
class ArticleFullViewActivity : AppCompatActivity(), CommentEditListener {

   /**
    * Holds the url and params passed in the intent under "params", and every detail and like
    * request reuses them.
    */
   private lateinit var parVal: ArticleOnClickX
   /**
    * Local copy of the like count, seeded from each detail reply and stepped up or down by like
    * replies so the label changes without a refetch.
    */
   private var likeCount: Int=0
   /**
    * Text of the last submitted comment, kept so the commentResult observer can put it into the
    * item returned by the server.
    */
   private var commentText=""
   private var fromFragment=""
   private var showComment=""
   /**
    * Set together with editPosition by onCommentEdit. When it is true at the next commentResult,
    * the row at editPosition is replaced instead of a new row being prepended.
    */
   private var isEditing = false
   private var editPosition = 0
   lateinit var commentspojo:CommentsPojo
   lateinit var viewmodel:ArticleViewModel
   lateinit var binding:ArticleFullViewBinding
   lateinit var nocomments:AppCompatTextView
   lateinit var bottomlay:RecyclerView
   private lateinit var cadapter: CommentAdapter
   private val self = this
    /**
     * Records the row and the edit flag before submitting, so the result observer knows which
     * entry to overwrite. commentText is force-unwrapped, so a null field throws here.
     */
    override fun onCommentEdit(commentText:AppCompatEditText?,editDataList: CommentItem,position:Int) {
        println("position === : $position")
        editPosition = position
        isEditing = true
        submitComment(commentText!!,position, action = "fromedit")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ArticleFullViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Set movement method on TextView
        binding.viewText.movementMethod = ScrollingMovementMethod()
        // Set onClickListener on Button
        binding.backArrow.setOnClickListener(View.OnClickListener { finish() })

        // The repository wraps the shared API client, and the factory hands it to
        // ArticleViewModel, so ViewModelProvider builds the view model and keeps it across
        // configuration changes.
        val ArticleRepository = ArticleApiRepositoryImpl(ApiClientImpl.getInstance(this))
        val factory = ArticleViewModelFactory(ArticleRepository)

        viewmodel = ViewModelProvider(self, factory)[ArticleViewModel::class.java]

        // Only the first item of each detail reply is used, so an empty list throws. The first
        // button's onClick event picks the icon: 1 shows likeView, and any other value shows
        // unLikeView.
        viewmodel.articleDetailList.observe(this) { collectionValue ->
            binding.collectionDetails = collectionValue[0]
            binding.commentCount.text = collectionValue[0].like.toString()
            binding.likeCount.text = collectionValue[0].like.toString()
            likeCount = collectionValue[0].like

            // Address parts arrive joined by "#@#" and are shown comma-separated, so "A#@#B"
            // becomes "A,B".
            binding.descAddress.text = collectionValue[0].address.replace("#@#", ",")
            println("likeevent == ${collectionValue[0].button[0].onClick.params.event}")

            if (collectionValue[0].button[0].onClick.params.event==1){
                binding.likeView.visibility = View.VISIBLE
                binding.unLikeView.visibility = View.GONE
            }else{
                binding.likeView.visibility = View.GONE
                binding.unLikeView.visibility = View.VISIBLE
            }
        }

        viewmodel.errorMessage.observe(this) { errorValue -> Log.e("Tag error", errorValue.toString()) }

        // Both branches hide the loader and show the content views, and the false branch also logs
        // the current error message.
        viewmodel.dataLoading.observe(this) {
            if (it) {
                binding.loading.visibility = View.GONE
                binding.mainView.visibility = View.VISIBLE
                binding.backArrow.visibility = View.VISIBLE
                binding.txtOrg.visibility = View.VISIBLE
                binding.viewText.visibility = View.VISIBLE
                binding.addressLayout.visibility = View.VISIBLE
            } else {
                binding.loading.visibility = View.GONE
                binding.mainView.visibility = View.VISIBLE
                binding.backArrow.visibility = View.VISIBLE
                binding.txtOrg.visibility = View.VISIBLE
                binding.viewText.visibility = View.VISIBLE

                binding.addressLayout.visibility = View.VISIBLE
                Log.e("Tag error", viewmodel.errorMessage.value.toString())
            }
        }

       // The intent must carry extras with a serialized ArticleOnClickX under "params", or this
       // throws. On TIRAMISU and later the typed getSerializable overload is used, and older
       // versions use the untyped one with a cast.
       val params = intent.extras!!
        parVal = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            params.getSerializable("params", ArticleOnClickX::class.java) as ArticleOnClickX
        } else {
            params.getSerializable("params") as ArticleOnClickX
        }
         // toString turns a missing extra into "null", so an absent value is treated like any
         // value other than "myarticle".
         fromFragment = params.getString("fromfragment").toString()
         showComment = params.getString("showcomment").toString()

        // When the screen is opened from the user's own articles, the like controls are hidden and
        // the button layout and unLike view are shown. Every other source gets the like controls.
        if (fromFragment == "myarticle") {
            binding.likeLayout.visibility = View.GONE
            binding.btnLayout.visibility = View.VISIBLE
            binding.unLike.visibility = View.VISIBLE
        } else {
            binding.likeLayout.visibility = View.VISIBLE
            binding.btnLayout.visibility = View.GONE
            binding.unLike.visibility = View.GONE
        }
        viewmodel.articleDetail(url = parVal.url, parVal.params)

        binding.likeLayout.setOnClickListener({

            // The view model is passed to its own likeStatus together with the url and params, and
            // the outcome arrives on likeresult.
            viewmodel.likeStatus(url = parVal.url,viewmodel, parVal.params)
        })

        // On success the detail is refetched to refresh the counts. The first returned item is
        // copied with commentText as its comment and then either replaces the edited row or is
        // inserted at index 0, after which the whole adapter is redrawn.
        viewmodel.commentResult.observe(this) { result ->
            bottomlay.visibility = (View.VISIBLE)
            nocomments.visibility = (View.GONE)
            if (result.status) {

                viewmodel.articleDetail(url = parVal.url, parVal.params)

                // Throws if the reply's list is empty.
                val item = result.list[0]

                // Create a new CommentItem with the new comment text
                val updatedItem = CommentItem(
                    id = item.id,
                    comment = commentText,
                    type = item.type,
                    isVerify = item.isVerify,
                    cby = item.cby,
                    cdate = item.cdate,
                    logo = item.logo,
                    timeAgo = item.timeAgo,
                    companyName = item.companyName,
                    verifyStatus = item.verifyStatus,
                    verifyColor = item.verifyColor,
                    enableEdit = item.enableEdit,
                    isMyComment = item.isMyComment,
                    onEdit = item.onEdit
                )
                // For example, editing row 2 sets editPosition to 2, so list[2] is overwritten.
                // Adding instead inserts at 0 and shifts every existing row down by one.
                if (isEditing) {
                    commentspojo.comment[0].list[editPosition] = updatedItem
                    isEditing = false
                    Toast.makeText(self, "Your comments are updated successfully", Toast.LENGTH_SHORT).show()
                } else {
                    commentspojo.comment[0].list.add(0, updatedItem)
                    isEditing = false
                    Toast.makeText(self, "Your comments are added successfully", Toast.LENGTH_SHORT).show()

                    println("sizeoflist === : ${commentspojo.comment[0].list.size}")
                }

                cadapter.notifyDataSetChanged()
            } else {
                // Failure only clears the edit flag, and the text already cleared from the input
                // field is not put back.
                isEditing = false
                Toast.makeText(self, "Your Comments Are Not Added ", Toast.LENGTH_SHORT).show()
            }
        }

        // Adding always passes position 0, which submitComment does not use for "fromadd".
        binding.postLayout.setOnClickListener {
            submitComment(binding.mycomments, 0, action = "fromadd")
        }
        viewmodel.likeresult.observe(this
        ) { result ->
            println("likestatus == : ${result.likeStatus}")
            // A likeStatus of 1 shows the liked icon and adds one. Any other value shows the
            // unliked icon and subtracts one, with both 0 and 1 going to 0 so the count never
            // drops below zero; for example 5 becomes 4 and 1 becomes 0.
            if (result.likeStatus == 1) {
                binding.unLikeView.visibility = (View.GONE)
                binding.likeView.visibility = (View.VISIBLE)
                likeCount = likeCount.plus(1)
                binding.likeCount.text = ("" + likeCount)
            } else {
                println("likestatus == : ${result.likeStatus}")
                println("likekeytatus == : $likeCount")
                if (likeCount == 0 || likeCount == 1) {
                    binding.likeView.visibility = (View.GONE)
                    binding.unLikeView.visibility = (View.VISIBLE)
                    likeCount = 0
                    binding.likeCount.text = ("" + likeCount)
                } else {
                    binding.unLikeView.visibility = (View.VISIBLE)
                    binding.likeView.visibility = (View.GONE)
                    likeCount = likeCount.minus(1)
                    println("likeview == :$likeCount")

                    binding.likeCount.text = ("" + likeCount)
                }
            }
        }
    }


    /**
     * Empty text shows a toast and sends nothing. Otherwise the text goes into the form's submit
     * params and the field is cleared. "fromadd" posts to the form's submit url, and any other
     * action updates the row at position and sends that row's onEdit url and params.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun submitComment(mycomments: AppCompatEditText, position: Int, action: String) {
        println("positonview === : $position")
        commentText = mycomments.text.toString()
        println("testcommentse === :$commentText")
        if (mycomments.text.toString().isEmpty()) {
            mycomments.visibility = View.VISIBLE
            Toast.makeText(self, "Please Enter Your Comment", Toast.LENGTH_SHORT).show()
        } else {
        // Uses commentText because the field is cleared on the next step.
        commentspojo.form[0].onSubmit.params!!.comment = commentText

        mycomments.text?.clear()
        if (action == "fromadd") {
            viewmodel.submitComment(commentspojo.form[0].onSubmit.url!!, commentspojo.form[0].onSubmit.params!!)

        } else {
            // The local row is updated at once so it shows the new text before the server replies.
            commentspojo.comment[0].list[position].comment = commentText

            commentspojo.comment[0].list[position].onEdit.params.comment = commentText

            viewmodel.submitEditComment(commentspojo.comment[0].list[position].onEdit.url,commentspojo.comment[0].list[position].onEdit.params)
        }
    }
    }
}
