/*
 * Runs a live title search over one table of saved items in a local SQLite database and shows the
 * matches in a list. onCreate picks the table from a stored screen title, opens the database and
 * wires a custom keyboard to the search field. Each text change queries the table and refills the
 * shared companion list V. NotiAdapter renders V with numbered badges. onResume restores the last
 * query, and onDestroy closes the database.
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
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText

import com.google.firebase.analytics.FirebaseAnalytics

import solrevia.adapter.AdapterClickListener
import app.callbacks.PreferenceStore
import app.callbacks.TextIcon
import app.callbacks.ThemeType
import en.NavigationClickListener
import eltazo.ui.CustomKeyboardController
import model.NotiItem

class NotiSearch1 : Activity() {
    lateinit var listView: ListView
    lateinit var adapter: NotiAdapter
    /**
     * Holds the raw, unescaped query, so onResume can put it back into the field.
     */
    var searchText = ""
    lateinit var database: SQLiteDatabase
    private val appConfig: ThemeType = ThemeType.NEW_RAASI_FONT
    /**
     * Defaults used when the stored title matches neither of the two titles checked in onCreate.
     */
    var tableName = "notify_saved"
    var category = "NOTI"
    lateinit var searchEdit: AppCompatEditText
    lateinit var backButton: AppCompatButton
    lateinit var noNotificationLayout: RelativeLayout
    lateinit var hexKeyboard: CustomKeyboardController

    companion object {
        /**
         * Shared by every instance of this activity and read by NotiAdapter as its backing list,
         * so entries survive until onCreate clears it.
         */
        val V: MutableList<NotiItem> = ArrayList()
        private const val ITEM_TYPE = 0
    }

    private lateinit var prefs: PreferenceStore

    private lateinit var analytics: FirebaseAnalytics

    init {
        val config: ThemeType = ThemeType.NEW_RAASI_FONT
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (hexKeyboard.keyboardView.visibility == View.VISIBLE) {
                    hexKeyboard.hideKeyboard()
                } else {
                    finish()
                }
            }
        }
    }

    /**
     * The first back press only hides the custom keyboard while it is showing; a later press
     * closes the screen.
     */
    override fun onBackPressed() {
        if (hexKeyboard.keyboardView.visibility == View.VISIBLE) {
            hexKeyboard.hideKeyboard()
        } else {
            finish()
        }
    }

    private fun getClearableEdit(): AppCompatEditText {
        return this.searchEdit
    }

    private val list: ListView
        get() = listView

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_noti_search)
        analytics = FirebaseAnalytics.getInstance(this@NotiSearch1)

        prefs = PreferenceStore()
        // Closed in onDestroy, so queries must not run after that point.
        database = openOrCreateDatabase("myDB1", MODE_PRIVATE, null)

        // The screen title decides which saved table is searched
        if (prefs.getString(
                this@NotiSearch1, "fess_title"
            ) == "சேமித்த ஜோதிட கேள்வி பதில்கள்"
        ) {
            tableName = "jothi_saved"
            category = "JOTHI"
        } else if (prefs.getString(
                this@NotiSearch1, "fess_title"
            ) == "சேமித்த கதைகள் / கட்டுரைகள்"
        ) {
            tableName = "story_saved"
            category = "STORY"
        }

        // The controller binds to the search field by its id, so this can run before searchEdit
        // itself is looked up.
        hexKeyboard = CustomKeyboardController(this@NotiSearch1, R.id.keyboardview, R.xml.hexkbd)
        hexKeyboard.bindEditText(R.id.clearable_edit)

        searchEdit = findViewById(R.id.clearable_edit)
        backButton = findViewById(R.id.back_but)
        findViewById<LinearLayout>(R.id.ads_lay).visibility = View.GONE

        getClearableEdit().requestFocus()

        listView = findViewById(R.id.list)
        noNotificationLayout = findViewById(R.id.txtNoNotification)

        // Clears results left in the shared list by an earlier instance before the adapter is
        // attached.
        V.clear()
        adapter = NotiAdapter(this@NotiSearch1, V)
        listView.adapter = adapter

        getClearableEdit().addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                searchText = getClearableEdit().text.toString()
                if (getClearableEdit().text.toString().isNotEmpty()) {
                    // Doubling each single quote keeps the text inside the SQL string literal,
                    // e.g. Ram's becomes Ram''s, giving like '%Ram''s%'.
                    val searchText =
                        getClearableEdit().text.toString().replace("'", "''")
                    // The % on both sides matches the text anywhere in the title.
                    val cursor = database.rawQuery(
                        "select * from $tableName where title" + " like '%" + searchText + "%' ",
                        null
                    )
                    // With no match the list is only hidden and V keeps the previous results.
                    if (cursor.count != 0) {
                        list.visibility = View.VISIBLE
                        noNotificationLayout.visibility = View.GONE
                        V.clear()
                        // Walks every row by index, turning each into an item whose title fills
                        // both title and displayTitle.
                        for (i in 0..<cursor.count) {
                            cursor.moveToPosition(i)
                            val movie = NotiItem()
                            movie.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
                            movie.title = cursor.getString(cursor.getColumnIndexOrThrow("title"))
                            movie.message = cursor.getString(cursor.getColumnIndexOrThrow("message"))
                            movie.type = ITEM_TYPE
                            movie.displayTitle = cursor.getString(cursor.getColumnIndexOrThrow("title"))
                            V.add(movie)
                        }
                        adapter.notifyDataSetChanged()
                    } else {
                        list.visibility = View.GONE
                        noNotificationLayout.visibility = View.VISIBLE
                    }
                    // Closed on both the match and no-match paths once the rows are copied.
                    cursor.close()
                } else {
                    // An empty field shows the list again with whatever V last held.
                    noNotificationLayout.visibility = View.GONE
                    list.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
        })

        backButton.setOnClickListener(NavigationClickListener(this@NotiSearch1))

        val bundle = Bundle()
        bundle.putString("screen_name", "TC_Save_noti_search")
        bundle.putString("screen_class", "NotiSearch1")
        analytics.logEvent("screen_view", bundle)
    }

    public override fun onResume() {
        super.onResume()
        // setText fires onTextChanged, which re-runs the query for the restored text.
        getClearableEdit().setText(searchText)
        // Puts the cursor after the last character. After setText the field holds text, so the
        // non-null assertion holds.
        getClearableEdit().setSelection(getClearableEdit().text!!.length)
    }

    override fun onDestroy() {
        // Closes the connection before the base class finishes tearing down the activity.
        database.close()
        super.onDestroy()
    }

    /**
     * Renders the given list as rows that each show a position badge and a title.
     */
    inner class NotiAdapter(
        private val activity: Activity,
        private val movieItems: MutableList<NotiItem>
    ) : BaseAdapter() {
        private var inflater: LayoutInflater? = null

        override fun getCount(): Int {
            return movieItems.size
        }

        override fun getItem(location: Int): Any {
            return movieItems[location]
        }

        /**
         * The row id is just its position, so ids are not tied to database ids.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            // The inflater is fetched on first use and reused for later rows.
            if (inflater == null) {
                inflater = activity
                    .getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            }

            // A recycled row view is reused as it is, and a new one is inflated only when none is
            // passed in.
            if (convertView == null) convertView = inflater!!.inflate(R.layout.notify_item1, null)
            val txtTitle: TextView = convertView!!.findViewById(R.id.textView1)
            val noId: ImageView = convertView.findViewById(R.id.cunt)

            // The badge shows the 1-based position, so position 0 is labelled 1, drawn in the
            // theme colour.
            val icon =
                TextIcon.Builder().buildRoundRect("" + (position + 1), appConfig.getColor(), 15)

            noId.setImageDrawable(icon)

            val item = movieItems[position]

            txtTitle.text = item.displayTitle

            // The listener receives only the position, which indexes into the current contents of
            // V.
            convertView.setOnClickListener(
                AdapterClickListener(this@NotiSearch1, position)
            )
            // Every row, whether recycled or new, is set to a white background.
            convertView.setBackgroundColor(Color.parseColor("#FFFFFF"))
            return convertView
        }
    }
}
