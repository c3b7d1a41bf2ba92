/*
 * Inflates the qualification dialog and finds its twelve views once. The binding holds no logic,
 * so filling the choices, showing or hiding the UG and PG rows, and wiring cancel and update are
 * all up to the caller. UG and PG each come as a title, a container layout and a text view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import brinoria.jobs.career.jobslibrary.R;

/**
 * The views of the profile's qualification dialog (jobs_libs_education_dialog): the education
 * group, its degree, the UG and PG degree rows, and the update button.
 */
public final class EducationDialogBinding {
    public final View root;
    /**
     * groupEdit and degreeEdit are typed as TextView despite their names, so code using this
     * binding can only call TextView methods on them.
     */
    public final TextView groupEdit;
    public final TextView degreeEdit;
    public final TextView ugTitleTxt;
    public final LinearLayout ugDegreeLay;
    public final TextView ugDegreeEdit;
    public final TextView pgTitleTxt;
    public final LinearLayout pgDegreeLay;
    public final TextView pgDegreeEdit;
    public final LinearLayout buttonLay;
    /**
     * Cancel is a plain TextView, while update is a card holding updateTxt, so the two buttons are
     * styled and wired through different views.
     */
    public final TextView cancelBtn;
    public final CardView updateCard;
    public final TextView updateTxt;

    EducationDialogBinding(View root) {
        this.root = root;
        groupEdit = root.findViewById(R.id.groupEdit);
        degreeEdit = root.findViewById(R.id.degreeEdit);
        ugTitleTxt = root.findViewById(R.id.ugTitleTxt);
        ugDegreeLay = root.findViewById(R.id.ugDegreeLay);
        ugDegreeEdit = root.findViewById(R.id.ugDegreeEdit);
        pgTitleTxt = root.findViewById(R.id.pgTitleTxt);
        pgDegreeLay = root.findViewById(R.id.pgDegreeLay);
        pgDegreeEdit = root.findViewById(R.id.pgDegreeEdit);
        buttonLay = root.findViewById(R.id.buttonLay);
        cancelBtn = root.findViewById(R.id.cancelBtn);
        updateCard = root.findViewById(R.id.updateCard);
        updateTxt = root.findViewById(R.id.updateTxt);
    }

    public static EducationDialogBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent is passed with attachToRoot false, so root gets layout params from that
        // parent but is added only when the caller adds it.
        return new EducationDialogBinding(inflater.inflate(R.layout.jobs_libs_education_dialog, parent, false));
    }
}
