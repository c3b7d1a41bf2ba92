/*
 * Close-button handler that clears view_pdf, sets but_click_load to onload and refreshes the
 * static book adapter when one exists. It then finishes the activity and dismisses the activity's
 * current dialog.
 */
package app.quadevik;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brinoria.mirelia.MainActivity;

public final class ViewPdfClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ViewPdfClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        activity.prefs.putString3(activity, "view_pdf", "");
        activity.prefs.putString3(activity, "but_click_load", "onload");
        RecyclerView.Adapter adapter = PdfBookListFragment.bookAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Dismissal reads activity.dialog, so that field must hold the showing dialog, as it does
        // when VerifyOtpClickListener attaches this listener.
        activity.finish();
        activity.dialog.dismiss();
    }
}
