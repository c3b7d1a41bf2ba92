/*
 * Shows the locally stored notifications as a numbered list, with a selection mode in which rows
 * are chosen for deletion or saving. onCreate opens the databases, ensures the tables exist and
 * calls loadNotifications, which fills the list and the id and close-flag arrays that NotiAdapter
 * reads by row position. Toolbar items switch between browsing and selection mode by toggling
 * which menu items are visible and resetting the shared selection fields. The delete and save
 * items build a confirmation dialog that passes the id clause in selection to
 * NotiActionConfirmListener.
 */
package brinoria.tamilcalender

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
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

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView

import textutils.RegexReplacer

import com.google.firebase.analytics.FirebaseAnalytics

import solrevia.adapter.IndexedClickListener

import dialogs.DialogDismissListener

import drawables.AppIcons

import html.HtmlFactory

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap

import my.Constants
import my.DatabaseHelper2
import my.NotiActionConfirmListener
import my.NotiLongClickListener
import my.PrefsHelper

class NotiFragment : AppCompatActivity() {

    /**
     * Database ids of the loaded rows, newest first, at the same index as the row in items;
     * rebuilt on every non-empty load.
     */
    lateinit var ids: IntArray
    /**
     * Per-row isclose values at the same indices as ids; the adapter reads them to pick each
     * card's background.
     */
    lateinit var closeFlags: IntArray

    /**
     * Kept from onCreateOptionsMenu so the handlers can show and hide items; the menu handlers
     * dereference it with !!, so they rely on the menu having been created first.
     */
    var menu: Menu? = null
    /**
     * True while rows show checkboxes; set by the refresh, save, all and none items, and cleared
     * by back or home.
     */
    var selectionMode = false
    var singleSelect = false
    var selectedIndex = 0
    /**
     * Set by the all item; it decides whether delete and save confirm for every notification (1)
     * or for the chosen rows (0).
     */
    var selectAll = false

    lateinit var adsLayout: LinearLayout
    lateinit var noNotificationText: RelativeLayout

    /**
     * One map of display strings per table row, in the same order as ids and closeFlags.
     */
    var items: ArrayList<HashMap<String, Any>>? = null

    lateinit var myDB: SQLiteDatabase
    var secondDb: SQLiteDatabase? = null

    var inflater: LayoutInflater? = null
    /**
     * Checked state per row, indexed by list position; it is replaced with a fresh all-false array
     * whenever selection mode starts or ends.
     */
    lateinit var checkBoxState: BooleanArray
    var adapter: NotiAdapter? = null
    lateinit var listView: ListView

    /**
     * 1 when the last load found no rows, else 0; refresh and save do nothing while it is 1.
     */
    var noNotifications = 0
    val tableName: String = "noti_cal"
    var prefs: PrefsHelper? = null
    /**
     * SQL condition text listing the chosen ids; an empty value makes delete and save do nothing.
     */
    var selection: String = ""
    var Analytics: FirebaseAnalytics? = null

