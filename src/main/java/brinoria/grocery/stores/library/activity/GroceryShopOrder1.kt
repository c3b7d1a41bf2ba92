/*
 * Runs the grocery order screen, where a user builds an order in three sections: vegetables,
 * fruits and free-text other products. Each section is drawn by its own list adapter over lists
 * held in the companion object. Those lists are static, so the adapters, the listener classes
 * given this activity, and later launches all share the same data; onCreate empties them before
 * the adapters bind, and onDestroy empties the other-product and shop-list ones.
 * showShopListDialog builds a searchable pick list from the JSON stored on the matching shop type.
 * showShopTypeListDialog fetches shop types on a worker thread and hands the reply to a
 * main-looper Handler, while preference keys such as order_edit, order_edit_mode and finish_type
 * steer setup and teardown.
 */
package brinoria.grocery.stores.library.activity

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView

import a.WindowHelper as DialogHelper

import b.CancelButtonListener
import b.CheckNowClickListener
import b.DialogUtils

import bn.AppUtils

import app.callbacks.JsonHttpClient as ApiClient
import app.callbacks.PreferenceStore

import e.FruitSpinnerClickListener
import e.OtherItemClickListener
import e.OrderSendListener
import e.VegetableSpinnerClickListener

import f.SpinnerClickListener

import dialogs.DismissClickListener2 as CancelClickListener

import j2.OrderCancelUpdater

import j3.OtherSpinnerClickListener

import brinoria.grocery.stores.library.R
import brinoria.tamilcalender.ExpandableHeightListview

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import sm.DialogCloseListener
import sm.FruitActionListener
import sm.OrderEditHandler
import sm.SearchItemClickListener
import sm.SearchTextWatcher
import sm.ShopListFetchThread
import sm.VegetableDetailClickListener
import sm.VegetableListTouchListener

import wf.DialogButtonListener
import wf.FruitListTouchListener

import app.handlers.ShopItem as GroceryItem
import wm.MaligaiModel

class GroceryShopOrder1 : AppCompatActivity() {

    lateinit var vegetableRecycle: ExpandableHeightListview
    lateinit var fruitRecycle: ExpandableHeightListview
    lateinit var otherRecycle: ExpandableHeightListview
    lateinit var vegetableSpinner: LinearLayout
    lateinit var fruitSpinner: LinearLayout
    lateinit var othersSpinner: LinearLayout
    lateinit var checkNowButton: Button
    lateinit var cancelButton: Button
    /**
     * Searched by showShopListDialog; each entry's id is compared as text with shopTypeId, and its
     * did field must hold a JSON array of item objects.
     */
    var shopTypeList: ArrayList<MaligaiModel> = ArrayList()

