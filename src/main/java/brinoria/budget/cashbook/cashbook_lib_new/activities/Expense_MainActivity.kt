/*
 * Runs a cash book screen backed by a private SQLite database. onCreate creates the transaction,
 * reason and account tables, seeds default reasons, and, depending on a stored flag, moves
 * transaction rows into a table that carries an account id. It then builds a two-page pager
 * (expenses first, balance second) with tabs, wires the toolbar buttons, and enables or greys out
 * the filter and PDF buttons depending on whether any account row exists. Account changes arrive
 * through onAccountSelected, which rewrites the isActive flags, rebuilds the pager and updates the
 * toolbar title. Every method shares the database field, so onCreate must open it before anything
 * else queries it.
 */
package brinoria.budget.cashbook.cashbook_lib_new.activities

import actions.AddAccountClickListener
import actions.ResultCallback
import adapters.FilterPagerAdapter
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.StrictMode
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.viewpager.widget.ViewPager
import callbacks.AccountSelectListener
import clicks.ContainerClickListener
import clicks.DismissClickListener
import clicks.FilterButtonClickListener
import clicks.IncomeClickListener
import clicks.MenuClickListener
import com.google.android.material.tabs.TabLayout
import databinding.ExpenseActivityMainNewBinding as ActivityMainBinding
import events.ExpenseClickListener
import export.ExportExcelClickListener
import fragments.BalanceFragment
import fragments.Expense_ExpenseFragment
import export.ExportPdfClickListener
import handlers.ShortcutClickListener
import listeners.ClickAction
import helper.FilterHost
import helper.LoadingState
import java.io.File
import brinoria.tamilcalender.R
import java.util.ArrayList
import java.util.HashMap

/**
 * Serves as FilterHost, reporting the title and loading flag and toggling the filter button, PDF
 * button and bottom layout, and as AccountSelectListener, reacting to account choices.
 */
