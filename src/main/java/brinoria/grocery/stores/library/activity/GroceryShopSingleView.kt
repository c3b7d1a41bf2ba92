/*
 * Shows one grocery shop's details, filled from PreferenceStore keys, and lets the user act on
 * them through listener objects that each receive this activity. onCreate binds the views, picks
 * which action cards appear from visible_type and shop_reg_comp_status, fills in text and images,
 * and in the owner view starts fetchShopDetails. That fetch runs on a worker thread and passes its
 * raw response to ShopDetailsHandler on the main looper. onResume repeats the fetch once whenever
 * onloading_payy is "1". The report dialog, info dialog, feedback post and image slider launch are
 * public methods that the listeners call, and a companion LayoutInflater is shared with
 * ShopReportAdapter.
 */
package brinoria.grocery.stores.library.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import b.IntentHelper
import b.DialogUtils
import b.PayNowListener
import b.ReportClickListener
import b.UpgradeListener
import app.callbacks.JsonHttpClient as ApiClient
import app.callbacks.PreferenceStore
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import e.ImageClickListener
import f.SpinnerClickListener
import dialogs.DismissClickListener2 as DismissListener
import fl.SubmitListener
import hp.ReportCheckListener
import j3.EditListener
import j3.InvoiceListener
import k3.ShopDetailsHandler
import dialogs.DismissClickListener2
import brinoria.grocery.stores.library.R
import brinoria.grocery.stores.library.image_slider.GroceryImageSlider
import org.json.JSONException
import org.json.JSONObject
import bn.AppConstants
import bn.AppUtils
import a.WindowHelper
import sm.ActionListener
import sm.MainRunnable
import sm.OnClickRouter
import sm.TabListener
import dialogs.DismissClickListener2 as CancelDialogListener
import java.util.regex.Pattern

