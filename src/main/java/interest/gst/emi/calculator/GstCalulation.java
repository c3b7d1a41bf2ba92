/*
 * Builds the GST calculator on the shared calculator screen. Setup hides two of the three inputs
 * and fills the option spinner with four rate labels. Each calculation reads the amount and the
 * chosen rate, then renders an HTML table with the tax, its two equal halves and the total
 * including tax.
 */
package interest.gst.emi.calculator;

import android.app.Dialog;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.Locale;

import app.calculator.listeners.GstPermissionDialogClick;
import app.callbacks.CalendarUtils;

/**
 * GST (tool tag 219): the tax on an amount at the chosen slab, split equally into CGST and SGST,
 * and the amount with the tax.
 */
public class GstCalulation extends CalculatorActivity {
    /**
     * Percent values in the same order as the spinner labels, so the selected spinner position
     * indexes straight into this array; a new slab must be added here and in the label list at the
     * same position.
     */
    public static final String[] RATES = {"5", "12", "18", "28"};

    @Override
    public String pdfName() {
        return "GST";
    }

    @Override
    public void setUpInputs() {
        firstInput.setHint("Amount");
        secondInput.setVisibility(View.GONE);
        thirdInput.setVisibility(View.GONE);
        ArrayAdapter<String> rates = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new String[]{"GST 5%", "GST 12%", "GST 18%", "GST 28%"});
        rates.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        optionSpinner.setAdapter(rates);
    }

    @Override
    public String resultHtml() {
        double amount = number(firstInput);
        // A zero or negative amount stops here with a toast and a null result instead of a page.
        if (amount <= 0) {
            CalendarUtils.showCenteredToast(this, "Enter the amount");
            return null;
        }
        // Example: amount 1000 at spinner position 2 gives rate 18 and gst 180, so CGST and SGST
        // are 90.00 each and the total is 1180.00.
        double rate = Double.parseDouble(RATES[optionSpinner.getSelectedItemPosition()]);
        double gst = amount * rate / 100;
        return page(row("Amount", String.format(Locale.US, "%.2f", amount))
                + row("GST Rate", RATES[optionSpinner.getSelectedItemPosition()] + " %")
                + row("CGST", String.format(Locale.US, "%.2f", gst / 2))
                + row("SGST", String.format(Locale.US, "%.2f", gst / 2))
                + row("Total GST", String.format(Locale.US, "%.2f", gst))
                + row("Total Amount", String.format(Locale.US, "%.2f", amount + gst)));
    }

    @Override
    public View.OnClickListener permissionOk(Dialog dialog) {
        return new GstPermissionDialogClick(this, dialog);
    }
}
