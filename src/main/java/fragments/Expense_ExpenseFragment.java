/*
 * Lists the active account's cash-book entries from TransactionLoader and derives, in one pass,
 * the income and expense totals and a running balance for each row. load is the single refresh
 * path: refreshData and filterTransactions only set filter and call it. load rebuilds rows,
 * runningBalances and a fresh RowAdapter together, so one adapter position indexes both lists. The
 * empty state differs for a filtered and an unfiltered list. Taps go through edit to the add/edit
 * screen.
 */
package fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import brinoria.budget.cashbook.cashbook_lib_new.activities.Expense_AddExpenseActivity;
import brinoria.budget.cashbook.cashbook_lib_new.activities.Expense_MainActivity;
import brinoria.tamilcalender.R;
import filtering.TransactionLoader;
import helper.FilterHost;

/**
 * The newer cash book's Expenses page: the active account's entries, newest first, each with the
 * running balance up to it, and the income and expense totals above. mode 1 is the main screen's
 * page (it tells its FilterHost whether there are entries), mode 2 the filter screen's, which
 * narrows the list with filterTransactions. A tap opens the entry in the add/edit screen.
 */
public class Expense_ExpenseFragment extends Fragment {
    /**
     * Mode 1 reports to a FilterHost activity after each load; any other value skips that.
     */
    public int mode;
    /**
     * The filter type for TransactionLoader.load; "" means no filter and, on an empty list, brings
     * up the first-entry prompt.
     */
    public String filter = "";
    public ArrayList<HashMap<String, String>> rows = new ArrayList<>();
    /**
     * Parallel to rows: entry i is the formatted balance after row i, rebuilt by every load.
     */
    public final ArrayList<String> runningBalances = new ArrayList<>();

    public TextView incomeText;
    public TextView expenseText;
    public TextView entriesText;
    public TextView noDataText;
    public ImageView emptyImage;
    public LinearLayout emptyLayout;
    public RecyclerView recyclerView;

    public Expense_ExpenseFragment() {
        // The no-argument constructor gives the main screen's mode 1.
        this(1);
    }

    public Expense_ExpenseFragment(int mode) {
        this.mode = mode;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.expense_fragment_expense, container, false);
        // The shared layout's filter bar is always hidden on this page.
        view.findViewById(R.id.filters_rlay).setVisibility(View.GONE);
        incomeText = view.findViewById(R.id.amountForIncomeTextView);
        expenseText = view.findViewById(R.id.amountForExpenseTextView);
        entriesText = view.findViewById(R.id.entries);
        noDataText = view.findViewById(R.id.no_data_txt);
        emptyImage = view.findViewById(R.id.imageview);
        emptyLayout = view.findViewById(R.id.empty_lay);
        recyclerView = view.findViewById(R.id.transactionRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        load();
        return view;
    }

    /** Reloads the whole list of the active account. */
    public void refreshData() {
        filter = "";
        load();
    }

    /** Shows only the entries of the filter type (see TransactionLoader). */
    public void filterTransactions(String type, String from) {
        // A null type is stored as "" so the isEmpty check and the loader never get null.
        filter = type == null ? "" : type;
        load();
    }

