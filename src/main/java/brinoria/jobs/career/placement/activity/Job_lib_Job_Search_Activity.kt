/*
 * Runs a search screen that filters an in-memory list of job suggestions as the user types,
 * records each chosen query, and opens the results screen. onCreate binds the views, sets up the
 * list and listeners, registers a Firebase listener on "key_word_db" when the network is up, and
 * shows a dialog on the first visit only; onDestroy removes that same listener. Search history is
 * kept in the "JOB_SEARCH_KEYS" preference as a comma-joined list of URL-encoded entries.
 * searchJobs writes that list and onResume rebuilds the history rows from it. Suggestion clicks
 * and voice results both set edSearch's text, which runs its watcher again.
 */
package brinoria.jobs.career.placement.activity

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView


import navigation.NavigationClickListener

import search.KeywordListener
import search.SearchActionListener
import search.JobSearchClickListener

import utils.AppUtils

import androidx.appcompat.app.AppCompatActivity

import compatres.ResourceCompatHelper

import rate.RateClickListener

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Locale



import model.JobItem

import brinoria.jobs.career.placement.R



import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase

import history.HistoryItemClickListener

import callbacks.JobSearchListener

import adapter.JobSearchAdapter

import dn.PrefsHelper

import voice.SpinnerClickListener

class Job_lib_Job_Search_Activity() : AppCompatActivity(), JobSearchListener {
    /**
     * The watcher sets a new adapter on every edit, so this field always points to the adapter the
     * RecyclerView is showing now.
     */
    var searchAdapter: JobSearchAdapter? = null

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    lateinit var recyclerView: RecyclerView

    lateinit var searchHistoryLayout: RelativeLayout

    lateinit var recentSearchHistory: LinearLayout

    lateinit var textSearch: TextView

    lateinit var edSearch: EditText

    lateinit var clearText: ImageView

    lateinit var voiceSearch: ImageView

    lateinit var toolbar: Toolbar

    lateinit var preferences: PrefsHelper

    lateinit var layoutManager: LinearLayoutManager

    /**
     * Holds the full set of suggestions. Filtering only reads it and builds new lists, and this
     * class never adds to it itself.
     */
    var jobList: ArrayList<JobItem> = ArrayList<JobItem>()