    /**
     * Asks for confirmation before acting on selectionClause. action is 0 from the delete item and
     * 1 from the save item; allSelected is 1 when every row was chosen, and together they pick one
     * of four messages. Only the confirm button acts, through NotiActionConfirmListener, which
     * also receives the dialog.
     */
    fun showDeleteDialog(allSelected: Int, action: Int, selectionClause: String) {
        val thirdDialog = Dialog(
            this@NotiFragment,
            android.R.style.Theme_DeviceDefault_Dialog_MinWidth
        )
        thirdDialog.setContentView(R.layout.nodate_dia)

        // The window fills the screen and its background is transparent, so only what the layout
        // draws itself is visible.
        thirdDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        thirdDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val dialogError = thirdDialog.findViewById<Button>(R.id.btnSet)
        val okButton = thirdDialog.findViewById<Button>(R.id.btnok)
        val headingText = thirdDialog.findViewById<AppCompatTextView>(R.id.head_txt)
        val messageError = thirdDialog.findViewById<AppCompatTextView>(R.id.editText1)

        dialogError.text = "ஆம்"
        okButton.text = "இல்லை"

        headingText.visibility = View.GONE

        // For example, action 1 with allSelected 0 shows the save message for the chosen rows.
        if (action == 0) {
            if (allSelected == 0) {
                messageError.text = "தேர்வு செய்யப்பட்ட பதிவை  நீக்க வேண்டுமா?"
            } else {
                messageError.text = "அனைத்து அறிவிப்புகளையும் நீக்க வேண்டுமா?"
            }
        } else {
            if (allSelected == 0) {
                messageError.text = "தேர்வு செய்யப்பட்ட பதிவை  சேமிக்க வேண்டுமா?"
            } else {
                messageError.text = "அனைத்து அறிவிப்புகளையும் சேமிக்க வேண்டுமா?"
            }
        }

        dialogError.setBackgroundColor(Constants.getThemeColor(this))
        okButton.setBackgroundColor(Constants.getThemeColor(this))

        dialogError.setOnClickListener(
            NotiActionConfirmListener(
                this,
                selectionClause,
                action,
                allSelected,
                thirdDialog
            )
        )
        // The other button only dismisses the dialog, leaving the selection and list unchanged.
        okButton.setOnClickListener { thirdDialog.dismiss() }

        thirdDialog.show()
    }

    /**
     * Tells the user that the records were saved, with a choice between leaving the screen and
     * staying.
     */
    fun showInfoDialog() {
        val infoDialog = Dialog(
            this@NotiFragment,
            android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth
        )
        infoDialog.setContentView(R.layout.info_dia)
        // Not cancelable, so back or an outside tap cannot close it; only one of its two buttons
        // can.
        infoDialog.setCancelable(false)

        val cancelCard = infoDialog.findViewById<LinearLayout>(R.id.cancel_card)
        val sendButton = infoDialog.findViewById<AppCompatButton>(R.id.btnSend)
        val cancelButton = infoDialog.findViewById<AppCompatButton>(R.id.btncancel)
        val messageText = infoDialog.findViewById<AppCompatTextView>(R.id.textt)

        cancelCard.visibility = View.VISIBLE
        sendButton.text = "வெளியேற"
        cancelButton.text = "தொடர"
        messageText.text =
            "இந்த தகவல்கள் சேமிக்கப்பட்டன. சேமித்த தகவல்களை மீண்டும் பார்க்க ஆன்மிகம் பக்கத்தில் உள்ள சேமித்தவைகள் Button-ஐ கிளிக் செய்யவும்."

        // This button closes the dialog and also finishes the activity; the other button only
        // closes the dialog.
        sendButton.setOnClickListener {
            infoDialog.dismiss()
            finish()
        }
        cancelButton.setOnClickListener { infoDialog.dismiss() }

        infoDialog.show()
    }

