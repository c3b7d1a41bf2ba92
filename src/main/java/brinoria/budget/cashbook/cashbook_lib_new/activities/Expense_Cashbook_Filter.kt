/*
 * Activity that shows one account's transactions in a single-page ViewPager and lets the user
 * narrow them with filter cards, switch the active account, or export. Filter cards use listener
 * objects built from this activity and its binding. applyFilter turns a filter string into either
 * a category or a time range, tells the first fragment to refilter itself, and shows the PDF
 * button only when matching rows exist for the active account. The active account is the row in
 * accountTable whose isActive is '1'; onAccountSelected moves that flag and then rebuilds the
 * pager. The member database is opened in onCreate and closed in onDestroy, so the helpers that
 * read it must run between the two.
 */
package brinoria.budget.cashbook.cashbook_lib_new.activities

import callbacks.AccountSelectListener
import adapters.FilterPagerAdapter
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import callbacks.FilterHost
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.ActivityExpenseFilterBinding
import dates.DateRangeHelper
import dialogs.DialogShowListener
import export.ExportPdfClickListener
import filtering.CustomFilterClickListener
import filtering.ExpenseFilterViews
import filtering.TransactionLoader
import filters.DialogButtonListener
import filters.WeekFilterClickListener
import fragments.Expense_ExpenseFragment as ExpenseFragment
import helper.LoadingState
import handlers.CashinFilterClickListener
import export.ExportExcelClickListener
import java.text.SimpleDateFormat
import java.util.Calendar
import listeners.CashoutFilterClickListener
import listeners.ClickAction
import navigation.BackClickListener
import brinoria.tamilcalender.R
import selection.AccountSelector

/**
 * Implements AccountSelectListener so the account picker can report a choice through
 * onAccountSelected; its FilterHost members here return fixed values or do nothing.
 */
