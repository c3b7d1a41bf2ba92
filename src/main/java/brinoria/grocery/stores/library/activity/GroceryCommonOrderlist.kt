/*
 * Fetches and lists orders for the signed-in user, as buyer or seller depending on the
 * "order_view_type" preference. onCreate sets up the toolbar, binds OrderAdapter to the orders
 * list and then calls loadSpinnerStatus. That method and loadOrderList both show a loading dialog
 * and build a JSON request from stored preferences on a worker thread. The worker posts the
 * request and passes the raw response string in a Message to a main-looper Handler, which runs
 * SpinnerStatusHandler or OrdersResponseHandler with this activity. The public fields are the
 * state those handlers and the row click listener can reach.
 */
package brinoria.grocery.stores.library.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.callbacks.JsonHttpClient as ApiClient
import app.callbacks.PreferenceStore
import listeners.OrderPageListener
import clicks.SpinnerClickListener
import handlers.SpinnerStatusHandler
import brinoria.grocery.stores.library.R
import org.json.JSONException
import org.json.JSONObject
import responses.OrdersResponseHandler
import models.MaligaiModel

/**
 * Shows the order list as a buyer or as a seller. Any "order_view_type" other than "buyer",
 * including a missing one, takes the seller path, which is keyed by "shop_reg_userid".
 */
class GroceryCommonOrderlist: AppCompatActivity() {

