/*
 * Lists every transaction from Room with a running balance per row, and shows all-time income and
 * expense totals. loadTransactions resets the filter state and moves this fragment's observers
 * from the previous list and any search results to a fresh getAllTransactions LiveData on the
 * activity-scoped TransactionViewModel. Each emission rebuilds runningBalances and either a new
 * TransactionAdapter or the empty state. onResume holds a blocking dialog for about a second, then
 * reads the totals on diskIO and posts them to the TextViews. The host must implement
 * SummaryCallbacks, used to show the bottom layout and toggle filtering.
 */
package app.cashbook.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cashbook.expense.adapters.TransactionAdapter;
import app.data.transactions.AppExecutors;
import app.data.transactions.TransactionEntry;
import app.data.transactions.TransactionViewModel;
import app.cashbook.expense.core.summary.SummaryCallbacks;
import app.util.StringUtils;
import brinoria.budget.cashbook.cashbook_lib.transactionDb.AppDatabase;
import brinoria.tamilcalender.R;

import java.util.ArrayList;
import java.util.List;

public class ExpenseListFragment extends Fragment {
    public static final String TAG = ExpenseListFragment.class.getSimpleName();

    public RecyclerView recyclerView;
    public List<TransactionEntry> transactions;
    public TransactionAdapter adapter;

    public LinearLayout emptyLayout;

    public AppDatabase database;

    /**
     * Aligned by index with transactions: entry i holds, as text, the balance of entries i through
     * the last, so entry 0 is the total over the whole list.
     */
    public ArrayList<String> runningBalances = new ArrayList<>();

    public SummaryCallbacks callbacks;

    public TextView incomeText;
    public TextView expenseText;
    public TextView entriesText;

    public TextView noDataText;

    public int incomeTotal;
    public int expenseTotal;

    public RelativeLayout todayLayout;
    public RelativeLayout weekLayout;
    public RelativeLayout monthLayout;
    public RelativeLayout cashInLayout;
    public RelativeLayout cashOutLayout;
    public String filter = "";
    public static ImageView emptyImage;

    public RelativeLayout filtersLayout;

    /**
     * Static and reassigned by each loadTransactions call to the activity-scoped
     * TransactionViewModel.
     */
    public static TransactionViewModel viewModel;

    public ProgressDialog progressDialog;

