package app.data.transactions;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.cashbook.expense.core.DateConverter;

/**
 * One row of transactionTable: an income or an expense. category and transactionType both hold
 * "Income" or "Expense" as the add and edit screen stores them.
 */
@Entity(tableName = "transactionTable")
@TypeConverters(DateConverter.class)
public class TransactionEntry {

    @PrimaryKey(autoGenerate = true)
    public int id;
    public int amount;
    public String category;
    public String description;
    public Date date;
    public String transactionType;

    public TransactionEntry(int id, int amount, String category, String description, Date date, String transactionType) {
        this.id = id;
        this.amount = amount;
        this.category = category;
        this.description = description;
        this.date = date;
        this.transactionType = transactionType;
    }

    @Ignore
    public TransactionEntry(int amount, String category, String description, Date date, String transactionType) {
        this(0, amount, category, description, date, transactionType);
    }

    /**
     * The form of the add and edit screen: the type ("Income" or "Expense"), the amount, the
     * description and the date as dd-MM-yyyy text. The other values have no column here.
     */
    @Ignore
    public TransactionEntry(int id, String type, int amount, String description, String unused1, String unused2,
                            String status, int unused3, String date, String unused4, String unused5) {
        this(id, amount, type, description, parseDate(date), type);
    }

    public static Date parseDate(String date) {
        try {
            return new SimpleDateFormat("dd-MM-yyyy").parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
