/*
 * Runs a search screen over the calendar_search table of the DatabaseHelper2 database. Each edit
 * of the search box turns the input into one LIKE query over English_Name, Tamil_name and
 * Search_Keywords, and loadSuggestions shows the matches as coloured chips in
 * suggestionsContainer. showSearchResults runs the same query and fills resultsContainer with
 * inflated rows. Per-title use counts come from PrefsHelper under SEARCH_KEY_COUNT_ keys and set
 * chip colour and sort order. The isSearching and hasResults flags, set during search and from the
 * launching intent, decide what the back key does in onKeyDown.
 */
package brinoria.tamilcalender

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import androidx.activity.j_2
import androidx.appcompat.app.AppCompatActivity
import chakkaram.ChakkaramHome
import java.util.Calendar
import my.DatabaseHelper2
import my.PrefsHelper
import brinoria.budget.cashbook.cashbook_lib_new.activities.Expense_MainActivity
import qy.ActivitySearchBinding
import rp.SearchItem
import actions.ClickListener
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import callbacks.DismissClickListener
import clicks.ResultClickListener
import events.ActionClickListener
import events.CloseClickListener
import events.NextButtonListener
import events.SuggestionClickListener
import flow.FlowLayoutMeasure
import flow.FlowLayoutRefresh
import handlers.ButtonClickListener
import helpers.SearchEditorActionListener
import interactions.RecentItemClickListener
import listeners.SearchButtonClickListener
import java.util.Collections
import java.util.Comparator

class AppSearchActivity1 : AppCompatActivity() {
    /**
     * Assigned in onCreate before any listener or query runs; loadSuggestions and
     * showSearchResults would throw if called earlier.
     */
    lateinit var binding: ActivitySearchBinding

    /**
     * Set to true by showSearchResults when a query returns no rows; onKeyDown clears it and
     * resets the screen instead of finishing.
     */
    var isSearching = false
    /**
     * True only when the activity was started with the app-widget update action, so that back
     * opens SplashScreen instead of returning to the previous screen.
     */
    var hasResults = false
    /**
     * Source of the per-title counts read in loadSuggestions, keyed as SEARCH_KEY_COUNT_ followed
     * by the title.
     */
    lateinit var keyCountStore: PrefsHelper

    /**
     * Runs every suggestion and result query; calendar_search is read from this helper, not from
     * the database field below.
     */
    lateinit var calendarDb: DatabaseHelper2
    /**
     * Private database opened in onCreate only to make sure the search_recent table exists;
     * onDestroy closes it.
     */
    lateinit var database: SQLiteDatabase


    /**
     * Shared between loadSuggestions, which refills and sorts it, and the chip click listeners,
     * which get an index into it.
     */
    val searchResults = ArrayList<SearchItem>()