class GroceryShopSingleView : AppCompatActivity() {
    /**
     * Every lateinit view field is bound once in onCreate after setContentView; reading one before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var view_owner_name_txt: TextView
    lateinit var view_shop_type_txt: TextView
    lateinit var view_shop_num_txt: TextView
    lateinit var view_owner_num_txt: TextView
    lateinit var view_shop_taluk_txt: TextView
    lateinit var view_shop_district_txt: TextView
    lateinit var view_shop_address_txt: TextView
    lateinit var view_shop_delievery_txt: TextView
    lateinit var view_shop_pin_txt:TextView
    lateinit var toolbar: Toolbar

    lateinit var edit_crd: CardView
    lateinit var call_now_crd: CardView
    lateinit var order_now_crd: CardView
    lateinit var view_order_crd: CardView
    lateinit var edit_btn: Button
    lateinit var order_now_btn: Button
    lateinit var view_order_btn: Button
    lateinit var call_now_btn: Button
    lateinit var share_shop: ImageView
    lateinit var pay_his_btn:Button
    lateinit var report_shop: ImageView
    lateinit var pay_now_btn:Button
    lateinit var plan_card:LinearLayout
    lateinit var st_date_txt: TextView
    lateinit var ed_date_txt: TextView
    lateinit var upgrade_txt:TextView
    lateinit var plan_name_txt:TextView
    lateinit var amt_txt:TextView
    lateinit var pay_now_crd:CardView
    lateinit var upgrade_card:CardView
    lateinit var invoice_card:CardView
    lateinit var pay_his_crd:CardView

    lateinit var  view_shop_list_txt:TextView
    lateinit var view_shop_offer_txt:TextView

    /**
     * Every pref read and write in this class goes through this one store and passes the activity
     * as the context.
     */
    var prefs = PreferenceStore()
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.grocery_layout_shop_single_view)
        // The companion outlives single instances, so the shared selection is reset to -1 each
        // time the screen is created.
        selectedIndex = -1
        view_owner_name_txt = findViewById(R.id.view_owner_name_txt)
        view_shop_type_txt = findViewById(R.id.view_shop_type_txt)
        view_shop_num_txt = findViewById(R.id.view_shop_num_txt)
        view_owner_num_txt = findViewById(R.id.view_owner_num_txt)
        view_shop_taluk_txt = findViewById(R.id.view_shop_taluk_txt)
        view_shop_district_txt = findViewById(R.id.view_shop_district_txt)
        view_shop_address_txt = findViewById(R.id.view_shop_address_txt)
        view_shop_delievery_txt = findViewById(R.id.view_shop_delievery_txt)
        view_shop_pin_txt = findViewById(R.id.view_shop_pin_txt)
        val textSixEnd= findViewById<LinearLayout>(R.id.visible_lay)
        edit_crd = findViewById(R.id.edit_crd)
        call_now_crd = findViewById(R.id.call_now_crd)
        order_now_btn = findViewById(R.id.order_now_btn)
        edit_btn = findViewById(R.id.edit_btn)
        order_now_crd = findViewById(R.id.order_now_crd)
        view_order_crd = findViewById(R.id.view_order_crd)
        view_order_btn = findViewById(R.id.view_order_btn)
        call_now_btn = findViewById(R.id.call_now_btn)
        share_shop = findViewById(R.id.share_shop)
        report_shop = findViewById(R.id.report_shop)
        view_shop_list_txt = findViewById(R.id.view_shop_list_txt)
        view_shop_offer_txt = findViewById(R.id.view_shop_offer_txt)
        pay_now_crd = findViewById(R.id.pay_now_crd)
        pay_now_btn = findViewById(R.id.pay_now_btn)
        plan_card = findViewById(R.id.plan_card)
        st_date_txt= findViewById(R.id.st_date_txt)
        ed_date_txt= findViewById(R.id.ed_date_txt)
        plan_name_txt= findViewById(R.id.plan_name_txt)
        upgrade_txt= findViewById(R.id.upgrade_txt)
        amt_txt= findViewById(R.id.amt_txt)
        upgrade_card= findViewById(R.id.upgrade_card)
        invoice_card= findViewById(R.id.invoice_card)
        pay_his_crd= findViewById(R.id.pay_his_crd)
        pay_his_btn= findViewById(R.id.pay_his_btn)
        // The invoice and upgrade cards start hidden, and no method in this class makes them
        // visible again.
        invoice_card.visibility =View.GONE
        upgrade_card.visibility =View.GONE

        toolbar= findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The title is set on the toolbar and again on the support action bar after
        // setSupportActionBar. If get returns null, the string template shows the text null.
        toolbar.title ="${prefs.get(this,"shop_name")}"
        supportActionBar!!.title ="${prefs.get(this,"shop_name")}"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        toolbar.setBackgroundColor(AppUtils.getThemeColor(this))
        // This is qualified with the class name so it assigns the companion field rather than the
        // activity's own layoutInflater property. ShopReportAdapter reads the same field.
        GroceryShopSingleView.layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // OnClickRouter, TabListener and ActionListener take an int that selects the action. For
        // example, OnClickRouter gets 0 on the payment history button and 1 on the second image.
        pay_his_btn.setOnClickListener(OnClickRouter(this,0))
        invoice_card.setOnClickListener(InvoiceListener(this))
        pay_now_btn.setOnClickListener(PayNowListener(this))
        upgrade_card.setOnClickListener(UpgradeListener(this))
        edit_btn.setOnClickListener(EditListener(this))
        report_shop.setOnClickListener(ReportClickListener(this))

        val img=findViewById<ImageView>(R.id.img)
        val img1=findViewById<ImageView>(R.id.img1)
        img.setOnClickListener(ImageClickListener(this))
        img1.setOnClickListener(OnClickRouter(this,1))

        val shop_list_lay = findViewById<LinearLayout>(R.id.shop_list_lay)
        val shop_offer_lay = findViewById<LinearLayout>(R.id.shop_offer_lay)

        // The !! throws if the offer pref is absent. The trim predicate strips every char up to
        // and including space, so an offer made only of spaces or control chars counts as empty
        // and hides its section.
        val offer=prefs.get(this,"offer")!!
        if (offer.trim {it <= ' '}.length>0){
            shop_offer_lay.visibility=View.VISIBLE
        }
        else{
            shop_offer_lay.visibility=View.GONE
        }

        val list=prefs.get(this,"pricelist")!!
        if (list.trim {it <= ' '}.length>0){
            shop_list_lay.visibility=View.VISIBLE
        }else{
            shop_list_lay.visibility=View.GONE
        }

        // The offer text is set even when its section is hidden. Start and end are concatenated
        // with an empty string, so formatDate receives the text null rather than a null value when
        // a date is missing.
        view_shop_offer_txt.text="${prefs.get(this,"offer")} இந்த சலுகையானது ${AppUtils.formatDate(""+prefs.get(this,"start"))} முதல் ${AppUtils.formatDate(""+prefs.get(this,"end"))} வரை மட்டுமே"

        view_shop_list_txt.setOnClickListener(TabListener(this,1))
        // The share icon gets a listener but is hidden, so that listener only fires if the icon is
        // shown elsewhere.
        share_shop.visibility=View.GONE
        share_shop.setOnClickListener(ActionListener(this,1))
        order_now_btn.setOnClickListener(TabListener(this,0))
        call_now_btn.setOnClickListener(ActionListener(this,0))
        view_order_btn.setOnClickListener(SpinnerClickListener(this))
        findViewById<CardView>(R.id.active_card).visibility = View.GONE

        // The owner view (visible_type "gone") shows the edit card and hides the call, order and
        // view-order cards. Any other value, including a missing key, shows call and order and
        // hides edit and pay now. The view-order card is hidden in both branches.
        if (prefs.get(this,"visible_type") =="gone") {
            edit_crd.visibility = View.VISIBLE
            view_order_crd.visibility=View.GONE
            call_now_crd.visibility=View.GONE
            order_now_crd.visibility=View.GONE
        }else{
            edit_crd.visibility = View.GONE
            pay_now_crd.visibility = View.GONE
            view_order_crd.visibility=View.GONE
            call_now_crd.visibility=View.VISIBLE
            order_now_crd.visibility=View.VISIBLE
        }
        // Shop types are stored as comma-separated codes; replace each code with its label
        var shopTypes= prefs.get(this,"shop_type")!!
        // Replacements run in the order 1, 2, 3 and then comma. So "1,3" becomes the first label,
        // a comma and a space, then the third label.
        val regC = Pattern.compile("1")
        shopTypes = regC.matcher(shopTypes).replaceAll("மளிகை")
        val regC1 = Pattern.compile("2")
        shopTypes = regC1.matcher(shopTypes).replaceAll("காய்கறி")
        val regC2 = Pattern.compile("3")
        shopTypes = regC2.matcher(shopTypes).replaceAll("பழம்")
        val regC3 = Pattern.compile(",")
        shopTypes = regC3.matcher(shopTypes).replaceAll(", ")

        view_shop_type_txt.text="$shopTypes"
        view_owner_name_txt.text="${prefs.get(this,"owner_name")}"
        view_shop_address_txt.text="${prefs.get(this,"address")}"
        view_shop_taluk_txt.text=""+prefs.get(this,"cityname")
        view_shop_district_txt.text=""+prefs.get(this,"districtname")

        // The owner's number is masked unless DND is off
        if (prefs.get(this,"is_dnd")=="0"){
            view_owner_num_txt.text=""+prefs.get(this,"owner_mobile")
        }else{
            view_owner_num_txt.text="91 XXXX XXX XXX"
        }
        view_shop_num_txt.text=""+prefs.get(this,"shop_mobile")

        view_shop_pin_txt.text=""+prefs.get(this,"pincode")

        // Any door_delivery value other than "0", including a missing one, means delivery is
        // offered, and min_order_amt is put into the message.
        val dep_delivery= if (prefs.get(this,"door_delivery") == "0"){
            "இல்லை"
        }else{
            "உண்டு, ரூ ${prefs.get(this,"min_order_amt")} க்கு மேல் பொருட்கள் வாங்குபவர்களுக்கு மட்டும்"
        }

        view_shop_delievery_txt.text=""+dep_delivery

        // This runs after the visible_type branch, so a completed registration hides the call and
        // order cards even in the visitor view.
        if (prefs.get(this,"shop_reg_comp_status") == "Registration complete"){
            call_now_crd.visibility=View.GONE
            order_now_crd.visibility=View.GONE
        }


        // The detail fetch starts only in the owner view and only with a network. When offline,
        // the toast is shown in either view.
        if (AppUtils.isNetworkAvailable(this)) {
            if (prefs.get(this,"visible_type") =="gone") {
                fetchShopDetails()
            }

        } else {
            AppUtils.showToast(this,"${"இணையதள சேவையை சரிபார்க்கவும் "}")
        }

        // A URL of 4 chars or fewer counts as no image and hides the view. Memory and disk caching
        // are both turned off, so every open loads the image from its source again.
        val image1 = prefs.get(this, "img1")
        if (image1!!.length > 4) {
            Glide.with(this)
                .load(prefs.get(this, "img1"))
                .placeholder(R.drawable.grocery_image_shop_profile)
                .error(R.drawable.grocery_image_shop_profile)
                .transition(DrawableTransitionOptions.withCrossFade())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(img)
        }else{
            img.visibility=View.GONE
        }
        val image2 = prefs.get(this, "img2")
        if (image2!!.length > 4) {
            Glide.with(this)
                .load(prefs.get(this, "img2"))
                .placeholder(R.drawable.grocery_image_shop_profile)
                .error(R.drawable.grocery_image_shop_profile)
                .transition(DrawableTransitionOptions.withCrossFade())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(img1)
        }else{
            img1.visibility=View.GONE
        }

    }



    /**
     * onloading_payy is cleared before the network check, so the refresh runs at most once each
     * time the flag is set. If the device is offline at that moment, the refresh is dropped.
     */
    override fun onResume() {
        super.onResume()
        if(prefs.get(this, "onloading_payy")=="1"){
            prefs.putString(this, "onloading_payy", "")
            val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            // On API 23 and up, the device counts as connected only if the active network reports
            // Wi-Fi, cellular, Ethernet or Bluetooth transport. Older versions use the deprecated
            // activeNetworkInfo instead.
            val isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val activeNetwork = connectivityManager.activeNetwork
                if (activeNetwork != null) {
                    val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                    when {
                        capabilities == null -> false
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
                        else -> false
                    }
                } else {
                    false
                }
            } else {
                @Suppress("DEPRECATION")
                val networkInfo = connectivityManager.activeNetworkInfo
                @Suppress("DEPRECATION")
                networkInfo != null && networkInfo.isConnected
            }
            if (isConnected) {

                if (prefs.get(this,"visible_type") =="gone") {
                    fetchShopDetails()
                }

            } else {
                AppUtils.showToast(this,"${"இணையதள சேவையை சரிபார்க்கவும் "}")
            }
        }

        // finish_type is not cleared here, so while it stays "finish", every resume closes the
        // activity.
        if (prefs.get(this,"finish_type") =="finish"){
            finish()
        }
    }

    /**
     * Clearing the static inflater stops the companion from holding this activity's context after
     * it is destroyed. The adapter fetches a new inflater if it finds null.
     */
    override fun onDestroy() {
        GroceryShopSingleView.layoutInflater = null
        super.onDestroy()
    }

    /**
     * Needs a network. It joins the shop's image URLs with commas, stores the list and the tapped
     * position in prefs for GroceryImageSlider, then starts that screen. If img1 is u1 and img2 is
     * u2 (each over 4 chars), imageurl becomes u1,u2; if only img2 qualifies, it is u2 alone.
     */
    @SuppressLint("SetTextI18n")
    fun openImageSlider(pos:Int){
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = connectivityManager.activeNetwork
            if (activeNetwork != null) {
                val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                when {
                    capabilities == null -> false
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
                    else -> false
                }
            } else {
                false
            }
        } else {
            @Suppress("DEPRECATION")
            val networkInfo = connectivityManager.activeNetworkInfo
            @Suppress("DEPRECATION")
            networkInfo != null && networkInfo.isConnected

        }
        if (isConnected){
            var image =""
            if(prefs.get(this,"img1")!!.length>4){
                image = prefs.get(this,"img1")!!
            }
            if(prefs.get(this,"img2")!!.length>4){
                if (image.isNotEmpty()){
                    image = "$image,${prefs.get(this,"img2")}"
                }else{
                    image = prefs.get(this,"img2")!!
                }
            }
            // A combined string of 5 chars or fewer means there is no photo, so a toast is shown
            // instead of the slider.
            if (image.length>5){
                prefs.putString(this, "imageurl", image)
                prefs.putInt(this, "image_poss_val", pos)
                IntentHelper.start(this, GroceryImageSlider::class.java)
            }else{
                AppUtils.showToast(this,"புகைப்படம் ஏதும் இல்லை")
            }

        }else{
            AppUtils.showToast(this,"${"இணையதள சேவையை சரிபார்க்கவும் "}")
        }
    }



    /**
     * These are the report options shown in the report dialog. ShopReportAdapter is given this
     * same list object, not a copy.
     */
    val reportItems= ArrayList<HashMap<String,Any>>()
    /**
     * Holds one flag per report option, in the same order as reportItems, and is reset to all "0"
     * each time showReportDialog runs.
     */
    val reportFlags: MutableList<String> = ArrayList()

    /**
     * Shows a notice that cannot be cancelled and includes the support number. The cancel card is
     * hidden, so the OK button is the only way to close it. Both buttons use the same listener
     * class with different codes.
     */
    fun showInfoDialog(){
        val dis1 = Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
        dis1.setContentView(R.layout.grocery_layout_info_dia)
        dis1.setCancelable(false)

        val okbtn = dis1.findViewById<AppCompatButton>(R.id.btnSend)
        val cancelbtn = dis1.findViewById<AppCompatButton>(R.id.btncancel)
        val textt = dis1.findViewById<AppCompatTextView>(R.id.textt)
        val textView1 = dis1.findViewById<AppCompatTextView>(R.id.textView1)
        val ok_card = dis1.findViewById<CardView>(R.id.ok_card)
        val cancel_card = dis1.findViewById<CardView>(R.id.cancel_card)
        okbtn.text="சரி"
        cancelbtn.text="வெளியேறு"
        ok_card.setCardBackgroundColor(AppUtils.getThemeColor(this))
        cancel_card.setCardBackgroundColor(AppUtils.getThemeColor(this))
        textView1.setBackgroundColor(AppUtils.getThemeColor(this))

        cancel_card.visibility=View.GONE
        textt.text="தங்களின் கணக்கு தற்காலிகமாக முடக்கப்பட்டுள்ளது. ஏதேனும் சந்தேகம் இருப்பின் ${AppConstants.supportNumber} " +
                "என்ற எண்ணிற்கு எங்களை தொடர்பு கொள்ளவும். (திங்கள் - வெள்ளி  10:00 AM - 05:00 PM)"
        textt.gravity= Gravity.CENTER
        cancelbtn.setOnClickListener(DismissClickListener2(dis1, 4))
        okbtn.setOnClickListener(CancelDialogListener(dis1, 5))
        dis1.show()
    }

    /**
     * Shows a loading dialog, then a worker thread posts get_seller_details with the
     * shop_reg_userid pref. The handler is created first on the main looper, so the worker can
     * post to it and ShopDetailsHandler runs on the UI thread with this activity.
     */
    fun fetchShopDetails() {
        val pd = GroceryHomePage.showLoadingDialog(this, "காத்திருக்கவும்...", false)
        pd.show()
        val mHandler: Handler = @SuppressLint("HandlerLeak") object : Handler(mainLooper) {
            @SuppressLint("SetTextI18n")
            override fun handleMessage(msg: Message) {
                ShopDetailsHandler(msg, this@GroceryShopSingleView).run()
            }
        }
        Thread {
            var response = ""
            try {
                val api = ApiClient()
                // The request is a one-element list of key/value maps, which is the form
                // makeServiceCall takes.
                val productList = java.util.ArrayList<HashMap<String, String>>()
                val product = HashMap<String, String>()
                product["action"] = "get_seller_details"
                product["sellerid"] = ""+prefs.get(this@GroceryShopSingleView,"shop_reg_userid")
                productList.add(product)
                val endpoint = "https://api.example/calendar/services/grocery_store/api/data.php"
                response = api.makeServiceCall(endpoint, productList)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // The message is sent even after a caught JSONException, so the handler always gets a
            // String, which is empty on that failure.
            val message = Message()
            message.obj = response
            mHandler.sendMessage(message)
        }.start()
    }

    /**
     * Builds an insert_feedback JSON body from send_userid, the report id and the reason, then
     * posts it with postJson on the calling thread; sendFeedback calls it from a worker. The
     * seller id comes from send_userid, while fetchShopDetails uses shop_reg_userid. The response
     * is only printed.
     */
    fun postFeedback(feedback: String, id: String) {
        val api: ApiClient
        api = ApiClient()
        val endpoint: String = "https://api.example/calendar/services/grocery_store/api/data.php"
        val jsonObject = JSONObject()
        try {
            jsonObject.put("action", "insert_feedback")
            jsonObject.put("sellerid", "" + prefs.get(this, "send_userid"))
            jsonObject.put("fid", "" + id)
            jsonObject.put("reason", "" + feedback)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val response = "response : " + api.postJson(endpoint, jsonObject)
        println(response)
    }

    /**
     * When connected, starts a worker that calls postFeedback and then messages a main-looper
     * handler, which runs MainRunnable.INSTANCE through runOnUiThread. Any exception from the post
     * is swallowed, so the handler runs either way. The thanks toast and the dismissal happen
     * right after the thread starts, before the post finishes. Offline, the dialog stays open and
     * a toast is shown.
     */
    fun sendFeedback(dialoge: Dialog, reason: String, id: String) {
        var info = false
        val conn = this.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = conn.activeNetwork
            if (activeNetwork != null) {
                val capabilities = conn.getNetworkCapabilities(activeNetwork)
                when {
                    capabilities == null -> false
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
                    else -> false
                }
            } else {
                false
            }
        } else {
            @Suppress("DEPRECATION")
            val ii = conn.activeNetworkInfo
            @Suppress("DEPRECATION")
            ii != null && ii.isConnected

        }

        if (isConnected) {
            info = true
        } else {
            info = false
        }


        if (info) {
            val mHandler = @SuppressLint("HandlerLeak") object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    runOnUiThread(MainRunnable.INSTANCE)
                }
            }

            val handler1 = mHandler
            val thread = object : Thread() {
                override fun run() {
                    try {
                        postFeedback(reason, id)
                    } catch (ignored: Exception) {
                    }
                    handler1.sendEmptyMessage(0)
                }
            }
            thread.start()
            AppUtils.showToast(this,"புகார் அனுப்பப்பட்டது, நன்றி.")
            dialoge.dismiss()
        } else {
            AppUtils.showToast(this,"இணையதள சேவையை சரிபார்க்கவும்")
        }
    }

    /**
     * Home/up finishes the activity, but the call still falls through to super, and super's result
     * is returned.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        val id = menuItem.itemId

        if (id == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * Builds the report dialog over reportItems, connects the other-option radio to
     * ReportCheckListener and the submit button to SubmitListener, then resets reportFlags before
     * showing it.
     */
    @SuppressLint("SetTextI18n")
    fun showReportDialog(){
        val dialog = Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
        dialog.setContentView(R.layout.grocery_layout_dialog_report)
        // The background is applied only when the dialog has a window.
        if (dialog.window != null){
            WindowHelper.setBackground(dialog.window, 0)
        }
        val report_list = dialog.findViewById<ListView>(R.id.report_list)
        var close = dialog.findViewById<TextView>(R.id.close)
        var submit = dialog.findViewById<TextView>(R.id.submit)
        var other_report = dialog.findViewById<RadioButton>(R.id.other_report)
        var other_report_edit = dialog.findViewById<EditText>(R.id.other_report_edit)
        close.setBackgroundColor(AppUtils.getThemeColor(this))
        submit.setBackgroundColor(AppUtils.getThemeColor(this))
        val game_adapter = ShopReportAdapter(this@GroceryShopSingleView,reportItems,other_report)
        report_list.adapter = game_adapter
        other_report.setOnCheckedChangeListener(ReportCheckListener(other_report_edit, game_adapter, this))
        // One "0" flag per report option
        reportFlags.clear()
        // With 3 options, lastInd is 2 and the loop adds three "0" entries. With no options,
        // lastInd is -1 and the loop is skipped, leaving reportFlags empty.
        val lastInd=(reportItems.size-1)
        if (lastInd>=0) {
            for (i in 0..lastInd){
                reportFlags.add("0")
            }
        }

        close.setOnClickListener(DismissListener(dialog, 4))
        submit.setOnClickListener(SubmitListener(other_report,other_report_edit,this,dialog))
        DialogUtils.show(dialog, true, true)
    }

    /**
     * Draws one radio row per report option in players. selectedButton is the dialog's
     * other-option radio.
     */
    public class ShopReportAdapter(
        var context: Context?,
        var players: ArrayList<HashMap<String, Any>>,
                     var selectedButton: RadioButton
    ) : BaseAdapter(){
        override fun getCount(): Int {
            return players.size
        }

        override fun getItem(position: Int): Any {
            return players[position]
        }

        /**
         * Each row's position doubles as its id.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Reuses convertView when one is given; otherwise it inflates the row with the shared
         * companion inflater. If that inflater is null, for example after onDestroy, it first gets
         * one from context.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            var view = convertView
            if (layoutInflater == null)
                layoutInflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            if (view == null)
                view = layoutInflater!!.inflate(R.layout.grocery_layout_report_item, null)

            val report_radio = view!!.findViewById<RadioButton>(R.id.radio_report)
            // The position is stored as the radio's tag and read back to pick the row's map. If
            // the options key is absent, the label shows the text null.
            report_radio.tag = position
            val items: HashMap<String, Any> = players[report_radio.tag as Int]
            report_radio.text ="${items["options"]}"

            // Choosing the "other" option clears the listed options
            if (selectedButton.isChecked){
                report_radio.isChecked=false
            }
            report_radio.setOnClickListener(EditListener(this))
            return view
        }

    }

    /**
     * Shared by all instances and by ShopReportAdapter. selectedIndex starts at -1 and onCreate
     * sets it back to -1; layoutInflater is set in onCreate and cleared in onDestroy.
     */
    companion object {
        var selectedIndex = -1
        var layoutInflater: LayoutInflater? = null
    }
}
