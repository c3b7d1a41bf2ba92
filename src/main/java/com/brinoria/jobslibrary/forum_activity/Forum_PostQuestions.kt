/*
 * Lets the user write a new forum question or edit an existing one, then sends it to a forum web
 * API. onCreate binds the views by hand, reads the question text, forum id and edit flag from the
 * launching intent, sets up the toolbar and records a timestamp. Tapping the card calls
 * postquestions, which sends a form map on an IO coroutine and returns to the main thread to show
 * toasts. On success it stores two flags in the session preferences and closes the screen.
 * postquestions reads createdDate, forumId and editSource, which onCreate sets, so onCreate must
 * run before any post.
 */
package com.brinoria.jobslibrary.forum_activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView

import textutils.cleaned

import com.google.gson.Gson

import views.ViewFinder

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient

import pl.PostQuestionsBinding

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import forumapi.AuthInterceptor
import forumapi.ForumApi

import app.callbacks.PreferenceStore as SessionPreferences

import brinoria.jobs.career.jobslibrary.R

class Forum_PostQuestions : AppCompatActivity()
{

    /**
     * Holds the time the screen opened, not the time of posting, and is sent as cdate.
     */
    var createdDate :String =""
    var questionText  :String =""
    /**
     * Stays at DEFAULT_VALUE (0) when the intent has no FORUM_ID_QUESTION extra, and is then sent
     * as "0".
     */
    var forumId =DEFAULT_VALUE
    /**
     * Only the exact, case-sensitive value "EDIT" switches the labels and the success toast to
     * update wording; any other value counts as a new post.
     */
    var editSource  ="";
    lateinit var sp : SessionPreferences
    lateinit var postQuestionsBinding : PostQuestionsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sp = SessionPreferences()
        val view = layoutInflater.inflate(R.layout.forum_activity_post_questions, null, false)
        // Every child view is required; the first missing one is reported by its resource name
        var missingId = R.id.postquestion_card
        val postquestionCard = ViewFinder.findChildViewById(missingId, view) as CardView?
        if (postquestionCard != null) {
            // missingId is updated before each lookup, so the exception at the end names the view
            // that failed to resolve.
            missingId = R.id.posttext
            val posttext = ViewFinder.findChildViewById(missingId, view) as AppCompatTextView?
            if (posttext != null) {
                missingId = R.id.question_field
                val questionField = ViewFinder.findChildViewById(missingId, view) as AppCompatEditText?
                if (questionField != null) {
                    missingId = R.id.toolbar
                    val toolbar = ViewFinder.findChildViewById(missingId, view) as Toolbar?
                    if (toolbar != null) {
                        // The cast requires the layout root to be a LinearLayout; any other root
                        // type throws ClassCastException here.
                        postQuestionsBinding = PostQuestionsBinding(view as LinearLayout, postquestionCard, posttext, questionField, toolbar)
                        setContentView(postQuestionsBinding.root)
                        questionText = intent.getStringExtra("QUESTION").cleaned()
                        forumId = intent.getIntExtra("FORUM_ID_QUESTION", DEFAULT_VALUE);
                        editSource = intent.getStringExtra("FROMEDIT").cleaned()
                        if (editSource.equals("EDIT"))
                        {
                            postQuestionsBinding.posttext.text = "Update Question"
                            postQuestionsBinding.toolbar.title =("Edit Your Questions")
                        }
                        else
                        {
                            postQuestionsBinding.toolbar.title = ("Post Your Questions")
                        }
                        setSupportActionBar(postQuestionsBinding.toolbar)
                        // supportActionBar is non-null here because the toolbar was installed as
                        // the action bar on the line above.
                        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
                        supportActionBar!!.setDisplayShowHomeEnabled(true)
                        supportActionBar!!.setHomeAsUpIndicator(R.drawable.forum_back_arrow)
                        postQuestionsBinding.toolbar.setNavigationOnClickListener { v: View? -> finish() }
                        val todayDate = Calendar.getInstance().time
                        // Formats with the device's default locale and time zone.
                        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        createdDate = formatter.format(todayDate)
                        postQuestionsBinding.questionField.setText(questionText)
                        // Each tap starts a separate request, so repeated taps send the question
                        // more than once.
                        postQuestionsBinding.postquestionCard.setOnClickListener { view -> postquestions() }
                        // Returning here skips the exception below, which runs only when a view
                        // lookup returned null.
                        return
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun postquestions()
    {
        // The client and Retrofit instance are built again on every call, and every request goes
        // through AuthInterceptor.
        val okHttpClient: OkHttpClient = OkHttpClient.Builder().addInterceptor(AuthInterceptor(this)).build()
        val retrofit: Retrofit = Retrofit.Builder().baseUrl("https://forum.example/api/").client(okHttpClient).addConverterFactory(GsonConverterFactory.create()).build()
        val apiInterface: ForumApi? = retrofit.create(ForumApi::class.java)
        val newStatusInputs: HashMap<String, String> = HashMap()
        // Surrounding whitespace is trimmed before sending, so a blank field is sent as an empty
        // string.
        newStatusInputs.put("forumContent", "" + postQuestionsBinding.questionField.text.toString().trim())
        newStatusInputs.put("type", "1")
        newStatusInputs.put("isVerify", "0")
        newStatusInputs.put("cdate", createdDate)
        newStatusInputs.put("forum_id", "" + forumId)
        println("-- retrofit input : $newStatusInputs")
        CoroutineScope(Dispatchers.IO).launch {
            // Only IOException is caught and turned into a toast; any other exception thrown by
            // postQuestion escapes the coroutine.
            val response = try {
                apiInterface?.postQuestion(newStatusInputs)
            } catch (e: IOException) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@Forum_PostQuestions, "Network error, please try again", Toast.LENGTH_SHORT).show()
                }
                // Ends the coroutine after the network-error toast so the response handling below
                // never runs.
                return@launch
            }
            withContext(Dispatchers.Main) {
                // The block acts only on a successful HTTP status; other statuses fall through
                // with no toast.
                if (response!!.isSuccessful) {
                    println("-- retrofit output : " + Gson().toJson(response.body()))
                    // Reads the first element of the response list; an adStatus of null or false
                    // leads to the else branch.
                    if (response.body()!![0].adStatus == true) {
                        if (editSource.equals("EDIT")) {
                            Toast.makeText(this@Forum_PostQuestions, "Question updated successfully", Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(this@Forum_PostQuestions, "Question created successfully", Toast.LENGTH_SHORT).show()
                        }
                        // Both flags are written before finish().
                        sp.putInt(this@Forum_PostQuestions, "QUESTIONADD", 1)
                        sp.putInt(this@Forum_PostQuestions, "REPLYADD", 0)
                        finish()
                    } else {
                        // Shows the server-supplied message from the first response element.
                        Toast.makeText(this@Forum_PostQuestions, response.body()!![0].message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Fallback forum id used when the intent carries none.
         */
        const val DEFAULT_VALUE = 0
    }
}
