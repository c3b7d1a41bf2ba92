/*
 * Shows a seller's payment history as a paged list. onCreate builds the toolbar, list, footers and
 * an adapter over the shared arrayListPaymentHistory, resets the paging counters, then calls
 * fetchPaymentHistory. That method sends a "payment_history" request on a worker thread and passes
 * the raw response string to a Handler on the main looper, which hands it to SpinnerStatusHandler.
 * PaymentHistoryAdapter turns each map in the list into one row. PaymentScrollListener starts the
 * next fetch through PaymentFetchThread and PaymentResultHandler when the last row is visible,
 * totalCount has grown past previousTotal and isLoading is 0.
 */
package brinoria.grocery.stores.library.activity

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callbacks.JsonHttpClient as ApiClient
import app.callbacks.PreferenceStore
import handlers.SpinnerStatusHandler
import listeners.ItemClickListener
import brinoria.grocery.stores.library.R
import org.json.JSONException
import payment.PaymentFetchThread
import payment.PaymentResultHandler
import refresh.RefreshListener
import bn.AppUtils

class GroceryPaymentHistory : AppCompatActivity() {

    var totalCount = 0
    /**
     * Holds the totalCount value at the last scroll-triggered load, so the same total cannot
     * trigger a second load.
     */
    var previousTotal = 0
    /**
     * Sent to the server under the "limit" key; it starts at 0 for the first page.
     */
    var offset = 0
    var pageSize = 0
    var lastListSize = 0
    var pageNumber = 0
    /**
     * A value of 0 lets PaymentScrollListener start a new fetch thread; any other value blocks it.
     */
    var isLoading = 0
    var toolbar: Toolbar? = null
    lateinit var empty_lay: RelativeLayout
    lateinit var listView: ListView
    lateinit var swipe_refresh_layout: SwipeRefreshLayout
    var mProgressBarFooter: View? = null
    var footerView: View? = null
    /**
     * Reads the stored "user_reg_id" and "shop_reg_userid" values through getValue.
     */
    var p1: PreferenceStore = PreferenceStore()
    /**
     * Backing list shared by reference with the adapter, so notifyDataSetChanged redraws whatever
     * is in it.
     */
    lateinit var arrayListPaymentHistory: ArrayList<HashMap<String, Any>>
    var serviceItemId: String? = ""
    var serviceTypeId: String? = ""
    var paymentHistoryAdapter: PaymentHistoryAdapter? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.grocery_layout_payment_history)
        toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.title = "Payment History"
        toolbar!!.setTitleTextColor(ContextCompat.getColor(this, R.color.white))
        toolbar!!.setBackgroundColor(AppUtils.getThemeColor(this@GroceryPaymentHistory))
        empty_lay = findViewById(R.id.empty_lay)
        val empty_imgg = findViewById<ImageView>(R.id.empty_imgg)
        val empty_txttt = findViewById<TextView>(R.id.empty_txttt)
        listView = findViewById(R.id.list)
        swipe_refresh_layout = findViewById(R.id.swipe_refresh_layout)
        arrayListPaymentHistory = ArrayList()
        paymentHistoryAdapter = PaymentHistoryAdapter(this, arrayListPaymentHistory)
        val intent = intent
        if (intent != null) {
            serviceItemId = intent.getStringExtra("user_service_item_id")
            serviceTypeId = intent.getStringExtra("user_service_type_id")
        }

        System.out.println("==payment data " + p1.getValue(this, "user_reg_id"))
        System.out.println("==payment data " + serviceItemId)
        System.out.println("==payment data " + serviceTypeId)
        swipe_refresh_layout.setColorSchemeResources(
            android.R.color.holo_green_light,
            android.R.color.holo_blue_dark,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mProgressBarFooter = inflater.inflate(R.layout.grocery_layout_progress_bar_footer, null, false)
        footerView = inflater.inflate(R.layout.grocery_layout_footer, null, false)
        listView.adapter = paymentHistoryAdapter
        listView.divider = ColorDrawable(ContextCompat.getColor(this, android.R.color.transparent))
        swipe_refresh_layout.setOnRefreshListener(RefreshListener(this))
        // Resets paging state and empties the list and footers, so the first request starts from
        // offset 0 and an empty list.
        offset = 0
        totalCount = 0
        previousTotal = 0
        arrayListPaymentHistory.clear()
        listView.removeFooterView(mProgressBarFooter)
        listView.removeFooterView(footerView)
        listView.removeFooterView(footerView)
        paymentHistoryAdapter!!.notifyDataSetChanged()
        // Shows the refresh indicator and hides the empty-state layout while the first page is
        // requested.
        swipe_refresh_layout.isRefreshing = true
        empty_lay.visibility = View.GONE
        fetchPaymentHistory()
    }

    public override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        val id = menuItem.itemId

        // The toolbar's up arrow closes this screen; super still runs for every item.
        if (id == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(menuItem)
    }

    fun fetchPaymentHistory() {
        GroceryHomePage.showLoadingDialog(this@GroceryPaymentHistory, "காத்திருக்கவும்...", false).show()
        // Bound to mainLooper, so handleMessage and SpinnerStatusHandler run on the UI thread and
        // can touch views, which the worker thread cannot.
        var handler = object : Handler(mainLooper) {
            override fun handleMessage(msg: Message) {
                SpinnerStatusHandler(msg, this@GroceryPaymentHistory).run()
                    }
        }

        var thread = object : Thread() {
            override fun run() {
                // If the call throws JSONException, the message still carries this initial value,
                // so the handler runs once for every fetch.
                var response = ""
                try {
                    val api = ApiClient()
                    val nameValuePairs = ArrayList<HashMap<String, String>>()
                    val map = HashMap<String, String>()
                    map.put("action", "payment_history")
                    map.put("sellerid",   "" + p1.getValue(this@GroceryPaymentHistory, "shop_reg_userid"))
                    // The offset goes out under the key "limit", for example "limit=0" on the
                    // first page.
                    map.put("limit", "" + offset)
                    nameValuePairs.add(map)
                    response = api.makeServiceCall("https://grocery.example/calendar/services/grocery_store/api/data.php", nameValuePairs)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // Built on the worker thread; sendMessage queues it to the main-looper handler.
                var msg = Message()
                msg.obj = response
                handler.sendMessage(msg)
            }
        }

        // Starts the worker thread; fetchPaymentHistory returns at once, before any response
        // arrives.
        thread.start()
    }

    inner class PaymentHistoryAdapter(var context: Context, var arrayListPaymentHistory: ArrayList<HashMap<String, Any>>) : BaseAdapter() {

        override fun getCount(): Int = arrayListPaymentHistory.size

        override fun getItem(location: Int): Any = arrayListPaymentHistory[location]

        /**
         * A row's id is its position, so ids follow list order rather than any server value.
         */
        override fun getItemId(position: Int) = position.toLong()

        /**
         * Inflates a new row on every call and fills it from the map at this position. For
         * example, validity 30 shows "30 days" and paid_amt 499 shows "Rs. 499".
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val inflater =
                getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.grocery_layout_payment_list_item, null)
            val plan_name = view.findViewById<TextView>(R.id.plan_name)
            val plan_start_date = view.findViewById<TextView>(R.id.plan_start_date)
            val plan_end_date = view.findViewById<TextView>(R.id.plan_end_date)
            val plan_validity = view.findViewById<TextView>(R.id.plan_validity)
            val invoice = view.findViewById<TextView>(R.id.invoice)
            val plan_amount = view.findViewById<TextView>(R.id.plan_amount)
            plan_name.text = "" + arrayListPaymentHistory[position]["plan_name"]
            plan_start_date.text = "" + arrayListPaymentHistory[position]["payment_start_date"]
            plan_end_date.text = "" + arrayListPaymentHistory[position]["payment_end_date"]
            plan_validity.text = "" + arrayListPaymentHistory[position]["validity"] + " days"
            plan_amount.text = "Rs. " + arrayListPaymentHistory[position]["paid_amt"]
            // The invoice link is hidden when the invoice_url value converts to an empty string.
            if (arrayListPaymentHistory[position]["invoice_url"].toString() == "") {
                invoice.visibility = View.GONE
            }
            // The listener gets this adapter and the row position, so a click can find its row's
            // map.
            invoice.setOnClickListener(ItemClickListener(this, position))

            return view
        }
    }

    inner class PaymentScrollListener : AbsListView.OnScrollListener {
        override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
            // Fires only when the last row is visible and totalCount has grown. For example, with
            // 20 items, 5 visible and the first visible at 15, 15 == 20 - 5, so a load is
            // considered; with totalCount 40 and previousTotal 20 it proceeds.
            if(totalCount != 0 && totalCount > previousTotal && (firstVisibleItem == (totalItemCount - visibleItemCount))){
                previousTotal = totalCount
                if(isLoading == 0){
                    var handler = PaymentResultHandler(this@GroceryPaymentHistory,mainLooper)
                    val thread = PaymentFetchThread(this@GroceryPaymentHistory,handler)
                    thread.start()
                }
                // Records the list size each time the condition passes, even when isLoading stops
                // a fetch.
                lastListSize = arrayListPaymentHistory.size
            }
        }

        override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {

        }

    }
}