    public void load() {
        // Before onCreateView the views are null, so early calls do nothing; onCreateView runs
        // load itself.
        if (recyclerView == null) {
            return;
        }
        rows = new TransactionLoader(requireContext(), new SimpleDateFormat("dd-MM-yyyy")).load(filter);
        runningBalances.clear();
        double income = 0;
        double expense = 0;
        double runningSum = 0;
        // Summed from the oldest entry (the last row) upwards, so each row shows the balance after it.
        for (int i = rows.size() - 1; i > -1; i--) {
            // Each amount must parse as a number, or parseDouble throws and nothing is shown.
            double amount = Double.parseDouble(rows.get(i).get("amount"));
            if ("Income".equals(rows.get(i).get("transactionType"))) {
                runningSum += amount;
                income += amount;
            } else {
                runningSum -= amount;
                expense += amount;
            }
            // Inserting at 0 keeps runningBalances in row order: for rows [Expense 50, Income 200]
            // the pass adds "200.00", then puts "150.00" in front, so the newest row shows 150.00.
            runningBalances.add(0, money(runningSum));
        }
        incomeText.setText(" \u20B9 " + money(income));
        expenseText.setText(" \u20B9 " + money(expense));
        if (rows.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            entriesText.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            // A filter that matches nothing shows "NO DATA" without the image; an account with no
            // entries shows the first-entry prompt.
            if (!filter.isEmpty()) {
                noDataText.setText("NO DATA");
                emptyImage.setVisibility(View.GONE);
            } else {
                noDataText.setText("Use Cash In / Cash Out to \nadd your first entry");
                emptyImage.setVisibility(View.VISIBLE);
            }
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            entriesText.setVisibility(View.VISIBLE);
            entriesText.setText("Showing " + rows.size() + " entries");
        }
        recyclerView.setAdapter(new RowAdapter());
        // Only mode 1 updates the host, enabling filter and PDF only when there are entries.
        if (mode == 1 && getActivity() instanceof FilterHost) {
            FilterHost host = (FilterHost) getActivity();
            host.setFilterEnabled(!rows.isEmpty());
            host.setPdfButtonEnabled(!rows.isEmpty());
            host.showBottomLayout();
            host.onLoadFinished();
        }
    }

    /**
     * Locale.US keeps a point as the decimal mark on every device, e.g. 1234.5 gives "1234.50",
     * with no grouping separators.
     */
    public static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    /** Opens the row in the add/edit screen with the extras that screen reads. */
    public void edit(HashMap<String, String> row) {
        Context context = requireContext();
        boolean isIncome = "Income".equals(row.get("transactionType"));
        // "from" tells the add/edit screen whether it edits an income or an expense; id must be an
        // integer string or parseInt throws.
        Intent intent = new Intent(context, Expense_AddExpenseActivity.class)
                .putExtra("from", isIncome ? "editIncome" : "editExpense")
                .putExtra("id", Integer.parseInt(row.get("id")))
                .putExtra("amount", row.get("amount"))
                .putExtra("description", row.get("description"))
                .putExtra("Reason", row.get("Reason"))
                .putExtra("date", row.get("date"));
        // Inside Expense_MainActivity its result launcher is used, so that activity receives the
        // result; elsewhere the screen starts with no result returned.
        if (getActivity() instanceof Expense_MainActivity) {
            ((Expense_MainActivity) getActivity()).getActivityResultLauncher().launch(intent);
        } else {
            startActivity(intent);
        }
    }

    public class RowAdapter extends RecyclerView.Adapter<RowAdapter.Holder> {
        public class Holder extends RecyclerView.ViewHolder {
            public final TextView category;
            public final TextView amount;
            public final TextView description;
            public final TextView date;
            public final TextView balance;

            public Holder(View view) {
                super(view);
                category = view.findViewById(R.id.categoryTextViewrv);
                amount = view.findViewById(R.id.amountTextViewrv);
                description = view.findViewById(R.id.descriptionTextViewrv);
                date = view.findViewById(R.id.dateTextViewrv);
                balance = view.findViewById(R.id.balance);
                // The row is looked up at tap time from the holder's current position, so a
                // recycled holder opens the row it now shows.
                view.setOnClickListener(v -> edit(rows.get(getAdapterPosition())));
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.expense_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            HashMap<String, String> row = rows.get(position);
            boolean isIncome = "Income".equals(row.get("transactionType"));
            holder.category.setText(row.get("Reason"));
            String amount = money(Double.parseDouble(row.get("amount")));
            // Income gets a "+", every other type a "-", each with its own colour.
            holder.amount.setText(isIncome ? "+" + amount : "-" + amount);
            holder.amount.setTextColor(Color.parseColor(isIncome ? "#28C32E" : "#E3291B"));
            holder.description.setText(row.get("description"));
            holder.date.setText(row.get("dateText"));
            // Reads the balance at the same position, which lines up only because rows and
            // runningBalances come from the same load.
            holder.balance.setText(runningBalances.get(position));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
