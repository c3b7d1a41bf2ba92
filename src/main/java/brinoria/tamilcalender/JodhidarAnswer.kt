/*
 * Shows a scrolling list of question-and-answer entries fetched from a remote endpoint, with
 * pull-to-refresh and more loading when the list is scrolled to its end. load() resets lastId and
 * items, requests the first page with id 0, and parses the response. For each entry it appends an
 * item, records the entry's id in lastId and adds to totalCount. The scroll listener sends the
 * next request with the current lastId once there are more than five items, totalCount has grown
 * past lastLoadedTotal, the last row is fully visible and a network is present. Those paged
 * responses go to JodhidarFooterCallback. Tapping a row is handled by AnswerClickListener, and the
 * search menu item opens Jothidam_Activity.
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
import bx.AnswerClickListener
import f.JodhidarAdapter
import gr.JodhidarItem
import app.callbacks.CalendarUtils
import app.callbacks.PreferenceStore
import com.google.gson.Gson
import jothidamQa.Jothidam_Activity
import my.JodhidarFooterCallback
import network.ArticleApi
import network.HttpClientBuilder
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import org.json.JSONArray
import org.json.JSONException
import qy.JodhidarBinding

class JodhidarAnswer : AppCompatActivity() {
    lateinit var binding: JodhidarBinding
    lateinit var adapter: JodhidarAdapter
    lateinit var footerProgress: ProgressBar
    /**
     * Holds totalCount as it was when the last paged request was sent, so a new page is asked for
     * only after totalCount grows past it.
     */
    var lastLoadedTotal: Int = 0
    val items = ArrayList<JodhidarItem>()
    /**
     * Id of the last parsed entry that had data. It is sent as the "id" parameter of the next
     * request, and load() sets it back to 0 for the first page.
     */
    var lastId = 0
    /**
     * Adds the length of every array parsed in load(), including "NoData" entries. While it is 0
     * the scroll listener never pages.
     */
    var totalCount = 0
    val sharedPreference = PreferenceStore()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = JodhidarBinding.inflate(layoutInflater, null)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        binding.title.text = HtmlCompat.fromHtml("<b>" + sharedPreference.getString(this, "fess_title"), HtmlCompat.FROM_HTML_MODE_LEGACY)
        adapter = JodhidarAdapter(this, items)
        binding.list.adapter = adapter
        binding.swipeRefresh.setColorSchemeResources(android.R.color.holo_green_light, android.R.color.holo_blue_dark, android.R.color.holo_orange_light, android.R.color.holo_red_light)
        // post queues the first load to run on the UI thread after the view is attached, so the
        // refresh spinner that load() turns on can show.
        binding.swipeRefresh.post(::load)
        binding.swipeRefresh.setOnRefreshListener { load() }
        footerProgress = ProgressBar(this)
        binding.list.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}
            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // Example: 12 items, totalCount 12 and lastLoadedTotal 0, with the last row's
                // bottom at or above the list height, sends one request with lastId.
                // lastLoadedTotal then becomes 12, so later scroll events do nothing until
                // totalCount grows.
                if (items.size > 5) {
                    if (totalCount == 0) return
                    if (totalCount > lastLoadedTotal) {
                        if (binding.list.lastVisiblePosition == binding.list.adapter.count - 1) {
                            // A bottom at or above the list's height means the last child is shown
                            // in full, not clipped.
                            if (binding.list.getChildAt(binding.list.childCount - 1).bottom <= binding.list.height) {
                                val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                                val storyNetwork = connectivityManager.activeNetwork
                                if (storyNetwork == null) return
                                val storyNetworkCaps = connectivityManager.getNetworkCapabilities(storyNetwork)
                                // Stops unless the active network reports Wi-Fi, cellular,
                                // Ethernet or Bluetooth transport.
                                if (storyNetworkCaps == null || (!storyNetworkCaps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                        && !storyNetworkCaps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                        && !storyNetworkCaps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                                        && !storyNetworkCaps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                                    )
                                ) return
                                // Set before the request goes out, so the many onScroll calls that
                                // follow cannot send the same page again.
                                lastLoadedTotal = totalCount
                                binding.list.addFooterView(footerProgress)
                                val retrofit = HttpClientBuilder.build("https://calendar.example/apps/calqa/").create(ArticleApi::class.java)
                                val map = HashMap<String, Any>()
                                map["id"] = "$lastId"; println("== map : $map")
                                retrofit.getAnswers(map).enqueue(JodhidarFooterCallback(this@JodhidarAnswer))
                            }
                        }
                    }
                }
            }
        })
        binding.list.onItemClickListener = AnswerClickListener(this)
    }

    /**
     * Starts the list over: it clears the items, hides the list and shows the spinner, then asks
     * for id 0. The list becomes visible again only in the success path after parsing.
     */
    fun load() {
        lastId = 0
        binding.swipeRefresh.isRefreshing = true
        binding.list.visibility = View.GONE
        items.clear()
        val retrofit = HttpClientBuilder.build("https://calendar.example/apps/calqa/").create(ArticleApi::class.java)
        val map = HashMap<String, Any>()
        map["id"] = "$lastId"; println("== map : $map")
        retrofit.getAnswers(map).enqueue(object : Callback<ArrayList<HashMap<String, Any>>> {
            override fun onFailure(call: Call<ArrayList<HashMap<String, Any>>>, t: Throwable) {
                // On failure only the spinner stops. The list stays GONE because load() hid it.
                println("=== onFailure : $t"); call.cancel()
                binding.swipeRefresh.isRefreshing = false
            }

            override fun onResponse(call: Call<ArrayList<HashMap<String, Any>>>, response: Response<ArrayList<HashMap<String, Any>>>) {
                val adapterContext = this@JodhidarAnswer
                adapterContext.binding.swipeRefresh.isRefreshing = false
                // A non-2xx response stops the spinner but leaves the list hidden.
                if (response.raw().isSuccessful) {
                    // The body is turned back into JSON text with Gson so that JSONArray and
                    // JSONObject getters can read the fields.
                    val result = Gson().toJson(response.body())
                    println("-- result : $result")
                    try {
                        val jsonArray = JSONArray(result)
                        println("c===$result")
                        totalCount += jsonArray.length()

                        for (counts in 0 until jsonArray.length()) {
                            val jsonObject = jsonArray.getJSONObject(counts)

                            // Each entry must carry a "Data" key, because getString throws
                            // JSONException without it. Entries whose value is "NoData" are
                            // skipped.
                            if (jsonObject.getString("Data") != "NoData") {
                                val items = JodhidarItem()
                                // trimIndent removes the shared indentation and the first and last
                                // blank lines, leaving the date and the question on two lines.
                                items.text = """
                                    ${jsonObject.getString("date")}
                                    ${jsonObject.getString("ques")}
                                    """.trimIndent()
                                items.date = jsonObject.getString("date")
                                items.ques = jsonObject.getString("ques")
                                items.answer = jsonObject.getString("answer")
                                items.id = jsonObject.getInt("id")
                                // After the loop this holds the id of the last data entry in array
                                // order, which the next paged request starts from.
                                adapterContext.lastId = jsonObject.getInt("id")
                                adapterContext.items.add(items)
                            }

                        }

                        adapterContext.binding.list.visibility = View.VISIBLE
                        adapterContext.runOnUiThread { adapterContext.adapter.notifyDataSetChanged() }

                    } catch (e: JSONException) {
                        // Items added before the failing entry stay in the list, but the list is
                        // not made visible on this path.
                        println("=== onFailure : ${e.message}")
                    }
                }
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_menu, menu)
        // The share item is reused as the search entry.
        menu.findItem(R.id.action_share).title = "Search"
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }

        if (item.itemId == R.id.action_share) {
            // These preferences are written before the network check, so they change even when the
            // screen is not opened.
            sharedPreference.putString(this, "fess_title", "ஜோதிட தேடல்")
            sharedPreference.putString(this, "Noti_Search_txt", "")
            if (CalendarUtils.isNetworkConnected(this)) {
                startActivity(Intent(this, Jothidam_Activity::class.java))
            } else {
                CalendarUtils.showCenteredToast(this, "இணையதள சேவையை சரிபார்க்கவும் ")
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
