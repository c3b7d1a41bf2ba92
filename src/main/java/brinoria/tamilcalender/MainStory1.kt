/*
 * Shows a paged list of stories fetched from a remote article endpoint. load() clears the shared
 * story list, shows a progress dialog and requests the first page; after that, the scroll listener
 * calls fetchArticles() to append further pages once the last row is fully on screen. The fields
 * lastId, loadedCount, lastFetchedCount and pageState are shared between these paths: lastId is
 * sent as the request's "id", and the three others decide whether another page may be requested.
 * The stored sort preference "submain_story_sort" is sent as "order" and chooses the sort icon in
 * the menu.
 */
package brinoria.tamilcalender

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AbsListView
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat

import databinding.StoryBinding

import adapters.StoryListAdapter

import java.util.ArrayList

import jothidamQa.Jothidam_Activity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import app.callbacks.CalendarUtils
import app.callbacks.PopupMenuHelper
import app.callbacks.PreferenceStore

import model.StoryItem

import network.ArticleApi
import network.HttpClientBuilder

import listeners.SortClickListener

class MainStory1 : AppCompatActivity() {
    private lateinit var binding: StoryBinding
    lateinit var sharedPreference: PreferenceStore
    var optionsMenu: Menu? = null
    private var adapter: StoryListAdapter? = null
    private var footerProgress: ProgressBar? = null
    /**
     * Paging switch: 0 lets onScroll request more pages, and fetchArticles sets it to 1 on an HTTP
     * error or failure, after which scrolling requests nothing.
     */
    var pageState = 0
    /**
     * Running total of rows received by load and fetchArticles together.
     */
    var loadedCount = 0
    /**
     * Id of the most recently received row, sent as the "id" parameter so the next request
     * continues after it.
     */
    var lastId = 0
    /**
     * Value of loadedCount when the last page was requested. Example: the first page brings 10
     * rows, so loadedCount is 10 and this is 0, and a fetch starts and sets this to 10. Further
     * scroll events then fail 10 > 10 until 10 more rows arrive and make it 20 > 10.
     */
    var lastFetchedCount = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = StoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sharedPreference = PreferenceStore()
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // The stored title is wrapped in a bold tag and rendered through HtmlCompat, then set on
        // both the toolbar and the action bar.
        binding.toolbar.title = HtmlCompat.fromHtml("<b>${sharedPreference.getString(this, "story_title")}", HtmlCompat.FROM_HTML_MODE_LEGACY)
        supportActionBar!!.title = HtmlCompat.fromHtml("<b>${sharedPreference.getString(this, "story_title")}", HtmlCompat.FROM_HTML_MODE_LEGACY)
        // The adapter is bound to the companion list, so rows added in the callbacks appear after
        // notifyDataSetChanged.
        adapter = StoryListAdapter(this, stories)
        binding.list.adapter = adapter
        // One progress footer is reused: it is added when a page is requested and removed when the
        // request ends.
        footerProgress = ProgressBar(this)
        load()
        binding.list.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                if (pageState == 0) {
                    try {
                        // Paging starts only after more than two stories are shown and some rows
                        // have arrived since the previous request.
                        if (stories.size > 2 && loadedCount != 0 && loadedCount > lastFetchedCount) {
                            // True only when the last adapter position is visible and the bottom
                            // of the last child is inside the list's height, so the end of the
                            // list is fully shown.
                            if (binding.list.lastVisiblePosition == binding.list.adapter.count - 1
                                && binding.list.getChildAt(binding.list.childCount - 1).bottom <= binding.list.height
                            ) {
                                // Kept so the count can be restored if no usable network is found.
                                val previousFetchedCount = lastFetchedCount
                                lastFetchedCount = loadedCount
                                binding.list.addFooterView(footerProgress)
                                val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                                val nw = connectivityManager.activeNetwork
                                if (nw != null) {
                                    val actNw = connectivityManager.getNetworkCapabilities(nw)
                                    // The device counts as online if the active network has any of
                                    // these four transports.
                                    if (actNw != null && (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                        || actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                        || actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                                        || actNw.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
                                    ) {
                                        fetchArticles()
                                        // The footer stays in place, and the fetch callbacks
                                        // remove it.
                                        return
                                    }
                                }
                                // With no network, the previous count is restored so that a later
                                // scroll can try again.
                                pageState = 0
                                lastFetchedCount = previousFetchedCount
                                binding.list.removeFooterView(footerProgress)
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception raised while checking or requesting is printed, and that
                        // scroll event is otherwise ignored.
                        e.printStackTrace()
                    }
                }
            }
        })
    }
    fun fetchArticles() {
        val api = HttpClientBuilder.build("https://articles.example/apps/calarticles/").create(ArticleApi::class.java)
        // The query holds the type, the lastId cursor, the sort order as an integer string and the
        // category id from preferences.
        val map = hashMapOf<String?, String?>("type" to "article")
        map.put("id", "$lastId")
        map.put("order", "${sharedPreference.getInt(this, "submain_story_sort")}")
        map.put("catid", sharedPreference.getString(this, "story_catid"))
        println("== map : $map")
        api.getArticles(map).enqueue(object : Callback<ArrayList<Map<String, String>>> {
            override fun onResponse(
                call: Call<ArrayList<Map<String, String>>>,
                response: Response<ArrayList<Map<String, String>>>
            ) {
                // Only HTTP success codes lead to parsing, and any other status stops paging.
                if (response.raw().isSuccessful) {
                    val data = response.body()!!

                    // A first row holding "Data" acts as a marker. When its value is "NoData",
                    // nothing is appended and loadedCount stays the same, so the check in onScroll
                    // stays false and no further page is requested.
                    if (data.get(0).containsKey("Data")) {
                        if (!data.get(0).get("Data").equals("NoData")) {
                            loadedCount += data.size
                            data.forEach { i ->
                                val item = StoryItem()
                                item.title = i.get("title")
                                item.content = i.get("content")
                                item.image = i.get("image")
                                // Each row in turn overwrites lastId, so it ends as the id of the
                                // last row in the page.
                                lastId = i.get("id")?.toInt()!!
                                stories.add(item)
                                // The adapter is notified once for every appended row.
                                adapter!!.notifyDataSetChanged()
                            }
                        }
                    } else {
                        loadedCount += data.size
                        data.forEach { i ->
                            val item = StoryItem()
                            item.title = i.get("title")
                            item.content = i.get("content")
                            item.image = i.get("image")
                            lastId = i.get("id")?.toInt()!!
                            stories.add(item)
                            adapter!!.notifyDataSetChanged()
                        }
                    }
                } else {
                    pageState = 1
                }
                try {
                    // The footer is removed after every response, whatever its outcome.
                    binding.list.removeFooterView(footerProgress)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ArrayList<Map<String, String>>>, t: Throwable) {
                println("=== onFailure : $t")
                call.cancel()
                // A network failure also turns paging off for the rest of this activity's life.
                pageState = 1
                try {
                    binding.list.removeFooterView(footerProgress)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    fun load() {
        // The list is shared through the companion, so clearing it here drops any rows left by an
        // earlier instance.
        stories.clear()
        binding.emptyLay.visibility = View.GONE
        // The dialog is dismissed through CalendarUtils.progressDialog in both callbacks, so it closes on
        // success, on an HTTP error and on a failure.
        CalendarUtils.showProgressDialog(this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show()
        // The request is built the same way as in fetchArticles, using the current lastId.
        val api = HttpClientBuilder.build("https://articles.example/apps/calarticles/").create(ArticleApi::class.java)
        val map = hashMapOf<String?, String?>("type" to "article")
        map.put("id", "$lastId")
        map.put("order", "${sharedPreference.getInt(this, "submain_story_sort")}")
        map.put("catid", sharedPreference.getString(this, "story_catid"))
        println("== map : $map")
        api.getArticles(map).enqueue(object : Callback<ArrayList<Map<String, String>>> {
            override fun onResponse(
                call: Call<ArrayList<Map<String, String>>>,
                response: Response<ArrayList<Map<String, String>>>
            ) {
                if (response.raw().isSuccessful) {
                    val data = response.body()!!
                    if (data.get(0).containsKey("Data")) {
                        // A "NoData" marker on the first page shows the empty layout instead of
                        // rows.
                        if (data.get(0).get("Data").equals("NoData")) {
                            binding.emptyLay.visibility = View.VISIBLE
                        } else {
                            // The first page also adds to loadedCount, which onScroll needs to be
                            // non-zero before paging can start.
                            loadedCount += data.size
                            data.forEach { i ->
                                val item = StoryItem()
                                item.title = i.get("title")
                                item.content = i.get("content")
                                item.image = i.get("image")
                                lastId = i.get("id")?.toInt()!!
                                stories.add(item)
                                adapter!!.notifyDataSetChanged()
                            }
                        }
                    } else {
                        loadedCount += data.size
                            data.forEach { i ->
                                val item = StoryItem()
                                item.title = i.get("title")
                                item.content = i.get("content")
                                item.image = i.get("image")
                                lastId = i.get("id")?.toInt()!!
                                stories.add(item)
                                adapter!!.notifyDataSetChanged()
                            }

                    }
                } else {
                    // An HTTP error shows the empty layout with a message.
                    binding.emptyLay.visibility = View.VISIBLE
                    binding.txt.text = "தகவல் ஏதும் இல்லை"
                }
                try {
                    CalendarUtils.progressDialog.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ArrayList<Map<String, String>>>, t: Throwable) {
                println("=== onFailure : $t")
                call.cancel()
                // A failed first request shows the same empty state as an HTTP error.
                binding.emptyLay.visibility = View.VISIBLE
                binding.txt.text = "தகவல் ஏதும் இல்லை"
                try {
                    CalendarUtils.progressDialog.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    companion object {
        var sortLabels: Array<String>? = null
        /**
         * Held in the companion, so the list outlives each activity instance and is reachable as
         * MainStory1.stories.
         */
        val stories = ArrayList<StoryItem>()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        optionsMenu = menu
        menuInflater.inflate(R.menu.search_menu, menu)
        val sortBtn = menu.findItem(R.id.action_sort)
        sortBtn.isVisible = true
        // A stored sort value of 0 shows the descending icon, and any other value shows the
        // ascending icon.
        if (sharedPreference.getInt(this, "submain_story_sort") == 0) {
            sortBtn.setIcon(R.drawable.desc_icon1)
        } else {
            sortBtn.setIcon(R.drawable.asc_icon1)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Finishing does not return early, so the later id checks and the superclass call still
        // run.
        if (id == android.R.id.home) {
            finish()
        }
        if (id == R.id.action_share) {
            // These preferences are written before the search screen is started.
            sharedPreference.putString(this, "fess_title", "ஜோதிட தேடல்")
            sharedPreference.putString(this, "Noti_Search_txt", "")
            // The search screen opens only when CalendarUtils.isNetworkConnected holds; otherwise a message is
            // shown and nothing is started.
            if (CalendarUtils.isNetworkConnected(this)) {
                startActivity(Intent(this, Jothidam_Activity::class.java))
            } else {
                CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ")
            }
        }
        if (id == R.id.action_sort) {
            // The popup is anchored to the sort action's view, and SortClickListener handles the
            // chosen item.
            val popup = PopupMenuHelper(this, findViewById(R.id.action_sort))
            val inflater = popup.createMenuInflater()
            inflater.inflate(R.menu.sort_menu1, popup.menu)
            popup.listener = SortClickListener(this)
            popup.popup.show()
        }
        // Every branch reaches the superclass call, so its result is what gets returned.
        return super.onOptionsItemSelected(item)
    }

}
