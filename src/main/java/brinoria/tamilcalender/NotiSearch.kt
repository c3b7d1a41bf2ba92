/*
 * Searches notifications stored in the noti_cal table of "myDB" by a substring of the bm column
 * and lists the matches. The results live in the companion searchResults list, which ResultAdapter
 * wraps directly. searchNotifications refills that list and then notifies the adapter. A query
 * saved under Noti_Search_txt runs at startup, and each later edit in the field runs a new search.
 * Tapping a row marks it read and opens NotiUpdate with its text. A custom keyboard is attached to
 * the field, and back hides it before leaving.
 */
package brinoria.tamilcalender

import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import com.google.firebase.analytics.FirebaseAnalytics
import drawable.AppIcons
import model.NotiItem
import my.AppConfig
import my.HexKeyboard
import my.PrefsHelper
import java.util.regex.Pattern

class NotiSearch : Activity() {
    var clearableEdit: AppCompatEditText? = null
    var backButton: AppCompatButton? = null

    var sharedPreference: PrefsHelper? = null

    var database: SQLiteDatabase? = null

    var listView: ListView? = null
    var adapter: ResultAdapter? = null
    var noNotificationView: RelativeLayout? = null
    /**
     * The table holding the notifications, used by both the search query and the mark-as-read
     * update.
     */
    val notiTable = "noti_cal"
    /**
     * Holds the current field text so that onResume can put it back in the field.
     */
    var searchText = ""
    var analytics: FirebaseAnalytics? = null
    val appConfig: AppConfig = AppConfig.DEFAULT
    var keyboardHelper: HexKeyboard? = null

    /**
     * items refers to the same list that was passed in, the companion searchResults, so changes
     * there appear after notifyDataSetChanged.
     */
    inner class ResultAdapter(val activity: Activity, movieItems: ArrayList<NotiItem>) : BaseAdapter() {
        var inflater: LayoutInflater? = null
        val items: List<NotiItem>

        override fun getCount(): Int {
            return items.size
        }

        override fun getItem(location: Int): Any {
            return items[location]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
            var convertView = convertView
            if (inflater == null) inflater = activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // A recycled row view is reused; a new one is inflated only when none is given.
            if (convertView == null) convertView = inflater!!.inflate(R.layout.notify_item1, null)

            val tv1 = convertView!!.findViewById<TextView>(R.id.textView1)
            val cunt = convertView.findViewById<ImageView>(R.id.cunt)
            // The badge shows the 1-based row number in the configured color, so the first row
            // shows "1".
            var d = AppIcons.builder().build(appConfig.getColor(), 15, "" + (position + 1))

            cunt.setImageDrawable(d)
            val item = items[position]
            tv1.text = item.bm
            // The tap marks an unread row as read in the database and in the in-memory item, then
            // refreshes the list, so NotiUpdate receives the updated value.
            convertView.setOnClickListener { v: View? ->
                if (item.isClose == 0) {
                    // The update matches the integer id of the row, so only that notification row
                    // changes.
                    database!!.execSQL("update " + notiTable + " set isclose = 1 where id = " + item.id)
                    item.isClose = 1
                    notifyDataSetChanged()
                }
                val t = item.bm
                NotiUpdate(activity, R.style.DialogSlideAnim, t, item.isClose).show()
            }
            // Both branches set the background, so a recycled view never keeps the color of the
            // row it showed before: read rows are white and unread rows are tinted.
            if (item.isClose == 1) {
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"))
            } else {
                convertView.setBackgroundColor(Color.parseColor("#B2DFDB"))
            }
            return convertView
        }

        init {
            items = movieItems
        }
    }

