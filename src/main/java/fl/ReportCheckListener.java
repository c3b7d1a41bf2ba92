package fl;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/** The report dialog's choices: "மற்றவை" (other) opens the text field for the user's own words. */
public class ReportCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final EditText report;

    public ReportCheckListener(EditText report) {
        this.report = report;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton checked = group.findViewById(checkedId);
        boolean other = checked != null && "மற்றவை".equals(checked.getText().toString());
        report.setVisibility(other ? View.VISIBLE : View.GONE);
    }
}
