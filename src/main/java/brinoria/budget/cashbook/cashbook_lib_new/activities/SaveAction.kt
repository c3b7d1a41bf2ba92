/*
 * Runs the save or update step for the add/edit screen. It checks that the amount is neither empty
 * nor zero and that the description is not blank, then copies the values into the activity's
 * fields. In the add modes it inserts a row into transactionTable, tagged with the active
 * account's acID. In any other mode it updates the row with the activity's expenseId. It then
 * shows a non-cancelable spinner and finishes the activity after 100 ms.
 */
package brinoria.budget.cashbook.cashbook_lib_new.activities

import android.app.ProgressDialog
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import com.google.android.material.textfield.TextInputEditText

import listeners.ClickAction

import brinoria.budget.cashbook.cashbook_lib_new.databinding.ExpenseAddExpenseBinding
import brinoria.tamilcalender.R

/**
 * Keeps both the binding, for reading the inputs, and the activity, whose state fields it reads
 * and fills in.
 */
class SaveAction(
    val binding: ExpenseAddExpenseBinding,
    val activity: Expense_AddExpenseActivity
) : ClickAction() {

    override fun execute() {
        val amountLength =
            (binding.amountTextInputEditText as TextInputEditText).text.toString().trim().length
        val isEmpty =
            amountLength == 0 || (binding.amountTextInputEditText as TextInputEditText).text.toString().trim() == "." || (binding.amountTextInputEditText as TextInputEditText).text.toString().trim() == "0" ||
                (binding.amountTextInputEditText as TextInputEditText).text.toString().trim().toDouble() == 0.0
        if (isEmpty) {
            (binding.amountTextInputEditText as TextInputEditText).requestFocus()
            Toast.makeText(activity, "Amount cannot be empty or zero", Toast.LENGTH_SHORT).show()
        } else if ((binding.descriptionTextInputEditText as TextInputEditText).text.toString().trim().length == 0) {
            (binding.descriptionTextInputEditText as TextInputEditText).requestFocus()
            Toast.makeText(activity, "Write some description", Toast.LENGTH_SHORT).show()
        } else {
            activity.amount =
                (binding.amountTextInputEditText as TextInputEditText).text.toString().trim().toFloat()
            // Single quotes are doubled so the text fits inside a quoted SQL literal, so "it's"
            // becomes "it''s".
            activity.description = (binding.descriptionTextInputEditText as TextInputEditText).text.toString()
                .replace("'", "''")
            Log.i("almighty_push", "amount :  ${activity.amount}")
            Log.i("almighty_push", "description :  ${activity.description}")
            activity.dateOfExpense = activity.myCalendar.time
            // The same value is written to both the category and transactionType columns.
            activity.categoryOfExpense =
                if (activity.intentFrom == "addIncome" || activity.intentFrom == "editIncome") "Income" else "Expense"
            // Only the two add modes insert; every other value of intentFrom, including both edit
            // modes, takes the update path.
            if (activity.intentFrom == "addIncome" || activity.intentFrom == "addExpense") {
                val cursor =
                    activity.database.rawQuery("SELECT * FROM accountTable where isActive='1'", null)
                // Uses the first row whose isActive is '1'. With no active account, an empty acID
                // is stored.
                val accountId: String = if (cursor.count != 0 && cursor.moveToFirst()) {
                    cursor.getString(cursor.getColumnIndexOrThrow("acID"))
                } else {
                    ""
                }
                cursor.close()
                // The amount and date go in as unquoted numbers, with the date in epoch
                // milliseconds. The reason is trimmed and has its quotes doubled like the
                // description.
                activity.helper.readableDatabase.execSQL(
                    "insert into transactionTable(amount,category,description,date,transactionType,reason,acID) values("
                            + activity.amount + ",'" + activity.categoryOfExpense + "','" + activity.description + "'," + activity.dateOfExpense.time + ",'" + activity.categoryOfExpense + "','" +
                        activity.reason.trim().replace("'", "''") + "','" + accountId + "')"
                )
                val `in` = activity.getSystemService("input_method") as InputMethodManager
                // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
                `in`.hideSoftInputFromWindow((binding.descriptionTextInputEditText as TextInputEditText).getWindowToken(), 2)
                Toast.makeText(activity, "Transaction Added", Toast.LENGTH_SHORT).show()
            } else {
                // Updates by expenseId and leaves acID as it was.
                activity.helper.readableDatabase.execSQL(
                    "update transactionTable set amount=" + activity.amount + "," + "category='" + activity.categoryOfExpense + "',description='" + activity.description + "',date=" + activity.dateOfExpense.time + "," + "transactionType='" + activity.categoryOfExpense + "',reason='" +
                        activity.reason.trim().replace("'", "''") + "' where id=" + activity.expenseId
                )

                val `in` = activity.getSystemService("input_method") as InputMethodManager
                Toast.makeText(activity, "Transaction Updated", Toast.LENGTH_SHORT).show()
            }

            // The spinner cannot be cancelled, so the user cannot act on the screen during the
            // short delay before finish.
            activity.progressDialog = ProgressDialog(activity, R.style.MyTheme)
            activity.progressDialog.setCancelable(false)
            activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            activity.progressDialog.show()
            // Closes the spinner and finishes the activity 100 ms later on the current thread's
            // looper, which must exist for the non-null assertion to pass.
            Handler(Looper.myLooper()!!).postDelayed(
                {
                    activity.progressDialog.dismiss()
                    activity.finish()
                }, 100
            )
        }
    }
}
