/*
 * Passes a tap on the popup's PDF entry to the shared cash-book export, along with the popup and
 * activity the listener was built with.
 */
package export;

import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

/** "Export to PDF" in the cash book's export popup. */
public final class ExportPdfClickListener implements View.OnClickListener {
    public final PopupWindow popupWindow;
    public final AppCompatActivity activity;
    public final int id;

    public ExportPdfClickListener(PopupWindow popupWindow, AppCompatActivity activity, int id) {
        this.popupWindow = popupWindow;
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        // true picks the PDF form; the Excel listener makes this same call with false.
        CashBookExport.export(popupWindow, activity, true);
    }
}
