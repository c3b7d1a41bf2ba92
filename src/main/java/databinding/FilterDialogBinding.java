/*
 * Inflates filter_dialog and keeps its title, search box, select-all row and check box, list and
 * the two text buttons in final fields, each found once by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import brinoria.jobs.career.jobslibrary.R;

/** The views of the employer register form's choice dialog: title, search box, select-all, the choices, Clear and Done. */
public final class FilterDialogBinding {
    public final View root;
    public final TextView titleTxt;
    public final EditText searchEdt;
    public final View selectAllLay;
    public final CheckBox selectAllChk;
    public final RecyclerView recyclerView;
    public final TextView clearBtn;
    public final TextView doneBtn;

    /**
     * Package-private, so code outside databinding gets a binding only through inflate. Root stays
     * a plain View, so no cast can fail.
     */
    FilterDialogBinding(View root) {
        this.root = root;
        titleTxt = root.findViewById(R.id.titleTxt);
        searchEdt = root.findViewById(R.id.searchEdt);
        selectAllLay = root.findViewById(R.id.selectAllLay);
        selectAllChk = root.findViewById(R.id.selectAllChk);
        recyclerView = root.findViewById(R.id.recyclerView);
        clearBtn = root.findViewById(R.id.clearBtn);
        doneBtn = root.findViewById(R.id.doneBtn);
    }

    public static FilterDialogBinding inflate(LayoutInflater inflater) {
        // With no parent the inflater makes no layout params for the root, so its XML size applies
        // only through the container that later holds it.
        return new FilterDialogBinding(inflater.inflate(R.layout.filter_dialog, null, false));
    }
}
