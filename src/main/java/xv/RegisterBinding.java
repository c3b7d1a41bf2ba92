/*
 * Finds the register screen's views once: a step bar of eight numbered tab texts, a pager of
 * titles and a pager of pages. Only references are kept here. Keeping the tabs, the title pager
 * and the page pager on the same position is up to the code that uses them.
 */
package xv;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import brinoria.jobs.career.jobslibrary.R;

/** The views of the jobs library's employee_register layout: the step bar and tabs, the title pager and the pages. */
public final class RegisterBinding {
    public final View root;
    public final LinearLayout stepLay;
    public final ViewPager2 titlePager;
    public final ViewPager2 viewPager;
    public final TextView oneTxt;
    public final TextView twoTxt;
    public final TextView threeTxt;
    public final TextView fourTxt;
    public final TextView fiveTxt;
    public final TextView sixTxt;
    public final TextView sevenTxt;
    /**
     * The eight step texts, from one to eight. If the layout lacks any of these ids, the matching
     * field is left null.
     */
    public final TextView eightTxt;

    RegisterBinding(View root) {
        this.root = root;
        stepLay = root.findViewById(R.id.stepLay);
        titlePager = root.findViewById(R.id.titlePager);
        viewPager = root.findViewById(R.id.viewPager);
        oneTxt = root.findViewById(R.id.oneTxt);
        twoTxt = root.findViewById(R.id.twoTxt);
        threeTxt = root.findViewById(R.id.threeTxt);
        fourTxt = root.findViewById(R.id.fourTxt);
        fiveTxt = root.findViewById(R.id.fiveTxt);
        sixTxt = root.findViewById(R.id.sixTxt);
        sevenTxt = root.findViewById(R.id.sevenTxt);
        eightTxt = root.findViewById(R.id.eightTxt);
    }

    /**
     * Returns the same view as the public root field, ready to hand to setContentView or to a
     * parent.
     */
    public View getRoot() {
        return root;
    }

    public static RegisterBinding inflate(LayoutInflater inflater) {
        return new RegisterBinding(inflater.inflate(R.layout.employee_register, null, false));
    }
}
