/*
 * Checks the delete-account form before handing control to the activity. A tap first checks
 * network access, then that a reason radio button is checked, then that the feedback text field is
 * not empty. Only when all three checks pass does it call back_dia with the checked button's id.
 * Each failed check instead ends in one colored toast naming what is missing.
 */
package app.matrimony.listeners;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import brinoria.matrimony_lib.Mat_Delete_accounts;
import brinoria.matrimony_lib.Mat_Utils;

public final class DeleteAccountClickListener implements View.OnClickListener
{
    public final Mat_Delete_accounts activity;

    public DeleteAccountClickListener(Mat_Delete_accounts activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final Mat_Delete_accounts activity = this.activity;

        String tamilWords;


        if (Mat_Utils.isNetworkAvailable(activity)) {
            RadioGroup radioGroup = activity.mRgAllButtons;

            int id = radioGroup.getCheckedRadioButtonId();

            RadioButton radioButton = (RadioButton) activity.findViewById(id);

            // getCheckedRadioButtonId returns -1 when no button in the group is checked.
            if (id == -1) {

                tamilWords = "Select any reason";

            } else {


                if (activity.mEtNumOfRadioBtns.getText().toString().equals("")) {

                    tamilWords =  "Write your Feedback";


                } else {
                    activity.back_dia( id);
                    return;
                }
            }


        } else {
            tamilWords = "இணைய இணைப்பை சரிபார்க்கவும்";
        }

        app.toast.MaterialToast.makeColoredToast(activity, tamilWords, 0, null, false).show();
    }
}
