/*
 * Hosts the cashbook's main screen: a two-page ViewPager with the expense list at position 0 and
 * the balance page at position 1, linked to tabs. Bottom-bar buttons open the add screen in income
 * or expense mode, and the filter button opens a filter screen for a result. When that screen
 * returns result code 100, onActivityResult finds the ExpenseListFragment, highlights the chosen
 * filter chip, builds a Room query for a date range or a category, and moves the fragment's
 * observation from the previous LiveData to the new one. Fragments call back through
 * SummaryCallbacks to show the bottom bar and to enable or dim the filter button.
 */
package brinoria.budget.cashbook.cashbook_lib.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.room.RoomSQLiteQuery;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.cashbook.ui.TransactionsRefreshObserver;
import app.cashbook.ui.TransactionsObserver;
import app.cashbook.ui.ExpenseListFragment;
import app.cashbook.ui.BalanceFragment;
import cashbook.expense.adapters.TransactionPagerAdapter;
import app.data.transactions.TransactionDao;
import app.data.transactions.TransactionsLiveData;
import app.data.transactions.TransactionsQueryLiveData;
import app.data.transactions.TransactionViewModel;
import app.data.transactions.TransactionEntry;
import app.cashbook.expense.core.summary.SummaryCallbacks;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import brinoria.tamilcalender.R;

public class Expense_MainActivity extends AppCompatActivity implements SummaryCallbacks {

