/*
 * Click handler on the language pop-up that saves the language flag, then redraws the open wizard
 * page and the pager title.
 */
package common;

import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import brinoria.jobs.career.jobslibrary.employee.activity.Profile_Edit_Activity;

/** The language pop-up's English choice: the wizard's page and title are shown again in English. */
public final class CommonUtils implements View.OnClickListener {
    public final PopupWindow popup;
    public final Profile_Edit_Activity activity;
    public final Fragment fragment;
    public final int id;

    public CommonUtils(PopupWindow popup, Profile_Edit_Activity activity, Fragment fragment, int id) {
        this.popup = popup;
        this.activity = activity;
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
        // True is stored here; the Tamil handler writes false under the same key.
        activity.getPrefs().putBoolean(activity, "register_language", true);
        // Detaching then attaching the same fragment in one transaction recreates its view, so the
        // page is drawn again with the new setting.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).attach(fragment).commit();
        // The title is rebuilt for the pager's current page index.
        activity.updatePagerTitle(activity.getBinding().titlePager.getCurrentItem());
    }
}