    /**
     * The LiveData this fragment currently observes, kept so the next loadTransactions can remove
     * its observer; otherwise each reload would add another observer rebuilding the list.
     */
    private LiveData<List<TransactionEntry>> observedTransactions;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement SummaryCallbacks; any other host makes this cast throw
        // ClassCastException during attach.
        callbacks = (SummaryCallbacks) context;
    }

    @Override
    public void onDestroyView() {
        View root = getView();
        // Compared by identity: the static field is cleared only while it still holds this view's
        // image, so an image set by a newer instance stays in place.
        if (root != null && emptyImage != null && root.findViewById(R.id.imageview) == emptyImage) {
            emptyImage = null;
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View expense_fragment_expense = inflater.inflate(R.layout.expense_fragment_expense, container, false);
        recyclerView = (RecyclerView) expense_fragment_expense.findViewById(R.id.transactionRecyclerView);
        emptyLayout = (LinearLayout) expense_fragment_expense.findViewById(R.id.empty_lay);
        emptyImage = (ImageView) expense_fragment_expense.findViewById(R.id.imageview);
        filtersLayout = (RelativeLayout) expense_fragment_expense.findViewById(R.id.filters_rlay);

        todayLayout = (RelativeLayout) expense_fragment_expense.findViewById(R.id.today_rlay);
        RelativeLayout linearLayout = (RelativeLayout) expense_fragment_expense.findViewById(R.id.hide_lay);

        todayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each filter row acts only when filter equals its label; it then clears the row's
                // highlight and reloads the full list, which resets filter to empty.
                if (filter.equals("Today")) {
                    todayLayout.setBackgroundColor(Color.TRANSPARENT);
                    loadTransactions();
                }
            }
        });
        weekLayout = (RelativeLayout) expense_fragment_expense.findViewById(R.id.week_rlay);
        weekLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filter.equals("Week")) {
                    weekLayout.setBackgroundColor(Color.TRANSPARENT);
                    loadTransactions();
                }
            }
        });

        monthLayout = (RelativeLayout) expense_fragment_expense.findViewById(R.id.month_rlay);
        monthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filter.equals("Month")) {
                    monthLayout.setBackgroundColor(Color.TRANSPARENT);
                    loadTransactions();
                }
            }
        });

        cashInLayout = (RelativeLayout) expense_fragment_expense.findViewById(R.id.cashin_rlay);
        cashInLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filter.equals("Income")) {
                    cashInLayout.setBackgroundColor(Color.TRANSPARENT);
                    loadTransactions();
                }

            }
        });

        cashOutLayout = (RelativeLayout) expense_fragment_expense.findViewById(R.id.cashout_rlay);
        cashOutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filter.equals("Expense")) {

                    cashOutLayout.setBackgroundColor(Color.TRANSPARENT);
                    loadTransactions();
                }

            }
        });

        expenseText = (TextView) expense_fragment_expense.findViewById(R.id.amountForExpenseTextView);
        incomeText = (TextView) expense_fragment_expense.findViewById(R.id.amountForIncomeTextView);

        noDataText = (TextView) expense_fragment_expense.findViewById(R.id.no_data_txt);
        entriesText = (TextView) expense_fragment_expense.findViewById(R.id.entries);

        recyclerView.setHasFixedSize(true);
        transactions = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        database = AppDatabase.getInstance(getContext());

        loadTransactions();

        return expense_fragment_expense;
    }

    public void loadTransactions() {
        // An empty filter makes an empty result show the first-entry hint instead of NO DATA;
        // hiding the rows and showing the bottom layout returns the screen to its unfiltered
        // state.
        filter = "";
        todayLayout.setVisibility(View.GONE);
        weekLayout.setVisibility(View.GONE);
        monthLayout.setVisibility(View.GONE);
        cashInLayout.setVisibility(View.GONE);
        cashOutLayout.setVisibility(View.GONE);
        filtersLayout.setVisibility(View.GONE);
        callbacks.showBottomLayout(true);

        FragmentActivity host = getActivity();
        // Scoped to the host activity's ViewModelStore, so fragments of one activity share a
        // TransactionViewModel; getActivity must be non-null, so this works only while attached.
        viewModel = new ViewModelProvider(host.getViewModelStore(), host.getDefaultViewModelProviderFactory())
                .get(TransactionViewModel.class);
        // Observers this fragment registered on the previous list and on any searchResults are
        // removed, so only the new all-transactions query feeds the adapter.
        if (observedTransactions != null) {
            observedTransactions.removeObservers(this);
        }
        if (viewModel.searchResults != null) {
            viewModel.searchResults.removeObservers(this);
        }
        // Each call replaces viewModel.transactions with a new LiveData from the DAO; the observer
        // gets the current list and later changes, delivered only while the fragment is at least
        // started.
        viewModel.transactions = viewModel.database.transactionDao().getAllTransactions();
        observedTransactions = viewModel.transactions;
        viewModel.transactions.observe(this, new Observer<List<TransactionEntry>>() {
            @Override
            public void onChanged(List<TransactionEntry> transactionEntriesFromDb) {
                Log.i(TAG, "Actively retrieving from DB");
                transactions = transactionEntriesFromDb;
                runningBalances.clear();

                // Running balance per entry, summed from the last entry of the list upwards
                int runningSum = 0;
                // Example: entries [Expense 200, Income 1000] with index 0 at the top; i=1 gives
                // 1000, i=0 gives 800, and inserting each at index 0 yields ["800", "1000"]. Any
                // type other than Income is subtracted.
                for (int i = transactions.size() - 1; i > -1; i--) {
                    StringUtils.printStringInt("========i:", i, System.out);
                    if (transactions.get(i).transactionType.equals("Income")) {
                        runningSum += transactions.get(i).amount;
                    } else {
                        runningSum -= transactions.get(i).amount;
                    }

                    runningBalances.add(0, "" + runningSum);
                }
                System.out.println(StringUtils.newBuilderFrom("========transactionEntriesFromDb:").append(transactionEntriesFromDb.size()).toString());
                System.out.println(StringUtils.newBuilderFrom("========setupViewModel:").append(transactions.size()).toString());
                // A new TransactionAdapter is built on every emission from the list and its
                // running balances, so the two must stay the same length.
                if (transactions.size() != 0) {
                    emptyLayout.setVisibility(View.GONE);
                    callbacks.setFilterEnabled(true);
                    entriesText.setVisibility(View.VISIBLE);
                    adapter = new TransactionAdapter(getActivity(), transactions, runningBalances);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setVisibility(View.VISIBLE);
                    entriesText.setText(StringUtils.newBuilderFrom("Showing ").append(transactions.size()).append(" entries").toString());
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    // Right after loadTransactions filter is empty, so the hint and image show; NO
                    // DATA appears only when filter is non-empty.
                    if (!filter.isEmpty()) {
                        noDataText.setText("NO DATA");
                        emptyImage.setVisibility(View.GONE);
                    } else {
                        noDataText.setText("Use Cash In / Cash Out to \nadd your first entry");
                        emptyImage.setVisibility(View.VISIBLE);
                    }
                    // Filtering is disabled through the host while there are no entries and
                    // re-enabled when a non-empty list arrives.
                    callbacks.setFilterEnabled(false);
                    entriesText.setVisibility(View.GONE);

                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume shows a non-cancelable dialog; a new thread waits about 1 second, dismisses
        // the dialog held in progressDialog at that moment, then queues the totals read on diskIO.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading please wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressDialog.dismiss();

                final Runnable setText = new Runnable() {
                    @Override
                    public void run() {
                        // Same format as elsewhere: a space, the rupee sign, a space and the
                        // integer, e.g. " ₹ 2500".
                        incomeText.setText(StringUtils.newBuilderFrom(" \u20B9 ").append(String.valueOf(incomeTotal)).toString());
                        expenseText.setText(StringUtils.newBuilderFrom(" \u20B9 ").append(String.valueOf(expenseTotal)).toString());
                    }
                };

                // Both all-time totals are read before setText is posted from inside this
                // runnable, so the labels show the values of this read; they ignore filter.
                Runnable getTotals = new Runnable() {
                    @Override
                    public void run() {
                        incomeTotal = database.transactionDao().getTotal("Income");
                        expenseTotal = database.transactionDao().getTotal("Expense");
                        AppExecutors.getInstance().mainThread.execute(setText);
                    }
                };

                AppExecutors.getInstance().diskIO.execute(getTotals);

            }
        }).start();


    }
}
