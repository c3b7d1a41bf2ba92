/*
 * Dialog-style screen for picking topics or districts, chosen by the stored filters_action
 * preference: "topics" means topics, and any other value means districts. onCreate shows a
 * progress dialog and asks ArticleApi.getFilters for the options, handing the reply to
 * FilterCallback. The shared items list is what FilterAdapter draws as one checkbox per entry and
 * what the save button reads. Saving joins the checked ids, stores them under
 * filters_action_topics or filters_action_district, and posts them with the Android id to
 * updateTopics or updateDistricts. The cancel button goes through NavigationClickListener.
 */
package brinoria.tamilcalender

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.firebase.analytics.FirebaseAnalytics
import app.callbacks.CalendarUtils
import app.callbacks.PreferenceStore
import common.CategoryBinding
import common.DistrictCallback
import common.TopicCallback
import navigation.NavigationClickListener
import models.FilterItem
import network.ArticleApi
import network.HttpClientBuilder

class FilterActivity : AppCompatActivity() {

    lateinit var prefs: PreferenceStore
    lateinit var adapter: FilterAdapter
    var selectedCount = 0
    /**
     * Nothing in this class adds to it. Each FilterItem's checked flag is the selection state that
     * the save button reads.
     */
    val items = ArrayList<FilterItem>()
    lateinit var analytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.filter_lay)
        setFinishOnTouchOutside(false)
        prefs = PreferenceStore()
        analytics = FirebaseAnalytics.getInstance(this)

        val list = findViewById<ListView>(R.id.listt)
        val lineColor = ContextCompat.getColor(this, R.color.list_divider)
        list.setDivider(ColorDrawable(lineColor))
        list.setDividerHeight(1)
        adapter = FilterAdapter()
        list.setAdapter(adapter)

        // The title text depends on the action. The header background takes the theme color, as
        // does the text of both buttons.
        val tit_lay = findViewById<LinearLayout>(R.id.tit_lay)
        val tit_text = findViewById<TextView>(R.id.tit_txt)

        // Read once here for the title. The click handler reads filters_action again on each tap,
        // and both follow the stored value.
        val action = prefs.getString(this, "filters_action")
        if (action == "topics") {
            tit_text.setText("உங்களுக்கு விருப்பமான தலைப்பை தேர்வு செய்க")
        } else {
            tit_text.setText("நீங்கள் தமிழ்நாடு, புதுச்சேரியில் இருப்பின் உங்கள் மாவட்டத்தையும், மற்ற மாநிலங்களாக இருப்பின் மாநிலத்தையும், மற்ற நாடுகளாக இருப்பின் நாட்டையும் தேர்வு செய்யவும்.")
        }
        tit_lay.setBackgroundColor(CalendarUtils.getThemeColor(this))

        val cal_but = findViewById<Button>(R.id.cncl_but)
        val sub_but = findViewById<Button>(R.id.save_but)
        cal_but.setTextColor(CalendarUtils.getThemeColor(this))
        sub_but.setTextColor(CalendarUtils.getThemeColor(this))

        sub_but.setOnClickListener(object : View.OnClickListener {
            // This is a field of the listener, but it is reset on every click before use, so
            // nothing carries over between taps.
            var ids = ""
            override fun onClick(view: View) {
                // With no network the user gets a toast, and the handler stops before anything is
                // stored.
                if (!CalendarUtils.isNetworkConnected(this@FilterActivity)) {
                    CalendarUtils.showToast(this@FilterActivity, "இணையதள சேவையை சரிபார்க்கவும் ")
                    return
                }
                ids = ""
                // Checked ids are joined in list order with commas and no trailing comma. For
                // example, items with ids 4, 7 and 9, where 4 and 9 are checked, give "4,9".
                for (j in items.indices) {
                    if (items[j].checked) {
                        if (ids.length == 0) {
                            ids = "" + items[j].id
                        } else {
                            ids += "," + items[j].id
                        }
                    }
                }

                // Only a non-empty selection is stored. With nothing checked, a prompt toast that
                // depends on the action is shown, and the ids saved earlier stay as they were.
                if (ids.length != 0) {
                    if (prefs.getString(this@FilterActivity, "filters_action") == "topics") {
                        prefs.putString(this@FilterActivity, "filters_action_topics", ids)
                    } else {
                        prefs.putString(this@FilterActivity, "filters_action_district", ids)
                    }
                } else {
                    if (prefs.getString(this@FilterActivity, "filters_action") == "topics") {
                        val toast = Toast.makeText(this@FilterActivity, "ஏதேனும் ஒரு தலைப்பை தேர்வு செய்யவும்", Toast.LENGTH_SHORT)
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        toast.show()
                    } else {
                        val toast = Toast.makeText(this@FilterActivity, "ஏதேனும் ஒரு மாவட்டம் / மாநிலம் / நாடு தேர்வு செய்யவும்", Toast.LENGTH_SHORT)
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        toast.show()
                    }
                    return
                }

                // The request reads back the ids just stored under the key that matches the
                // action, and sends the Android id in the email field.
                if (prefs.getString(this@FilterActivity, "filters_action") == "topics") {
                    CalendarUtils.createProgressDialog(this@FilterActivity, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show()
                    if (CalendarUtils.isNetworkConnected(this@FilterActivity)) {
                        val urls = "https://calendar-app.example/appgcm/gcmcalendar/"
                        val api = HttpClientBuilder.build(urls).create(ArticleApi::class.java)
                        val map = HashMap<String, String>()
                        map.put("email", CalendarUtils.getAndroidId(this@FilterActivity))
                        map.put("topicid", prefs.getString(this@FilterActivity, "filters_action_topics"))
                        println("== map : $map")
                        // TopicCallback receives this activity, so the reply is handled against
                        // this screen; districts use DistrictCallback the same way.
                        api.updateTopics(map).enqueue(TopicCallback(this@FilterActivity))
                    } else {
                        CalendarUtils.showToast(this@FilterActivity, "இணையதள சேவையை சரிபார்க்கவும்...")
                    }
                } else {
                    CalendarUtils.createProgressDialog(this@FilterActivity, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show()
                    if (CalendarUtils.isNetworkConnected(this@FilterActivity)) {
                        val urls = "https://calendar-app.example/appgcm/gcmcalendar/"
                        val api = HttpClientBuilder.build(urls).create(ArticleApi::class.java)
                        val map = HashMap<String, String>()
                        map.put("email", CalendarUtils.getAndroidId(this@FilterActivity))
                        map.put("districtid", prefs.getString(this@FilterActivity, "filters_action_district"))
                        println("== map : $map")
                        api.updateDistricts(map).enqueue(DistrictCallback(this@FilterActivity))
                    } else {
                        CalendarUtils.showToast(this@FilterActivity, "இணையதள சேவையை சரிபார்க்கவும்...")
                    }
                }
            }
        })

        cal_but.setOnClickListener(NavigationClickListener(this))

        // The option list is requested on every onCreate with only the action as a parameter. This
        // base URL differs from the one the save requests use.
        CalendarUtils.createProgressDialog(this, "ஏற்றுகிறது. காத்திருக்கவும் ", false).show()
        val urls = "https://calendar-app.example/apps/gcmdata/"

        val api = HttpClientBuilder.build(urls).create(ArticleApi::class.java)
        val map = HashMap<String, String>()
        map.put("action", prefs.getString(this, "filters_action"))
        println("== map : $map")
        api.getFilters(map).enqueue(FilterCallback(this@FilterActivity))

        // Logs a screen_view analytics event with this screen's name and class.
        val b = Bundle()
        b.putString("screen_name", "TC_Dist_Heading")
        b.putString("screen_class", "FilterActivity")
        analytics.logEvent("screen_view", b)
    }

    companion object {
        const val DEFAULT_SELECTION = 0
    }

    inner class FilterAdapter : BaseAdapter() {
        override fun getCount(): Int {
            return items.size
        }

        /**
         * Returns the position itself, not the FilterItem; code that needs the item must index
         * items.
         */
        override fun getItem(position: Int): Any {
            return position
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Each call inflates a fresh row and fills it from items, so the checkbox shows the
         * current checked flag.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val inflater = this@FilterActivity.applicationContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater
            val vi = inflater.inflate(R.layout.filter_item, null)
            val cb = vi.findViewById<CheckBox>(R.id.checkbox)
            cb.setText((this@FilterActivity).items[position].name)
            cb.setChecked((this@FilterActivity).items[position].checked)
            // The row position goes into the tag. The listener is attached only after setChecked,
            // so setting the starting state doesn't fire CategoryBinding.
            cb.setTag(position)
            cb.setOnCheckedChangeListener(CategoryBinding(this@FilterActivity, this))
            return vi
        }
    }
}
