package redirect;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.CalendarUtils;
import brinoria.marriage_service_library.R;
import brinoria.marriage_service_library.java.MarriageServiceActivityPayment;

/**
 * The plan page's pay link (pgRedirect.php): the installed UPI apps and "others" (any UPI app) to
 * choose from; Pay starts the UPI order for the ticked one.
 */
public final class PgRedirectRunnable implements Runnable {
    public final MarriageServiceActivityPayment activity;

    public PgRedirectRunnable(MarriageServiceActivityPayment activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<String> apps = new ArrayList<>();
        Intent upi = new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay"));
        for (ResolveInfo info : activity.getPackageManager().queryIntentActivities(upi, 0)) {
            apps.add(info.activityInfo.packageName);
        }
        // Added last, so the list is never empty and the dialog shows even when no UPI app is
        // installed.
        apps.add("others");
        // One false per entry, so nothing starts ticked and the indexes line up with apps.
        List<Boolean> states = new ArrayList<>();
        for (int i = 0; i < apps.size(); i++) {
            states.add(false);
        }
        MarriageServiceActivityPayment.UpiPaymentAdapter adapter = new MarriageServiceActivityPayment.UpiPaymentAdapter(activity, apps, states);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.ms_upi_dialog);
        ((ListView) dialog.findViewById(R.id.upi_list)).setAdapter(adapter);
        Button pay = dialog.findViewById(R.id.pay_but);
        pay.setOnClickListener(v -> {
            // The first ticked index wins; for apps [a, b, others] with b ticked, chosen is 1 and
            // b's package name is passed on.
            int chosen = adapter.getSelectedStates().indexOf(true);
            if (chosen < 0) {
                CalendarUtils.showCenteredToast(activity, "Select a payment app");
                return;
            }
            dialog.dismiss();
            activity.startUpiPayment(activity, apps.get(chosen));
        });
        // Showing a dialog for a finishing activity can fail with a bad window token, so it is
        // skipped then.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
