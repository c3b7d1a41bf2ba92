/*
 * Inflates the employer register layout without a parent and caches its views by id in final
 * fields. These are the header button and mobile text, two radio buttons for the form language,
 * the main and no-data containers, the fields container, the required-done marker, and the draft
 * and register cards with their labels.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import brinoria.jobs.career.jobslibrary.R;

/** The views of the employer's register form screen: header, language choice, the fields, and the draft and register buttons. */
public final class ActivityEmployerCompanyRegisterBinding {
    public final View root;
    public final View headerBtn;
    public final TextView mobileTxt;
    public final RadioButton firstLanguageRb;
    public final RadioButton secondLanguageRb;
    public final View mainLay;
    public final View noDataLay;
    /**
     * Typed as LinearLayout while the other containers are plain View. The XML element must be a
     * LinearLayout or a subclass, or this assignment throws a ClassCastException.
     */
    public final LinearLayout fieldsLay;
    public final View requiredDoneLay;
    public final CardView draftCrd;
    public final TextView draftTxt;
    public final CardView registerCrd;
    public final TextView registerTxt;

    /**
     * The constructor is package-private, so outside this package instances come only from
     * inflate.
     */
    ActivityEmployerCompanyRegisterBinding(View root) {
        this.root = root;
        headerBtn = root.findViewById(R.id.headerBtn);
        mobileTxt = root.findViewById(R.id.mobileTxt);
        firstLanguageRb = root.findViewById(R.id.firstLanguageRb);
        secondLanguageRb = root.findViewById(R.id.secondLanguageRb);
        mainLay = root.findViewById(R.id.mainLay);
        noDataLay = root.findViewById(R.id.noDataLay);
        fieldsLay = root.findViewById(R.id.fieldsLay);
        requiredDoneLay = root.findViewById(R.id.requiredDoneLay);
        draftCrd = root.findViewById(R.id.draftCrd);
        draftTxt = root.findViewById(R.id.draftTxt);
        registerCrd = root.findViewById(R.id.registerCrd);
        registerTxt = root.findViewById(R.id.registerTxt);
    }

    public static ActivityEmployerCompanyRegisterBinding inflate(LayoutInflater inflater) {
        return new ActivityEmployerCompanyRegisterBinding(inflater.inflate(R.layout.activity_employer_company_register, null, false));
    }
}
