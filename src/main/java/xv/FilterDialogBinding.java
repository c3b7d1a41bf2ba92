/*
 * Finds the filter dialog's views once, after inflating jobs_libs_filter_dialog with no parent.
 * SearchTextWatcher narrows the list behind filterRecycler and then asks that recycler's adapter
 * to redraw.
 */
package xv;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import brinoria.jobs.career.placement.job_common_helper.Job_lib_FlexboxLayout;

import brinoria.jobs.career.jobslibrary.R;

/**
 * The views of the jobs library's filter dialog (title, search box, chosen chips, the choices and the FILTER button).
 */
public final class FilterDialogBinding {
    public final View root;
    public final TextView titleText;
    public final EditText searchEdit;
    public final Job_lib_FlexboxLayout dynamicLay;
    public final RecyclerView filterRecycler;
    public final View filterButton;
    public final TextView filterButtonText;

    FilterDialogBinding(View root) {
        this.root = root;
        titleText = root.findViewById(R.id.titleText);
        searchEdit = root.findViewById(R.id.searchEdit);
        dynamicLay = root.findViewById(R.id.dynamicLay);
        filterRecycler = root.findViewById(R.id.filterRecycler);
        filterButton = root.findViewById(R.id.filterButton);
        // The clickable view and its label are two fields, and the label alone is a TextView.
        filterButtonText = root.findViewById(R.id.filterButtonText);
    }

    public static FilterDialogBinding inflate(LayoutInflater inflater) {
        // With no parent, the caller must attach root somewhere, for example as a dialog's content
        // view.
        return new FilterDialogBinding(inflater.inflate(R.layout.jobs_libs_filter_dialog, null, false));
    }
}