    /**
     * Rebuilds items, ids, closeFlags and checkBoxState from the table, newest id first, and
     * attaches a new NotiAdapter. All four are built in one pass over the cursor, so index i means
     * the same row in each.
     */
    fun loadNotifications() {
        val cursor = myDB.rawQuery(
            "select * from $tableName order by id desc ",
            null
        )
        // Cleared before reading so a reload never keeps rows from an earlier load.
        items!!.clear()
        adsLayout.visibility = View.GONE

        // With no rows the list is hidden, the empty message shown and noNotifications set to 1;
        // the arrays and adapter keep whatever values they had.
        if (cursor.count == 0) {
            noNotificationText.visibility = View.VISIBLE
            listView.visibility = View.GONE
            adsLayout.visibility = View.GONE
            noNotifications = 1
        } else {
            noNotifications = 0
            noNotificationText.visibility = View.GONE
            // Sized from the cursor count so their length always equals items.size after the loop.
            ids = IntArray(cursor.count)
            closeFlags = IntArray(cursor.count)

            for (i in 0 until cursor.count) {
                cursor.moveToPosition(i)
                ids[i] = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
                closeFlags[i] = cursor.getInt(cursor.getColumnIndexOrThrow("isclose"))

                val item = HashMap<String, Any>()
                item["idd"] = "" + cursor.getInt(cursor.getColumnIndexOrThrow("id"))
                item["title"] = "" + cursor.getString(cursor.getColumnIndexOrThrow("title"))
                item["isclose"] = "" + cursor.getInt(cursor.getColumnIndexOrThrow("isclose"))
                var timeText = ""
                val timeString = "" + cursor.getString(cursor.getColumnIndexOrThrow("time"))

                // Stored time is 24-hour; shown as 12-hour with AM/PM
                try {
                    val inputFormat = SimpleDateFormat("HH:mm")
                    val outputFormat = SimpleDateFormat("hh:mm a")
                    // For example "14:05" becomes "02:05 PM"; if parsing fails, timeText stays
                    // empty and the row shows no time.
                    timeText = outputFormat.format(inputFormat.parse(timeString))
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

                item["msgTime"] = "" + timeText
                item["msgdate"] = "" + cursor.getString(
                    cursor.getColumnIndexOrThrow("date")
                )
                item["message"] = "" + cursor.getString(cursor.getColumnIndexOrThrow("message"))
                item["bm"] = "" + cursor.getString(cursor.getColumnIndexOrThrow("bm"))
                item["msgType"] = "" + cursor.getString(cursor.getColumnIndexOrThrow("type"))
                item["ntype"] = "" + cursor.getString(cursor.getColumnIndexOrThrow("ntype"))
                item["urll"] = "" + cursor.getString(cursor.getColumnIndexOrThrow("url"))
                // Every row starts with ismarkk "0"; nothing in this class changes it.
                item["ismarkk"] = "" + 0

                items!!.add(item)
            }

            // A new all-false array, so a reload always clears any checked rows.
            checkBoxState = BooleanArray(items!!.size)
            adapter = NotiAdapter(this@NotiFragment, items)
            listView.adapter = adapter
        }
        cursor.close()
    }

    /**
     * Binds each map in items to a notify_item row, reading checkBoxState and closeFlags at the
     * same position, so those arrays must match the list length.
     */
    inner class NotiAdapter(
        context: Context?,
        list: ArrayList<HashMap<String, Any>>?
    ) : ArrayAdapter<HashMap<String, Any>>(context!!, R.layout.notify_item, list!!) {
        /**
         * One holder field shared by all rows; each getView call overwrites it before using it.
         */
        var holder: ViewHolder? = null

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View

            // A fresh row is inflated and its views are cached in a ViewHolder stored in the tag;
            // a recycled row takes its holder back from the tag.
            if (convertView == null) {
                view = inflater!!.inflate(R.layout.notify_item, null)
                holder = ViewHolder()

                holder!!.titleText = view.findViewById(R.id.textView1)
                holder!!.timeText = view.findViewById(R.id.time_txt)
                holder!!.dateText = view.findViewById(R.id.date_txt)
                holder!!.iconImage = view.findViewById(R.id.cunt)
                holder!!.checkBox = view.findViewById(R.id.checkk)
                holder!!.cardView = view.findViewById(R.id.parent_crd)

                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as ViewHolder
            }

            // Checkboxes show only in selection mode; notifyDataSetChanged after a mode change
            // redraws every row.
            if (!selectionMode) {
                holder!!.checkBox!!.visibility = View.GONE
            } else {
                holder!!.checkBox!!.visibility = View.VISIBLE
            }

            // Numbered badge for the row
            val iconDrawable = AppIcons.create().build(Color.parseColor("#434080"), 50, "" + (1 + position))
            holder!!.iconImage!!.setImageDrawable(iconDrawable)
            // The checkbox is set on every bind, because a recycled row would otherwise keep the
            // previous row's state.
            holder!!.checkBox!!.isChecked = checkBoxState[position]
            (items!![position]["bm"].toString()).let { holder!!.titleText!!.text = it }

            val formattedT5 = RegexReplacer.replace(
                "/",
                "compile(...)",
                "" + items!![position]["msgdate"],
                "-",
                "replaceAll(...)"
            )
            // The time line joins formattedT5 and the 12-hour time with a comma; the date line
            // shows msgdate as stored.
            holder!!.timeText!!.text = "$formattedT5, " + items!![position]["msgTime"]
            (items!![position]["msgdate"].toString()).let { holder!!.dateText!!.text = it }

            holder!!.checkBox!!.setOnClickListener(IndexedClickListener(this@NotiFragment, position, 4))

            // An isclose of 1 gives one card colour and any other value the second colour.
            if (closeFlags[position] == 1) {
                holder!!.cardView!!.setCardBackgroundColor(Color.parseColor("#FFFFFF"))
            } else {
                holder!!.cardView!!.setCardBackgroundColor(Color.parseColor("#FFDEF8F6"))
            }

            // Row taps and long presses are handed to listeners given the activity and this row's
            // position.
            view.setOnClickListener(
                listeners.RowClickListener(
                    this@NotiFragment,
                    this,
                    position,
                    5
                )
            )

            view.setOnLongClickListener(
                NotiLongClickListener(
                    this@NotiFragment,
                    position
                )
            )

            return view
        }

        /**
         * Holds the looked-up child views of one inflated row, so recycled rows skip findViewById.
         */
        inner class ViewHolder {
            var cardView: CardView? = null
            var checkBox: AppCompatCheckBox? = null
            var dateText: TextView? = null
            var iconImage: ImageView? = null
            var timeText: TextView? = null
            var titleText: TextView? = null
        }
    }