class Expense_MainActivity : AppCompatActivity(),
    FilterHost,
    AccountSelectListener {

    lateinit var binding: ActivityMainBinding
    /**
     * Assigned in onCreate and again inside migrateTransactions, and closed in onDestroy only when
     * it has been assigned.
     */
    lateinit var database: SQLiteDatabase
    /**
     * Read by isLoading and reset to false by onLoadFinished; no method in this class sets it to
     * true.
     */
    var loading = false
    /**
     * Returned by getCurrentTitle; this class never assigns it after initialization.
     */
    var pageTitle = ""
    val accountList = ArrayList<HashMap<String, String>>()
    /**
     * Dismissed at the end of every onAccountSelected call, so it must be assigned before the
     * first selection arrives, or the lateinit access throws.
     */
    lateinit var viewAcdialog: com.google.android.material.bottomsheet.BottomSheetDialog

    /**
     * Written by the tab listener and read by onBackPressed to decide between finishing and
     * returning to the first page.
     */
    var selectedTab = 0

    /**
     * Created in onCreate; startLoading is called right after a migration, and setup is called
     * near the end of onCreate.
     */
    lateinit var sharedPreference: LoadingState

    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the activity starts, as the result API requires; results are handled by ResultCallback.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback(this))

    /**
     * Branches on action: "fromDelete" re-picks an account after a deletion, "fromEdit" only
     * refreshes the title, and any other value activates selectedData's acID.
     */
    override fun onAccountSelected(
        action: String?,
        list:ArrayList<HashMap<String, String>>,
        selectedData: HashMap<String, String>
    ) {
        println("hashmap == " + selectedData["acID"])
        // After a deletion, list holds the candidate accounts; the value stored under the first
        // key of the first map is used as the acID to activate.
        if (action=="fromDelete"){
            if (list.isNotEmpty()){
                val firstHashMap = list.get(0)
                val keyAt0thPosition = firstHashMap.keys.first()
                val valueAt0thPosition = firstHashMap[keyAt0thPosition]

                println("Key at 0th position: $keyAt0thPosition")
                println("Value at 0th position: $valueAt0thPosition")

                // Any remaining account row re-enables the filter and PDF buttons and shows the
                // menu; with zero rows they are greyed to alpha 0.5 and the empty layout is shown.
                val checkCursor = database.rawQuery("SELECT * FROM accountTable", null)
                if (checkCursor.count!=0){
                    binding.filterBtn.alpha = 1f
                    binding.filterBtn.isEnabled = true
                    binding.pdfBtn.alpha = 1f
                    binding.pdfBtn.isEnabled = true
                    binding.layoutMenu.visibility = View.VISIBLE
                    binding.layoutEmpty.visibility = View.GONE
                    // Only when the candidate id still exists are the flags rewritten; if it is
                    // missing, the buttons stay enabled but the title and pager are left
                    // unchanged.
                    val cursor  = database.rawQuery("SELECT * FROM accountTable where acID=?", arrayOf(valueAt0thPosition.toString()))
                    if (cursor.count!=0){
                        if (cursor.moveToFirst()){

                            // Deactivate all accounts
                            database.execSQL("UPDATE  accountTable SET isActive = '0' WHERE isActive = '1'")
                            // Activate the selected account
                            database.execSQL("UPDATE accountTable SET isActive = '1' WHERE acID = ?", arrayOf<Any?>(valueAt0thPosition))

                            // A fresh adapter with new fragment instances replaces the old one, so
                            // the pages are rebuilt after the active flag changes.
                            setupViewPager(binding.mainViewPager)
                            binding.toolbarTitle.text = cursor.getString(cursor.getColumnIndexOrThrow("ac_name"))

                        }
                    }
                    // Closed only after its column has been read for the title.
                    cursor.close()
                }else{
                    // No account rows remain, so the same disabled state as in onCreate is
                    // applied.
                    binding.filterBtn.alpha = 0.5f
                    binding.filterBtn.isEnabled = false
                    binding.pdfBtn.alpha = 0.5f
                    binding.pdfBtn.isEnabled = false
                    binding.layoutMenu.visibility = View.GONE
                    binding.layoutEmpty.visibility = View.VISIBLE
                }
                checkCursor.close()
            }else{

                // With an empty candidate list, no flag is rewritten; only the button state and
                // pager are refreshed.
                val checkCursor = database.rawQuery("SELECT * FROM accountTable", null)
                if (checkCursor.count!=0){
                    binding.filterBtn.alpha = 1f
                    binding.filterBtn.isEnabled = true
                    binding.pdfBtn.alpha = 1f
                    binding.pdfBtn.isEnabled = true
                    binding.layoutMenu.visibility = View.VISIBLE
                    binding.layoutEmpty.visibility = View.GONE
                    setupViewPager(binding.mainViewPager)
                }else{
                    binding.filterBtn.alpha = 0.5f
                    binding.filterBtn.isEnabled = false
                    binding.pdfBtn.alpha = 0.5f
                    binding.pdfBtn.isEnabled = false
                    binding.layoutMenu.visibility = View.GONE
                    binding.layoutEmpty.visibility = View.VISIBLE
                }
                checkCursor.close()

                // Set whether or not accounts remain, because no active account was chosen in this
                // branch.
                binding.toolbarTitle.text = "Cash Book"
            }
        }else if (action=="fromEdit"){
            // An edit changes only the name shown; the database is not written here, and the pager
            // is rebuilt so the pages reload.
            val name = selectedData["ac_name"].toString()
            binding.toolbarTitle.text = name

            setupViewPager(binding.mainViewPager)
        }else {
            // Deactivate all accounts
            database.execSQL("UPDATE  accountTable SET isActive = ' 0' WHERE isActive = '1'")
            // Activate the selected account
            database.execSQL("UPDATE accountTable SET isActive = '1' WHERE acID = ?", arrayOf<Any?>(selectedData["acID"]))

            // showActiveAccount then reads the name from the row now flagged '1', so it must run
            // after the UPDATE statements.
            setupViewPager(binding.mainViewPager)
            showActiveAccount()
        }
        // Runs for every action, closing the account dialog after the screen has been updated.
        viewAcdialog.dismiss()
    }

    /**
     * Builds a full-width dialog from the add-account layout; AddAccountClickListener receives the
     * name field, this activity and the dialog, so it can read the input and close the dialog.
     */
    fun showAddAccountDialog() {
        val addAccountDialog = Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        // ColorDrawable(0) is a fully transparent colour, so only the layout's own background is
        // visible.
        addAccountDialog.window?.setBackgroundDrawable(ColorDrawable(0))
        addAccountDialog.setContentView(R.layout.expense_add_account)
        val acTxt = addAccountDialog.findViewById<EditText>(R.id.acTxt)
        val addNewAc = addAccountDialog.findViewById<CardView>(R.id.addNewAc)

        addNewAc.setOnClickListener(AddAccountClickListener(acTxt,this,addAccountDialog,0))

        // Any exception thrown while showing is swallowed, so the dialog simply does not appear.
        try {
            addAccountDialog.show()
        } catch (ex: Exception) {
        }
    }



    /**
     * Returns pageTitle unchanged.
     */
    override fun getCurrentTitle(): String {
        return pageTitle
    }

    /**
     * Uses the same convention as every other button toggle in this class: alpha 1 when enabled,
     * 0.5 when disabled.
     */
    override fun setPdfButtonEnabled(enabled: Boolean) {
        val pdfBtn = binding.pdfBtn
        pdfBtn.isEnabled = enabled
        if (enabled) {
            pdfBtn.alpha = 1f
        } else {
            pdfBtn.alpha = 0.5f
        }
    }


    /**
     * Inflates the export menu into a wrap-content popup anchored under the given view; each
     * option's listener receives the popup so that it can dismiss it.
     */
    @SuppressLint("UseCompatLoadingForColorStateLists", "UseCompatLoadingForDrawables")
    fun exportPopup(view: View) {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.expense_export, null)

        val popupWindow = PopupWindow(
            popupView,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        val pdf = popupView.findViewById<LinearLayout>(R.id.exportPDF)
        val exl = popupView.findViewById<LinearLayout>(R.id.exportExcel)
        val img1 = popupView.findViewById<ImageView>(R.id.img1)
        val img2 = popupView.findViewById<ImageView>(R.id.img2)
        val txt1 = popupView.findViewById<TextView>(R.id.txt1)
        val txt2 = popupView.findViewById<TextView>(R.id.txt2)
        val lineView = popupView.findViewById<View>(R.id.lineView)

        // The surrounding spaces pad the labels inside their rows.
        txt1.text ="  Export to PDF  "
        txt2.text ="  Export to Excel  "

        pdf.setOnClickListener(ExportPdfClickListener(popupWindow,this,3))
        exl.setOnClickListener(ExportExcelClickListener(popupWindow,this,2))

        // Transparent 1x1 background so that outside touches dismiss the popup
        val emptyDrawable = BitmapDrawable(resources, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        popupWindow.setBackgroundDrawable(emptyDrawable)
        // Without a background, setting isOutsideTouchable alone would not close the popup on
        // outside touches.
        popupWindow.isOutsideTouchable = true

        // Skips showing while the activity is finishing, because attaching a popup to a window
        // that is being torn down can throw.
        if (!isFinishing) {
            popupWindow.showAsDropDown(view)
        }
    }


    /**
     * Reports the loading field as it stands.
     */
    override fun isLoading(): Boolean {
        return loading
    }

    /**
     * Clears the loading flag once the host is told loading has finished.
     */
    override fun onLoadFinished() {
        loading = false
    }

    /**
     * Uses the first row flagged isActive='1'; if no row has the flag, the toolbar title is left
     * as it was.
     */
    fun showActiveAccount(){
        val cursor  = database.rawQuery("SELECT * FROM accountTable where isActive='1'", null)
        if (cursor.count!=0){
            if (cursor.moveToFirst()){
                binding.toolbarTitle.text = cursor.getString(cursor.getColumnIndexOrThrow("ac_name"))
            }
        }
        cursor.close()
    }

    /**
     * Builds a new adapter on every call. Page 0 must stay the expenses fragment, because
     * onBackPressed, both visibility listeners and the cast in onResume all assume it.
     */
    fun setupViewPager(viewPager: ViewPager) {
        val adapter = FilterPagerAdapter(supportFragmentManager)
        adapter.addFragment(Expense_ExpenseFragment(1), "Expenses")
        adapter.addFragment(BalanceFragment(), "Balance")
        viewPager.adapter = adapter
    }

    /**
     * Copies every row from the old transaction table into transactionTable_ac, drops the old
     * tables and renames the copy to transactionTable. The copy therefore gains acID and Reason
     * columns that the table created in onCreate lacks. It needs accountTable to exist already,
     * which onCreate guarantees.
     */
    fun migrateTransactions(changeDatabase: Boolean) {
        // Open or create the database
        database = openOrCreateDatabase("myDB1", MODE_PRIVATE, null)

        // Create the target table if it does not exist
        database.execSQL("CREATE TABLE IF NOT EXISTS transactionTable_ac (id INTEGER PRIMARY KEY NOT NULL,amount REAL Not null,category TEXT,description TEXT,date INTEGER,transactionType TEXT,Reason TEXT default 'OTHERS',acID TEXT)")

        // Create the default account if it is missing
        val checkAccountMainCursor =
            database.rawQuery("SELECT * FROM accountTable where ac_name='Expense Manager'", null)
        // The cursor was opened before this insert, so its count still reflects whether the
        // default account existed before the migration started.
        if (checkAccountMainCursor.count==0){
            val query = "insert into accountTable (ac_name,isActive) values ('Expense Manager','1' )"
            database.execSQL(query)
        }

        // When changeDatabase is false, the source is always transactionTable; when true,
        // transactionTable_new is preferred if it exists.
        var tableName = "transactionTable_new"

        if (changeDatabase) {
            try {
                // Check if transactionTable_new exists
                val checkCursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='transactionTable_new'", null)
                // sqlite_master lists one row per table, so zero rows means transactionTable_new
                // is absent.
                if (checkCursor.count == 0) {
                    tableName = "transactionTable"
                }
                checkCursor.close()
            } catch (e: Exception) {
                println("cashbook tableName new :$e")
                tableName = "transactionTable"
            }
        }

        println("$changeDatabase cashbook tableName new :$tableName")

        // tableName can only be one of the two constants above, which is why it is spliced into
        // the SQL text.
        val cursor = database.rawQuery("SELECT * FROM $tableName", null)
        println("cashbook tableName new count:" + cursor.count)

        // Migrate Data (Only if there is data)
        if (cursor.count != 0) {
            // A fresh cursor sits before the first row, so moveToNext visits every row exactly
            // once.
            while (cursor.moveToNext()) {
                val values = ContentValues()
                values.put("id", cursor.getInt(cursor.getColumnIndexOrThrow("id")))
                values.put("amount", cursor.getDouble(cursor.getColumnIndexOrThrow("amount")))
                values.put("category", cursor.getString(cursor.getColumnIndexOrThrow("category")))
                values.put("description", cursor.getString(cursor.getColumnIndexOrThrow("description")))
                values.put("date", cursor.getLong(cursor.getColumnIndexOrThrow("date")))
                values.put("transactionType", cursor.getString(cursor.getColumnIndexOrThrow("transactionType")))

                // Keep the old account id only if the default account already existed before
                if (checkAccountMainCursor.count!=0 && checkAccountMainCursor.moveToFirst()){
                    // Example: on a first migration the default account is absent, so its count is
                    // 0 and every row gets acID "1". On a later run the account exists, so each
                    // row keeps its own acID.
                    values.put("acID", cursor.getString(cursor.getColumnIndexOrThrow("acID")))
                }else{
                    values.put("acID", "1")
                }

                // Source tables without a Reason column throw in getColumnIndexOrThrow; the row is
                // then inserted without Reason, and the column default 'OTHERS' fills it.
                try {
                    values.put("Reason", cursor.getString(cursor.getColumnIndexOrThrow("Reason")))
                    println("cashbook tableName new Reason: Reason insert")
                } catch (e: Exception) {
                    e.printStackTrace()
                    println("cashbook tableName new Reason: Reason error")
                }
                println("cashbook tableName new data: data insert")
                // The old id is copied as the primary key; on a constraint error,
                // SQLiteDatabase.insert returns -1 instead of throwing, and the loop continues.
                database.insert("transactionTable_ac", null, values)
            }
        }
        cursor.close()
        // Closed only after the loop, because the loop rechecks it for every row.
        checkAccountMainCursor.close()

        // Cleanup old tables
        database.execSQL("DROP TABLE IF EXISTS transactionTable_new")
        // Both old names must be freed before the rename, since ALTER TABLE fails if
        // transactionTable still exists.
        database.execSQL("DROP TABLE IF EXISTS transactionTable")
        // From here on, transactionTable refers to the migrated table with acID and Reason
        // columns.
        database.execSQL("ALTER TABLE transactionTable_ac RENAME TO transactionTable")

        // Show the active account's name
        showActiveAccount()
    }


    /**
     * Makes the bottom layout visible; nothing in this class hides it again.
     */
    override fun showBottomLayout() {
        binding.bottomLay.visibility = View.VISIBLE
    }

    /**
     * Same alpha convention as setPdfButtonEnabled, applied to the filter button.
     */
    override fun setFilterEnabled(enabled: Boolean) {
        val filterEnabled = binding.filterBtn
        filterEnabled.isEnabled = enabled
        if (enabled) {
            filterEnabled.alpha = 1f
        } else {
            filterEnabled.alpha = 0.5f
        }
    }

    /**
     * Back from the first page closes the screen; from any other page it returns to page 0.
     */
    override fun onBackPressed() {
        if (selectedTab==0){
            finish()
        }else{
            binding.mainViewPager.currentItem = 0
        }
    }


    /**
     * Order matters: binding, then the database and tables, then the seed data, then migration,
     * and only then the account check and pager, since each step reads what the previous one
     * created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Installs a VM policy built with no detections, so no VM-level StrictMode checks are
        // active for this process.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())

        // Creates the "Expense Manager" folder under the app's internal files directory when it is
        // missing.
        val fileMain = File(filesDir.toString(),"/Expense Manager")
        println("dir==1"+fileMain)
        if (!fileMain.exists()) {
            fileMain.mkdirs()
        }

        // Must exist before the migration branch below calls startLoading on it.
        sharedPreference = LoadingState()

        // Initialize Database
        database = openOrCreateDatabase("myDB1", MODE_PRIVATE, null)

        // Create tables if not exist
        database.execSQL("CREATE TABLE IF NOT EXISTS transactionTable (id INTEGER PRIMARY KEY NOT NULL,amount REAL Not null,category TEXT,description TEXT,date INTEGER,transactionType TEXT)")
        database.execSQL("CREATE TABLE IF NOT EXISTS ReasonTable (id INTEGER PRIMARY KEY , Reason TEXT , Reasontype TEXT)")
        // New accounts start inactive because isActive defaults to '0'; onAccountSelected and
        // migrateTransactions set a single row to '1'.
        database.execSQL("CREATE TABLE IF NOT EXISTS accountTable (acID INTEGER PRIMARY KEY , ac_name TEXT,isActive INTEGER default '0')")

        // Check if ReasonTable is empty, then Insert Defaults.
        val categoryCursor = database.rawQuery("Select * from ReasonTable", null)
        // Seeds only when ReasonTable has no rows, so the lists are inserted once. Each type gets
        // its own 'OTHERS' row first and an 'ADD NEW REASON' row last.
        if (categoryCursor.count == 0) {
            var query = "insert into ReasonTable (REASON, Reasontype) values ('OTHERS', 'INCOME' )"
            database.execSQL(query)
            query = "insert into ReasonTable (REASON, Reasontype) values ('Salary', 'INCOME' )"
            database.execSQL(query)
            query = "insert into ReasonTable (REASON, Reasontype) values ('Farming activities', 'INCOME' )"
            database.execSQL(query)
            query = "insert into ReasonTable (REASON, Reasontype) values ('Profit', 'INCOME' )"
            database.execSQL(query)
            query = "insert into ReasonTable (REASON, Reasontype) values ('Dividend', 'INCOME' )"
            database.execSQL(query)
            query = "insert into ReasonTable (REASON, Reasontype) values ('Rental', 'INCOME' )"
            database.execSQL(query)
            query = "insert into ReasonTable (REASON, Reasontype) values ('Capital Gains', 'INCOME' )"
            database.execSQL(query)
            query = "insert into ReasonTable (REASON, Reasontype) values ('Royalty', 'INCOME' )"
            database.execSQL(query)
            query = "insert into ReasonTable (REASON, Reasontype) values ('ADD NEW REASON', 'INCOME' )"
            database.execSQL(query)

            query = "insert into ReasonTable (REASON, Reasontype) values ('OTHERS', 'EXPENSE' )"
            database.execSQL(query)
            query = "insert into ReasonTable (REASON, Reasontype) values ('Fuel', 'EXPENSE' )"
            database.execSQL(query)
            query = "insert into ReasonTable (REASON, Reasontype) values ('Maintenance', 'EXPENSE' )"
            database.execSQL(query)
            query = "insert into ReasonTable (REASON, Reasontype) values ('Family', 'EXPENSE' )"
            database.execSQL(query)
            query = "insert into ReasonTable (REASON, Reasontype) values ('Entertainment', 'EXPENSE' )"
            database.execSQL(query)
            query = "insert into ReasonTable (REASON, Reasontype) values ('Snack', 'EXPENSE' )"
            database.execSQL(query)
            query = "insert into ReasonTable (REASON, Reasontype) values ('Restaurant', 'EXPENSE' )"
            database.execSQL(query)
            query = "insert into ReasonTable (REASON, Reasontype) values ('Health Care', 'EXPENSE' )"
            database.execSQL(query)
            query = "insert into ReasonTable (REASON, Reasontype) values ('Household', 'EXPENSE' )"
            database.execSQL(query)
            query = "insert into ReasonTable (REASON, Reasontype) values ('Insurance', 'EXPENSE' )"
            database.execSQL(query)
            query = "insert into ReasonTable (REASON, Reasontype) values ('Loans', 'EXPENSE' )"
            database.execSQL(query)
            query = "insert into ReasonTable (REASON, Reasontype) values ('Vacation', 'EXPENSE' )"
            database.execSQL(query)
            query = "insert into ReasonTable (REASON, Reasontype) values ('ADD NEW REASON', 'EXPENSE' )"
            database.execSQL(query)
        }
        categoryCursor.close()

        // Database Migration logic
        var sharedPre = getSharedPreferences("", MODE_PRIVATE)
        // Flag 0 migrates while checking for transactionTable_new, flag 1 migrates from
        // transactionTable only, and any other value just shows the active account. This class
        // reads the flag but never writes it.
        var changeDatabase = sharedPre.getInt("changeDatabase_1", 0)

        if (changeDatabase == 0) {
            migrateTransactions(true) // Check for new/old table
            // Called after migrateTransactions returns, so loading starts on the migrated table.
            sharedPreference.startLoading(this, 2)
        } else {
            // Only migrate again if needed, otherwise just load active account
            sharedPre = getSharedPreferences("", MODE_PRIVATE)
            changeDatabase = sharedPre.getInt("changeDatabase_1", 0)
            if (changeDatabase == 1) {
                migrateTransactions(false)
                sharedPreference.startLoading(this, 2)
            } else {
                // Just show active account
                showActiveAccount()
            }
        }

        // Check for accounts
        val cursor: Cursor = database.rawQuery("SELECT * FROM accountTable", null)
        // The same enabled or disabled button state as in onAccountSelected, decided by whether
        // accountTable has any row.
        if (cursor.count != 0) {
            binding.filterBtn.alpha = 1f
            binding.filterBtn.isEnabled = true
            binding.pdfBtn.alpha = 1f
            binding.pdfBtn.isEnabled = true
            binding.layoutMenu.visibility = View.VISIBLE
            binding.layoutEmpty.visibility = View.GONE
        } else {
            binding.filterBtn.alpha = 0.5f
            binding.filterBtn.isEnabled = false
            binding.pdfBtn.alpha = 0.5f
            binding.pdfBtn.isEnabled = false
            binding.layoutMenu.visibility = View.GONE
            binding.layoutEmpty.visibility = View.VISIBLE
        }

        cursor.close()

        val bundle: Bundle? = intent.extras

        // The adapter must be set before setupWithViewPager, so that the tabs are built from the
        // pager's pages.
        setupViewPager(binding.mainViewPager)

        // Keeps the filter and PDF buttons visible only on page 0 when the user swipes.
        binding.mainViewPager.addOnPageChangeListener(PageChangeListener())

        binding.tabLayout.setupWithViewPager(binding.mainViewPager)

        // Hides both buttons first and re-shows them only for tab 0, and records the position for
        // onBackPressed.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                selectedTab = tab.position

                binding.filterBtn.visibility = View.GONE
                binding.pdfBtn.visibility = View.GONE
                if (tab.position == 0) {
                    binding.filterBtn.visibility = View.VISIBLE
                    binding.pdfBtn.visibility = View.VISIBLE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        // Opens the export popup anchored under the PDF button.
        binding.pdfBtn.setOnClickListener(object : ClickAction() {
            override fun execute() {
                exportPopup(binding.pdfBtn)
            }
        })

        sharedPreference.setup(this,false)

        // Each listener receives this activity; the integer arguments are passed through
        // unchanged.
        binding.filterBtn.setOnClickListener(FilterButtonClickListener(this,14))

        binding.linIncome.setOnClickListener(IncomeClickListener(this,16))

        binding.linExpanse.setOnClickListener(ExpenseClickListener(this,21))

        binding.addNewAc.setOnClickListener(ContainerClickListener(this,17))

        binding.cardViewAddNew.setOnClickListener(DismissClickListener(this,10))

        binding.chooseNewAc.setOnClickListener(MenuClickListener(this,14))

        binding.shortcutBtn.setOnClickListener(ShortcutClickListener(this,17))
    }

    /**
     * Declared inner so it can reach the activity's binding.
     */
    inner class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {
            binding.filterBtn.visibility = View.GONE
            binding.pdfBtn.visibility = View.GONE
            if (position == 0) {
                binding.filterBtn.visibility = View.VISIBLE
                binding.pdfBtn.visibility = View.VISIBLE
            }
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }


    /**
     * When "FILTER_CLICK" is true in the unnamed preferences, the first fragment is cast to
     * Expense_ExpenseFragment and refreshed. This relies on the expenses page being first, and the
     * flag is not cleared here.
     */
    override fun onResume() {
        super.onResume()
        val sp = getSharedPreferences("", MODE_PRIVATE)
        if (sp.getBoolean("FILTER_CLICK",false)){
            (supportFragmentManager.fragments[0] as Expense_ExpenseFragment).refreshData()
            showActiveAccount()
        }

    }

    /**
     * The check keeps onDestroy from throwing if onCreate never assigned the database.
     */
    override fun onDestroy() {
        if (::database.isInitialized) database.close()
        super.onDestroy()
    }

    /**
     * Empties the bundle after super has filled it, so a recreated activity gets an empty
     * savedInstanceState and rebuilds its pages from the database.
     */
    override fun onSaveInstanceState(InstanceState: Bundle) {
        super.onSaveInstanceState(InstanceState)
        InstanceState.clear() // Clear the saved state
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
