/*
 * Lets the user add or edit one income or expense transaction. The "from" intent extra chooses one
 * of four modes. The two add modes show SAVE and hide the delete button. The two edit modes fill
 * amount, description, reason and date from extras and show delete. The reason spinner is filled
 * from ReasonTable rows of the matching type, and picking the "ADD NEW REASON" row opens a dialog
 * that inserts a new reason. SaveAction reads the fields this activity keeps (reason, myCalendar,
 * intentFrom, expenseId, helper, database), so they must be set before the update button is
 * pressed.
 */
package brinoria.budget.cashbook.cashbook_lib_new.activities

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import views.ViewFinder

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import brinoria.budget.cashbook.cashbook_lib_new.databinding.ExpenseAddExpenseBinding
import brinoria.tamilcalender.R

import storage.DatabaseHelper

class Expense_AddExpenseActivity : AppCompatActivity() {

    lateinit var binding: ExpenseAddExpenseBinding
    lateinit var database: SQLiteDatabase
    lateinit var helper: DatabaseHelper
    val reasons = ArrayList<String>()

    lateinit var categories: ArrayList<String>
    lateinit var mySpinner: Spinner
    var selectedPosition = 0
    lateinit var myAdapter: ArrayAdapter<*>

    lateinit var myCalendar: Calendar
    lateinit var description: String
    lateinit var reason: String
    var addNewReasonEditText: EditText? = null
    lateinit var reason2: String
    lateinit var dateOfExpense: Date
    lateinit var progressDialog: ProgressDialog
    var amount: Float = 0f
    lateinit var categoryOfExpense: String
    lateinit var intentFrom: String
    lateinit var spinnerid: String
    var expenseId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is inflated with no parent, and missingView turns a failed lookup into an
        // exception that names the resource.
        val rootView = layoutInflater.inflate(R.layout.expense_add_expense, null, false)
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        // Each required view is looked up in the inflated tree, so a layout without any of these
        // ids fails here at startup rather than later.
        val amountEditText = ViewFinder.findChildViewById(R.id.amountTextInputEditText, rootView) as TextInputEditText?
            ?: missingView(R.id.amountTextInputEditText)
        // The result is not kept; this lookup only checks that the amount layout exists.
        ViewFinder.findChildViewById(R.id.amountTextInputLayout, rootView) as TextInputLayout?
            ?: missingView(R.id.amountTextInputLayout)
        val categoryLayout = ViewFinder.findChildViewById(R.id.categoryLinerLayout, rootView) as LinearLayout?
            ?: missingView(R.id.categoryLinerLayout)
        val categorySpinner = ViewFinder.findChildViewById(R.id.categorySpinner, rootView) as Spinner?
            ?: missingView(R.id.categorySpinner)
        val categorySpinner1 = ViewFinder.findChildViewById(R.id.categorySpinner1, rootView) as Spinner?
            ?: missingView(R.id.categorySpinner1)
        val dateLayout = ViewFinder.findChildViewById(R.id.dateLinerLayout, rootView) as LinearLayout?
            ?: missingView(R.id.dateLinerLayout)
        val dateTextView = ViewFinder.findChildViewById(R.id.dateTextView, rootView) as TextView?
            ?: missingView(R.id.dateTextView)
        val deleteButton = ViewFinder.findChildViewById(R.id.deleteButton, rootView) as LinearLayout?
            ?: missingView(R.id.deleteButton)
        val descriptionEditText = ViewFinder.findChildViewById(R.id.descriptionTextInputEditText, rootView) as TextInputEditText?
            ?: missingView(R.id.descriptionTextInputEditText)
        val descriptionLayout = ViewFinder.findChildViewById(R.id.descriptionTextInputLayout, rootView) as TextInputLayout?
            ?: missingView(R.id.descriptionTextInputLayout)
        val linLayout = ViewFinder.findChildViewById(R.id.lin_layout, rootView) as LinearLayout?
            ?: missingView(R.id.lin_layout)
        val saveText = ViewFinder.findChildViewById(R.id.save, rootView) as TextView?
            ?: missingView(R.id.save)
        val updateButton = ViewFinder.findChildViewById(R.id.updateButton, rootView) as LinearLayout?
            ?: missingView(R.id.updateButton)

