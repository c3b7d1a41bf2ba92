package utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.callbacks.CalendarUtils;
import brinoria.jobs.career.placement.R;

/**
 * The placement library's helpers: network and install checks, today's date, a centred toast,
 * a card's colour, and the retry sheet whose retry and order cards the screens then wire.
 */
public final class CommonUtils {
    public static final CommonUtils INSTANCE = new CommonUtils();
    private CardView retry_crd;
    private CardView order_crd;

    public boolean isNetworkAvailable(Context context) {
        return CalendarUtils.isNetworkConnected(context);
    }

    public String currentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    public boolean checkappInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void MY_TOAST_CENTER(Context context, String message, int duration) {
        Toast toast = Toast.makeText(context, message, duration > 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void Card_BG_Color(Context context, CardView card, int color) {
        card.setCardBackgroundColor(ContextCompat.getColor(context, color));
    }

    /** A sheet that back and outside touches don't close; its retry card closes it unless the caller rewires it. */
    public void Network_Retry_Dialog(Activity activity, String title, String description, String buttonText) {
        View view = activity.getLayoutInflater().inflate(R.layout.job_lib_network_retry_layout, null);
        BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.CustomDialogTheme);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) view.findViewById(R.id.network_title)).setText(title);
        ((TextView) view.findViewById(R.id.network_des)).setText(description);
        ((TextView) view.findViewById(R.id.retry_txt)).setText(buttonText);
        retry_crd = view.findViewById(R.id.retry_crd);
        order_crd = view.findViewById(R.id.order_crd);
        retry_crd.setTag(dialog);
        order_crd.setTag(dialog);
        retry_crd.setOnClickListener(v -> dialog.dismiss());
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public CardView getRetry_crd() {
        return retry_crd;
    }

    public void setRetry_crd(CardView card) {
        retry_crd = card;
    }

    public CardView getOrder_crd() {
        return order_crd;
    }

    public void setOrder_crd(CardView card) {
        order_crd = card;
    }
}
