package drawer;

import android.view.View;

import brinoria.jobs.career.jobslibrary.employee.activity.Dynamic_Home_Activity;

/**
 * "Rate us" in the drawer: the app's store page opens.
 */
public final class RateClickListener implements View.OnClickListener {
    public final Dynamic_Home_Activity activity;
    public final int id;

    public RateClickListener(Dynamic_Home_Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        activity.binding.navigationDrawer.closeDrawer();
        try {
            // Without an installed app that handles the market scheme, startActivity throws
            // ActivityNotFoundException; it is caught here, so the tap then only closes the
            // drawer.
            activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