    /**
     * Single quotes are doubled before the value goes inside the quoted LIKE pattern, so it's
     * becomes it''s. A search with no matches hides the list but leaves searchResults as it was. A
     * search with matches clears the list and refills it in cursor order.
     */
    fun searchNotifications(query: String?) {
        val cursor = database!!.rawQuery("select * from " + notiTable + " where bm like '%" + query!!.replace("'", "''") + "%' ", null)
        if (cursor.count != 0) {
            listView!!.visibility = View.VISIBLE
            noNotificationView!!.visibility = View.GONE
            searchResults.clear()
            for (i in 0 until cursor.count) {
                cursor.moveToPosition(i)
                val item = NotiItem()
                item.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
                item.title = cursor.getString(cursor.getColumnIndexOrThrow("title"))
                item.message = cursor.getString(cursor.getColumnIndexOrThrow("message"))
                val type = cursor.getString(cursor.getColumnIndexOrThrow("type"))
                item.isClose = cursor.getInt(cursor.getColumnIndexOrThrow("isclose"))
                item.bm = cursor.getString(cursor.getColumnIndexOrThrow("bm"))
                val url = cursor.getString(cursor.getColumnIndexOrThrow("url"))
                val ntype = cursor.getString(cursor.getColumnIndexOrThrow("ntype"))
                searchResults.add(item)
            }
            adapter!!.notifyDataSetChanged()
        } else {
            listView!!.visibility = View.GONE
            noNotificationView!!.visibility = View.VISIBLE
        }
        cursor.close()
    }

    override fun onBackPressed() {
        // Back closes the custom keyboard first if it is visible; only a second press finishes the
        // activity.
        if (keyboardHelper!!.isCustomKeyboardVisible()) {
            keyboardHelper!!.hideCustomKeyboard()
        } else {
            finish()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_noti_search)
        analytics = FirebaseAnalytics.getInstance(this)
        sharedPreference = PrefsHelper()
        // This is a separate file from the myDB1 notes database used by the other screen.
        database = this.openOrCreateDatabase("myDB", MODE_PRIVATE, null)
        keyboardHelper = HexKeyboard(this, R.xml.hexkbd)
        // The keyboard helper is tied to the edit text by resource id, before the view reference
        // is fetched below.
        keyboardHelper!!.registerEditText(R.id.clearable_edit)
        clearableEdit = findViewById(R.id.clearable_edit)
        backButton = findViewById(R.id.back_but)
        noNotificationView = findViewById(R.id.txtNoNotification)
        listView = findViewById(R.id.list)
        // The list lives in the companion object and outlives each activity instance, so it is
        // emptied before a new adapter wraps it.
        searchResults.clear()
        adapter = ResultAdapter(this, searchResults)
        listView!!.setAdapter(adapter)
        // With no saved query, the field just takes focus. Otherwise the saved text is searched at
        // once and copied to searchText, which onResume puts back in the field.
        if (sharedPreference!!.getString(this, "Noti_Search_txt").length == 0) {
            clearableEdit!!.requestFocus()
        } else {
            searchText = sharedPreference!!.getString(this, "Noti_Search_txt")
            val inputStr = sharedPreference!!.getString(this, "Noti_Search_txt")
            val pattern = Pattern.compile("'")
            val name = pattern.matcher(inputStr)
            val replace = name.replaceAll("''")
            searchNotifications(replace)
        }

        clearableEdit!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // An empty field runs no query. It shows the list again, still holding the last
            // results, and hides the no-notification view.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                searchText = clearableEdit!!.text.toString()
                if (clearableEdit!!.text.toString().length > 0) {
                    searchNotifications(clearableEdit!!.text.toString())
                } else {
                    noNotificationView!!.visibility = View.GONE
                    listView!!.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        backButton!!.setOnClickListener { v: View? -> finish() }


        //analytics
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Noti_Search")
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "NotiSearch")
        analytics!!.a(bundle, FirebaseAnalytics.Event.SCREEN_VIEW)
    }

    override fun onResume() {
        super.onResume()
        // setText fires the text watcher, so returning to this screen runs the search again. The
        // cursor is then moved to the end of the text.
        clearableEdit!!.setText(searchText)
        clearableEdit!!.setSelection(clearableEdit!!.text!!.length)
    }

    override fun onDestroy() {
        // Closes myDB, which both the search and the mark-as-read update use.
        database!!.close()
        super.onDestroy()
    }

    companion object {
        /**
         * Shared by every instance of this activity and by each ResultAdapter built over it.
         */
        val searchResults = ArrayList<NotiItem>()
        const val TYPE_DEFAULT = 0
    }
}
