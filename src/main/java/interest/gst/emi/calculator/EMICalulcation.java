/*
 * Supplies the EMI screen's inputs, PDF name and result table to CalculatorActivity, and puts in
 * its own share, permission and WebView listeners. resultHtml computes the instalment and its
 * totals, then adds one row per month with that month's interest, principal and remaining balance.
 */
package interest.gst.emi.calculator;

import android.app.Dialog;
import android.view.View;

import java.util.Locale;

import app.calculator.listeners.EmiPermissionClick;
import app.calculator.listeners.EmiPermissionDialogClick;
import app.calculator.listeners.EmiWebViewClient;
import app.callbacks.CalendarUtils;

/**
 * EMI (tool tag 218): the monthly instalment of a loan, P·r·(1+r)^n / ((1+r)^n − 1) with r the
 * monthly rate, and the month-by-month split of each instalment into interest and principal.
 */
public class EMICalulcation extends CalculatorActivity {

    @Override
    public String pdfName() {
        return "EMI";
    }

    @Override
    public void setUpInputs() {
        firstInput.setHint("Loan Amount");
        secondInput.setHint("Annual Interest (%)");
        thirdInput.setHint("Number of Months");
        optionSpinner.setVisibility(View.GONE);
        resultView.setWebViewClient(new EmiWebViewClient(this));
    }

    @Override
    public View.OnClickListener shareClick() {
        return new EmiPermissionClick(this);
    }

    @Override
    public String resultHtml() {
        double principal = number(firstInput), rate = number(secondInput), months = number(thirdInput);
        // Zero, negative and unparsable (-1) inputs stop here. A zero rate would also make growth
        // − 1 zero and divide by it.
        if (principal <= 0 || rate <= 0 || months < 1) {
            CalendarUtils.showCenteredToast(this, "Enter the amount, interest and months");
            return null;
        }
        // Months are truncated, so 12.7 gives 12.
        int n = (int) months;
        // Annual percent becomes a monthly fraction: 12 % gives 12/1200 = 0.01.
        double r = rate / 1200;
        double growth = Math.pow(1 + r, n);
        // Example: 100000 at 12 % over 12 months gives growth ≈ 1.126825 and an EMI ≈ 8884.88.
        double emi = principal * r * growth / (growth - 1);
        StringBuilder rows = new StringBuilder();
        rows.append(row("Monthly EMI", String.format(Locale.US, "%.2f", emi)))
                .append(row("Total Interest", String.format(Locale.US, "%.2f", emi * n - principal)))
                .append(row("Total Payment", String.format(Locale.US, "%.2f", emi * n)))
                .append("<tr><th>Month</th><th>Interest / Principal / Balance</th></tr>");
        double balance = principal;
        for (int month = 1; month <= n; month++) {
            double interest = balance * r;
            // The principal paid each month is the EMI less that month's interest. In month 1 of
            // the example, 1000 interest and 7884.88 principal leave 92115.12.
            balance -= emi - interest;
            // Math.max keeps a small negative rounding remainder in the last month from showing as
            // a negative balance.
            rows.append(row(String.valueOf(month), String.format(Locale.US, "%.2f / %.2f / %.2f", interest, emi - interest, Math.max(balance, 0))));
        }
        return page(rows.toString());
    }

    @Override
    public View.OnClickListener permissionOk(Dialog dialog) {
        return new EmiPermissionDialogClick(this, dialog);
    }
}
