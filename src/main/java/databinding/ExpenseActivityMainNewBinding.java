/*
 * Inflates expense_activity_main_new and finds fourteen of its views by id once. It keeps them
 * with the root in public final fields, so callers reach each view directly instead of searching
 * the tree again. The constructor is private, so inflate is the only way to get a binding, and the
 * root is always a LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import brinoria.tamilcalender.R;

/** The views of the newer cash book's main screen (layout expense_activity_main_new). */
public final class ExpenseActivityMainNewBinding {
    public final LinearLayout root;
    public final LinearLayout chooseNewAc;
    public final TextView toolbarTitle;
    public final ImageView addNewAc;
    public final ImageView shortcutBtn;
    public final ImageView pdfBtn;
    public final ImageView filterBtn;
    public final LinearLayout layoutMenu;
    public final TabLayout tabLayout;
    public final ViewPager mainViewPager;
    public final LinearLayout bottomLay;
    public final LinearLayout linIncome;
    public final LinearLayout linExpanse;
    public final LinearLayout layoutEmpty;
    public final CardView cardViewAddNew;

    /**
     * Each lookup searches root and all its descendants. An id missing from the layout leaves its
     * field null here, so the failure appears only where that field is first used.
     */
    private ExpenseActivityMainNewBinding(LinearLayout root) {
        this.root = root;
        chooseNewAc = root.findViewById(R.id.choose_new_ac);
        toolbarTitle = root.findViewById(R.id.toolbar_title);
        addNewAc = root.findViewById(R.id.add_new_ac);
        shortcutBtn = root.findViewById(R.id.shortcut_btn);
        pdfBtn = root.findViewById(R.id.pdf_btn);
        filterBtn = root.findViewById(R.id.filter_btn);
        layoutMenu = root.findViewById(R.id.layout_menu);
        tabLayout = root.findViewById(R.id.tab_layout);
        mainViewPager = root.findViewById(R.id.main_view_pager);
        bottomLay = root.findViewById(R.id.bottom_lay);
        linIncome = root.findViewById(R.id.lin_income);
        linExpanse = root.findViewById(R.id.lin_expanse);
        layoutEmpty = root.findViewById(R.id.layout_empty);
        cardViewAddNew = root.findViewById(R.id.card_view_add_new);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ExpenseActivityMainNewBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own root unattached. The cast
        // throws ClassCastException if that root is not a LinearLayout.
        return new ExpenseActivityMainNewBinding((LinearLayout) inflater.inflate(R.layout.expense_activity_main_new, null, false));
    }
}
