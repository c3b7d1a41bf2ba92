/*
 * Shows one of three saved-item tables from a local SQLite database as a numbered list and lets
 * the user select and delete entries. The stored fess_title preference picks the table and the key
 * column. The two special titles read jothi_saved or story_saved and delete by title; any other
 * value reads notify_saved and deletes by id. loadNotifications fills parallel arrays, the shared
 * items list and a fresh checkBoxState, and NotiAdapter reads those activity fields on every
 * getView. Menu handlers, the back key and long clicks switch selection mode by setting the same
 * flags and menu items, and the delete dialog reloads the list afterwards.
 */
package brinoria.tamilcalender

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat

import backup_restore.ActivityBackupRestoreHome

import com.google.firebase.analytics.FirebaseAnalytics

import g20.TextIconDrawable

import java.util.ArrayList
import java.util.HashMap

import my.AppConfig
import my.ColorUtils
import my.DatabaseHelper2
import my.PrefsHelper

class NotiMark : AppCompatActivity() {

    private val db_name = "myDB1"
    /**
     * Mode value that showDeleteConfirm treats as delete-selected; any other mode empties the
     * whole table.
     */
    private val defaultMode = 0
    /**
     * Starts as notify_saved and may be switched by onCreate before the first load; every query
     * and delete reads it.
     */
    private var tableName = "notify_saved"
    private var tagPrefix = "NOTI"

    lateinit var myDB: SQLiteDatabase
    private lateinit var txtNoNotification: RelativeLayout
    private lateinit var listView: ListView
    /**
     * ids, titles and messages line up with items by position and are rebuilt on each non-empty
     * load. For notify_saved, ids hold the id column; for the other two tables they hold the uid
     * column.
     */
    private lateinit var ids: IntArray
    private lateinit var titles: Array<String>
    private lateinit var messages: Array<String>
    private var selectMode = false
    private var singleSelect = false
    private var allChecked = false
    /**
     * Row chosen by a long click, used only while singleSelect is true; reset to DEFAULT_VIEW_TYPE
     * when selection ends.
     */
    private var selectedPosition = DEFAULT_VIEW_TYPE
    private var selectionQuery = ""
    lateinit var adsLay: LinearLayout
    private var items = ArrayList<HashMap<String, Any>>()
    private lateinit var menu: Menu
    private lateinit var inflater: LayoutInflater
    private lateinit var adapter: NotiAdapter
    /**
     * One flag per row, indexed by list position. It is recreated whenever items is reloaded or a
     * selection mode starts, so its size tracks items.size for getView and action_delete.
     */
    lateinit var checkBoxState: BooleanArray
    /**
     * Set to 1 when the table is empty and 0 when it has rows; action_refresh enters selection
     * mode only when it is 0.
     */
    private var notificationCount = 0
    private val theme = AppConfig.DEFAULT
    private lateinit var prefs: PrefsHelper
    private lateinit var analytics: FirebaseAnalytics