class Expense_Cashbook_Filter : AppCompatActivity(),
    AccountSelectListener,
    FilterHost {

    /**
     * Assigned first in onCreate; highlightFilter, loadActiveAccountName and applyFilter all touch
     * views through it.
     */
    lateinit var binding: ActivityExpenseFilterBinding

    lateinit var accountSelector: AccountSelector
    val accountList: ArrayList<HashMap<String, String>> = arrayListOf()
    /**
     * Must be assigned before onAccountSelected runs, because that method ends by dismissing it;
     * reading it unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var accountDialog: BottomSheetDialog
    val loadingState = LoadingState()

    /**
     * Shared handle for loadActiveAccountName and applyFilter; onAccountSelected opens and closes
     * its own handle instead.
     */
    lateinit var database: SQLiteDatabase
    lateinit var myCalendar: Calendar
    lateinit var currentCalendar: Calendar

    lateinit var views: ExpenseFilterViews
    lateinit var loader: TransactionLoader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            ActivityExpenseFilterBinding.inflate(layoutInflater)
            setContentView(binding.root)

        database = openOrCreateDatabase("myDB1", MODE_PRIVATE, null)

        myCalendar = Calendar.getInstance()
        // With the 12-hour HOUR field set to 1 and AM_PM set to AM, this lands on 01:00:00 of the
        // current day; milliseconds are left as they were.
        myCalendar[Calendar.SECOND] = 0
        myCalendar[Calendar.MINUTE] = 0
        myCalendar[Calendar.HOUR] = 1
        myCalendar[Calendar.AM_PM] = Calendar.AM

        currentCalendar = Calendar.getInstance()

        // One dd-MM-yyyy formatter is shared by the view helper, the loader and the custom-range
        // listener, so all of them print and parse dates the same way.
        val dateFormat = SimpleDateFormat("dd-MM-yyyy")

        views = ExpenseFilterViews(this,dateFormat)
        loader = TransactionLoader(this,dateFormat)


        binding.pdfBtn.setOnClickListener(object : ClickAction() {
            override fun execute() {
                exportPopup(binding.pdfBtn)
            }
        })
        binding.backBtn.setOnClickListener(object : ClickAction() {
            override fun execute() {
                finish()
            }
        })
        // Each filter listener gets this activity and the binding, which gives it access to public
        // members such as highlightFilter and applyFilter; the trailing integers are passed
        // through unchanged.
        binding.cashinFilter.setOnClickListener(CashinFilterClickListener(this,binding,6))
        binding.cashoutFilter.setOnClickListener(CashoutFilterClickListener(this,binding,7))
        binding.todayFilter.setOnClickListener(DialogShowListener(this,binding,2))
        binding.weekFilter.setOnClickListener(WeekFilterClickListener(this,binding,1))
        binding.monthFilter.setOnClickListener(DialogButtonListener(this,binding,1))
        binding.customFilter.setOnClickListener(CustomFilterClickListener(this,dateFormat,binding,0))

        // The pager holds exactly one ExpenseFragment, and applyFilter relies on it being at index
        // 0 of supportFragmentManager.fragments.
        val adapter = FilterPagerAdapter(supportFragmentManager)
        adapter.addFragment(ExpenseFragment(2), "Expenses")
        binding.mainViewPager.adapter = adapter
        binding.mainViewPager.addOnPageChangeListener(PageChangeListener())
        binding.addNewAc.setOnClickListener(BackClickListener(this,15))
        // Runs last, after the binding and the database exist, because it reads the database and
        // writes the toolbar title.
        loadActiveAccountName()
    }

    /**
     * Every callback is empty, so page changes trigger nothing.
     */
    class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {}

        override fun onPageScrollStateChanged(state: Int) {}
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing after super discards all state the framework just saved, so a recreated
        // activity starts without restored view or fragment state.
        outState.clear()
    }

    override fun onDestroy() {
        // The guard stops an UninitializedPropertyAccessException if the activity is destroyed
        // before onCreate assigns the database.
        if (::database.isInitialized) database.close()
        super.onDestroy()
    }

    /**
     * Resets all six filter cards to a white background with exp_trans text, then colors only
     * selectedCard when isHighlight is true; passing false leaves nothing highlighted, which is
     * how onAccountSelected resets the filters.
     */
    fun highlightFilter(selectedCard: CardView, selectedText: TextView, isHighlight: Boolean) {
        val whiteColor = R.color.exp_white1
        val blackColor = R.color.exp_trans

        setCardColor(binding.todayFilter, whiteColor)
        setTextColorRes(binding.todayTxt, blackColor)

        setCardColor(binding.weekFilter, whiteColor)
        setTextColorRes(binding.weekTxt, blackColor)

        setCardColor(binding.monthFilter, whiteColor)
        setTextColorRes(binding.monthTxt, blackColor)

        setCardColor(binding.customFilter, whiteColor)
        setTextColorRes(binding.customTxt, blackColor)

        setCardColor(binding.cashinFilter, whiteColor)
        setTextColorRes(binding.cashinTxt, blackColor)

        setCardColor(binding.cashoutFilter, whiteColor)
        setTextColorRes(binding.cashoutTxt, blackColor)

        // Cleared on every call, so highlighting any card also removes a previously shown custom
        // range label.
        binding.customViewTxt.text = ""

        if (isHighlight) {
            setCardColor(selectedCard, R.color.exp_filterCrdSelect)
            setTextColorRes(selectedText, whiteColor)
        }
    }

    /**
     * Takes a color resource ID, not a color value, and resolves it against this activity with
     * ContextCompat.getColor.
     */
    fun setCardColor(card: CardView, resId: Int) {
        card.setCardBackgroundColor(ContextCompat.getColor(this, resId))
    }

    fun setTextColorRes(textView: TextView, colorId: Int) {
        textView.setTextColor(ContextCompat.getColor(this, colorId))
    }

    /**
     * Uses the first row flagged active; if there is none, the title keeps its old text.
     * getColumnIndexOrThrow throws IllegalArgumentException when the ac_name column is absent.
     */
    fun loadActiveAccountName() {
        val cursor = database.rawQuery("SELECT * FROM accountTable where isActive='1'", null)
        if (cursor.count != 0 && cursor.moveToFirst()) {
            val name = cursor.getString(cursor.getColumnIndexOrThrow("ac_name"))
            binding.toolbarTitle.text = name
        }
        cursor.close()
    }

    /**
     * Builds a wrap-content popup from expense_export, labels its two rows, and gives the PDF and
     * Excel listeners both the popup and this activity.
     */
    fun exportPopup(anchor: View) {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.expense_export, null)
        val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val exportPdf: LinearLayout = popupView.findViewById(R.id.exportPDF)
        val exportExcel: LinearLayout = popupView.findViewById(R.id.exportExcel)
        popupView.findViewById<View>(R.id.lineView)
        val txt1: TextView = popupView.findViewById(R.id.txt1)
        val txt2: TextView = popupView.findViewById(R.id.txt2)

        txt1.text = "  Export to PDF  "
        txt2.text = "  Export to Excel  "

        exportPdf.setOnClickListener(ExportPdfClickListener(popupWindow,this, 1))
        exportExcel.setOnClickListener(ExportExcelClickListener(popupWindow,this,4))

        // An empty bitmap background lets touches outside dismiss the popup
        popupWindow.setBackgroundDrawable(
            BitmapDrawable(resources, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        )

        popupWindow.isOutsideTouchable = true

        // Skipped while the activity is finishing, because its window is being torn down.
        if (!isFinishing) {
            popupWindow.showAsDropDown(anchor)
        }
    }

    override fun onAccountSelected(accountId: String?, accountList: java.util.ArrayList<HashMap<String, String?>>, selectedHash: HashMap<String, String?>) {
        val cursor: Cursor
        val database = openOrCreateDatabase("myDB1", MODE_PRIVATE, null)
        // Order matters: clearing every active flag first and then setting the chosen acID leaves
        // only that account active. Reversing the two statements would clear the new flag as well.
        database.execSQL("UPDATE  accountTable SET isActive = '0' WHERE isActive = '1'")
        database.execSQL("UPDATE  accountTable SET isActive = '1' WHERE acID = ?", arrayOf(selectedHash["acID"]))
        loadingState.setup(this,true)
        loadActiveAccountName()

        val viewPager = binding.mainViewPager
        // A fresh adapter with a new ExpenseFragment replaces the old pager content, so the list
        // is rebuilt for the newly active account.
        val adapter = FilterPagerAdapter(supportFragmentManager)
        adapter.addFragment(ExpenseFragment(2), "Expenses")
        viewPager.adapter = adapter
        highlightFilter(binding.customFilter,binding.customTxt,false)
        // The subquery resolves the newly active acID; the PDF button stays visible only if that
        // account has at least one transaction.
        cursor = database.rawQuery("select * from transactionTable where acID =(select acID from accountTable where isActive = '1') order by date DESC", null)
        if (cursor != null && cursor.count != 0) {
            binding.pdfBtn.visibility = View.VISIBLE
        } else binding.pdfBtn.visibility = View.GONE
        cursor.close()
        database.close()
        accountDialog.dismiss()

    }

    /**
     * FilterHost members: an empty title, a filter that never reports as active, and callbacks
     * that do nothing.
     */
    override val title: String
        get() = ""

    override fun onFilterReset() {}

    override fun onSelectionModeChanged(isSelectionMode: Boolean) {}

    override fun isFilterActive(): Boolean = false

    override fun onDataRefreshed() {}

    override fun onHeaderVisibilityChanged(isVisible: Boolean) {}

    /**
     * "Income" and "Expense" filter on the category column; any other string is read as a time
     * range. A null type reaches type!! and throws NullPointerException. The cursor here only
     * decides whether the PDF button is visible; the list itself is refiltered by the fragment
     * from the raw type string.
     */
    fun applyFilter(type: String?) {
        val cursor: Cursor
        val isIncome = type == "Income"
        val isExpense = type == "Expense"
        if (isIncome || isExpense) {
            cursor = database.rawQuery(
                "select * from transactionTable where category='$type' and acID =(select acID from accountTable where isActive = '1') order by date DESC",
                null
            )
            val fragmentList = supportFragmentManager.fragments
            // Throws IndexOutOfBoundsException if no fragment is attached, or ClassCastException
            // if the first one is not an ExpenseFragment.
            val myFragment = fragmentList[0] as ExpenseFragment
            myFragment.filterTransactions(type, "from_filter")
            if (cursor != null && cursor.count != 0) {
                binding.pdfBtn.visibility = View.VISIBLE
            } else binding.pdfBtn.visibility = View.GONE
            cursor.close()
        } else {
            // An unrecognised type that does not start with "Custom" leaves both bounds at 0, so
            // the query covers only date 0.
            var startDate: Long = 0
            var endDate: Long = 0
            when (type) {
                "Today" -> {
                    val cal = Calendar.getInstance()
                    endDate = cal.timeInMillis
                    val calStart = Calendar.getInstance()
                    calStart[Calendar.SECOND] = 0
                    calStart[Calendar.MINUTE] = 0
                    // HOUR 0 with AM_PM 0 (AM) gives midnight of today; for example, at 15:30 the
                    // range runs from 00:00:00 today up to now.
                    calStart[Calendar.HOUR] = 0
                    calStart[Calendar.AM_PM] = 0
                    startDate = calStart.timeInMillis
                }
                "Week" -> {
                    val current = Calendar.getInstance()
                    endDate = current.timeInMillis

                    val calModified = Calendar.getInstance()
                    // A rolling seven days back from this moment, not a calendar week: on a
                    // Wednesday at 10:00, it starts at 10:00 on the previous Wednesday.
                    calModified.add(Calendar.DAY_OF_WEEK, -7)
                    startDate = calModified.timeInMillis
                }
                "Month" -> {
                    val monthRange = DateRangeHelper.getCurrentMonthRange()
                    startDate = monthRange.first
                    endDate = monthRange.second
                }
                else -> {
                    // Custom filters carry the range as "Custom,<start>,<end>"
                    if (type!!.startsWith("Custom")) {
                        // For example, "Custom, 1000, 2000" gives 1000 and 2000 after trimming.
                        // Fewer than three parts throws IndexOutOfBoundsException, and non-numeric
                        // parts throw NumberFormatException.
                        val parts = type.split(",")
                        startDate = parts[1].trim().toLong()
                        endDate = parts[2].trim().toLong()
                    }
                }
            }
            // SQL BETWEEN includes both ends, so rows dated exactly at startDate or endDate are
            // counted.
            cursor = database.rawQuery(
                "select * from transactionTable where date between " + startDate + " and " + endDate + " and acID =(select acID from accountTable where isActive = '1') order by date DESC ",
                null
            )
            val fragment = supportFragmentManager.fragments[0] as ExpenseFragment
            fragment.filterTransactions(type, "from_filter")
            if (cursor != null && cursor.count != 0) {
                binding.pdfBtn.visibility = View.VISIBLE
            } else binding.pdfBtn.visibility = View.GONE
            cursor.close()
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