    public ViewPager viewPager;
    public LinearLayout incomeLayout, expenseLayout;
    public ImageView filterButton;
    public LinearLayout bottomLayout;
    /**
     * Last selected tab; starts at 0 to match the pager's first page, and onBackPressed reads it.
     */
    public int selectedTabPosition = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("=====onActivityResult act-requestCode:" + requestCode);
        System.out.println("=====onActivityResult act-resultCode:" + resultCode);
        // Only the result code is checked, not the request code; the returned Intent must be
        // non-null and carry a non-null FILTERTYPE, since both are dereferenced.
        if (resultCode == 100) {
            String filter = data.getStringExtra("FILTERTYPE");
            System.out.println("=====onActivityResult act-FILTERTYPE:"+filter);
            FragmentManager fragmentManager = getSupportFragmentManager();
            List<Fragment> fragmentList = fragmentManager.getFragments();

            if (fragmentList != null) {
                // Only the first ExpenseListFragment found is updated; the break at the end of
                // this branch stops the loop.
                for (Fragment fragment : fragmentList) {
                    if (fragment instanceof ExpenseListFragment) {
                        ExpenseListFragment expenseListFragment = (ExpenseListFragment) fragment;
                        // Apply the chosen filter to the expense list and reload its entries
                        expenseListFragment.filter = filter;
                        // Clearing every chip's background to colour 0 (fully transparent) first
                        // leaves only the chip chosen below highlighted.
                        expenseListFragment.todayLayout.setBackgroundColor(0);
                        expenseListFragment.weekLayout.setBackgroundColor(0);
                        expenseListFragment.monthLayout.setBackgroundColor(0);
                        expenseListFragment.cashInLayout.setBackgroundColor(0);
                        expenseListFragment.cashOutLayout.setBackgroundColor(0);
                        LiveData<List<TransactionEntry>> entries;
                        // Captured before searchResults is replaced, so its observers can be
                        // removed once the new query is in place.
                        LiveData<List<TransactionEntry>> previousEntries = ExpenseListFragment.viewModel.searchResults;
                        Observer observer;
                        // Any filter other than the two category names is treated as a date range.
                        if (!filter.equals("Income") && !filter.equals("Expense")) {
                            new SimpleDateFormat("dd-MM-yyyy");
                            long startDate = 0L;
                            long endDate;
                            if (filter.equals("Today")) {
                                expenseListFragment.todayLayout.setBackgroundResource(R.drawable.expense_design_page_filter);
                                expenseListFragment.todayLayout.setVisibility(View.VISIBLE);
                                expenseListFragment.weekLayout.setVisibility(View.GONE);
                                expenseListFragment.monthLayout.setVisibility(View.GONE);
                                expenseListFragment.cashInLayout.setVisibility(View.GONE);
                                expenseListFragment.cashOutLayout.setVisibility(View.GONE);
                                expenseListFragment.filtersLayout.setVisibility(View.VISIBLE);
                                // Today covers the last day rather than the calendar day: the end
                                // is now and the start is one day earlier at the same wall-clock
                                // time.
                                endDate = Calendar.getInstance().getTimeInMillis();
                                Calendar calendar = Calendar.getInstance();
                                calendar.add(Calendar.DAY_OF_WEEK, -1);
                                startDate = calendar.getTimeInMillis();
                            } else if (filter.equals("Week")) {
                                expenseListFragment.todayLayout.setVisibility(View.GONE);
                                expenseListFragment.weekLayout.setVisibility(View.VISIBLE);
                                expenseListFragment.monthLayout.setVisibility(View.GONE);
                                expenseListFragment.cashInLayout.setVisibility(View.GONE);
                                expenseListFragment.cashOutLayout.setVisibility(View.GONE);
                                expenseListFragment.filtersLayout.setVisibility(View.VISIBLE);
                                expenseListFragment.weekLayout.setBackgroundResource(R.drawable.expense_design_page_filter);
                                endDate = Calendar.getInstance().getTimeInMillis();
                                Calendar calendar = Calendar.getInstance();
                                // Adding -7 to DAY_OF_WEEK moves back seven days, so Week spans
                                // now minus seven days to now; away from a daylight-saving change
                                // that is 7 × 86,400,000 = 604,800,000 ms.
                                calendar.add(Calendar.DAY_OF_WEEK, -7);
                                startDate = calendar.getTimeInMillis();
                            } else if (filter.equals("Month")) {
                                expenseListFragment.todayLayout.setVisibility(View.GONE);
                                expenseListFragment.weekLayout.setVisibility(View.GONE);
                                expenseListFragment.monthLayout.setVisibility(View.VISIBLE);
                                expenseListFragment.cashInLayout.setVisibility(View.GONE);
                                expenseListFragment.cashOutLayout.setVisibility(View.GONE);
                                expenseListFragment.filtersLayout.setVisibility(View.VISIBLE);
                                expenseListFragment.monthLayout.setBackgroundResource(R.drawable.expense_design_page_filter);
                                endDate = Calendar.getInstance().getTimeInMillis();
                                Calendar calendar = Calendar.getInstance();
                                // Month is a fixed 30-day window ending now, not the calendar
                                // month.
                                calendar.add(Calendar.DAY_OF_WEEK, -30);
                                startDate = calendar.getTimeInMillis();
                            } else {
                                // An empty filter spans all dates; any other unrecognised range
                                // filter binds 0 to both ends, so only rows whose date equals 0 match.
                                endDate = filter.isEmpty() ? Long.MAX_VALUE : 0L;
                            }
                            System.out.println("------dd startDate:" + startDate);
                            System.out.println("------dd endDate:" + endDate);
                            TransactionViewModel viewModel = ExpenseListFragment.viewModel;
                            // Also replaces viewModel.transactions with the DAO's full listing
                            // before the filtered query is built.
                            viewModel.transactions = viewModel.database.transactionDao().getAllTransactions();
                            TransactionDao dao = viewModel.database.transactionDao();
                            // acquire takes the placeholder count, here 2; Room's bind indexes are
                            // 1-based, so index 1 is the start and index 2 the end, both in
                            // milliseconds.
                            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from transactionTable where date between ? and ? order by date DESC", 2);
                            query.bindLong(1, startDate);
                            query.bindLong(2, endDate);
                            viewModel.searchResults = new TransactionsQueryLiveData(dao, dao.database.getQueryExecutor(), query).getLiveData();
                            System.out.println("###==transactionEntries " + viewModel.searchResults);
                            entries = viewModel.searchResults;
                            // Date-range results go to a TransactionsRefreshObserver; category
                            // results below go to a TransactionsObserver.
                            observer = new TransactionsRefreshObserver(expenseListFragment);
                        } else {
                            RelativeLayout hiddenLayout;
                            // Each branch hides three chips directly and the fourth through
                            // hiddenLayout, leaving only the chosen category chip visible.
                            if (filter.equals("Income")) {
                                expenseListFragment.cashInLayout.setBackgroundResource(R.drawable.expense_design_page_filter);
                                expenseListFragment.cashInLayout.setVisibility(View.VISIBLE);
                                expenseListFragment.todayLayout.setVisibility(View.GONE);
                                expenseListFragment.weekLayout.setVisibility(View.GONE);
                                expenseListFragment.monthLayout.setVisibility(View.GONE);
                                hiddenLayout = expenseListFragment.cashOutLayout;
                            } else {
                                expenseListFragment.cashOutLayout.setBackgroundResource(R.drawable.expense_design_page_filter);
                                expenseListFragment.cashOutLayout.setVisibility(View.VISIBLE);
                                expenseListFragment.cashInLayout.setVisibility(View.GONE);
                                expenseListFragment.todayLayout.setVisibility(View.GONE);
                                expenseListFragment.weekLayout.setVisibility(View.GONE);
                                hiddenLayout = expenseListFragment.monthLayout;
                            }
                            hiddenLayout.setVisibility(View.GONE);
                            expenseListFragment.filtersLayout.setVisibility(View.VISIBLE);
                            TransactionViewModel viewModel = ExpenseListFragment.viewModel;
                            viewModel.transactions = viewModel.database.transactionDao().getAllTransactions();
                            TransactionDao dao = viewModel.database.transactionDao();
                            // Binds the filter, which here is exactly "Income" or "Expense", to
                            // the category placeholder, newest date first.
                            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from transactionTable where category=? order by date DESC", 1);
                            query.bindString(1, filter);
                            viewModel.searchResults = new TransactionsLiveData(dao, dao.database.getQueryExecutor(), query).getLiveData();
                            System.out.println("###==transactionEntries " + viewModel.searchResults);
                            entries = viewModel.searchResults;
                            observer = new TransactionsObserver(expenseListFragment);
                        }
                        // Detaching the fragment from the old LiveData stops the previous query
                        // from still pushing its rows into the list alongside the new one.
                        if (previousEntries != null) {
                            previousEntries.removeObservers(expenseListFragment);
                        }
                        // Observing with the fragment as LifecycleOwner ties delivery of results
                        // to the fragment's lifecycle.
                        entries.observe(expenseListFragment, observer);
                        break;
                    }
                }
            }
            // The bottom bar shows only when the filter is the empty string and is hidden while
            // any filter applies; this runs even when no ExpenseListFragment was found.
            if (filter.isEmpty()) {
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.expense_activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        viewPager = findViewById(R.id.container);
        // Pages are added in order, so the list fragment is position 0 and the balance fragment
        // position 1; onPageSelected and onBackPressed rely on those positions.
        TransactionPagerAdapter adapter = new TransactionPagerAdapter(getSupportFragmentManager());
        ExpenseListFragment expenseListFragment = new ExpenseListFragment();
        adapter.fragmentsList.add(expenseListFragment);
        adapter.fragmentTitleList.add("Expenses");

        BalanceFragment summaryFragment = new BalanceFragment();
        adapter.fragmentsList.add(summaryFragment);
        adapter.fragmentTitleList.add("Balance");
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The filter button is shown only on the list page, since the filter result is
                // applied only to ExpenseListFragment.
                filterButton.setVisibility(View.GONE);
                if (position == 0) {
                    filterButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Remembered for onBackPressed, which leaves the activity only from the first tab.
                selectedTabPosition = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        // Register the tab listener only once
        tabs.addOnTabSelectedListener(tabSelectedListener);

        incomeLayout = findViewById(R.id.lin_income);
        bottomLayout = findViewById(R.id.bottom_lay);
        expenseLayout = findViewById(R.id.lin_expanse);
        filterButton = findViewById(R.id.filter_btn);

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Expense_MainActivity.this, Expense_Cashbook_Filter.class);
                // Request code 100; onActivityResult matches on result code 100 instead.
                startActivityForResult(intent, 100);
            }
        });

        incomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Expense_MainActivity.this, Expense_AddExpenseActivity.class);
                // The "from" extra selects the add screen's mode; Expense_AddExpenseActivity reads
                // it without a null check.
                intent.putExtra("from", "addIncome");
                startActivity(intent);
            }
        });

        expenseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Expense_MainActivity.this, Expense_AddExpenseActivity.class);
                intent.putExtra("from", "addExpense");
                startActivity(intent);
            }
        });
    }

    @Override
    public void showBottomLayout(boolean show) {
        // Called by a fragment through SummaryCallbacks to show or hide the add-buttons bar.
        bottomLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFilterEnabled(boolean enabled) {
        filterButton.setEnabled(enabled);
        // Half opacity gives the disabled button a visibly dimmed state; full opacity restores it.
        filterButton.setAlpha(enabled ? 1.0f : 0.5f);
    }

    @Override
    public void onBackPressed() {
        // From any other tab, Back returns to the list page instead of closing the activity.
        if (selectedTabPosition == 0) {
            finish();
        } else {
            viewPager.setCurrentItem(0);
        }
    }
}