    /**
     * Kept so that onDestroy can detach this exact instance. It stays null when the screen opened
     * offline.
     */
    private var keywordListener: KeywordListener? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.job_lib_activity_job_search)
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        textSearch = findViewById<TextView>(R.id.text_search)
        edSearch = findViewById<EditText>(R.id.edSearch)
        clearText = findViewById<ImageView>(R.id.clear_text)
        searchHistoryLayout = findViewById<RelativeLayout>(R.id.search_history_lay)
        recentSearchHistory = findViewById<LinearLayout>(R.id.recent_search_history)
        voiceSearch = findViewById<ImageView>(R.id.voice_search)
        toolbar = findViewById<Toolbar>(R.id.toolbar)
        delegate.setSupportActionBar(toolbar)
        // These calls rely on setSupportActionBar above having run first; without it
        // supportActionBar is null and !! throws.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        toolbar.setNavigationOnClickListener(NavigationClickListener(this))
        preferences = PrefsHelper()
        // Runs before FirebaseDatabase.getInstance() below, which needs a default FirebaseApp to
        // exist.
        FirebaseApp.initializeApp(this)
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the items in normal,
        // unreversed order.
        layoutManager = LinearLayoutManager(this, 1, false)
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setItemAnimator(DefaultItemAnimator())
        searchAdapter = JobSearchAdapter(jobList, this)
        recyclerView.setAdapter(searchAdapter)
        voiceSearch.setOnClickListener(SpinnerClickListener(this))
        edSearch.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Filters case-insensitively by substring, lowercasing both the item text and the
            // query in the default locale. For example, typing "Dev" becomes "dev", so an item
            // "Android Developer" matches and "Tester" does not.
            override fun afterTextChanged(editable: Editable?) {
                val charSequence = editable.toString()
                val locale = Locale.getDefault()
                val lowerCase = charSequence.lowercase(locale)
                val arrayList = ArrayList<JobItem>()
                arrayList.clear()
                // Whitespace-only input counts as empty and hides the list.
                // Matching below uses the untrimmed text, so trailing spaces must also match.
                if (lowerCase.trim().length == 0) {
                    arrayList.addAll(jobList)
                    recyclerView.setVisibility(View.GONE)
                } else {
                    for (singleJobs in jobList) {
                        val itemText = singleJobs.item.toString()
                        val locale2 = Locale.getDefault()
                        val lowerCase2 = itemText.lowercase(locale2)
                        val charSequence2 = editable.toString()
                        val locale3 = Locale.getDefault()
                        val lowerCase3 = charSequence2.lowercase(locale3)
                        if (lowerCase2.contains(lowerCase3)) {
                            arrayList.add(singleJobs)
                        }
                    }
                    // The list is shown even when nothing matched.
                    recyclerView.setVisibility(View.VISIBLE)
                }
                // Sets a new adapter with the filtered list instead of changing the old one. Items
                // with an unchanged position still rebind.
                searchAdapter = JobSearchAdapter(arrayList, this@Job_lib_Job_Search_Activity)
                recyclerView.setAdapter(searchAdapter)
                searchAdapter?.notifyDataSetChanged()
            }
        })
        clearText.setOnClickListener(RateClickListener(this))
        edSearch.setOnEditorActionListener(SearchActionListener(this))
        textSearch.setOnClickListener(JobSearchClickListener(this))
        // The list stays hidden until the user types text that is not blank.
        recyclerView.setVisibility(View.GONE)
        // Offline, no listener is registered and a centered toast is shown instead, so suggestions
        // stay empty for the rest of this screen's life.
        if (AppUtils.isNetworkAvailable(this)) {
            // The "key_word_db" node's keywords become the suggestions
            val listener = KeywordListener(this)
            keywordListener = listener
            FirebaseDatabase.getInstance().getReference("key_word_db").addValueEventListener(listener)
        } else {
            AppUtils.MY_TOAST_CENTER(
                this,
                "\u0b87\u0ba3\u0bc8\u0baf \u0b87\u0ba3\u0bc8\u0baa\u0bcd\u0baa\u0bc8 \u0b9a\u0bb0\u0bbf\u0baa\u0bbe\u0bb0\u0bcd\u0b95\u0bcd\u0b95\u0bb5\u0bc1\u0bae\u0bcd", 3
            )
        }
        // The flag is saved before the dialog is shown, so the dialog appears once even if it is
        // closed at once or the app is killed.
        if (!preferences.getBoolean(this, "IS_SEARCH_FIRST_VISIT")) {
            preferences.putBoolean(this, "IS_SEARCH_FIRST_VISIT", true)
            AppUtils.showInfoDialog(
                this,
                "<b><meta charset=\"utf-8\"><font color=purple size=2>\nSearch \u0baa\u0b95\u0bc1\u0ba4\u0bbf\u0baf\u0bbe\u0ba9\u0ba4\u0bc1 \u0baa\u0baf\u0ba9\u0bbe\u0bb3\u0bb0\u0bcd\u0b95\u0bb3\u0bcd \u0baa\u0baf\u0ba9\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4\u0bc1\u0bb5\u0ba4\u0bb1\u0bcd\u0b95\u0bc1 \u0b8e\u0bb3\u0bbf\u0bae\u0bc8\u0baf\u0bbe\u0b95 \u0b87\u0bb0\u0bc1\u0b95\u0bcd\u0b95 \u0bb5\u0bc7\u0ba3\u0bcd\u0b9f\u0bc1\u0bae\u0bcd \u0b8e\u0ba9\u0bcd\u0bb1 \u0ba8\u0bcb\u0b95\u0bcd\u0b95\u0ba4\u0bcd\u0ba4\u0bbf\u0bb2\u0bcd \u0bae\u0bc7\u0bae\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0bc1 \u0bb5\u0bb0\u0bc1\u0b95\u0bbf\u0bb1\u0ba4\u0bc1. \u0ba4\u0bca\u0b9f\u0bb0\u0bcd\u0ba8\u0bcd\u0ba4\u0bc1 \u0bae\u0bc7\u0bae\u0bcd\u0baa\u0b9f\u0bc1\u0ba4\u0bcd\u0ba4\u0baa\u0bcd\u0baa\u0b9f\u0bb5\u0bc1\u0bb3\u0bcd\u0bb3\u0ba4\u0bc1.<br><br></font></b>"
            )
        }
    }

    /**
     * Type 1 makes searchJobs send "firebase_key" as the "key" extra. setText then also triggers
     * the watcher, which refilters on the chosen text.
     */
    override fun onJobSuggestionClick(i: Int, singleJobId: String) {
        searchJobs(singleJobId, 1)
        edSearch.setText(singleJobId)
        edSearch.setSelection(singleJobId.length)
    }

    override fun onNoResults() {
    }

    override fun onLoadComplete(s1: String, s2: String) {
    }

    override fun onActivityResult(i: Int, i2: Int, intent: Intent?) {
        // 3366 is the request code used for voice input. The first recognition result is taken as
        // the query.
        if (i == 3366 && i2 == RESULT_OK) {
            // A null intent or a missing results extra leaves the field unchanged.
            val results =
                (if (intent != null) intent.getStringArrayListExtra("android.speech.extra.RESULTS") else null)
            if (results != null) {
                edSearch.setText(results[0])
                edSearch.setSelection(results[0].length)
            }
        }
        super.onActivityResult(i, i2, intent)
    }

    override fun onResume() {
        // Runs on every resume, so a query saved by searchJobs before leaving shows up here on
        // return.
        val c = preferences.getString(this, "JOB_SEARCH_KEYS")
        var xyz = ""
        if (!c.equals("")) {
            searchHistoryLayout.visibility = View.VISIBLE
            try {
                // The stored value is a comma-joined list of URL-encoded entries. It is split
                // before each entry is decoded.
                xyz = preferences.getString(this, "JOB_SEARCH_KEYS") ?: ""
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            // Example: a stored value of "java,bank+jobs" splits into two entries, which are
            // decoded and shown as " bank jobs" and then " java".
            val spinnerIndex = xyz.split(",").toTypedArray()
            val asList = ArrayList(listOf(*spinnerIndex))
            // Old rows are removed first so that repeated resumes don't add the same history rows
            // again.
            recentSearchHistory.removeAllViews()
            // Newest entry is shown first
            for (i in asList.size downTo 1) {
                val textView = TextView(this)
                textView.text = " " + URLDecoder.decode(asList[i - 1], "UTF-8")
                textView.textSize = 15.0f
                textView.setPadding(5, 15, 5, 5)
                textView.setTextColor(ResourceCompatHelper.getColor(this, R.color.jobs_lib_black))
                textView.setCompoundDrawablesWithIntrinsicBounds(
                    ResourceCompatHelper.DrawableLoader.load(this, R.drawable.job_lib_ic_history),
                    null as Drawable?,
                    null as Drawable?,
                    null as Drawable?
                )
                // Each row gets its own listener holding that TextView, so a tap can read the
                // row's text.
                textView.setOnClickListener(HistoryItemClickListener(this, textView))
                recentSearchHistory.addView(textView)
            }
        } else {
            searchHistoryLayout.visibility = View.GONE
        }
        super.onResume()
    }

    override fun onDestroy() {
        keywordListener?.let {
            // Uses the same path as the registration in onCreate, so Firebase stops sending
            // updates once the screen is gone.
            FirebaseDatabase.getInstance().getReference("key_word_db").removeEventListener(it)
        }
        keywordListener = null
        super.onDestroy()
    }

    /**
     * URL-encodes the word and records it in history. It then opens Job_lib_JobsMainActivity,
     * passing "key" ("firebase_key" for type 1, else "key") and "search" (the encoded word). If
     * encoding or a preference call throws, the method stops without starting the activity.
     */
    fun searchJobs(searchWord: String, type: Int) {
        var stringBuilder: StringBuilder
        try {
            var chr = searchWord
            val key = URLEncoder.encode(chr, "UTF-8")
            chr = key
            var key2 = "key"
            if (type == 1) {
                key2 = "firebase_key"
            }
            // With no history yet, the encoded word is stored alone, with no comma.
            if (preferences.getString(this, "JOB_SEARCH_KEYS").equals("")) {
                preferences.putString(this, "JOB_SEARCH_KEYS", chr.trim())
            } else {
                val spinnerIndex = preferences.getString(this, "JOB_SEARCH_KEYS")!!.split(",").toTypedArray()
                val asList = ArrayList(listOf(*spinnerIndex))
                // Keep at most three recent searches
                if (asList.size == 3) {
                    if (!asList.contains(chr.trim())) {
                        asList.removeAt(0)
                        asList.add(chr.trim())
                    }
                } else if (!asList.contains(chr.trim())) {
                    asList.add(chr.trim())
                }
                // Every entry is followed by a comma and the last character is then cut off. So
                // ["b","c","d"] becomes "b,c,d," and then "b,c,d".
                val stringBuilder2 = StringBuilder()
                val size = asList.size
                for (i in 0 until size) {
                    stringBuilder2.append(asList[i]).append(",")
                }
                stringBuilder = StringBuilder()
                var xyz = stringBuilder2.toString()
                xyz = xyz.substring(0, xyz.length - 1)
                // Only an empty joined result falls back to the empty string from the fresh
                // builder, which clears the history.
                if (xyz.length > 0) {
                    preferences.putString(this, "JOB_SEARCH_KEYS", xyz)
                } else {
                    preferences.putString(this, "JOB_SEARCH_KEYS", stringBuilder.toString())
                }
            }
            val intent = Intent(this, Job_lib_JobsMainActivity::class.java)
            val bundle = Bundle()
            bundle.putString("key", key2)
            bundle.putString("search", chr)
            intent.putExtras(bundle)
            startActivity(intent)
        } catch (e: Exception) {
        }
    }

}