    /**
     * Picks both the shopTypeList entry that feeds the catalogue and the list ItemSearchAdapter
     * pre-checks against: 2 means pendingItems, 3 means fruitItems, and 1 or any other value means
     * no pre-check.
     */
    var shopTypeId = 0
    /**
     * Shown as the catalogue dialog heading through string concatenation, so an unset value
     * displays as the text null.
     */
    var listHeading_text: String? = null
    lateinit var toolbar: Toolbar
    var vegetableAdapter: VegetableDetailAdapter? = null
    var fruitAdapter: FruitDetailAdapter? = null
    /**
     * Rebuilt on every showShopListDialog call; the search adapter is bound to this same list
     * object rather than a copy.
     */
    var shopMasterList: ArrayList<GroceryItem> = ArrayList()
    var prefs = PreferenceStore()
    lateinit var otherRecycleItem: CardView

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.grocery_layout_shop_order)

        vegetableRecycle = findViewById(R.id.vegitable_recycle)
        fruitRecycle = findViewById(R.id.fruites_recycle)
        vegetableSpinner = findViewById(R.id.vegitable_spinner)
        fruitSpinner = findViewById(R.id.fruites_spinner)
        checkNowButton = findViewById(R.id.check_now_btn)
        cancelButton = findViewById(R.id.cancel_btn)
        otherRecycleItem = findViewById(R.id.other_product)
        otherRecycle = findViewById(R.id.other_product_recycle)
        othersSpinner = findViewById(R.id.other_spinner)
        toolbar = findViewById(R.id.toolbar)



        setSupportActionBar(toolbar)
        // Concatenating with "" turns a missing shop_name into the text null instead of throwing.
        toolbar.title = "" + prefs.getString(this, "shop_name")

        supportActionBar!!.setTitle("" + prefs.getString(this, "shop_name"))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        toolbar.setBackgroundColor(AppUtils.getThemeColor(this))
        // Tags 2 and 3 are the same numbers that the shop_type checks below look for.
        vegetableSpinner.tag = 2
        fruitSpinner.tag = 3
        // The companion lists are static and outlive the activity, so they are emptied before the
        // adapters bind to them; otherwise a new screen would show rows left over from the
        // previous order.
        pendingItems.clear()
        fruitItems.clear()
        pendingDetails.clear()
        fruitDetails.clear()

        // The adapter holds references to the companion lists themselves, so entries added to
        // pendingItems or pendingDetails elsewhere show up once the list is redrawn.
        vegetableAdapter = VegetableDetailAdapter(pendingItems, pendingDetails)
        vegetableRecycle.isExpanded = true
        vegetableRecycle.adapter = vegetableAdapter

        fruitAdapter = FruitDetailAdapter(fruitItems, fruitDetails)
        fruitRecycle.isExpanded = true
        fruitRecycle.adapter = fruitAdapter

        val shop_list_lay: LinearLayout = findViewById<View>(R.id.shop_list_lay) as LinearLayout
        val textView: TextView = findViewById<View>(R.id.view_shop_list_txt) as TextView
        // The !! makes a missing pricelist preference throw here; a value made only of spaces or
        // control characters counts as empty, because the trim predicate drops every char up to
        // the space code point.
        val pricelist = prefs.getString(this, "pricelist")!!

        if (pricelist.trim { it <= ' ' }.isNotEmpty()) {
            shop_list_lay.visibility = View.VISIBLE
        } else {
            shop_list_lay.visibility = View.GONE
        }
        textView.setOnClickListener(SpinnerClickListener(this))


        // Edit mode marks the session as editing, shows a loading dialog, and starts
        // ShopListFetchThread, whose result goes to OrderEditHandler on the main looper.
        if (prefs.getString(this, "order_edit")  == "yes") {
            prefs.putString(this, "order_edit_mode", "edit_buyer")


            val progressDialog = GroceryHomePage.showLoadingDialog(this,"காத்திருக்கவும்...",false)
            progressDialog.show()
            val handler = OrderEditHandler(this ,  mainLooper )
            ShopListFetchThread(this,handler).start()
        }
       // A substring test, so a shop_type of "2,3" shows both spinners, and "12" also matches 2; a
       // missing preference throws through !!.
       if (prefs.getString(this, "shop_type")!!.contains("2")) {
            vegetableSpinner.visibility = View.VISIBLE
        }

        if (prefs.getString(this, "shop_type")!!.contains("3")) {
            fruitSpinner.visibility = View.VISIBLE
        }

        vegetableRecycle.setOnTouchListener(VegetableListTouchListener(this))
        fruitRecycle.setOnTouchListener(FruitListTouchListener(this))

        cancelButton.setOnClickListener(CancelButtonListener(this))


        // Cleared the same way as the vegetable and fruit lists so the other-product section
        // starts empty.
        otherItems.clear()
        otherDetails.clear()


        othersSpinner.setOnClickListener(OtherSpinnerClickListener(this))
        checkNowButton.setOnClickListener(CheckNowClickListener(this))

        vegetableSpinner.setOnClickListener(VegetableSpinnerClickListener(this))

        fruitSpinner.setOnClickListener(FruitSpinnerClickListener(this))

        // Closes this screen when a "finish" broadcast is sent
        registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action == "finish") finish()
            }
        }, IntentFilter("finish"))
    }

    /**
     * The home arrow leads to the same cancel-mode confirmation as the back key; the superclass
     * result is still returned afterwards.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> showConfirmDialog(2)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Collects the catalogue for the current shopTypeId and, only if it found at least one item,
     * opens a translucent full-screen pick list with a search field.
     */
    fun showShopListDialog() {
        var vegetablepos = 0
        while (vegetablepos < shopTypeList.size) {
            // Ids are strings, so shopTypeId is turned into text first: shopTypeId 3 matches an
            // entry whose id is "3" but not one whose id is " 3".
            if (shopTypeList[vegetablepos].id == "" + shopTypeId) {

                try {
                    // Cleared for each matching entry, so if several entries share the id, only
                    // the last one's items remain.
                    shopMasterList.clear()
                    val qstn = shopTypeList[vegetablepos].did
                    val obj = JSONArray(qstn)

                    if (obj.length() > 0) {

                        for (i in 0 until obj.length()) {

                            // Each element must be an object with all five keys; a missing key
                            // throws JSONException, which skips the remaining elements but keeps
                            // the items already added.
                            val innerObj = obj.getJSONObject(i)
                            val da = GroceryItem(innerObj.getString("id"),
                                innerObj.getString("typeid"),
                                innerObj.getString("item_eng"),
                                innerObj.getString("item_tam"),
                                innerObj.getString("item_tng"))
                            shopMasterList.add(da)

                        }
                    }
                } catch (e: JSONException) {

                    e.printStackTrace()
                }

            }
            ++vegetablepos
        }

        // An empty catalogue, whether from no matching id or bad JSON, opens nothing and gives no
        // message.
        if (!shopMasterList.isEmpty()) {
            val dg = Dialog(this, android.R.style.Theme_Translucent)
            dg.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dg.window!!.attributes.windowAnimations = R.style.GroceryDialogTheme
            dg.setContentView(R.layout.grocery_layout_dialog_shop_listview)
            // Starts empty and is handed to SearchTextWatcher together with the search field and
            // list view.
            val shopListItemArrayList: ArrayList<GroceryItem> = ArrayList()
            val vegitable_recycleArrayList: MutableList<GroceryItem> = ArrayList()
            val fruites_recycleArrayList: MutableList<GroceryItem> = ArrayList()
            val other_product_recycleArrayList: MutableList<Any> = ArrayList()
            val vegitable_quantityy: MutableList<String> = ArrayList()
            val fruites_quantityy: MutableList<String> = ArrayList()
            val close = dg.findViewById<View>(R.id.close) as TextView
            val submit = dg.findViewById<View>(R.id.submit) as TextView
            val search_item = dg.findViewById<View>(R.id.txt_search) as EditText
            val item_list = dg.findViewById<View>(R.id.shop_list) as ListView
            val head_txt = dg.findViewById<View>(R.id.head_txt) as TextView
            head_txt.text = "" + listHeading_text
            submit.text = "    சரி     "
            // Snapshots of the vegetable and fruit selections are taken before the user touches
            // the dialog, so DialogCloseListener gets the state as it was on opening, separate
            // from the live companion lists.
            vegitable_recycleArrayList.addAll(pendingItems)
            fruites_recycleArrayList.addAll(fruitItems)
            vegitable_quantityy.addAll(pendingDetails)
            fruites_quantityy.addAll(fruitDetails)
            // Rows come straight from shopMasterList; the search field is passed along so the
            // adapter's click listeners can reach it.
            item_list.adapter = ItemSearchAdapter(this, shopMasterList, search_item)

            AppUtils.setupEditText(this, search_item)
            search_item.addTextChangedListener(
                SearchTextWatcher(shopListItemArrayList, this, search_item, item_list))

            close.setOnClickListener(
                DialogCloseListener(
                    this,
                    vegitable_recycleArrayList,
                    vegitable_quantityy,
                    fruites_recycleArrayList,
                    fruites_quantityy,
                    dg))
            // The submit listener gets only the activity and the dialog, not the snapshots.
            submit.setOnClickListener(DialogButtonListener(this, dg))
            DialogUtils.show(dg, false, false)
        }
    }

    /**
     * Shows a loading dialog and starts ShopTypeFetchThread, which posts the raw server response
     * to this main-looper Handler; the Handler passes each Message, with the activity, to
     * OrderCancelUpdater.
     */
    fun showShopTypeListDialog() {

        val eb: Handler = object : Handler(mainLooper) {
            override fun handleMessage(msgg: Message) {
                OrderCancelUpdater(msgg, this@GroceryShopOrder1).run()
            }
        }

        val progressDialog = GroceryHomePage.showLoadingDialog(this,"காத்திருக்கவும்...",false)
        progressDialog.show()
        val getshoptype = ShopTypeFetchThread(eb)
        getshoptype.start()

    }

    /**
     * The superclass is not called, so the back key alone never closes the screen; it only opens
     * the cancel-mode confirmation.
     */
    public override fun onBackPressed() {
        showConfirmDialog(2)
    }

    /**
     * Resets the edit-related preference keys so the next launch starts in normal mode, and
     * empties the shop-list and other-product lists; the vegetable and fruit lists are left for
     * onCreate to clear.
     */
    public override fun onDestroy() {
        super.onDestroy()
        prefs.putString(this, "order_edit", "no")
        prefs.putString(this, "order_edit_mode", "")
        prefs.putString(this, "shopp_listt_typee", "")

        shopListDetails.clear()
        shopListItems.clear()
        otherItems.clear()
        otherDetails.clear()
    }

    /**
     * Any code that stores finish_type as finish makes this screen close the next time it returns
     * to the foreground.
     */
    override fun onResume() {
        super.onResume()
        if (prefs.getString(this, "finish_type")  == "finish") {
            finish()
        }
    }

    /**
     * One dialog serves both actions: type 1 selects the order-confirm texts and any other value
     * selects the cancel texts. The same type is passed to OrderSendListener for the submit
     * button.
     */
    fun showConfirmDialog(type: Int) {
        val dialog = Dialog(
            this,
            android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.grocery_layout_dialog_seller_info)
        // The window can be null, hence the check before the background is set.
        if (dialog.window != null) {
            DialogHelper.setBackground(dialog.window!!, 0)
        }

        val close = dialog.findViewById<TextView>(R.id.close)
        val submit = dialog.findViewById<TextView>(R.id.submit)
        val head_txt = dialog.findViewById<TextView>(R.id.head_txt)
        val detail_txt = dialog.findViewById<TextView>(R.id.detail_txt)
        close.setBackgroundColor(AppUtils.getThemeColor(this))
        submit.setBackgroundColor(AppUtils.getThemeColor(this))

        if (type == 1) {
            head_txt.text = "ORDER CONFIRM"
            close.text = "திருத்து"
            submit.text = "அனுப்பு"
            detail_txt.text = "உங்கள் Order -ஐ உறுதி செய்து, கடைக்கு அனுப்ப விரும்புகிறீர்களா?"
        } else {
            head_txt.text = "ORDER CANCEL"
            close.text = "இல்லை"
            submit.text = "ஆம்"
            detail_txt.text = "நீங்கள் இந்த பகுதியை விட்டு வெளியேற விரும்புகிறீர்களா?"
        }

        // The close button is built with the fixed value 1 whatever the type.
        close.setOnClickListener(CancelClickListener(dialog , 1))
        submit.setOnClickListener(OrderSendListener(type, this, dialog))
        // Back and outside taps dismiss the dialog without running either button listener.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * Rows of the catalogue dialog; every getView call inflates a fresh row and ignores
     * convertView, so a check-box state is never carried over from another row.
     */
    inner class ItemSearchAdapter (val context: Context , vegitableItemList: MutableList<GroceryItem>, val search_edt: EditText) : BaseAdapter() {
        val vegitableItemList: MutableList<GroceryItem>

        init {
            this.vegitableItemList = vegitableItemList
        }

        override fun getCount(): Int {
            return vegitableItemList.size
        }

        /**
         * Returns the position, not the item; callers must index vegitableItemList themselves.
         */
        override fun getItem(position: Int): Any {
            return position
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val v = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.grocery_layout_obj_list_item,
                null)
            val obj_txt = v.findViewById<TextView>(R.id.item_txt)
            val item_chk = v.findViewById<CheckBox>(R.id.item_chk)
            // Pre-check items that are already in the vegetable or fruit list
            if (shopTypeId == 1) {
            } else if (shopTypeId == 2) {
                if (pendingItems.size - 1 >= 0) {
                    for (m in 0 until pendingItems.size) {

                        // Matching is by trimmed item_tam text, so "x " in the order matches "x"
                        // in the catalogue; a null item_tam on either side throws through !!.
                        if (pendingItems[m].item_tam!!.trim() == "" + vegitableItemList[position].item_tam!!
                                .trim()) {
                            item_chk.isChecked = true
                        }
                    }
                }
            } else if (shopTypeId == 3) {
                if (fruitItems.size - 1 >= 0) {
                    for (n in 0 until fruitItems.size) {

                        if (fruitItems[n].item_tam!!.trim() == "" + vegitableItemList[position].item_tam!!
                                .trim()) {
                            item_chk.isChecked = true
                        }
                    }
                }
            }


            obj_txt.text = vegitableItemList[position].item_tam
            // The listener gets this adapter, the row's check box and the position within
            // vegitableItemList.
            v.setOnClickListener(SearchItemClickListener(this, item_chk, this@GroceryShopOrder1, position))

            return v
        }

    }

    /**
     * Shows the vegetable section, one row per entry in items with an editable detail taken from
     * the same index of details; both lists must stay the same length.
     */
    inner class VegetableDetailAdapter(
        val items: MutableList<GroceryItem>, val details: MutableList<String>
    ) : BaseAdapter() {
        /**
         * These fields are overwritten on each getView call, so they refer only to the views of
         * the most recently built row.
         */
        var title: TextView? = null
        var hide_lay: LinearLayout? = null
        var head_title: TextView? = null
        var details_edit_txt: TextView? = null
        var details_edit: EditText? = null
        var del_img: ImageView? = null
        var correct_img: ImageView? = null

        override fun getCount(): Int {
            return items.size
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val v = (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.grocery_layout_item_data_view,
                null)
            title = v.findViewById(R.id.title)

            hide_lay = v.findViewById(R.id.hide_lay)
            head_title = v.findViewById(R.id.head_title)
            details_edit = v.findViewById(R.id.details_edit)
            del_img = v.findViewById(R.id.del_img)
            correct_img = v.findViewById(R.id.correct_img)
            details_edit_txt = v.findViewById(R.id.details_edit_txt)
            val sno = v.findViewById<TextView>(R.id.count)
            sno.text = "" + (position + 1)
            // Only the first row shows the section header, so the heading appears once at the top
            // of the list.
            if (position == 0) {
                hide_lay!!.visibility = View.VISIBLE
            } else {
                hide_lay!!.visibility = View.GONE
            }
            title!!.text = items[position].item_tam

            head_title!!.text = "காய்கறிகள்"
            details_edit!!.visibility = View.VISIBLE
            // Each editable view is tagged with its row index.
            details_edit_txt!!.tag = position
            del_img!!.tag = position
            details_edit!!.tag = position
            details_edit_txt!!.text = "" + details[position]
            details_edit!!.setText("" + details[position])

            correct_img!!.visibility = View.GONE



            // The last row, where entries appended to the list appear, takes focus so it is ready
            // for typing.
            if (position == items.size - 1) {
                details_edit!!.requestFocus()
            }
            // The watcher is added after setText, so the initial fill does not write back; because
            // each row is freshly inflated, watchers never pile up on a reused EditText.
            details_edit!!.addTextChangedListener(VegetableTextWatcher(this@GroceryShopOrder1, position))
            // correct_img was hidden above, so a tap can only reach the delete listener.
            correct_img!!.setOnClickListener(VegetableDetailClickListener(this, this@GroceryShopOrder1, position))
            del_img!!.setOnClickListener(
                VegetableDetailClickListener(
                    this@GroceryShopOrder1,
                    position,
                    this))

            return v
        }

        override fun getItem(pos: Int): Any {
            return pos
        }


        override fun getItemId(pos: Int): Long {
            return pos.toLong()
        }

        /**
         * Writes into the companion pendingDetails, which is the same object as the adapter's
         * details when the adapter is built in onCreate. The position is fixed at bind time, so
         * the index stays stale until getView runs again.
         */
        inner class VegetableTextWatcher(private val activity: GroceryShopOrder1, private val pos: Int) :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                pendingDetails[pos] = "" + s
            }

            override fun afterTextChanged(s: Editable) {}
        }
    }

    /**
     * Same row layout and rules as VegetableDetailAdapter, but for the fruit section; edits go to
     * fruitDetails and the buttons use FruitActionListener.
     */
    inner class FruitDetailAdapter(
        val items: MutableList<GroceryItem>, val details: MutableList<String>
    ) : BaseAdapter() {
        lateinit var title: TextView
        lateinit var hide_lay: LinearLayout
        lateinit var head_title: TextView
        lateinit var details_edit_txt: TextView
        lateinit var details_edit: EditText
        lateinit var del_img: ImageView
        lateinit var correct_img: ImageView

        override fun getCount(): Int {
            return items.size
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val v = (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.grocery_layout_item_data_view,
                null)
            title = v.findViewById(R.id.title)

            hide_lay = v.findViewById(R.id.hide_lay)
            head_title = v.findViewById(R.id.head_title)
            details_edit = v.findViewById(R.id.details_edit)
            del_img = v.findViewById(R.id.del_img)
            correct_img = v.findViewById(R.id.correct_img)
            details_edit_txt = v.findViewById(R.id.details_edit_txt)
            val sno = v.findViewById<TextView>(R.id.count)
            sno.text = "" + (position + 1)
            if (position == 0) {
                hide_lay.visibility = View.VISIBLE
            } else {
                hide_lay.visibility = View.GONE
            }
            title.text = items[position].item_tam

            head_title.text = "பழங்கள்"
            details_edit.visibility = View.VISIBLE
            details_edit_txt.tag = position
            details_edit.tag = position
            del_img.tag = position
            correct_img.visibility = View.GONE
            
            // The text is set before the watcher is attached below, so filling the row does not
            // overwrite fruitDetails.
            details_edit.setText("" + details[position])
            details_edit_txt.text = "" + details[position]


            if (position == items.size - 1) {
                details_edit.requestFocus()
            }
            details_edit.addTextChangedListener(FruitTextWatcher(this@GroceryShopOrder1, position))
            correct_img.setOnClickListener(FruitActionListener(this, this@GroceryShopOrder1, position))
            del_img.setOnClickListener(
                FruitActionListener(
                    this@GroceryShopOrder1,
                    position,
                    this))


            return v
        }

        override fun getItem(pos: Int): Any {
            return pos
        }

        override fun getItemId(pos: Int): Long {
            return pos.toLong()
        }

        /**
         * Writes the typed text into the companion fruitDetails at the position captured when the
         * row was built.
         */
        inner class FruitTextWatcher(private val activity: GroceryShopOrder1, private val pos: Int) :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                fruitDetails[pos] = "" + s
            }

            override fun afterTextChanged(s: Editable) {}
        }
    }

    /**
     * Shows the other-product section straight from the companion lists, with no list arguments.
     * getCount uses otherItems, so otherDetails must hold at least as many entries or getView
     * throws IndexOutOfBoundsException.
     */
    inner class OtherProductAdapter() : BaseAdapter() {
        lateinit var title: TextView
        lateinit var hide_lay: LinearLayout
        lateinit var head_title: TextView
        lateinit var details_edit_txt: TextView
        lateinit var details_edit: EditText
        lateinit var others_edit: EditText
        lateinit var del_img: ImageView
        lateinit var correct_img: ImageView

        override fun getCount(): Int {
            return otherItems.size
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val v = (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.grocery_layout_item_data_view,
                null)
            title = v.findViewById(R.id.title)

            hide_lay = v.findViewById(R.id.hide_lay)
            head_title = v.findViewById(R.id.head_title)
            details_edit = v.findViewById(R.id.details_edit)
            del_img = v.findViewById(R.id.del_img)
            others_edit = v.findViewById(R.id.others_edit)
            correct_img = v.findViewById(R.id.correct_img)
            details_edit_txt = v.findViewById(R.id.details_edit_txt)
            val sno = v.findViewById<TextView>(R.id.count)
            // Unlike the other sections, the number is followed by ". ".
            sno.text = "" + (position + 1) + ". "
            if (position == 0) {
                hide_lay.visibility = View.VISIBLE
            } else {
                hide_lay.visibility = View.GONE
            }
            // These products have no catalogue name, so the title is hidden and the name is typed
            // into others_edit instead.
            title.visibility = View.GONE
            details_edit.visibility = View.VISIBLE
            correct_img.visibility = View.GONE
            others_edit.visibility = View.VISIBLE
            head_title.text = "மற்ற பொருட்கள்"
            details_edit_txt.tag = position
            others_edit.tag = position
            details_edit.tag = position
            del_img.tag = position
            others_edit.setText("" + otherItems[position])
            details_edit.setText("" + otherDetails[position])
            // Focus goes to the name field of the last row, not the detail field.
            if (position == otherItems.size - 1) {
                others_edit.requestFocus()
            }
            // Two watchers keep the name and detail lists in step with their fields, each by row
            // position.
            details_edit.addTextChangedListener(OtherDetailTextWatcher(position))
            others_edit.addTextChangedListener(OtherItemTextWatcher(position))
            // This is the adapter-and-position form of OrderSendListener; it is unreachable by tap
            // while correct_img stays hidden.
            correct_img.setOnClickListener(OrderSendListener(this, this@GroceryShopOrder1, position))
            del_img.setOnClickListener(OtherItemClickListener(position, this))


            return v

        }

        override fun getItem(pos: Int): Any {
            return pos
        }

        override fun getItemId(pos: Int): Long {
            return pos.toLong()
        }


        /**
         * Mirrors the detail field into otherDetails on every change.
         */
        inner class OtherDetailTextWatcher(private val pos: Int) : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                otherDetails[pos] = "" + s
            }

            override fun afterTextChanged(s: Editable) {


            }


        }

        /**
         * Mirrors the name field into otherItems on every change.
         */
        inner class OtherItemTextWatcher(private val pos: Int) : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                otherItems[pos] = "" + s
            }

            override fun afterTextChanged(s: Editable) {

            }


        }


    }
     /**
      * Declared without inner, so it holds no reference to the activity, only the Handler that
      * receives the result.
      */
     class ShopTypeFetchThread(private val handler: Handler) : Thread() {

        override fun run() {
            val getShopTypeApi = ApiClient()
            val postDataParams = JSONObject()
            try {
                // Request body: action getshoptype with typeid "0"; a JSONException here is only
                // logged, and the post still goes out.
                postDataParams.put("action", "getshoptype")
                postDataParams.put("typeid", "0")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // postJson runs on this worker thread, and whatever it returns is placed in msg.obj
            // unchanged.
            val res = getShopTypeApi.postJson("https://api.example/calendar/services/grocery_store/api/data.php", postDataParams)
            val msg = Message()
            msg.obj = res
            // Delivery happens on the Handler's looper, which is the main looper when started from
            // showShopTypeListDialog.
            handler.sendMessage(msg)
        }
    }
    companion object {
        /**
         * Static lists shared by the adapters, the listener classes and any later instance of this
         * screen; they survive the activity, so onCreate clears the section lists before use.
         */
        var pendingItems: ArrayList<GroceryItem> = ArrayList()
        var pendingDetails: ArrayList<String> = ArrayList()
        var fruitItems: ArrayList<GroceryItem> = ArrayList()
        var fruitDetails: ArrayList<String> = ArrayList()
        /**
         * Cleared only in onDestroy.
         */
        var shopListItems: ArrayList<String> = ArrayList()
        var shopListDetails: ArrayList<String> = ArrayList()
        // Names and details of the free-text "other" products, shown by OtherProductAdapter
        var otherItems: ArrayList<String> = ArrayList()
        var otherDetails: ArrayList<String> = ArrayList()
    }


}
