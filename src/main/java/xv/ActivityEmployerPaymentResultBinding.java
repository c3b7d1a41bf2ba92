/*
 * Holds direct references to the views of the payment result layout, so a screen can fill them
 * without looking them up again. The static inflate builds the whole layout with no parent and
 * hands its root to the constructor. The constructor resolves each id once with findViewById. A
 * field stays null when the layout has no view with that id, because findViewById returns null in
 * that case.
 */
package xv;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import brinoria.jobs.career.jobslibrary.R;

/** The views of the jobs library's activity_employer_payment_result layout (a plan payment's result). */
public final class ActivityEmployerPaymentResultBinding {
    /**
     * The inflated layout's top view. inflate attaches it nowhere, so the caller must set it as
     * content or add it to a parent.
     */
    public final View root;
    public final View backButton;
    public final TextView toolTitle, status, txtTiltle, txtinfo, companyName, amountTxt, planeLable, planeTxt, paymentLable, paymentTxt, done, call;
    public final CardView doneCard, callCard;
    public final RecyclerView recyclerView;

    /**
     * Package-private, so code outside xv gets instances only through inflate.
     */
    ActivityEmployerPaymentResultBinding(View root) {
        this.root = root;
        backButton = root.findViewById(R.id.backButton);
        toolTitle = root.findViewById(R.id.toolTitle);
        status = root.findViewById(R.id.status);
        txtTiltle = root.findViewById(R.id.txtTiltle);
        txtinfo = root.findViewById(R.id.txtinfo);
        companyName = root.findViewById(R.id.companyName);
        amountTxt = root.findViewById(R.id.amountTxt);
        planeLable = root.findViewById(R.id.planeLable);
        planeTxt = root.findViewById(R.id.planeTxt);
        paymentLable = root.findViewById(R.id.paymentLable);
        paymentTxt = root.findViewById(R.id.paymentTxt);
        done = root.findViewById(R.id.done);
        call = root.findViewById(R.id.call);
        doneCard = root.findViewById(R.id.doneCard);
        callCard = root.findViewById(R.id.callCard);
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    public static ActivityEmployerPaymentResultBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, no parent resolves the root's layout_
        // attributes from the XML. The caller attaches the returned root.
        return new ActivityEmployerPaymentResultBinding(inflater.inflate(R.layout.activity_employer_payment_result, null, false));
    }
}
