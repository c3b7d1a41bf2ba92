/*
 * Lists transaction entries in a RecyclerView, one expense_list_item row per entry. Each row shows
 * the category, a signed and coloured amount, the description, a dd-MM-yyyy date and a balance
 * string. The balance string is read from duplicateList at the same position. Clicking a row opens
 * Expense_AddExpenseActivity in edit mode, with that entry's fields passed as extras.
 */
package cashbook.expense.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.transactions.AppExecutors;
import app.data.transactions.TransactionDao;
import app.data.transactions.TransactionEntry;
import app.util.StringUtils;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import brinoria.budget.cashbook.cashbook_lib.activities.Expense_AddExpenseActivity;
import brinoria.budget.cashbook.cashbook_lib.transactionDb.AppDatabase;
import brinoria.tamilcalender.R;

public class TransactionAdapter extends RecyclerView.Adapter {
    /**
     * Assigned in each view holder's constructor from AppDatabase.getInstance(context).
     */
    public AppDatabase database;
    /**
     * Changes on every bind, including rebinds of the same row: income adds the amount and any
     * other type subtracts it. Binding an income of 500 and then an expense of 200 leaves 300.
     */
    public int total = 0;
    public Context context;
    public List<TransactionEntry> transactions;
    /**
     * Balance text per row, read by the same index as transactions, so it must hold at least as
     * many entries.
     */
    public ArrayList<String> duplicateList;

    /**
     * Caches the five TextViews of one row and attaches the row's click handler.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryView;
        public TextView amountView;
        public TextView descriptionView;
        public TextView dateView;
        public TextView balanceView;

        public TransactionViewHolder(View view) {
            super(view);
            this.categoryView = (TextView) view.findViewById(R.id.categoryTextViewrv);
            this.amountView = (TextView) view.findViewById(R.id.amountTextViewrv);
            this.descriptionView = (TextView) view.findViewById(R.id.descriptionTextViewrv);
            this.dateView = (TextView) view.findViewById(R.id.dateTextViewrv);
            this.balanceView = (TextView) view.findViewById(R.id.balance);
            database = AppDatabase.getInstance(context);
            AppExecutors.getInstance().diskIO.execute(new Runnable() {
                @Override
                public void run() {
                    database.transactionDao().getAmountByType("Income");
                    database.transactionDao().getAmountByType("Expense");
                }
            });
            // The entry is looked up by getAdapterPosition when the click happens, so the extras
            // describe the entry at this row's current position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(TransactionAdapter.this.context, Expense_AddExpenseActivity.class);
                    // The date extra is sent as a dd-MM-yyyy string rather than the raw date
                    // field.
                    String format = new SimpleDateFormat("dd-MM-yyyy").format(TransactionAdapter.this.transactions.get(TransactionViewHolder.this.getAdapterPosition()).date);
                    // Entries of type "Income" send "editIncome" with no category; every other
                    // type sends "editExpense" and adds the category extra.
                    if (TransactionAdapter.this.transactions.get(TransactionViewHolder.this.getAdapterPosition()).transactionType.equals("Income")) {
                        intent.putExtra("from", "editIncome");
                        intent.putExtra("amount", TransactionAdapter.this.transactions.get(TransactionViewHolder.this.getAdapterPosition()).amount);
                        intent.putExtra("description", TransactionAdapter.this.transactions.get(TransactionViewHolder.this.getAdapterPosition()).description);
                        intent.putExtra("date", format);
                        intent.putExtra("id", TransactionAdapter.this.transactions.get(TransactionViewHolder.this.getAdapterPosition()).id);
                    } else {
                        intent.putExtra("from", "editExpense");
                        intent.putExtra("amount", TransactionAdapter.this.transactions.get(TransactionViewHolder.this.getAdapterPosition()).amount);
                        intent.putExtra("description", TransactionAdapter.this.transactions.get(TransactionViewHolder.this.getAdapterPosition()).description);
                        intent.putExtra("date", format);
                        intent.putExtra("category", TransactionAdapter.this.transactions.get(TransactionViewHolder.this.getAdapterPosition()).category);
                        intent.putExtra("id", TransactionAdapter.this.transactions.get(TransactionViewHolder.this.getAdapterPosition()).id);
                    }
                    TransactionAdapter.this.context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Keeps both lists by reference, without copying them.
     */
    public TransactionAdapter(Context context2, List<TransactionEntry> list, ArrayList<String> arrayList) {
        this.context = context2;
        this.transactions = list;
        this.duplicateList = arrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new TransactionViewHolder(LayoutInflater.from(this.context).inflate(R.layout.expense_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only creates TransactionViewHolder instances.
        TransactionViewHolder holder = (TransactionViewHolder) viewHolder;
        holder.categoryView.setText(this.transactions.get(i).category);
        // Writes the type, the list size and the amount to standard output on every bind.
        StringUtils.printConcat("##=====CATEGOERY ", this.transactions.get(i).transactionType, System.out);
        System.out.println(StringUtils.newBuilderFrom("##=====CATEGOERY SIZE").append(this.transactions.size()).toString());
        StringUtils.printStringInt("##=====CATEGOERY VALUE", this.transactions.get(i).amount, System.out);
        // Income shows "+amount" in green (#28C32E); anything else shows "-amount" in red
        // (#E3291B). An income of 250 reads +250, and an expense of 250 reads -250.
        if (this.transactions.get(i).transactionType.equals("Income")) {
            StringBuilder plusText = StringUtils.newBuilderFrom("+");
            plusText.append(this.transactions.get(i).amount);
            holder.amountView.setText(plusText.toString());
            holder.amountView.setTextColor(Color.parseColor("#28C32E"));
            this.total += this.transactions.get(i).amount;
            StringUtils.printStringInt("##getAmount income", this.transactions.get(i).amount, System.out);
            PrintStream printStream5 = System.out;
            StringBuilder listText = StringUtils.newBuilderFrom("##getAmount income");
            listText.append(this.transactions);
            printStream5.println(listText.toString());
        } else {
            StringBuilder minusText = StringUtils.newBuilderFrom("-");
            minusText.append(this.transactions.get(i).amount);
            holder.amountView.setText(minusText.toString());
            holder.amountView.setTextColor(Color.parseColor("#E3291B"));
            this.total = this.total - this.transactions.get(i).amount;
            System.out.println(StringUtils.newBuilderFrom("##getAmount").append(this.transactions.get(i).amount).toString());
        }
        // The balance comes from duplicateList, not from total, so the row shows whatever the
        // caller computed for this position.
        holder.balanceView.setText(this.duplicateList.get(i));
        // Uses the same pattern as the date extra, so the list and the edit screen format dates
        // alike.
        String format = new SimpleDateFormat("dd-MM-yyyy").format(this.transactions.get(i).date);
        holder.dateView.setText(format);
        holder.descriptionView.setText(this.transactions.get(i).description);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data exists.
        List<TransactionEntry> list = this.transactions;
        if (list == null || list.size() == 0) {
            return 0;
        }
        return this.transactions.size();
    }
}