    /**
     * Fixed HTML block with inline font, colour and line-break markup, kept as one concatenated
     * string.
     */
    val introHtml =
        "<b><div align=justify><center><font color=deeppink>" + "\u0ba4\u0bc1\u0bae\u0bcd\u0bae\u0bb2\u0bcd \u0b9a\u0b95\u0bc1\u0ba9\u0bae\u0bcd" + "</font></center><br>" + "<font color=green>" + "&#x1F31F;\u0b86\u0ba3\u0bcd \u0b8f\u0ba4\u0bbe\u0bb5\u0ba4\u0bc1 \u0b92\u0bb0\u0bc1 \u0b9a\u0bc6\u0baf\u0bb2\u0bc8 \u0bae\u0ba9\u0ba4\u0bbf\u0bb2\u0bcd  \u0ba8\u0bbf\u0ba9\u0bc8\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd \u0baa\u0bc7\u0bbe\u0ba4\u0bc1 \u0baa\u0bc6\u0ba3\u0bcd \u0ba4\u0bc1\u0bae\u0bcd\u0bae\u0bbf\u0ba9\u0bbe\u0bb2\u0bc1\u0bae\u0bcd \u0b85\u0bb2\u0bcd\u0bb2\u0ba4\u0bc1 \u0baa\u0bc6\u0ba3\u0bcd \u0b8f\u0ba4\u0bbe\u0bb5\u0ba4\u0bc1 \u0b92\u0bb0\u0bc1 \u0b9a\u0bc6\u0baf\u0bb2\u0bc8 \u0bae\u0ba9\u0ba4\u0bbf\u0bb2\u0bcd  \u0ba8\u0bbf\u0ba9\u0bc8\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd \u0baa\u0bc7\u0bbe\u0ba4\u0bc1 \u0b86\u0ba3\u0bcd \u0ba4\u0bc1\u0bae\u0bcd\u0bae\u0bbf\u0ba9\u0bbe\u0bb2\u0bc1\u0bae\u0bcd \u0ba8\u0bb2\u0bcd\u0bb2\u0ba4\u0bc1 \u0ba8\u0b9f\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd.<br><br>\n\n" + "&#x1F31F;\u0b86\u0ba3\u0bcd \u0b8f\u0ba4\u0bbe\u0bb5\u0ba4\u0bc1 \u0b92\u0bb0\u0bc1 \u0b9a\u0bc6\u0baf\u0bb2\u0bc8 \u0bae\u0ba9\u0ba4\u0bbf\u0bb2\u0bcd \u0ba8\u0bbf\u0ba9\u0bc8\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd \u0baa\u0bc7\u0bbe\u0ba4\u0bc1 \u0b86\u0ba3\u0bcd \u0ba4\u0bc1\u0bae\u0bcd\u0bae\u0bbf\u0ba9\u0bbe\u0bb2\u0bc1\u0bae\u0bcd, \u0baa\u0bc6\u0ba3\u0bcd  \u0b8f\u0ba4\u0bbe\u0bb5\u0ba4\u0bc1 \u0b92\u0bb0\u0bc1 \u0b9a\u0bc6\u0baf\u0bb2\u0bc8 \u0bae\u0ba9\u0ba4\u0bbf\u0bb2\u0bcd \u0ba8\u0bbf\u0ba9\u0bc8\u0b95\u0bcd\u0b95\u0bc1\u0bae\u0bcd \u0baa\u0bc7\u0bbe\u0ba4\u0bc1 \u0baa\u0bc6\u0ba3\u0bcd \u0ba4\u0bc1\u0bae\u0bcd\u0bae\u0bbf\u0ba9\u0bbe\u0bb2\u0bc1\u0bae\u0bcd \u0ba8\u0bb2\u0bcd\u0bb2\u0ba4\u0bc1 \u0ba8\u0b9f\u0b95\u0bcd\u0b95\u0bbe\u0ba4\u0bc1.<br><br>\n\n" + "&#x1F31F; \u0baa\u0bca\u0ba4\u0bc1\u0bb5\u0bbe\u0b95 \u0b92\u0bb1\u0bcd\u0bb1\u0bc8\u0ba4\u0bcd \u0ba4\u0bc1\u0bae\u0bcd\u0bae\u0bb2\u0bcd \u0b86\u0b95\u0bbe\u0ba4\u0bc1. \u0b87\u0bb0\u0b9f\u0bcd\u0b9f\u0bc8\u0ba4\u0bcd \u0ba4\u0bc1\u0bae\u0bcd\u0bae\u0bb2\u0bcd \u0ba8\u0bb2\u0bcd\u0bb2\u0ba4\u0bc1. \u0ba4\u0bca\u0b9f\u0bb0\u0bcd\u0b9a\u0bcd\u0b9a\u0bbf\u0baf\u0bbe\u0ba9 \u0ba4\u0bc1\u0bae\u0bcd\u0bae\u0bb2\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0baa\u0bb2\u0ba9\u0bcd \u0b87\u0bb2\u0bcd\u0bb2\u0bc8.<br><br>\n\n" + "&#x1F31F;\u0ba4\u0bc1\u0bae\u0bcd\u0bae\u0bc1\u0bb5\u0ba4\u0bc8 \u0b92\u0bb0\u0bc1 \u0b9a\u0b95\u0bc1\u0ba9\u0bae\u0bbe\u0b95\u0bb5\u0bc7 \u0ba8\u0bbf\u0ba9\u0bc8\u0baa\u0bcd\u0baa\u0ba4\u0bbe\u0bb2\u0bcd, \u0ba4\u0bbf\u0bb0\u0bc1\u0bae\u0ba3\u0ba4\u0bcd\u0ba4\u0bbf\u0bb2\u0bcd \u0ba4\u0bbe\u0bb2\u0bbf\u0b95\u0b9f\u0bcd\u0b9f\u0bc1\u0bae\u0bcd\u0baa\u0bcb\u0ba4\u0bc1 \u0b85\u0baa\u0b9a\u0b95\u0bc1\u0ba9\u0bae\u0bbe\u0b95 \u0b8e\u0bb5\u0bb0\u0bc7\u0ba9\u0bc1\u0bae\u0bcd \u0ba4\u0bc1\u0bae\u0bcd\u0bae\u0bbf\u0ba9\u0bbe\u0bb2\u0bc1\u0bae\u0bcd \u0b85\u0ba4\u0bc8 \u0b95\u0bc7\u0b9f\u0bcd\u0b9f\u0bc1\u0bb5\u0bbf\u0b9f\u0b95\u0bcd\u0b95\u0bc2\u0b9f\u0bbe\u0ba4\u0bc1 \u0b8e\u0ba9\u0bcd\u0baa\u0ba4\u0bb1\u0bcd\u0b95\u0bbe\u0b95 \u0b95\u0bc6\u0b9f\u0bcd\u0b9f\u0bbf\u0bae\u0bc7\u0bb3\u0ba4\u0bcd\u0ba4\u0bc8 \u0baa\u0bb2\u0bae\u0bbe\u0b95\u0ba4\u0bcd \u0ba4\u0b9f\u0bcd\u0b9f\u0bbf\u0baf\u0bc1\u0bae\u0bcd, \u0ba8\u0bbe\u0ba4\u0bb8\u0bcd\u0bb5\u0bb0\u0ba4\u0bcd\u0ba4\u0bc8 \u0b8a\u0ba4\u0bbf \u0baa\u0bb2\u0bae\u0bbe\u0b95 \u0b93\u0b9a\u0bc8\u0baf\u0bc6\u0bb4\u0bc1\u0baa\u0bcd\u0baa\u0bbf\u0baf\u0bc1\u0bae\u0bcd, \u0ba4\u0bc1\u0bae\u0bcd\u0bae\u0bb2\u0bcd \u0b9a\u0ba4\u0bcd\u0ba4\u0ba4\u0bcd\u0ba4\u0bc8 \u0b85\u0b9f\u0b95\u0bcd\u0b95\u0bbf\u0bb5\u0bbf\u0b9f\u0bc1\u0b95\u0bbf\u0ba9\u0bcd\u0bb1\u0bbe\u0bb0\u0bcd\u0b95\u0bb3\u0bcd.</font></div></b><hr>" + "<br><br><br>"


