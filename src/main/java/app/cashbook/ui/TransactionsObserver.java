/*
 * Turns each emitted transaction list into what the expense list screen shows, writing straight
 * into the public fields of the ExpenseListFragment it holds. A non-empty list gets a freshly
 * computed running balance per entry, a new TransactionAdapter bound to the recycler, the filter
 * control enabled and an entry count. An empty list hides the recycler and shows the empty layout
 * instead. The incoming Object is cast to List<TransactionEntry> on every use.
 */
package app.cashbook.ui;

import android.util.Log;
import android.view.View;

import cashbook.expense.adapters.TransactionAdapter;
import app.data.transactions.TransactionEntry;

import androidx.lifecycle.Observer;

import java.util.List;

public class TransactionsObserver implements Observer<Object> {

    public final ExpenseListFragment fragment;

    public TransactionsObserver(ExpenseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object transactionEntries) {
        Log.i(ExpenseListFragment.TAG, "Actively retrieving from DB");
        System.out.println("###==transactionEntries " + ((List<TransactionEntry>)transactionEntries).size());
        if (((List<TransactionEntry>)transactionEntries).size() != 0) {
            // Balances are rebuilt from scratch each time; without clearing, old strings would
            // pile up and stop lining up with list positions.
            fragment.runningBalances.clear();
            int total = 0;
            // running balance, accumulated from the last entry of the list towards the first
            for (int i = ((List<TransactionEntry>) transactionEntries).size() - 1; i > -1; i--) {
                System.out.println("========i:" + i);
                // Only an exact, case-sensitive "Income" adds; every other type subtracts.
                if (((List<TransactionEntry>) transactionEntries).get(i).transactionType.equals("Income")) {
                    total = total + ((List<TransactionEntry>) transactionEntries).get(i).amount;
                } else {
                    total = total - ((List<TransactionEntry>) transactionEntries).get(i).amount;
                }
                // Prepending keeps runningBalances index i aligned with entry i: for [Expense 30,
                // Income 100], i=1 gives "100", then i=0 gives 70, so the result is ["70", "100"].
                fragment. runningBalances.add(0, "" + total);
            }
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
            // With no filter set, the empty state shows a first-entry hint and image; with a
            // filter, a plain NO DATA message without the image.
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
