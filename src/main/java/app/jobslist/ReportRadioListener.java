/*
 * Shows the free-text field only while the radio button with id reportbtn5 is checked. It hides
 * the field for any other selection, including a cleared group, which reports checkedId -1.
 */
package app.jobslist;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import brinoria.tamilcalender.R;

public class ReportRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final EditText otherEditText;

    public ReportRadioListener(JobDetailFragment fragment, EditText otherEditText) {
        this.otherEditText = otherEditText;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.reportbtn5) {
            otherEditText.setVisibility(View.VISIBLE);
        } else {
            otherEditText.setVisibility(View.GONE);
        }
    }
}