        // The layout's root must be a ScrollView, or this cast throws.
        val rootLayout = rootView as ScrollView
        binding = ExpenseAddExpenseBinding(
            rootLayout, amountEditText, categoryLayout, categorySpinner, categorySpinner1,
            dateLayout, dateTextView, deleteButton, descriptionEditText, descriptionLayout,
            linLayout, saveText, updateButton
        )
        setContentView(rootLayout)
        // The database has to be opened before loadReasons, because loadReasons queries it at
        // once.
        database = openOrCreateDatabase("myDB1", MODE_PRIVATE, null)
        // intentFrom is not assigned until further down, so loadReasons reads the "from" extra
        // itself to pick the reason type.
        loadReasons()

        // This is the same spinner the binding holds as categorySpinner1, found again through the
        // activity after setContentView.
        mySpinner = findViewById<View>(R.id.categorySpinner1) as Spinner

        // The adapter wraps the reasons list object itself, so when loadReasons clears and refills
        // that list, notifyDataSetChanged is enough to refresh the spinner without a new adapter.
        myAdapter =
            ArrayAdapter<Any?>(this, R.layout.asdp, reasons as List<Any?>)

        mySpinner.adapter = myAdapter

        mySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                selectedItemView: View?,
                i: Int,
                l: Long
            ) {
                // Before any reason has been chosen, the sentinel text stands in for the previous
                // value so the restore logic below can treat both cases the same way.
                val previousReason = if (this@Expense_AddExpenseActivity::reason.isInitialized) reason else "ADD NEW REASON"
                reason = reasons[i].toString()
                // Only real reasons are remembered. For example, with reasons [Food, Rent, ADD NEW
                // REASON] and Rent selected, picking index 2 keeps selectedPosition at 1, so a
                // cancel returns to Rent.
                if (reasons[i] != "ADD NEW REASON") selectedPosition = i
                // The "ADD NEW REASON" entry is not added by this code; it has to be one of the
                // ReasonTable rows of the current type.
                if (reasons[i] == "ADD NEW REASON") {
                    // Stays null unless Yes is pressed, which lets the dismiss listener tell Yes
                    // apart from a back press or an outside tap.
                    var reasonInput: EditText? = null
                    val dialog = Dialog(this@Expense_AddExpenseActivity)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    // Because the dialog is cancelable, a back press or outside tap dismisses it
                    // without either button, and the dismiss listener then restores the selection.
                    dialog.setCancelable(true)
                    dialog.setContentView(R.layout.asdp1)
                    val window = dialog.window
                    window?.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    val yesBtn = dialog.findViewById<View>(R.id.btn_yes) as TextView
                    val noBtn = dialog.findViewById<View>(R.id.btn_no) as TextView
                    yesBtn.setOnClickListener {
                        // While no earlier reason was chosen, the selection moves back
                        // to the first item. Otherwise it returns to the last remembered position.
                        if (previousReason == "ADD NEW REASON") {
                            mySpinner.setSelection(0)
                        } else {
                            mySpinner.setSelection(selectedPosition)
                        }
                        addNewReasonEditText = dialog.findViewById<EditText>(R.id.new_reason)
                        reasonInput = addNewReasonEditText
                        // The typed reason is stored under this screen's type, listed and picked.
                        val newReason = reasonInput!!.text.toString().trim()
                        if (newReason.isNotEmpty()) {
                            // The type is derived from intentFrom the same way loadReasons derives
                            // it, so the new row appears in the reloaded list.
                            database.execSQL("insert into ReasonTable (Reason, Reasontype) values (?, ?)", arrayOf(newReason, if (intentFrom == "addIncome" || intentFrom == "editIncome") "INCOME" else "EXPENSE"))
                            loadReasons()
                            myAdapter.notifyDataSetChanged()
                            // The selection was restored just above; it is now moved to the new
                            // entry. If the name was already in the list, the last match is
                            // chosen. With an empty input, nothing is inserted and the restored
                            // selection stays.
                            mySpinner.setSelection(reasons.lastIndexOf(newReason))
                        }
                        dialog.dismiss()
                    }

                    // Yes and No both call dismiss, so this listener also runs after them. After
                    // Yes it does nothing because reasonInput is set, and after No it only repeats
                    // the restore.
                    dialog.setOnDismissListener {
                        if (reasonInput == null) {
                            if (previousReason == "ADD NEW REASON") {
                                mySpinner.setSelection(0)
                            } else {
                                mySpinner.setSelection(selectedPosition)
                            }
                        }
                    }

                    noBtn.setOnClickListener {
                        if (previousReason == "ADD NEW REASON") {
                            mySpinner.setSelection(0)
                        } else {
                            mySpinner.setSelection(selectedPosition)
                        }
                        dialog.dismiss()
                    }
                    dialog.show()
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
        // Default remembered position until a real reason is picked or an edit mode finds the
        // stored reason.
        selectedPosition = 1
        helper = DatabaseHelper(this)

        categories = ArrayList()
        myCalendar = Calendar.getInstance()
        // myCalendar has just been created, so this shows today's date.
        updateDateText()
        // A missing extra becomes the text "null", which matches no branch below, so the layout's
        // own texts stay and categories stays empty.
        intentFrom = intent.getStringExtra("from").toString()

        when (intentFrom) {
            "addExpense" -> {
                title = "Add Expense"
                categories.add("Expense")

                (binding.save as TextView).text = "SAVE"

                (binding.deleteButton as LinearLayout).visibility = View.GONE
            }
            "addIncome" -> {
                title = "Add Income"
                categories.add("Income")

                (binding.save as TextView).text = "SAVE"

                (binding.deleteButton as LinearLayout).visibility = View.GONE
            }
            "editExpense" -> {
                title = "Edit Expense"
                (binding.save as TextView).text = "UPDATE"
                (binding.deleteButton as LinearLayout).visibility = View.VISIBLE
                (binding.amountTextInputEditText as TextInputEditText).setText(String.format("%.2f", intent.getStringExtra("amount")!!.toFloat()))
                (binding.amountTextInputEditText as TextInputEditText).setSelection((binding.amountTextInputEditText as TextInputEditText).text!!.length)
                (binding.descriptionTextInputEditText as TextInputEditText).setText(intent.getStringExtra("description"))
                (binding.descriptionTextInputEditText as TextInputEditText).setSelection((binding.descriptionTextInputEditText as TextInputEditText).text!!.length)
                // Defaults to -1 when the caller passes no id.
                expenseId = intent.getIntExtra("id", -1)
                // The stored reason is matched by exact text. If no row matches, the spinner keeps
                // its default selection.
                spinnerid = intent.getStringExtra("Reason").toString()
                for (pos in reasons.indices) {
                    if (reasons[pos] == spinnerid) {
                        // setSelection here lets the spinner's listener set reason once the
                        // selection is applied.
                        mySpinner.setSelection(pos)
                        selectedPosition = pos
                        break
                    }
                }
                try {
                    // The date extra is epoch milliseconds as text. If it is missing or cannot be
                    // parsed, the error is logged and today's date stays.
                    myCalendar.setTimeInMillis(intent.getStringExtra("date")!!.toLong())
                    updateDateText()
                } catch (e: Exception) {
                    Log.i("almighty_push", "exp Date error : " + e + e.message)
                }
                categories.add("Expense")
            }
            "editIncome" -> {
                title = "Edit Income"
                (binding.save as TextView).text = "UPDATE  "
                (binding.deleteButton as LinearLayout).visibility = View.VISIBLE
                (binding.amountTextInputEditText as TextInputEditText).setText(String.format("%.2f", intent.getStringExtra("amount")!!.toFloat()))
                (binding.amountTextInputEditText as TextInputEditText).setSelection((binding.amountTextInputEditText as TextInputEditText).text!!.length)
                (binding.descriptionTextInputEditText as TextInputEditText).setText(intent.getStringExtra("description"))
                (binding.descriptionTextInputEditText as TextInputEditText).setSelection((binding.descriptionTextInputEditText as TextInputEditText).text!!.length)
                expenseId = intent.getIntExtra("id", -1)
                spinnerid = getIntent().getStringExtra("Reason").toString()
                for (pos in reasons.indices) {
                    if (reasons[pos] == spinnerid) {
                        mySpinner.setSelection(pos)
                        selectedPosition = pos
                        break
                    }
                }
                try {
                    myCalendar.setTimeInMillis(intent.getStringExtra("date")!!.toLong())
                    updateDateText()
                } catch (e: Exception) {
                    Log.i("almighty_push", "in Date error : " + e + e.message)
                }
                categories.add("Income")
            }
        }

        (binding.deleteButton as LinearLayout).setOnClickListener {
            // Removes the row by expenseId, then closes the helper and finishes the screen. The
            // button is hidden in the add modes, where expenseId stays 0.
            helper.readableDatabase.execSQL("delete from transactionTable where id=$expenseId")
            helper.close()
            Toast.makeText(this, "Transaction Deleted", Toast.LENGTH_SHORT).show()
            finish()
        }

        (binding.updateButton as LinearLayout).setOnClickListener(SaveAction(binding, this))

        (binding.dateLinerLayout as LinearLayout).setOnClickListener {
            // The picker starts at the current calendar date. Its month is 0-based like
            // Calendar's, so the value passes through unchanged. Only year, month and day are
            // replaced, and the time of day stays as it was.
            val datePickerDialog = DatePickerDialog(
                this@Expense_AddExpenseActivity,
                { _, year: Int, month: Int, dayOfMonth: Int ->
                    myCalendar[Calendar.YEAR] = year
                    myCalendar[Calendar.MONTH] = month
                    myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                    updateDateText()
                },
                myCalendar[Calendar.YEAR],
                myCalendar[Calendar.MONTH],
                myCalendar[Calendar.DAY_OF_MONTH]
            )
            datePickerDialog.show()
        }
    }

    fun updateDateText() {
        // Shows a two-digit day, a two-digit month and a four-digit year, joined by dashes.
        val sdf = SimpleDateFormat("dd-MM-yyyy")
        (binding.dateTextView as TextView).text = sdf.format(myCalendar.time)
    }

    /**
     * Refills the shared reasons list in place, so that adapter and spinner positions keep
     * pointing at the same list object.
     */
    fun loadReasons() {
        try {
            reasons.clear()
            intentFrom = intent.getStringExtra("from").toString()
            // Anything else, including "addExpense" and the "null" text of a missing extra, maps
            // to EXPENSE.
            val reason_type: String = when (intentFrom) {
                "addIncome" -> "INCOME"
                "editExpense" -> "EXPENSE"
                "editIncome" -> "INCOME"
                else -> "EXPENSE"
            }
            val query = "SELECT * FROM ReasonTable WHERE Reasontype = '$reason_type' "

            val cursor = database.rawQuery(query, null)
            // With no matching rows, the list stays empty.
            if (cursor.moveToFirst()) {
                do {
                    // Only the second column of each row is read; it holds the reason text that
                    // the insert above writes into Reason.
                    val accountName = cursor.getString(1)
                    reasons.add(accountName)

                    println("COUNT : $accountName")
                } while (cursor.moveToNext())
            }

            cursor.close()
        } catch (e: Exception) {
            println("test query error : $e")
            Toast.makeText(applicationContext, "Error encountered.", Toast.LENGTH_LONG).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Closes only this activity's own database handle; the helper is closed separately in the
        // delete path.
        database.close()
    }

    companion object {
        @JvmField
        val ZERO = 0
    }
}
