/*
 * Builds the simple interest calculator on the shared calculator screen, using all three inputs
 * and hiding the spinner. Each calculation renders an HTML table with the inputs, the interest and
 * the principal plus interest.
 */
package interest.gst.emi.calculator;

import android.app.Dialog;
import android.view.View;

import java.util.Locale;

import app.calculator.listeners.SimpleInterestPermissionDialogClick;
import app.callbacks.CalendarUtils;

/**
 * Simple interest (tool tag 216): interest = principal × rate × years / 100.
 */
public class SimpleInterestActivity extends CalculatorActivity {

    @Override
    public String pdfName() {
        return "Simple_interest";
    }

    @Override
    public void setUpInputs() {
        firstInput.setHint("Principal Amount");
        secondInput.setHint("Annual Interest (%)");
        thirdInput.setHint("Number of Years");
        optionSpinner.setVisibility(View.GONE);
    }

    @Override
    public String resultHtml() {
        double principal = number(firstInput), rate = number(secondInput), years = number(thirdInput);
        // Every input must be positive; a single zero or negative value shows a toast and returns
        // null instead of a page.
        if (principal <= 0 || rate <= 0 || years <= 0) {
            CalendarUtils.showCenteredToast(this, "Enter the amount, interest and years");
            return null;
        }
        // Example: 10000 at 8 for 3 years gives 10000 × 8 × 3 / 100 = 2400, and a total of
        // 12400.00.
        double interest = principal * rate * years / 100;
        return page(row("Principal Amount", String.format(Locale.US, "%.2f", principal))
                + row("Annual Interest", String.format(Locale.US, "%.2f %%", rate))
                + row("Number Of Years", String.format(Locale.US, "%s", thirdInput.getText().toString().trim()))
                + row("Interest", String.format(Locale.US, "%.2f", interest))
                + row("Total Amount", String.format(Locale.US, "%.2f", principal + interest)));
    }

    @Override
    public View.OnClickListener permissionOk(Dialog dialog) {
        return new SimpleInterestPermissionDialogClick(this, dialog);
    }
}
