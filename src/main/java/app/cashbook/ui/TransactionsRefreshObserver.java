/*
 * Refreshes the expense list screen whenever the observed transaction list changes, mutating the
 * public fields of the held ExpenseListFragment. For a non-empty list it recomputes per-row
 * running balances, swaps in a new TransactionAdapter and shows the count. For an empty list it
 * switches to the empty layout, with text chosen by whether fragment.filter is empty. Each use
 * casts the Object argument to List<TransactionEntry>.
 */
package app.cashbook.ui;

import android.util.Log;
import android.view.View;

import cashbook.expense.adapters.TransactionAdapter;
import app.data.transactions.TransactionEntry;

import androidx.lifecycle.Observer;

import java.util.List;

public class TransactionsRefreshObserver implements Observer<Object> {

    public final ExpenseListFragment fragment;

    public TransactionsRefreshObserver(ExpenseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object transactionEntries) {
        Log.i(ExpenseListFragment.TAG, "Actively retrieving from DB");
        System.out.println("###==transactionEntries " + ((List<TransactionEntry>)transactionEntries).size());
        if (((List<TransactionEntry>)transactionEntries).size() != 0) {
            // Clearing first matters because the same fragment list is reused across changes;
            // stale values would shift every balance out of position.
            fragment.runningBalances.clear();
            int total = 0;
            // running balance, accumulated from the last entry of the list towards the first
            for (int i = ((List<TransactionEntry>) transactionEntries).size() - 1; i > -1; i--) {
                System.out.println("========i:" + i);
                // Only the exact string "Income" counts as money in; any other type is subtracted.
                if (((List<TransactionEntry>) transactionEntries).get(i).transactionType.equals("Income")) {
                    total = total + ((List<TransactionEntry>) transactionEntries).get(i).amount;
                } else {
                    total = total - ((List<TransactionEntry>) transactionEntries).get(i).amount;
                }
                // Inserting at index 0 makes runningBalances.get(i) the balance of entries i
                // through the end: with [Income 50, Expense 20], i=1 stores "-20", then i=0 stores
                // "30", giving ["30", "-20"].
                fragment. runningBalances.add(0, total + "");
            }
            // A new adapter replaces the previous one on every change.
            fragment.adapter = new TransactionAdapter(fragment.getActivity(), (List<TransactionEntry>) transactionEntries, fragment.runningBalances);
            fragment.recyclerView.setAdapter(fragment.adapter);

            fragment.recyclerView.setVisibility(View.VISIBLE);
            fragment.emptyLayout.setVisibility(View.GONE);

            fragment.callbacks.setFilterEnabled(true);
            fragment.entriesText.setVisibility(View.VISIBLE);
            fragment.entriesText.setText("Showing " + ((List<TransactionEntry>)transactionEntries).size() + " entries");
        } else {
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            // Without a filter the empty screen shows the first-entry hint and image; with one it
            // shows NO DATA and hides the image.
            if (fragment.filter.isEmpty()) {
                fragment.noDataText.setText("Use Cash In / Cash Out to \nadd your first entry");
                ExpenseListFragment.emptyImage.setVisibility(View.VISIBLE);
            } else {
                fragment.noDataText.setText("NO DATA");
                ExpenseListFragment.emptyImage.setVisibility(View.GONE);
            }

            fragment.entriesText.setVisibility(View.GONE);
        }
    }

}