    /**
     * Runs the backup screen; only a RESULT_OK return writes the five preference flags below, and
     * any other result leaves them unchanged.
     */
    private val backupLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == RESULT_OK) {
            PrefsHelper().putInt(this, "autoBackup", 1)
            PrefsHelper().putInt(this, "ok", 1)
            PrefsHelper().putBoolean(this, "account_select_preference", false)
            PrefsHelper().putBoolean(this, "checkBox_icon", false)
            PrefsHelper().putInt(this, "drive_restore", 0)
        }
    }

    /**
     * Reloads the list whenever the launched screen returns, whatever its result code, so restored
     * rows appear.
     */
    private val restoreLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        loadNotifications()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.noti_view)

        analytics = FirebaseAnalytics.getInstance(this)
        inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        prefs = PrefsHelper()

        DatabaseHelper2(this)
        myDB = openOrCreateDatabase(db_name, Context.MODE_PRIVATE, null)

        // All three tables share one schema, so the same load and delete code works on whichever
        // table tableName names. IF NOT EXISTS keeps existing rows across launches.
        myDB.execSQL("CREATE TABLE IF NOT EXISTS notify_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);")
        myDB.execSQL("CREATE TABLE IF NOT EXISTS jothi_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);")
        myDB.execSQL("CREATE TABLE IF NOT EXISTS story_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);")

        val toolbar = findViewById<Toolbar>(R.id.app_bar)
        toolbar.title =
            HtmlCompat.fromHtml("<b>" + prefs.getString(this, "fess_title"), HtmlCompat.FROM_HTML_MODE_LEGACY)
        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            setTitle(
                HtmlCompat.fromHtml(
                    "<b>" + prefs.getString(this@NotiMark, "fess_title"),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            )
        }

        prefs.putInt(this, "drive_restore", 0)

        txtNoNotification = findViewById(R.id.txtNoNotification)
        val emptyTxt = findViewById<TextView>(R.id.empty_txt)
        adsLay = findViewById(R.id.ads_lay)
        adsLay.visibility = View.GONE

        listView = findViewById(R.id.listView1)
        items = ArrayList()

        // The table must be chosen here, before loadNotifications runs, because the load and every
        // later delete read tableName. The title comparisons are exact string matches.
        when {
            prefs.getString(this, "fess_title") == "சேமித்த ஜோதிட கேள்வி பதில்கள்" -> {
                tableName = "jothi_saved"
                tagPrefix = "JOTHI"
                emptyTxt.text = "இப்பொழுது காண்பிக்க எதுவும் இல்லை\nமேலும் தகவல்கள் அறிய ஜோதிடர் பதில்கள் பகுதியை பார்க்கவும்"
            }
            prefs.getString(this, "fess_title") == "சேமித்த கதைகள் / கட்டுரைகள்" -> {
                tableName = "story_saved"
                tagPrefix = "STORY"
                emptyTxt.text = "இப்பொழுது காண்பிக்க எதுவும் இல்லை\nமேலும் தகவல்கள் அறிய கதைகள் / கட்டுரைகள் பகுதியை பார்க்கவும்"
            }
            else -> {
                emptyTxt.text = "இப்பொழுது காண்பிக்க எதுவும் இல்லை\nமேலும் தகவல்கள் அறிய முந்தைய பதிவுகள் பகுதியை பார்க்கவும்"
            }
        }

        loadNotifications()

        val bundle = Bundle()
        bundle.putString("screen_name", "TC_Saved_noti")
        bundle.putString("screen_class", "NotiMark")
        analytics.a(bundle, "screen_view")
    }

    private fun loadNotifications() {
        // Newest rows come first because uid autoincrements, and the numbers drawn by getView
        // follow this order.
        val c = myDB.rawQuery("select * from $tableName order by uid desc", null)
        items.clear()

        // On an empty table the list is hidden and neither the arrays nor the adapter are rebuilt,
        // so they keep whatever the last non-empty load left.
        if (c.count == 0) {
            txtNoNotification.visibility = View.VISIBLE
            listView.visibility = View.GONE
            adsLay.visibility = View.GONE
            notificationCount = 1
        } else {
            notificationCount = 0
            txtNoNotification.visibility = View.GONE
            listView.visibility = View.VISIBLE
            adsLay.visibility = View.VISIBLE

            val connManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connManager.activeNetwork
            val capabilities = activeNetwork?.let { connManager.getNetworkCapabilities(it) }

            // The device counts as online only with an active network that has Wi-Fi, cellular,
            // Ethernet or Bluetooth transport. A null network or null capabilities means offline.
            val hasNetwork = activeNetwork != null && capabilities != null && (
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                    )

            // Ads stay hidden when offline or when the user has removed them
            if (hasNetwork) {
                if (prefs.getBoolean(this, "add_remove")) {
                    adsLay.visibility = View.GONE
                }
            } else {
                adsLay.visibility = View.GONE
            }

            ids = IntArray(c.count)
            titles = Array(c.count) { "" }
            messages = Array(c.count) { "" }

            for (i in 0 until c.count) {
                c.moveToPosition(i)
                // The key stored per row must match the column the deletes later use. The two
                // special tables delete by title and keep uid here, while notify_saved keeps its
                // id column.
                if (prefs.getString(this, "fess_title") == "சேமித்த ஜோதிட கேள்வி பதில்கள்") {
                    ids[i] = c.getInt(c.getColumnIndexOrThrow("uid"))
                } else if (prefs.getString(this, "fess_title") == "சேமித்த கதைகள் / கட்டுரைகள்") {
                    ids[i] = c.getInt(c.getColumnIndexOrThrow("uid"))
                } else {
                    ids[i] = c.getInt(c.getColumnIndexOrThrow("id"))
                }
                titles[i] = c.getString(c.getColumnIndexOrThrow("title"))
                messages[i] = c.getString(c.getColumnIndexOrThrow("message"))

                val map = HashMap<String, Any>()
                map["idd"] = ids[i]
                map["title"] = titles[i]
                map["message"] = messages[i]
                items.add(map)
            }

            // A fresh all-false array sized to the new row count, so no selection survives a
            // reload. The new adapter shares the same items list with this activity.
            checkBoxState = BooleanArray(items.size)
            adapter = NotiAdapter(this, items)
            listView.adapter = adapter
        }
        // The cursor is closed on both the empty and the filled path.
        c.close()
    }

    override fun onDestroy() {
        myDB.close()
        super.onDestroy()
    }

    /**
     * Builds the OR term for row i that showDeleteConfirm appends after its head predicate. Single
     * quotes in a title are doubled so they stay inside the SQL literal: the title It's gives " or
     * title='It''s'", while a notify row with id 7 gives " or id='7'".
     */
    private fun selectionPart(i: Int): String {
        val fessTitle = prefs.getString(this, "fess_title")
        return if (fessTitle == "சேமித்த ஜோதிட கேள்வி பதில்கள்" || fessTitle == "சேமித்த கதைகள் / கட்டுரைகள்") {
            " or title='${titles[i].replace("'", "''")}'"
        } else {
            " or id='${ids[i]}'"
        }
    }

    /**
     * The menu is kept in a field because the handlers, the back key and the adapter's long click
     * all toggle items through it, so it has to exist before any of them run.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menu = menu
        menuInflater.inflate(R.menu.toolbar, menu)
        menu.findItem(R.id.action_info).isVisible = false
        menu.findItem(R.id.action_backup).isVisible = true
        menu.findItem(R.id.action_save).isVisible = false
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * In selection mode, back resets every selection flag, clears the checks and restores the
     * default menu. Otherwise it closes the screen. Returning true stops the default back
     * handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (selectMode) {
                menu.findItem(R.id.action_delete).isVisible = false
                menu.findItem(R.id.action_refresh).isVisible = true
                menu.findItem(R.id.action_search).isVisible = true
                menu.findItem(R.id.action_all).isVisible = false
                menu.findItem(R.id.action_no).isVisible = false

                supportActionBar!!.setDisplayHomeAsUpEnabled(false)
                supportActionBar!!.setDisplayShowHomeEnabled(false)

                selectionQuery = ""
                selectMode = false
                singleSelect = false
                selectedPosition = DEFAULT_VIEW_TYPE
                allChecked = false
                checkBoxState = BooleanArray(items.size)
                adapter.notifyDataSetChanged()
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow is shown only in selection mode and does the same reset as the back
            // key.
            android.R.id.home -> {
                menu.findItem(R.id.action_delete).isVisible = false
                menu.findItem(R.id.action_all).isVisible = false
                menu.findItem(R.id.action_no).isVisible = false
                menu.findItem(R.id.action_refresh).isVisible = true
                menu.findItem(R.id.action_search).isVisible = true

                supportActionBar!!.setDisplayHomeAsUpEnabled(false)
                supportActionBar!!.setDisplayShowHomeEnabled(false)

                selectionQuery = ""
                selectMode = false
                singleSelect = false
                selectedPosition = DEFAULT_VIEW_TYPE
                allChecked = false
                checkBoxState = BooleanArray(items.size)
                adapter.notifyDataSetChanged()
                return true
            }

            R.id.action_backup -> {
                val intent = Intent(this, ActivityBackupRestoreHome::class.java)
                intent.putExtra("click_from", "")
                backupLauncher.launch(intent)
                return true
            }

            // Rebuilds the OR chain from the checked boxes only. Example: ids [7,3,5] with boxes
            // [true,false,true] on notify_saved give " or id='7' or id='5'". With nothing checked
            // the string stays empty and no dialog opens.
            R.id.action_delete -> {
                selectionQuery = ""
                for (i in ids.indices) {
                    if (checkBoxState[i]) selectionQuery += selectionPart(i)
                }
                // Whole-table delete (mode 1) is chosen only when Select All set allChecked and
                // every box is still checked. Unchecking even one row after Select All falls back
                // to deleting just the checked rows.
                allChecked = allChecked && checkBoxState.all { it }
                if (selectionQuery != "") {
                    if (allChecked) {
                        showDeleteConfirm(1, selectionQuery)
                    } else {
                        showDeleteConfirm(0, selectionQuery)
                    }
                }
                return true
            }

            R.id.action_refresh -> {
                // Enters selection mode only when rows exist. On an empty table the tap does
                // nothing but still consumes the event.
                if (notificationCount == 0) {
                    item.isVisible = false
                    menu.findItem(R.id.action_delete).isVisible = true
                    menu.findItem(R.id.action_all).isVisible = true
                    menu.findItem(R.id.action_no).isVisible = false
                    menu.findItem(R.id.action_search).isVisible = false

                    supportActionBar!!.setDisplayHomeAsUpEnabled(true)
                    supportActionBar!!.setDisplayShowHomeEnabled(true)

                    selectionQuery = ""
                    selectMode = true
                    singleSelect = false
                    selectedPosition = DEFAULT_VIEW_TYPE
                    checkBoxState = BooleanArray(items.size)
                    // singleSelect was just cleared, so every box takes the current allChecked
                    // value. After a back or home reset that value is false, which leaves all rows
                    // unchecked.
                    for (i in items.indices) {
                        if (singleSelect) {
                            checkBoxState[i] = selectedPosition == i
                        } else {
                            checkBoxState[i] = allChecked
                        }
                    }
                    adapter.notifyDataSetChanged()
                    return true
                }
                return true
            }

            R.id.action_search -> {
                startActivity(Intent(this@NotiMark, NotiSearch1::class.java))
                return true
            }

            // Checks every row and sets allChecked so that a following delete can use whole-table
            // mode. action_delete rebuilds selectionQuery from checkBoxState, replacing the string
            // built here.
            R.id.action_all -> {
                menu.findItem(R.id.action_delete).isVisible = true
                menu.findItem(R.id.action_all).isVisible = false
                menu.findItem(R.id.action_no).isVisible = true
                menu.findItem(R.id.action_refresh).isVisible = false
                menu.findItem(R.id.action_search).isVisible = false

                selectionQuery = ""
                for (i in ids.indices) {
                    selectionQuery += if (prefs.getString(this, "fess_title") == "சேமித்த ஜோதிட கேள்வி பதில்கள்") {
                        " or title='${titles[i].replace("'", "''")}'"
                    } else if (prefs.getString(this, "fess_title") == "சேமித்த கதைகள் / கட்டுரைகள்") {
                        " or title='${titles[i].replace("'", "''")}'"
                    } else {
                        " or id='${ids[i]}'"
                    }
                }

                allChecked = true
                selectMode = true
                singleSelect = false
                checkBoxState = BooleanArray(items.size)
                for (i in items.indices) {
                    checkBoxState[i] = true
                }
                adapter.notifyDataSetChanged()
                return true
            }

            // Clears every box and allChecked but stays in selection mode, so the user can pick
            // rows again.
            R.id.action_no -> {
                menu.findItem(R.id.action_delete).isVisible = true
                menu.findItem(R.id.action_all).isVisible = true
                menu.findItem(R.id.action_no).isVisible = false
                menu.findItem(R.id.action_search).isVisible = false
                menu.findItem(R.id.action_refresh).isVisible = false

                selectionQuery = ""

                allChecked = false
                selectMode = true
                singleSelect = false
                checkBoxState = BooleanArray(items.size)
                for (i in items.indices) {
                    checkBoxState[i] = false
                }
                adapter.notifyDataSetChanged()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Asks for confirmation, and on yes runs one delete on tableName. A mode equal to defaultMode
     * removes the rows matched by query; any other mode removes all rows.
     */
    private fun showDeleteConfirm(mode: Int, query: String) {
        val dialog = Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_MinWidth)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.nodate_dia)
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // The btnSet view becomes the yes button and the btnok view becomes the no button.
        val btnok = dialog.findViewById<Button>(R.id.btnSet)
        val btnno = dialog.findViewById<Button>(R.id.btnok)
        val title = dialog.findViewById<AppCompatTextView>(R.id.head_txt)
        val txt = dialog.findViewById<AppCompatTextView>(R.id.editText1)

        btnok.text = "ஆம்"
        btnno.text = "இல்லை"

        title.visibility = View.GONE

        if (mode == defaultMode) {
            txt.text = "தேர்வு செய்யப்பட்ட பதிவை  நீக்க வேண்டுமா?"
        } else {
            txt.text = "அனைத்து அறிவிப்புகளையும் நீக்க வேண்டுமா?"
        }

        btnok.setBackgroundColor(ColorUtils.getThemeColor(this))
        btnno.setBackgroundColor(ColorUtils.getThemeColor(this))

        btnok.setOnClickListener {
            if (mode == defaultMode) {
                // This must pick the same column that selectionPart used for the OR terms, so both
                // run the same fess_title test. With the example query the statement becomes
                // delete from notify_saved where id='' or id='7' or id='5', and the leading
                // column='' term is the head each " or " part hangs from.
                val colName = if (prefs.getString(this, "fess_title") == "சேமித்த ஜோதிட கேள்வி பதில்கள்") {
                    "title"
                } else if (prefs.getString(this, "fess_title") == "சேமித்த கதைகள் / கட்டுரைகள்") {
                    "title"
                } else {
                    "id"
                }

                // The query holds " or <column>='<value>'" parts for every selected row
                myDB.execSQL("delete from $tableName where $colName=''$query")
            } else {
                myDB.execSQL("delete from $tableName")
            }

            // Leaves selection mode and restores the default menu first. loadNotifications then
            // rebuilds items, checkBoxState and the adapter from what remains in the table.
            selectMode = false
            adapter.notifyDataSetChanged()
            menu.findItem(R.id.action_delete).isVisible = false
            menu.findItem(R.id.action_refresh).isVisible = true
            menu.findItem(R.id.action_search).isVisible = true
            menu.findItem(R.id.action_all).isVisible = false
            menu.findItem(R.id.action_no).isVisible = false
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            supportActionBar?.setDisplayShowHomeEnabled(false)

            loadNotifications()
            dialog.dismiss()
        }

        btnno.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Renders each row from items, checkBoxState and selectMode, and its click handlers write back
     * into those same activity fields.
     */
    inner class NotiAdapter(context: Context, data: ArrayList<HashMap<String, Any>>) :
        ArrayAdapter<HashMap<String, Any>>(context, R.layout.notify_item, data) {

        inner class ViewHolder {
            lateinit var title: TextView
            lateinit var timeText: TextView
            lateinit var icon: ImageView
            lateinit var checkBox: AppCompatCheckBox
            lateinit var timeIcon: Button
            lateinit var dateIcon: Button
        }

        /**
         * A single field shared by every getView call and reassigned on each one, so the click
         * listeners capture the local h instead.
         */
        lateinit var holder: ViewHolder

        @SuppressLint("SetTextI18n")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val v: View

            // A newly inflated row stores its holder in its tag, and a recycled row reads it back,
            // so the findViewById lookups run once per view.
            if (convertView == null) {
                v = inflater.inflate(R.layout.notify_item, null).apply {
                    holder = ViewHolder().apply {
                        title = findViewById(R.id.textView1)
                        timeText = findViewById(R.id.time_txt)
                        icon = findViewById(R.id.cunt)
                        checkBox = findViewById(R.id.checkk)
                        timeIcon = findViewById(R.id.time_iconn)
                        dateIcon = findViewById(R.id.date_iconn)
                    }
                    tag = holder
                }
            } else {
                v = convertView
                holder = v.tag as ViewHolder
            }

            if (!selectMode) {
                holder.checkBox.visibility = View.GONE
            } else {
                holder.checkBox.visibility = View.VISIBLE
            }

            // The icon shows the 1-based list position, not the stored key: the first (newest) row
            // shows 1.
            val txt = "" + (position + 1)
            val iconBuilder = TextIconDrawable.builder()
            val iconDrawable = iconBuilder.build(theme.primaryColor(), 50, txt)

            holder.icon.setImageDrawable(iconDrawable)
            // The check is set from checkBoxState on every bind because a recycled view may still
            // show another row's check.
            holder.checkBox.isChecked = checkBoxState[position]
            holder.title.text = "" + items[position]["title"]

            holder.timeIcon.visibility = View.GONE
            holder.dateIcon.visibility = View.GONE
            holder.timeText.visibility = View.GONE

            val h = holder
            // The listeners are replaced on each bind and write through to
            // checkBoxState[position], so the state survives recycling and is what action_delete
            // reads.
            h.checkBox.setOnClickListener { checkBoxState[position] = h.checkBox.isChecked }
            v.setBackgroundColor(Color.parseColor("#FFFFFF"))
            // Tapping a row toggles its check only in selection mode; outside it the tap does
            // nothing.
            v.setOnClickListener {
                if (selectMode) {
                    h.checkBox.isChecked = !checkBoxState[position]
                    checkBoxState[position] = h.checkBox.isChecked
                    notifyDataSetChanged()
                }
            }

            // Starts single selection with only this position checked. allChecked is cleared so a
            // delete uses mode 0. Returning true consumes the long press, so no plain click
            // follows.
            v.setOnLongClickListener {
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setDisplayShowHomeEnabled(true)

                menu.findItem(R.id.action_delete).isVisible = true
                menu.findItem(R.id.action_all).isVisible = true
                menu.findItem(R.id.action_no).isVisible = false
                menu.findItem(R.id.action_search).isVisible = false
                menu.findItem(R.id.action_refresh).isVisible = false

                selectionQuery = ""
                selectedPosition = position
                allChecked = false
                selectMode = true
                singleSelect = true
                checkBoxState = BooleanArray(items.size)
                for (i in items.indices) {
                    if (singleSelect) {
                        checkBoxState[i] = selectedPosition == i
                    } else {
                        checkBoxState[i] = allChecked
                    }
                }
                adapter.notifyDataSetChanged()
                true
            }
            return v
        }
    }

    companion object {
        /**
         * Used as the reset value of selectedPosition whenever selection mode ends or restarts.
         */
        private const val DEFAULT_VIEW_TYPE = 0
    }
}
