/*
 * Sends the trimmed title and text to the server when the post button is pressed and reports the
 * outcome in a toast. A missing reply or any thrown error reads as a connection problem, a true
 * status closes the screen, and a false one shows the server's message.
 */
package com.brinoria.jobslibrary.article_activity

import android.os.Bundle
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import api.ApiClientImpl
import brinoria.jobs.career.jobslibrary.R
import kotlinx.coroutines.launch

/**
 * Writes a new article (title and text) to the article API ("article/add"); the server's message
 * shows when it refuses one.
 */
class ArticleAddArticleActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.article_add_article)
        val title = findViewById<EditText>(R.id.article_title_field)!!
        val text = findViewById<EditText>(R.id.article_text_field)!!
        findViewById<android.view.View>(R.id.backArrow)!!.setOnClickListener { finish() }
        findViewById<android.view.View>(R.id.article_post_btn)!!.setOnClickListener {
            val fields = hashMapOf("title" to title.text.toString().trim(), "description" to text.text.toString().trim())
            // lifecycleScope cancels the coroutine when the activity is destroyed, so no toast
            // runs after that.
            lifecycleScope.launch {
                // Errors become null, so they share the connection toast with an unsuccessful
                // reply, whose body() is also null.
                val status = try {
                    ApiClientImpl.getInstance(this@ArticleAddArticleActivity).change("article/add", fields).body()
                } catch (e: Exception) {
                    null
                }
                if (status == null) {
                    Toast.makeText(this@ArticleAddArticleActivity, "Check Your Internet Connection", Toast.LENGTH_SHORT).show()
                } else if (status.status) {
                    Toast.makeText(this@ArticleAddArticleActivity, "Your article is added", Toast.LENGTH_SHORT).show()
                    finish()
                } else {
                    Toast.makeText(this@ArticleAddArticleActivity, status.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