    companion object {
        /**
         * Offset value meaning "today" in formatDate, where the calendar shift is skipped.
         */
        const val CONST_ZERO = 0
    }

    // Returns today's date shifted by the given number of days, as yyyy-MM-dd.
    fun formatDate(index: Int): String {
        // Calendar.MONTH is zero-based, so one is added below, and single digits are left-padded
        // with 0; for example, month value 2 and day 7 yield -03- and -07.
        val calendar = Calendar.getInstance()
        if (index != CONST_ZERO) {
            calendar.add(Calendar.DAY_OF_MONTH, index)
        }
        val month = calendar[Calendar.MONTH]
        val year = calendar[Calendar.YEAR]
        val day = calendar[Calendar.DAY_OF_MONTH]
        val monthString = (month + 1).toString()
        val monthString1 = if (monthString.length == 1) {
            "0$monthString"
        } else {
            monthString
        }
        val dayString = day.toString()
        val dayString1 = if (dayString.length == 1) {
            "0$dayString"
        } else {
            dayString
        }
        return "$year-$monthString1-$dayString1"
    }


    /**
     * Hands navigation to ChakkaramHome through the j_2.g helper with this activity as context.
     */
    fun openHome() {
        j_2.g(this, ChakkaramHome::class.java)
    }

    /**
     * Opens the cash book screen and passes the toolbar title as the toolbarTitle extra.
     */
    fun openCashBook() {
        startActivity(
            Intent(
                this,
                Expense_MainActivity::class.java
            ).putExtra("toolbarTitle", "Cash Book")
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This layout is replaced two lines later by the binding root, which is the view tree all
        // later lookups use.
        setContentView(R.layout.activity_main)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        calendarDb = DatabaseHelper2(this@AppSearchActivity1)
        // Only search_recent is created here; CREATE TABLE IF NOT EXISTS makes repeat launches
        // leave existing rows alone.
        database = openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null)
        database.execSQL("CREATE TABLE IF NOT EXISTS search_recent (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR);")
        keyCountStore = PrefsHelper()

        // Posted so that FlowLayoutRefresh runs after the container has been laid out.
        binding.suggestionsContainer.post(FlowLayoutRefresh(binding.suggestionsContainer))

        // Looked up by id rather than through binding; the TextWatcher below captures it to show
        // or hide it with the clear button.
        val searchButton=findViewById<AppCompatImageView>(R.id.search_but)
        searchButton.setOnClickListener(SearchButtonClickListener(this, 8))

        binding.searchInput.setOnEditorActionListener( SearchEditorActionListener(this))
        binding.toolbar.setNavigationOnClickListener(ButtonClickListener(this, 5))

        binding.clearButton.isVisible = false
        binding.clearButton.setOnClickListener(DismissClickListener(this, 12))
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Runs on every edit, including the setText("") in onKeyDown. Empty input gives LIKE
            // '%%', which matches every non-null value, so all names are listed again.
            override fun afterTextChanged(s: Editable) {
                if (s.toString().isNotEmpty()) {
                    binding.clearButton.isVisible = true
                    searchButton.isVisible = true
                } else {
                    binding.clearButton.visibility = View.INVISIBLE
                    searchButton.visibility = View.INVISIBLE
                }
                // single quotes are doubled so the input stays inside the SQL string literal
                val query = "select DISTINCT Tamil_name FROM calendar_search where English_Name like '%" + s.toString()
                    .replace(Regex("'"), "''") + "%' or Tamil_name like '%" + s.toString()
                    .replace(Regex("'"), "''") + "%' or Search_Keywords  like '%" + s.toString()
                    .replace(Regex("'"), "''") + "%'"

                loadSuggestions(query)
            }
        })

        binding.speakButton.setOnClickListener(ClickListener(this, 17))

        binding.closeButton.setOnClickListener(CloseClickListener(this, 13))
        binding.recentButton.setOnClickListener(SuggestionClickListener(this, 14))
        binding.micButton.setOnClickListener(ActionClickListener(this, 19))

        binding.nextButton.setOnClickListener(NextButtonListener(this, 16))


        // The first query depends on whether the restored input already holds non-blank text; trim
        // with it <= ' ' treats control characters as blank too.
        binding.introView.isVisible = false
        if (binding.searchInput.text.toString().trim { it <= ' ' }.isEmpty()) {
            loadSuggestions("select DISTINCT Tamil_Name FROM calendar_search")
        } else {
            loadSuggestions(
                "select DISTINCT Tamil_name FROM calendar_search where English_Name like '%" + binding.searchInput.text.toString()
                    .replace(Regex("'"), "''") + "%' or Tamil_name like '%" + binding.searchInput.text.toString()
                    .replace(Regex("'"), "''") + "%' or Search_Keywords  like '%" + binding.searchInput.text.toString()
                    .replace(Regex("'"), "''") + "%'"
            )
        }
        // A widget-launched instance sets hasResults here, and onKeyDown reads it on back.
        if (intent.action != null && intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            hasResults = true
        }
    }

    override fun onDestroy() {
        // Closed before super.onDestroy so the handle opened in onCreate does not outlive the
        // activity.
        database.close()
        super.onDestroy()
    }

    object DimensionUtils {
        fun dpToPx(context: Context, dp: Float): Int {
            val density = context.resources.displayMetrics.density
            // Adding 0.5 before truncating rounds to the nearest pixel; for example, 30dp at
            // density 2.75 is 82.5 plus 0.5, which truncates to 83.
            return (dp * density + 0.5f).toInt()
        }
    }

    /**
     * Rebuilds the chip list from scratch for the given SQL. The query's first column must be the
     * display title, because only column 0 is read.
     */
    fun loadSuggestions(query: String) {
        searchResults.clear()
        binding.suggestionsContainer.removeAllViews()

        // Every chip is 30dp tall with 2dp side margins and 5 raw pixels top and bottom; the same
        // params object is passed to every addView.
        val height = DimensionUtils.dpToPx(this, 30f)
        val layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            height
        )
        layoutParams.setMargins(
            DimensionUtils.dpToPx(this, 2f),
            5,
            DimensionUtils.dpToPx(this, 2f),
            5
        )


        val cursor = calendarDb.rawQuery(query)
        if (cursor.moveToFirst()) {
            do {
                val title = cursor.getString(0)
                // A title with no stored count is paired with whatever getInt returns for a
                // missing key.
                val count = keyCountStore.getInt(this, "SEARCH_KEY_COUNT_$title")
                searchResults.add(SearchItem(title, count))
            } while (cursor.moveToNext())
        }
        cursor.close()

        // The title ordering is reversed, so chips appear in descending title order, and equal
        // titles put the higher count first; for example, titles A and B show B first.
        Collections.sort(
            searchResults,
            Comparator.comparing<SearchItem, String> { it.title }
                .thenComparingInt { it.frequency }
                .reversed()
        )

        // The position i passed to ResultClickListener indexes the sorted searchResults, so the
        // list must not be re-sorted or cleared while these chips are shown.
        for (i in searchResults.indices) {
            val tv = TextView(this)
            tv.setPadding(
                DimensionUtils.dpToPx(this, 10f),
                5,
                DimensionUtils.dpToPx(this, 10f),
                5
            )

            // items never searched before are shown in red
            val count = keyCountStore.getInt(this, "SEARCH_KEY_COUNT_" + searchResults[i].title)
            if (count == 0) {
                tv.setTextColor(Color.parseColor("#FF3030"))
            } else {
                tv.setTextColor(Color.parseColor("#000099"))
            }
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            tv.text = searchResults[i].title
            tv.gravity = Gravity.CENTER_VERTICAL
            tv.setLines(1)
            tv.setBackgroundResource(R.drawable.border1)
            tv.setOnClickListener(ResultClickListener(this, i, tv, 2))
            binding.suggestionsContainer.addView(tv, layoutParams)

        }
        // With zero rows the label is hidden and emptyView shown; otherwise the reverse.
        if (searchResults.size == 0) {
            binding.suggestionsLabel.isVisible = false
            binding.emptyView.isVisible = true
        } else {
            binding.suggestionsLabel.isVisible = true
            binding.emptyView.isVisible = false
        }

    }

    // today's date as dd-MM-yyyy
    fun getCurday(): String {
        // Calendar.MONTH is zero-based, hence md + 1, and day and month get a leading 0 when they
        // have one digit.
        val cal = Calendar.getInstance()
        val md = cal[Calendar.MONTH]
        val y = cal[Calendar.YEAR]
        val d = cal[Calendar.DAY_OF_MONTH]
        val sb = StringBuilder()
        var curDate = "" + d
        sb.append(if (curDate.length == 1) "0$curDate" else curDate).append('-')
        curDate = "" + (md + 1)
        sb.append(if (curDate.length == 1) "0$curDate" else curDate).append('-').append(y)
        return sb.toString()
    }

    /**
     * Does nothing when the input is blank. Otherwise it clears resultsContainer, adds one
     * inflated row per matching name and hides the intro, hint, history and title panels.
     */
    fun showSearchResults() {
        // skip leading and trailing characters up to ' ' to get the trimmed input length
        val text = binding.searchInput.text.toString()
        var start = 0
        var end = text.length - 1
        var startFound = false
        // Start moves forward past characters up to ' ', then end moves back past them. For
        // example, "  ab " ends with start 2 and end 3, length 2. Empty text starts with end -1,
        // the loop is skipped and the length is 0.
        while (start <= end) {
            val mChar = text[if (!startFound) start else end]
            val match = (mChar.code <= ' '.code)
            if (!startFound) {
                if (!match) startFound = true
                else start++
            } else {
                if (!match) {
                    break
                } else end--
            }
        }
        val trimmedLength = text.subSequence(start, end + 1).toString().length
        if (trimmedLength > 0) {
            val query =
                "select DISTINCT Tamil_name FROM calendar_search where English_Name like '%" + binding.searchInput.text.toString()
                    .replace(Regex("'"), "''") + "%' or Tamil_name like '%" + binding.searchInput.text.toString()
                    .replace(Regex("'"), "''") + "%' or Search_Keywords  like '%" + binding.searchInput.text.toString()
                    .replace(Regex("'"), "''") + "%'"

            binding.resultsContainer.removeAllViews()

            val layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(
                DimensionUtils.dpToPx(this, 2f),
                5,
                DimensionUtils.dpToPx(this, 2f),
                5
            )

            val cursor = calendarDb.rawQuery(query)
            // Zero matches set isSearching, so the next back press resets the screen instead of
            // leaving; the loading view is hidden either way.
            if (cursor.count == 0) {
                isSearching = true
                binding.loadingView.isVisible = false
            } else {
                binding.loadingView.isVisible = false
            }
            if (cursor.moveToFirst()) {
                do {
                    val cityName = cursor.getString(0)

                    val vi = getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE
                    )
                    // Inflated without a parent, so the row's own layout params are replaced by
                    // the wrap-content params passed to addView.
                    val v = (vi as LayoutInflater).inflate(R.layout.recent_list_item1, null)

                    val recentTxt = v.findViewById<TextView>(R.id.recent_txt)
                    recentTxt.text = cityName

                    // The listener gets the name string itself, not an index, so these rows do not
                    // depend on searchResults order.
                    recentTxt.setOnClickListener(
                        RecentItemClickListener(
                            this, cityName, recentTxt, 4
                        )
                    )
                    binding.resultsContainer.addView(v, layoutParams)
                } while (cursor.moveToNext())
            }
            cursor.close()

            // This sorts the suggestion list filled by loadSuggestions; the result rows above keep
            // the cursor's order.
            Collections.sort(
                searchResults,
                Comparator.comparing<SearchItem, String> { it.title }
                    .thenComparingInt { it.frequency }
                    .reversed()
            )

            // Posted so that FlowLayoutMeasure runs after the newly added rows are laid out.
            binding.resultsContainer.post(FlowLayoutMeasure(binding.resultsContainer))
            binding.loadingView.isVisible = false
            binding.titleView.isVisible = false
            binding.historyView.isVisible = false
            binding.hintView.isVisible = false
            binding.tipView.isVisible = false
            binding.introView.isVisible = false

        }
    }

    @Suppress("DEPRECATION")
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is always consumed here. Widget launches restart at SplashScreen. A failed search
        // is reset to the intro view. Any other case finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasResults) {
                val intent = Intent(this@AppSearchActivity1, SplashScreen::class.java)
                // finish is called before startActivity, so SplashScreen replaces this screen
                // rather than stacking above it.
                finish()
                startActivity(intent)
            } else {
                if (isSearching) {
                    isSearching = false
                    // Clearing the text fires the TextWatcher, which reloads all suggestions. The
                    // showSearchResults call below then sees blank input and changes nothing.
                    binding.searchInput.setText("")
                    binding.introView.isVisible = true
                    binding.emptyView.isVisible = false
                    showSearchResults()

                } else {
                    finish()
                }
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