    /**
     * Order matters: the tables are created and items, listView and the layouts are assigned
     * before loadNotifications, which uses all of them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.noti_view)

        Analytics = FirebaseAnalytics.getInstance(this)
        inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        prefs = PrefsHelper()

        DatabaseHelper2(this)
        // Two private databases are opened; both stay open until onDestroy closes them.
        myDB = openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null)
        secondDb = openOrCreateDatabase("myDB1", Context.MODE_PRIVATE, null)

        // IF NOT EXISTS lets this run on every launch without touching existing rows; isshow
        // defaults to 0 when an insert omits it.
        myDB.execSQL(
            "CREATE TABLE IF NOT EXISTS " + tableName + " (id integer NOT NULL PRIMARY KEY " +
                    "AUTOINCREMENT,title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow " +
                    "INT(4) default 0,type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);"
        )
        myDB.execSQL("CREATE TABLE IF NOT EXISTS notify_saved (uid integer NOT NULL PRIMARY KEY AUTOINCREMENT,id integer,title VARCHAR,message VARCHAR);")

        val toolbar = findViewById<Toolbar>(R.id.app_bar)
        (HtmlFactory.Impl.fromHtml(
            "<b>அறிவிப்புகள்</b>",
            0
        )).let { toolbar.title = it }
        setSupportActionBar(toolbar)
        (HtmlFactory.Impl.fromHtml(
            "<b>அறிவிப்புகள்</b>",
            0
        )).let { supportActionBar!!.w(it) }

        noNotificationText = findViewById(R.id.txtNoNotification)
        adsLayout = findViewById(R.id.ads_lay)
        listView = findViewById(R.id.listView1)
        // Must be assigned before loadNotifications, which calls items!!.clear().
        items = ArrayList()

        myDB.rawQuery(
            "select * from $tableName order by id desc ",
            null
        ).close()
        loadNotifications()

        val parameters = Bundle()
        parameters.putString(FirebaseAnalytics.Param.SCREEN_NAME, "TC_Noti_list")
        parameters.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "NotiFragment")
        Analytics!!.a(parameters, FirebaseAnalytics.Event.SCREEN_VIEW)
    }

    /**
     * Closes both databases opened in onCreate before the activity is torn down.
     */
    override fun onDestroy() {
        myDB.close()
        secondDb?.close()
        super.onDestroy()
    }