    /**
     * This same list object is handed to OrderAdapter in onCreate, and the adapter keeps its own
     * reference, so rows must be added to this list in place; assigning a new list to the field
     * would not reach the adapter.
     */
    var orders: ArrayList<HashMap<String,Any>>? = null
    var selectedViewType: String? = null
    var orderAdapter: OrderAdapter? = null
    var statusIndex = 0
    var maligaiModels: ArrayList<MaligaiModel> = ArrayList()
    /**
     * Default status filter that loadOrderList sends; it is replaced whenever the "status_type"
     * preference is anything other than "gone".
     */
    var status = "0"
    var preferences = PreferenceStore()
    lateinit var orderList: ListView
    private lateinit var toolbar: Toolbar
    lateinit var orderSpinner: LinearLayout
    lateinit var orderSpinnerText: TextView

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.grocery_layout_common_order_list)

        orderList = findViewById(R.id.order_list)
        toolbar = findViewById(R.id.toolbar)
        orderSpinner = findViewById(R.id.order_spinner)
        orderSpinnerText = findViewById(R.id.order_spinner_txt)

        setSupportActionBar(toolbar)
        toolbar.title = "Your Orders"
        supportActionBar!!.title = "Your Orders"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white))

        val inflater: LayoutInflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        orderSpinner.setOnClickListener(SpinnerClickListener(this))

        orders = java.util.ArrayList()
        // The !! cannot fail here because the list was assigned on the previous line.
        orderAdapter = OrderAdapter(orders!!)
        orderList.adapter = orderAdapter

        // Set divider to transparent color
        val color = ContextCompat.getColor(this, android.R.color.transparent)
        orderList.divider = ColorDrawable(color)

        // Started last, so the list view and adapter already exist by the time the response
        // reaches the main thread.
        loadSpinnerStatus()

    }

    fun loadSpinnerStatus() {
        val mDialog = GroceryHomePage.showLoadingDialog(
            this@GroceryCommonOrderlist,
            "காத்திருக்கவும்...",
            false
        )
        mDialog.show()
        // The Handler is bound to mainLooper, so handleMessage and the response handler it runs
        // execute on the UI thread even though the message is sent from the worker thread.
        val handler = @SuppressLint("HandlerLeak")
        object : Handler(mainLooper) {
            override fun handleMessage(msg: Message) {
                SpinnerStatusHandler(msg, this@GroceryCommonOrderlist).run()
            }
        }
        // client.post returns the response synchronously, so the request is built and sent on a
        // separate thread rather than on the UI thread.
        object : Thread() {
            override fun run() {
                val client = ApiClient()
                val paramObj = JSONObject()
                try {
                    if (preferences.getPref(this@GroceryCommonOrderlist, "order_view_type") == "buyer") {
                        paramObj.put("action", "get_spinner_status")
                        // In Kotlin, "" + null yields the text "null", so a missing buyer id is
                        // sent as "null" rather than being left out.
                        paramObj.put("buyerid", "" + preferences.getPref(this@GroceryCommonOrderlist, "buyer_reg_userid"))
                    } else {
                        paramObj.put("action", "get_spinner_status")
                        paramObj.put("sellerid", "" + preferences.getPref(this@GroceryCommonOrderlist, "shop_reg_userid"))
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                val response = client.post("https://api.example/calendar/services/grocery_store/api/data.php", paramObj)
                println("Update=== $response")
                val msg = Message()
                // Only obj is filled; what and the arg fields are left at their defaults, so the
                // receiving handler has to read the response from obj.
                msg.obj = response
                handler.sendMessage(msg)
            }
        }.start()
    }

    /**
     * The up arrow behaves like the back key, and the call still falls through to super, whose
     * result is returned.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * Lists one row per MaligaiModel, showing its title in the shared list-item layout with the
     * checkbox hidden. getItem returns the position itself rather than the model, and getView
     * inflates a fresh row on each call without using convertView.
     */
    inner class ItemAdapter(var context: Context, var maligai_models: ArrayList<MaligaiModel>) : BaseAdapter() {
        override fun getCount(): Int {
            return maligai_models.size
        }

        override fun getItem(position: Int): Any {
            return position
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val custom = inflater.inflate(R.layout.grocery_layout_obj_list_item, null)
            val item_txt: TextView = custom.findViewById(R.id.item_txt)
            val item_chk: CheckBox = custom.findViewById(R.id.item_chk)
            item_chk.visibility = View.GONE
            item_txt.text = maligai_models[position].title
            return custom
        }
    }

    /**
     * Sends "get_buyer_orders" or "get_seller_orders" with limit "0" and an empty search text. The
     * status value starts as the status field and is then overwritten, because JSONObject.put
     * replaces an existing key, by the "status_type" preference unless that preference equals
     * "gone".
     */
    fun loadOrderList() {
        val mDialog = GroceryHomePage.showLoadingDialog(
            this@GroceryCommonOrderlist,
            "காத்திருக்கவும்...",
            false
        )
        mDialog.show()
        val handler = @SuppressLint("HandlerLeak")
        object : Handler(mainLooper) {
            override fun handleMessage(msg: Message) {
                OrdersResponseHandler(msg, this@GroceryCommonOrderlist).run()
            }
        }
        object : Thread() {
            override fun run() {
                val client = ApiClient()
                val paramObj = JSONObject()
                try {
                    if (preferences.getPref(this@GroceryCommonOrderlist, "order_view_type") == "buyer") {
                        paramObj.put("action", "get_buyer_orders")
                        paramObj.put("buyerid", "" + preferences.getPref(this@GroceryCommonOrderlist, "buyer_reg_userid"))
                        paramObj.put("limit", "" + "0")
                        paramObj.put("status", "" + status)
                        paramObj.put("search_text", "")
                        // "gone" keeps the default status filter
                        if (preferences.getPref(this@GroceryCommonOrderlist, "status_type") != "gone") {
                            paramObj.put("status", "" + preferences.getPref(this@GroceryCommonOrderlist, "status_type"))
                        }
                        val sellerid = preferences.getPref(this@GroceryCommonOrderlist, "shop_reg_userid")
                        // The buyer path reads the stored shop id only to log it; a missing one
                        // reads as "".
                        Log.e("kozhii", sellerid!!)
                    } else {
                        paramObj.put("action", "get_seller_orders")
                        paramObj.put("sellerid", "" + preferences.getPref(this@GroceryCommonOrderlist, "shop_reg_userid"))
                        paramObj.put("limit", "" + "0")
                        paramObj.put("status", "" + status)
                        paramObj.put("search_text", "")
                        // For example, with status "0", a status_type of "3" sends "3", while
                        // "gone" keeps "0". A missing status_type is not equal to "gone", so it
                        // sends "null".
                        if (preferences.getPref(this@GroceryCommonOrderlist, "status_type") != "gone") {
                            paramObj.put("status", "" + preferences.getPref(this@GroceryCommonOrderlist, "status_type"))
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                val response: String = client.post("https://api.example/calendar/services/grocery_store/api/data.php", paramObj)
                println("Update=== $response")
                val msg = Message()
                msg.obj = response
                handler.sendMessage(msg)
            }
        }.start()
    }

    /**
     * Renders each order map as a card. The row shows the id, cdate, name, mobile and order_status
     * keys, and a missing key shows as "null" because of the "" + concatenation.
     */
    inner class OrderAdapter(private val orders: ArrayList<HashMap<String, Any>>) : BaseAdapter() {

        override fun getCount(): Int {
            return orders.size
        }

        override fun getItem(position: Int): Any {
            return orders[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val inflater: LayoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.grocery_layout_order_item, null)

            // Initialize the views within the view
            val orderId = view.findViewById<TextView>(R.id.order_id)
            val orderDate = view.findViewById<TextView>(R.id.order_date)
            val orderName = view.findViewById<TextView>(R.id.order_name)
            val orderMobno = view.findViewById<TextView>(R.id.order_mobno)
            val moreDetails = view.findViewById<TextView>(R.id.more_details)
            val orderStatus = view.findViewById<TextView>(R.id.order_status)
            val orderColor = view.findViewById<CardView>(R.id.order_status_crd)
            // Set the data for each view
            orderId.text = "" + orders[position]["id"]
            orderDate.text = "" + orders[position]["cdate"]
            orderName.text = "" + orders[position]["name"]
            orderMobno.text = "" + orders[position]["mobile"]
            orderStatus.text = "" + orders[position]["order_status"]
            // status_color must be a string that Color.parseColor accepts, such as "#RRGGBB". Any
            // other value, including "null" from a missing key, makes parseColor throw
            // IllegalArgumentException while the row is built.
            orderColor.setCardBackgroundColor(Color.parseColor("" + orders[position]["status_color"]))
            // Set a click listener for the more-details view
            moreDetails.setOnClickListener(OrderPageListener(this@GroceryCommonOrderlist, this, position))
            return view // Return the modified view
        }
    }

    /**
     * Gives code outside the activity access to the private toolbar.
     */
    fun getToolbar(): Toolbar {
        return toolbar
    }


}
