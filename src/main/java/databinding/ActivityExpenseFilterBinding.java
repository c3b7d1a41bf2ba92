/*
 * Holds the child views of the filter screen, each found once by id from the LinearLayout root.
 * The filters come in pairs of a CardView and its label TextView (today, week, month, custom, cash
 * in and cash out), and a ViewPager holds the pages. The constructor is private, so inflate is the
 * only way to build one.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import brinoria.tamilcalender.R;

/** The views of the newer cash book's filter screen (layout activity_expense_filter). */
public final class ActivityExpenseFilterBinding {
    /**
     * Typed as LinearLayout because inflate casts the layout's top element. A different top
     * element there throws ClassCastException.
     */
    public final LinearLayout root;
    public final ImageView backBtn;
    public final TextView toolbarTitle;
    public final ImageView addNewAc;
    public final ImageView pdfBtn;
    public final CardView todayFilter;
    public final TextView todayTxt;
    public final CardView weekFilter;
    public final TextView weekTxt;
    public final CardView monthFilter;
    public final TextView monthTxt;
    public final CardView customFilter;
    public final TextView customTxt;
    public final CardView cashinFilter;
    public final TextView cashinTxt;
    public final CardView cashoutFilter;
    public final TextView cashoutTxt;
    public final TextView customViewTxt;
    public final ViewPager mainViewPager;

    /**
     * Each lookup runs once here, so callers read fields instead of calling findViewById again. An
     * id missing from the layout leaves its field null.
     */
    private ActivityExpenseFilterBinding(LinearLayout root) {
        this.root = root;
        backBtn = root.findViewById(R.id.back_btn);
        toolbarTitle = root.findViewById(R.id.toolbar_title);
        addNewAc = root.findViewById(R.id.add_new_ac);
        pdfBtn = root.findViewById(R.id.pdf_btn);
        todayFilter = root.findViewById(R.id.today_filter);
        todayTxt = root.findViewById(R.id.today_txt);
        weekFilter = root.findViewById(R.id.week_filter);
        weekTxt = root.findViewById(R.id.week_txt);
        monthFilter = root.findViewById(R.id.month_filter);
        monthTxt = root.findViewById(R.id.month_txt);
        customFilter = root.findViewById(R.id.custom_filter);
        customTxt = root.findViewById(R.id.custom_txt);
        cashinFilter = root.findViewById(R.id.cashin_filter);
        cashinTxt = root.findViewById(R.id.cashin_txt);
        cashoutFilter = root.findViewById(R.id.cashout_filter);
        cashoutTxt = root.findViewById(R.id.cashout_txt);
        customViewTxt = root.findViewById(R.id.custom_view_txt);
        mainViewPager = root.findViewById(R.id.main_view_pager);
    }

    /**
     * Returns the same object as the public root field, for callers that pass it to
     * setContentView.
     */
    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityExpenseFilterBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the caller attaches root itself.
        return new ActivityExpenseFilterBinding((LinearLayout) inflater.inflate(R.layout.activity_expense_filter, null, false));
    }
}
