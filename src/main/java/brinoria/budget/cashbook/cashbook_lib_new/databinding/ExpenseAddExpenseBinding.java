/*
 * Holds the views of one inflated add/edit expense layout as final fields. The constructor only
 * stores what it is given, and getRoot returns the outer ScrollView to pass to setContentView.
 */
package brinoria.budget.cashbook.cashbook_lib_new.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** The views of the newer cash book's expense_add_expense layout, as its add/edit screen looks them up. */
public final class ExpenseAddExpenseBinding {
    public final ScrollView rootView;
    public final TextInputEditText amountTextInputEditText;
    public final LinearLayout categoryLinerLayout;
    /**
     * Two separate spinners are held; which one a screen reads depends on the caller.
     */
    public final Spinner categorySpinner;
    public final Spinner categorySpinner1;
    public final LinearLayout dateLinerLayout;
    public final TextView dateTextView;
    /**
     * deleteButton and updateButton are LinearLayouts, so their click listeners go on the layout
     * itself rather than on a Button.
     */
    public final LinearLayout deleteButton;
    public final TextInputEditText descriptionTextInputEditText;
    public final TextInputLayout descriptionTextInputLayout;
    public final LinearLayout linLayout;
    public final TextView save;
    public final LinearLayout updateButton;

    /**
     * Every argument is stored as given with no null check, so a field is null if the caller
     * passed null.
     */
    public ExpenseAddExpenseBinding(ScrollView rootView, TextInputEditText amountTextInputEditText,
            LinearLayout categoryLinerLayout, Spinner categorySpinner, Spinner categorySpinner1,
            LinearLayout dateLinerLayout, TextView dateTextView, LinearLayout deleteButton,
            TextInputEditText descriptionTextInputEditText, TextInputLayout descriptionTextInputLayout,
            LinearLayout linLayout, TextView save, LinearLayout updateButton) {
        this.rootView = rootView;
        this.amountTextInputEditText = amountTextInputEditText;
        this.categoryLinerLayout = categoryLinerLayout;
        this.categorySpinner = categorySpinner;
        this.categorySpinner1 = categorySpinner1;
        this.dateLinerLayout = dateLinerLayout;
        this.dateTextView = dateTextView;
        this.deleteButton = deleteButton;
        this.descriptionTextInputEditText = descriptionTextInputEditText;
        this.descriptionTextInputLayout = descriptionTextInputLayout;
        this.linLayout = linLayout;
        this.save = save;
        this.updateButton = updateButton;
    }

    /**
     * The root is the ScrollView wrapping the whole form, the view to hand to setContentView.
     */
    public View getRoot() {
        return rootView;
    }
}
