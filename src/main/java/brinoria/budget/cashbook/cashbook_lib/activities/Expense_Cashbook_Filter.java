package brinoria.budget.cashbook.cashbook_lib.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import brinoria.tamilcalender.R;

/**
 * The filter choice of the old cash book: returns result 100 with the chosen "FILTERTYPE"
 * ("Today", "Week", "Month", "Income" or "Expense"), which Expense_MainActivity applies to the list.
 */
public class Expense_Cashbook_Filter extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expense_cashbook_filter);
        choice(R.id.filter_today, "Today");
        choice(R.id.filter_week, "Week");
        choice(R.id.filter_month, "Month");
        choice(R.id.filter_income, "Income");
        choice(R.id.filter_expense, "Expense");
    }

    public void choice(int id, final String filter) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("FILTERTYPE", filter);
                setResult(100, data);
                finish();
            }
        });
    }
}