    /**
     * Stores the menu for the item handlers, which show and hide its items by id.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menu = menu
        menuInflater.inflate(R.menu.toolbar, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Back is always consumed. In selection mode it only leaves that mode; otherwise it closes the
     * screen.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same reset as the home item: delete, all and none are hidden, refresh and search
            // return, the selection fields reset and all checkboxes clear.
            if (selectionMode) {
                val deleteItem = menu!!.findItem(R.id.action_delete)
                val refreshItem = menu!!.findItem(R.id.action_refresh)
                val searchItem = menu!!.findItem(R.id.action_search)
                val allItem = menu!!.findItem(R.id.action_all)
                val noItem = menu!!.findItem(R.id.action_no)

                deleteItem.isVisible = false
                allItem.isVisible = false
                noItem.isVisible = false
                refreshItem.isVisible = true
                searchItem.isVisible = true

                supportActionBar!!.o(false)
                supportActionBar!!.p(false)
                selection = ""
                selectionMode = false
                singleSelect = false
                selectedIndex = 0
                selectAll = false
                checkBoxState = BooleanArray(items!!.size)

                adapter!!.notifyDataSetChanged()
            } else {
                // If the stored Main_Daily_Click is 0 the activity just finishes; any other value
                // finishes it and starts SplashScreen. Both add_remove branches do this.
                if (!prefs!!.getBoolean(this, "add_remove")) {
                    if (prefs!!.getInt(this, "Main_Daily_Click") == 0) {
                        finish()
                    } else {
                        val intent = Intent(this, SplashScreen::class.java)
                        finish()
                        startActivity(intent)
                    }
                } else {
                    if (prefs!!.getInt(this, "Main_Daily_Click") == 0) {
                        finish()
                    } else {
                        val intent = Intent(this, SplashScreen::class.java)
                        finish()
                        startActivity(intent)
                    }
                }
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Each handled item returns true; any other id goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home leaves selection mode just as back does while selecting.
            android.R.id.home -> {
                val deleteItem = menu!!.findItem(R.id.action_delete)
                val refreshItem = menu!!.findItem(R.id.action_refresh)
                val searchItem = menu!!.findItem(R.id.action_search)
                val allItem = menu!!.findItem(R.id.action_all)
                val noItem = menu!!.findItem(R.id.action_no)

                deleteItem.isVisible = false
                allItem.isVisible = false
                noItem.isVisible = false
                refreshItem.isVisible = true
                searchItem.isVisible = true

                supportActionBar!!.o(false)
                supportActionBar!!.p(false)
                selection = ""
                selectionMode = false
                singleSelect = false
                selectedIndex = 0
                selectAll = false
                checkBoxState = BooleanArray(items!!.size)
                adapter!!.notifyDataSetChanged()
                return true
            }

            // Selects every row: delete and none become visible, all, refresh and search are
            // hidden, and every checkbox is set.
            R.id.action_all -> {
                val deleteItem = menu!!.findItem(R.id.action_delete)
                val refreshItem = menu!!.findItem(R.id.action_refresh)
                val searchItem = menu!!.findItem(R.id.action_search)
                val allItem = menu!!.findItem(R.id.action_all)
                val noItem = menu!!.findItem(R.id.action_no)

                deleteItem.isVisible = true
                noItem.isVisible = true
                allItem.isVisible = false
                refreshItem.isVisible = false
                searchItem.isVisible = false

                // Every id joined into an OR clause for the where condition
                selection = ""
                // With ids [7, 4] the clause becomes " or id='7' or id='4'", always beginning with
                // " or ".
                for (id in ids) {
                    selection += " or id='$id'"
                }

                selectAll = true
                selectionMode = true
                singleSelect = false
                checkBoxState = BooleanArray(items!!.size)

                for (i in items!!.indices) {
                    checkBoxState[i] = true
                }

                adapter!!.notifyDataSetChanged()
                return true
            }

            R.id.action_delete -> {
                // With nothing chosen the tap does nothing; otherwise the confirmation dialog
                // opens for deletion, action 0.
                if (selection != "") {
                    if (selectAll) {
                        "noti_del - $selection".also { println(it) }
                        showDeleteDialog(1, 0, selection)
                    } else {
                        showDeleteDialog(0, 0, selection)
                    }
                }
                return true
            }

            // Shows the info layout with a transparent window background; its button is wired to
            // DialogDismissListener.
            R.id.action_info -> {
                val infoDialog = Dialog(
                    this@NotiFragment,
                    android.R.style.Theme_Material_Light_Dialog_NoActionBar_MinWidth
                )
                infoDialog.setContentView(R.layout.info_dia)
                infoDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val okButton = infoDialog.findViewById<AppCompatButton>(R.id.btnSend)
                okButton.setOnClickListener(DialogDismissListener(infoDialog, 10))
                infoDialog.show()
                return true
            }

            // Clears every checkbox and the clause but stays in selection mode, showing all again
            // so the user can reselect.
            R.id.action_no -> {
                val deleteItem = menu!!.findItem(R.id.action_delete)
                val refreshItem = menu!!.findItem(R.id.action_refresh)
                val searchItem = menu!!.findItem(R.id.action_search)
                val noItem = menu!!.findItem(R.id.action_no)
                val allItem = menu!!.findItem(R.id.action_all)

                deleteItem.isVisible = true
                allItem.isVisible = true
                noItem.isVisible = false
                searchItem.isVisible = false
                refreshItem.isVisible = false

                selection = ""
                selectAll = false
                selectionMode = true
                singleSelect = false
                checkBoxState = BooleanArray(items!!.size)

                for (i in items!!.indices) {
                    checkBoxState[i] = false
                }

                adapter!!.notifyDataSetChanged()
                return true
            }

            R.id.action_refresh -> {
                // Enters selection mode only when rows exist; the tapped refresh item is the one
                // hidden.
                if (noNotifications == 0) {
                    item.isVisible = false
                    val deleteItem = menu!!.findItem(R.id.action_delete)
                    val allItem = menu!!.findItem(R.id.action_all)
                    val noItem = menu!!.findItem(R.id.action_no)
                    val searchItem = menu!!.findItem(R.id.action_search)

                    deleteItem.isVisible = true
                    allItem.isVisible = true
                    noItem.isVisible = false
                    searchItem.isVisible = false

                    supportActionBar!!.o(true)
                    supportActionBar!!.p(true)
                    selection = ""
                    selectionMode = true
                    singleSelect = false
                    selectedIndex = 0
                    checkBoxState = BooleanArray(items!!.size)

                    // singleSelect was just set false, so every row takes the current value of
                    // selectAll, which this branch does not reset.
                    for (i in items!!.indices) {
                        if (singleSelect) {
                            checkBoxState[i] = (selectedIndex == i)
                        } else {
                            checkBoxState[i] = selectAll
                        }
                    }

                    adapter!!.notifyDataSetChanged()
                }
                return true
            }

            R.id.action_save -> {
                if (noNotifications == 0) {
                    val deleteItem = menu!!.findItem(R.id.action_delete)
                    val allItem = menu!!.findItem(R.id.action_all)
                    val noItem = menu!!.findItem(R.id.action_no)
                    val searchItem = menu!!.findItem(R.id.action_search)
                    val refreshItem = menu!!.findItem(R.id.action_refresh)

                    // First tap enters selection mode; a later tap saves the selection
                    if (refreshItem.isVisible) {
                        deleteItem.isVisible = true
                        allItem.isVisible = true
                        noItem.isVisible = false
                        searchItem.isVisible = false
                        refreshItem.isVisible = false

                        supportActionBar!!.o(true)
                        supportActionBar!!.p(true)
                        selection = ""
                        selectionMode = true
                        singleSelect = false
                        selectedIndex = 0
                        checkBoxState = BooleanArray(items!!.size)

                        for (i in items!!.indices) {
                            if (singleSelect) {
                                checkBoxState[i] = (selectedIndex == i)
                            } else {
                                checkBoxState[i] = selectAll
                            }
                        }

                        adapter!!.notifyDataSetChanged()
                    } else {
                        // Second phase: with a non-empty clause the same confirmation dialog opens
                        // with action 1, the save case.
                        if (selection != "") {
                            if (selectAll) {
                                "noti_del - $selection".also { println(it) }
                                showDeleteDialog(1, 1, selection)
                            } else {
                                showDeleteDialog(0, 1, selection)
                            }
                        }
                    }
                }
                return true
            }

            R.id.action_search -> {
                // The stored search text is emptied before NotiSearch opens, so that screen starts
                // from a blank query.
                prefs!!.putString(this@NotiFragment, "Noti_Search_txt", "")
                val intent = Intent(this, NotiSearch::class.java)
                startActivity(intent)
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }
}
