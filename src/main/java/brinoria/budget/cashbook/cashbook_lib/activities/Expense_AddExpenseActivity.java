/*
 * Shows one form for adding or editing an income or expense entry, with its mode chosen by the
 * "from" intent extra. onCreate wires the views, fills the form from the intent in the edit modes,
 * and seeds a Calendar that both the date label and the date picker read. The update handler
 * checks the form, derives a status by comparing the shown date with today, builds a
 * TransactionEntry and writes it through the shared AppDatabase before closing the screen.
 * Deletion goes through a confirmation bottom sheet whose buttons are handled by separate listener
 * classes.
 */
package brinoria.budget.cashbook.cashbook_lib.activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import cashbook.expense.listeners.DateSetListener;
import cashbook.expense.listeners.DeleteTransactionListener;
import cashbook.expense.listeners.DismissClickListener;
import app.data.transactions.TransactionEntry;
import app.data.transactions.TransactionViewModel;
import budget.cashbook.app.core.common.SingleClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import brinoria.budget.cashbook.cashbook_lib.transactionDb.AppDatabase;
import brinoria.tamilcalender.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class Expense_AddExpenseActivity extends AppCompatActivity {

    public TextInputEditText amountEditText, descriptionEditText;
    public TextView dateTextView;
    public LinearLayout dateLayout;
    public ProgressDialog progressDialog;
    public String note, transactionType;
    public int count;

    public Date selectedDate;
    /**
     * Static, so every instance of this activity shares it; onCreate assigns it before any click
     * handler can run.
     */
    public static AppDatabase appDatabase;
    /**
     * Date the picker opens on and updateDateText formats: today by default, or the entry's date
     * in the edit modes.
     */
    public Calendar calendar;
    /**
     * Assigned only in the edit modes, from the "id" extra with -1 as fallback; otherwise it keeps
     * the int default 0 when sent to update.
     */
    public int transactionId;
    /**
     * fromSource holds the "from" extra (addIncome, addExpense, editIncome or editExpense); it
     * picks both the form setup and the category written on update.
     */
    public String savedLabel, fromSource;
    public LinearLayout updateButton, deleteButton;
    public TextView saveButton;
    public ArrayList<String> typeList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.expense_add_expense);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        amountEditText = findViewById(R.id.amountTextInputEditText);
        // Nine characters keep an all-digit amount at most 999,999,999, below Integer.MAX_VALUE
        // (2,147,483,647), so the Integer.parseInt in the update handler cannot overflow on digits
        // alone.
        amountEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        descriptionEditText = findViewById(R.id.descriptionTextInputEditText);
        descriptionEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        dateTextView = findViewById(R.id.dateTextView);

        TextInputLayout amount = findViewById(R.id.amountTextInputLayout);
        TextInputLayout description = findViewById(R.id.descriptionTextInputLayout);
        dateLayout = findViewById(R.id.dateLinerLayout);
        updateButton = findViewById(R.id.updateButton);
        deleteButton = findViewById(R.id.deleteButton);
        saveButton = findViewById(R.id.save);

        deleteButton.setOnClickListener(new DeleteClickListener());

        updateButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The checks run in order, so only the first empty field gets an error and focus;
                // the amount is checked before the description.
                if (amountEditText.getText().toString().isEmpty()) {
                    amount.setError("Enter Amount");
                    amountEditText.requestFocus();
                } else if (descriptionEditText.getText().toString().isEmpty()) {
                    description.setError("Enter Description");
                    descriptionEditText.requestFocus();
                } else {
                    String sd = dateTextView.getText().toString();

                    String status = "Today";
                    // The pattern must match updateDateText, which produced the label text parsed
                    // here.
                    SimpleDateFormat sf = new SimpleDateFormat("dd-MM-yyyy");
                    Date todayDate = null;
                    Date strDate = null;
                    try {
                        strDate = sf.parse(sd);
                        // Formatting and reparsing the current time drops the time of day, so
                        // today compares as midnight, like the parsed label.
                        todayDate = sf.parse(sf.format(new Date()));
                        // A label one day before today makes compareTo positive and gives "Passed
                        // Date"; today or later gives "Present", so the initial "Today" is
                        // replaced whenever parsing succeeds.
                        if (todayDate.compareTo(strDate) > 0) {
                            status = "Passed Date";
                        } else if (todayDate.compareTo(strDate) <= 0) {
                            status = "Present";
                        }
                    } catch (ParseException e) {
                        // A label that does not parse as dd-MM-yyyy aborts the handler with an
                        // unchecked exception instead of saving.
                        throw new RuntimeException(e);
                    }

                    TransactionEntry updateTransaction;
                    // "addIncome" and "editIncome" store the row as "Income"; "addExpense" and
                    // "editExpense" store it as "Expense".
                    if (fromSource.equals("editIncome") || fromSource.equals("addIncome")) {
                        // Integer.parseInt throws NumberFormatException if the amount text is not
                        // a plain integer; status and the date string come from the form as shown.
                        updateTransaction = new TransactionEntry(transactionId, "Income", Integer.parseInt(amountEditText.getText().toString()), descriptionEditText.getText().toString(), "", "", status, 0, dateTextView.getText().toString(), "", "");
                    } else {
                        updateTransaction = new TransactionEntry(transactionId, "Expense", Integer.parseInt(amountEditText.getText().toString()), descriptionEditText.getText().toString(), "", "", status, 0, dateTextView.getText().toString(), "", "");
                    }
                    // The update runs on the calling thread, then a toast is shown and the
                    // activity finishes, returning to the previous screen.
                    appDatabase.transactionDao().update(updateTransaction);
                    Toast.makeText(Expense_AddExpenseActivity.this, "Succesfully Updated", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });

        // This runs after the listeners are set but before any click can be handled, since clicks
        // are delivered after onCreate returns, so the handlers see it assigned.
        appDatabase = AppDatabase.getInstance(getApplicationContext());
        // Obtain the TransactionViewModel kept in this activity's ViewModelStore
        ViewModelStore viewModelStore = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        ViewModel viewModel = new ViewModelProvider(viewModelStore, factory).get(TransactionViewModel.class);
        TransactionViewModel transactionViewModel = (TransactionViewModel) viewModel;
        typeList = new ArrayList<>();
        // Starts at the current date and time; updateDateText then shows it, so the add modes open
        // on today.
        calendar = Calendar.getInstance();
        updateDateText();
        Intent intent = getIntent();
        // The "from" extra is required: if it is absent, fromSource is null and the equals call
        // below throws.
        fromSource = intent.getStringExtra("from");
        // A value that matches no branch leaves the title, buttons and typeList as the layout and
        // defaults set them.
        if (fromSource.equals("addIncome")) {
            transactionType = "Income";
            setTitle("Add Income");
            typeList.add("Income");

            saveButton.setText("SAVE");
            deleteButton.setVisibility(View.GONE);
        } else if (fromSource.equals("addExpense")) {
            transactionType = "Expense";
            setTitle("Add Expense");
            typeList.add("Expense");
            saveButton.setText("SAVE");
            deleteButton.setVisibility(View.GONE);
        } else if (fromSource.equals("editIncome")) {
            setTitle("Edit Income");
            saveButton.setText("UPDATE");
            deleteButton.setVisibility(View.VISIBLE);
            // Missing extras fall back to amount 0 and id -1; setSelection puts the cursor after
            // the prefilled text.
            amountEditText.setText(String.valueOf(intent.getIntExtra("amount", 0)));
            amountEditText.setSelection(amountEditText.getText().length());
            descriptionEditText.setText(intent.getStringExtra("description"));
            descriptionEditText.setSelection(descriptionEditText.getText().length());
            transactionId = intent.getIntExtra("id", -1);
            SimpleDateFormat sf = new SimpleDateFormat("dd-MM-yyyy");
            Date strDate = null;
            try {
                // Parsing the date moves the calendar so the picker opens on the entry's date; on
                // failure the calendar stays on today while the label still shows the raw extra.
                strDate = sf.parse(intent.getStringExtra("date"));
                calendar.setTime(strDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            dateTextView.setText(intent.getStringExtra("date"));
            transactionType = "Income";
            typeList.add("Income");
        } else if (fromSource.equals("editExpense")) {
            transactionType = "Expense";
            setTitle("Edit Expense");

            saveButton.setText("UPDATE");
            deleteButton.setVisibility(View.VISIBLE);
            amountEditText.setText(String.valueOf(intent.getIntExtra("amount", 0)));
            amountEditText.setSelection(amountEditText.getText().length());
            descriptionEditText.setText(intent.getStringExtra("description"));
            descriptionEditText.setSelection(descriptionEditText.getText().length());
            dateTextView.setText(intent.getStringExtra("date"));
            transactionId = intent.getIntExtra("id", -1);
            SimpleDateFormat sf = new SimpleDateFormat("dd-MM-yyyy");
            Date strDate = null;
            try {
                strDate = sf.parse(intent.getStringExtra("date"));
                calendar.setTime(strDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            typeList.add("Expense");
        }

        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the calendar's current day; the chosen date is handed to
                // DateSetListener together with this activity.
                DatePickerDialog datePickerDialog = new DatePickerDialog(Expense_AddExpenseActivity.this, R.style.exp_my_dialog_theme, new DateSetListener(Expense_AddExpenseActivity.this), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // Caps the picker at the current moment, so no date after today can be picked.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

    }

    /**
     * Formats the calendar as dd-MM-yyyy into the date label; the update handler parses that text
     * back, so both patterns must stay the same.
     */
    public void updateDateText() {
        Date selectedDate = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = sdf.format(selectedDate);
        dateTextView.setText(formattedDate);
    }


    /**
     * Asks before deleting the shown entry; "yes" deletes it, "no" closes the dialog.
     */
    public class DeleteClickListener implements View.OnClickListener {
        /**
         * The enclosing activity, exposed as a field on this listener, which is itself handed to
         * DeleteTransactionListener in onClick.
         */
        public final Expense_AddExpenseActivity activity = Expense_AddExpenseActivity.this;

        @Override
        public void onClick(View view) {
            final BottomSheetDialog dialog = new BottomSheetDialog(Expense_AddExpenseActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
            // A transparent window background leaves the dialog's look to the inflated layout.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.expense_test_dialog);

            TextView yes_txt = dialog.findViewById(R.id.yes_txt), no_txt = dialog.findViewById(R.id.no_txt);
            yes_txt.setOnClickListener(new DeleteTransactionListener(this));
            no_txt.setOnClickListener(new DismissClickListener(dialog));
            dialog.show();
        }
    }
}
