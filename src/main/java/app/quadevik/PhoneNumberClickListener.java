/*
 * Handles submitting a mobile number on MainActivity. It stores the entered text in
 * activity.enteredMobile and hides the keyboard. Without a network it shows a toast. If the entry
 * is empty or not exactly 10 characters long, it shows the error text. For exactly 10 characters
 * it opens a confirmation dialog that cannot be cancelled. The message is built from string
 * resources with the number in red and underlined; the no view gets a SendOtpClickListener and the
 * yes view a DialogDismissListener3.
 */
package app.quadevik;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.brinoria.mirelia.MainActivity;

import brinoria.tamilcalender.R;

public final class PhoneNumberClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public PhoneNumberClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MainActivity activity = this.activity;
        // The number is read and stored before the network check, so it is kept on the activity
        // even when nothing further happens.
        activity.enteredMobile = activity.mobileEdit.getText().toString();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.mobileEdit.getWindowToken(), 0);
        if (QuadeVikUtils.isNetworkAvailable(activity)) {
            if (!TextUtils.isEmpty(activity.enteredMobile)) {
                StringBuilder message = (new StringBuilder()).append("moile num length==");
                System.out.println(message.append(activity.enteredMobile.length()).toString());
                // Length is the only test: any 10 characters pass, while 9 or 11 fall through to
                // the error text.
                if (activity.enteredMobile.length() == 10) {
                    Dialog confirmDialog = new Dialog(activity,
                            android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
                    confirmDialog.setContentView(R.layout.nodate_dia2_pdf);
                    // Neither a touch outside nor the back key closes the dialog, so the user must
                    // pick one of its two views.
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.setCancelable(false);
                    TextView noText = (TextView) confirmDialog.findViewById(R.id.text_no);
                    TextView yesText = (TextView) confirmDialog.findViewById(R.id.text_yes);
                    TextView headText = (AppCompatTextView) confirmDialog.findViewById(R.id.text_head);
                    TextView contentText = (AppCompatTextView) confirmDialog.findViewById(R.id.text_content);
                    // The no view is labelled with con_txt_pdf and the yes view with edit_txt_pdf,
                    // the same two strings shown in blue inside the message.
                    noText.setText(activity.getResources().getString(R.string.con_txt_pdf));
                    yesText.setText(activity.getResources().getString(R.string.edit_txt_pdf));
                    headText.setText(activity.getResources().getString(R.string.head_text_pdf));
                    // The heading text is set but then hidden, so only the content text shows.
                    headText.setVisibility(View.GONE);
                    // Html.fromHtml turns the font and u tags into colored and underlined spans.
                    // The entered number goes into the markup exactly as typed.
                    contentText.setText(Html.fromHtml(activity.getResources().getString(R.string.dia_one_pdf)
                            + " <font color=red><u>" + activity.enteredMobile + "</u></font> "
                            + activity.getResources().getString(R.string.dia_mid_pdf) + " <font color=blue> "
                            + activity.getResources().getString(R.string.con_txt_pdf) + "</font> "
                            + activity.getResources().getString(R.string.dia_mid_1_pdf) + " <font color=blue> "
                            + activity.getResources().getString(R.string.edit_txt_pdf) + " </font> "
                            + activity.getResources().getString(R.string.dia_end_pdf)));
                    noText.setOnClickListener(new SendOtpClickListener(activity, confirmDialog));
                    yesText.setOnClickListener(new DialogDismissListener3(confirmDialog));
                    confirmDialog.show();

                    // Returning here skips the error text, which is therefore reached only for
                    // empty input or a length other than 10.
                    return;
                }
            }
            activity.mobileErrorText.setVisibility(View.VISIBLE);
        } else {
            QuadeVikUtils.showToast(activity, activity.getResources().getString(R.string.no_network_pdf));
        }
    }
}
