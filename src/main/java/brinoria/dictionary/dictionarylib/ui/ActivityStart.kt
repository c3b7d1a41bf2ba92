/*
 * Runs a dictionary search screen that offers to download the dictionary data on first use and
 * otherwise lists the words matching what the user types. onCreate checks connectivity, free
 * storage and a shared-preference flag to pick which dialog to show. It then wires the SearchView
 * to a Room DAO search that runs on the IO dispatcher and posts results into the shared dataValue
 * list. SearchAdapter holds that same LinkedList instance, so changing dataValue in place and
 * calling notifyDataSetChanged is how results reach the screen. DownloadViewModel starts the
 * download, and its work-status LiveData triggers a redraw when the work succeeds.
 */
package brinoria.dictionary.dictionarylib.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import com.brinoria.solliadi.room.database.DictionaryDatabase
import fontsize.SizeController
import java.io.File
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.WordItem
import brinoria.tamilcalender.R
import viewmodel.DownloadViewModel

class ActivityStart : AppCompatActivity() {
    companion object {
        const val START_INDEX = 0
    }

    lateinit var viewModel: DownloadViewModel
    /**
     * Shared by reference with SearchAdapter, so it is cleared and refilled in place rather than
     * replaced; a new list would leave the adapter showing the old one.
     */
    lateinit var dataValue: LinkedList<WordItem>
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: SearchAdapter
    lateinit var dataValues: WordItem
    /**
     * Holds the latest query text, or an empty string after clearing; background searches compare
     * against it to drop out-of-date results.
     */
    lateinit var query: String
    @SuppressLint("ObsoleteSdkInt")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)

        // Lifts the thread policy so StrictMode does not flag disk or network calls made on the
        // main thread, such as the preference and storage checks below.
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)
        viewModel = ViewModelProvider(
            this, ViewModelProvider.AndroidViewModelFactory(application)
        ).get(DownloadViewModel::class.java)

        SizeController.instance.setTamilFontGlobal(10, 200)
        val connec =
            application.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifiNetwork: Boolean
        // Despite its name, wifiNetwork ends up true for a cellular, Wi-Fi or Ethernet transport
        // on API 23 and up; the other branch instead asks whether the network reports internet
        // capability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val networkCapabilities = connec.getNetworkCapabilities(connec.activeNetwork)
            wifiNetwork = networkCapabilities != null && (networkCapabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_CELLULAR
            ) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
        } else {
            val networkCapabilities = connec.getNetworkCapabilities(connec.activeNetwork)
            wifiNetwork = networkCapabilities != null &&
                    networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
        // An empty first-run flag means the dictionary data has not been set up yet, so only then
        // is any dialog shown.
        if (wifiNetwork) {
            val SpanFirst =
                application.getSharedPreferences("kotlinsharedpreference", MODE_PRIVATE)
            val firsttime =
                SpanFirst.getString("firsttm_dictionary_download", "")!!
            if (firsttime == "") {
                val start = getApplication().getExternalFilesDir(null)
                    ?.absoluteFile.toString()
                val file = File(start)
                // freeSpace is the count of free bytes on the partition that holds the app's
                // external files directory.
                val free = file.freeSpace
                // The dictionary data needs about 30 MB of free storage
                if (free > 3_0000_000) {
                    showDownloadDialog()
                } else {
                    val kotlinpreference =
                        application.getSharedPreferences("kotlinsharedpreference", MODE_PRIVATE)
                    val firstTime =
                        kotlinpreference.getString(
                            "firsttm_dictionary_download",
                            ""
                        )!!
                    // With too little room, a dialog that cannot be cancelled shows a storage
                    // message, and its only button closes the activity.
                    if (firstTime == "") {
                        val customdialog =
                            Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
                        customdialog.setCancelable(false)
                        customdialog.setContentView(R.layout.dic_lib_yesorno)
                        customdialog.show()

                        val ok_btn = customdialog.findViewById<TextView>(R.id.ok_btn)
                        val content = customdialog.findViewById<TextView>(R.id.content)
                        content.text =
                            "உங்கள் தொலைபேசியில் போதுமான இடவசதி இல்லை(Low Memory).இடவசதியை உறுதி செய்துவிட்டு பின் தொடரவும்."
                        ok_btn.setOnClickListener {
                            customdialog.dismiss()
                            finish()
                        }
                    }
                }
            }
        } else {
            val kotlinpreference =
                application.getSharedPreferences("kotlinsharedpreference", MODE_PRIVATE)
            val firstTime =
                kotlinpreference.getString(
                    "firsttm_dictionary_download",
                    ""
                )!!
            // With no usable network on first run, the same layout is shown with its text
            // unchanged, and its button closes the activity.
            if (firstTime == "") {
                val customdialog =
                    Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
                customdialog.setCancelable(false)
                customdialog.setContentView(R.layout.dic_lib_yesorno)
                customdialog.show()

                val ok_btn = customdialog.findViewById<TextView>(R.id.ok_btn)
                ok_btn.setOnClickListener {
                    customdialog.dismiss()
                    finish()
                }
            }
        }
        // The listener reads dataValue, adapter and recyclerView, which are assigned further down
        // in onCreate.
        val searchView = findViewById<SearchView>(R.id.searchView)
        searchView.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            // Returning false leaves submit to the SearchView's default handling; results come
            // only from text changes.
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // The "search here" hint is shown only while the query is empty
                findViewById<RelativeLayout>(R.id.search_here_lay).visibility =
                    if (newText == null || newText.equals("")) VISIBLE else GONE

                if (newText != null && newText != "") {
                    query = newText
                    // Each text change launches its own DAO search on the IO dispatcher, and the
                    // list is changed on the UI thread because the adapter's data must be changed
                    // there.
                    lifecycleScope.launch(Dispatchers.IO) {
                        val words = DictionaryDatabase.getInstance(application).dictionaryDao.search(newText)
                        runOnUiThread {
                            // Results can arrive out of order: typing ca then cat starts two
                            // searches, and if the ca search finishes after query has become cat,
                            // its words are discarded here.
                            if (query != newText) return@runOnUiThread
                            dataValue.clear()
                            dataValue.addAll(words)
                            adapter.notifyDataSetChanged()
                        }
                    }
                } else {
                    // Clearing empties the list at once, and resetting query makes any search
                    // still running see a mismatch and drop its results.
                    query = ""
                    dataValue.clear()
                    adapter.notifyDataSetChanged()
                }
                // The views are swapped only while the list is hidden, so further typing does not
                // flip them back and forth.
                if (!(recyclerView.visibility == VISIBLE)) {
                    toggleViews()
                }

                return true
            }


        })
        findViewById<TextView>(R.id.back_ic).setOnClickListener { finish() }


        // When the download work reports SUCCEEDED the list is redrawn; null and every other state
        // are ignored.
        viewModel.repository.workStatus.observe(this) { workStatusLiveData ->
            if (workStatusLiveData == null) return@observe

            when (workStatusLiveData.state) {
                WorkInfo.State.SUCCEEDED -> {
                    adapter.notifyDataSetChanged()
                }

                else -> {}
            }
        }


        dataValue = LinkedList()

        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)

        adapter = SearchAdapter(application, dataValue, viewModel)
        recyclerView.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )
        recyclerView.adapter = adapter

        // The share text view reuses the download prompt, which shows nothing once the first-run
        // flag is set.
        findViewById<TextView>(R.id.txt_share).setOnClickListener {

            showDownloadDialog()
        }

    }

    /**
     * Fetches every word through getAll on the IO dispatcher and prints the result to standard
     * output.
     */
    fun showData(view: View) {
        lifecycleScope.launch(Dispatchers.IO) {
            val count = DictionaryDatabase.getInstance(application).dictionaryDao.getAll()
            runOnUiThread { }

            println("#######======GameCount $count")
        }
    }

    /**
     * Shows the download prompt only while the first-run preference is empty. Cancel closes the
     * activity, and OK calls viewModel.start and dismisses the dialog.
     */
    fun showDownloadDialog (){
        val SpanFirst =
            application.getSharedPreferences("kotlinsharedpreference", MODE_PRIVATE)
        val firsttime =
            SpanFirst.getString("firsttm_dictionary_download", "")!!
        if (firsttime == "") {

            val customdialog =
                Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
            customdialog.setCancelable(false)
            customdialog.setContentView(R.layout.dic_lib_download_data)
            customdialog.show()

            val ok_btn = customdialog.findViewById<TextView>(R.id.ok_btn)
            val cancel_btn = customdialog.findViewById<TextView>(R.id.cancel_btn)
            cancel_btn.setOnClickListener {
                customdialog.dismiss()
                finish()
            }
            ok_btn.setOnClickListener {
                viewModel.start()

                customdialog.dismiss()

            }
        }
    }

    /**
     * Flips the results list and the explain layout together, so they stay in opposite states as
     * long as they started that way.
     */
    fun toggleViews() {
        recyclerView.toggleVisibility()

        val explainLay: RelativeLayout = findViewById<RelativeLayout>(R.id.explain_lay)
        explainLay.toggleVisibility()
    }

    /**
     * Any visibility other than VISIBLE, including INVISIBLE, becomes VISIBLE.
     */
    fun View.toggleVisibility() {
        visibility = if (visibility == VISIBLE) GONE else VISIBLE
    }

    /**
     * Binds rows straight from the LinkedList passed in, so it shows whatever the activity last
     * put there; indexing a LinkedList walks the list from one end.
     */
    class SearchAdapter(
        val context: Context,
        val data: LinkedList<WordItem>,
        val viewModel: DownloadViewModel
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.dic_lib_list_item, parent, false)
            return WordViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as WordViewHolder
            holder.englishWord.text = "" + data[position].englishWord
            // A row whose English word is exactly No Match Found is treated as a placeholder, with
            // no icon, no click and no Tamil text.
            if (data[position].englishWord == "No Match Found") {
                holder.icon.visibility = GONE
                holder.searchLay.isEnabled = false
                holder.tamilWord.text = ""
            } else {
                holder.icon.visibility = VISIBLE
                holder.searchLay.isEnabled = true
                // A Tamil word of - shows as blank; any other value gets a dash in front, so x
                // shows as -x.
                if (data[position].tamilWord != "-") {
                    holder.tamilWord.text = "-" + data[position].tamilWord
                } else {
                    holder.tamilWord.text = ""
                }
            }

            holder.searchLay.setOnClickListener {
            }
        }

        override fun getItemCount(): Int {
            // Prints the size every time RecyclerView asks for the count.
            println("##########=======########dataValue.size " + data.size)
            return data.size
        }
    }

    /**
     * Looks up the four row views once per inflated row, so binding only sets text, visibility and
     * enabled state.
     */
    class WordViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val searchLay: RelativeLayout = view.findViewById(R.id.search_lay)
        val englishWord: TextView = view.findViewById(R.id.english_word)
        val tamilWord: TextView = view.findViewById(R.id.tamil_word)
        val icon: TextView = view.findViewById(R.id.icon)
    }
}
