/*
 * Handles the confirm click of a dialog with two radio options. Offline, it only shows a toast and
 * leaves the dialog open. Online, if the stored sytaria_reg_is_dnd_shown value is not 2, it starts
 * a ProfileFragment.DndUpdateTask with a code and the user id. If that value is 2, it rewrites the
 * value and asks the fragment for a confirm dialog instead. Both online paths then dismiss the
 * dialog.
 */
package app.listeners2;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

import app.callbacks.CalendarUtils;

import app.util.StringUtils;

public final class RegistrationOptionClickListener2 implements View.OnClickListener {
  public final ProfileFragment fragment;

  public final RadioButton firstRadio;

  public final RadioButton secondRadio;

  public final Dialog dialog;

  public RegistrationOptionClickListener2(ProfileFragment fragment, RadioButton firstRadio, RadioButton secondRadio, Dialog dialog) {
    this.fragment = fragment;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    ProfileFragment fragment = this.fragment;
    RadioButton firstRadio = this.firstRadio;
    RadioButton secondRadio = this.secondRadio;
    Dialog dialog = this.dialog;
    if (!CalendarUtils.isNetworkConnected(fragment.getActivity())) {
      CalendarUtils.showCenteredToast(fragment.getActivity(), "இணையதள சேவையை சரிபார்க்கவும் ");
      // Returning here skips the dismiss at the end, so the dialog stays open for another try.
      return;
    } else if (fragment.preferences.getInt2(fragment.getActivity(), ProfileFragment.appendFragmentPreference(fragment, fragment.preferences, "sytaria_type", StringUtils.newBuilderFrom("sytaria_reg_is_dnd_shown"))) != 2) {
      // The first radio maps to code "2" and the second to "1". If neither is checked, no task
      // runs, but the dialog still closes.
      if (firstRadio.isChecked()) {
        ProfileFragment.DndUpdateTask dndUpdateTask = fragment.new DndUpdateTask();
        String[] taskArgs = new String[2];
        taskArgs[0] = "2";
        // The second argument is the registered user id, read with the key that
        // appendFragmentPreference derives from the base name and the stored type.
        taskArgs[1] = StringUtils.newBuilderFrom("").append(fragment.preferences.getString2(fragment.getActivity(), ProfileFragment.appendFragmentPreference(fragment, fragment.preferences, "sytaria_type", StringUtils.newBuilderFrom("sytaria_reg_userid")))).toString();
        dndUpdateTask.execute(taskArgs);
      } else if (secondRadio.isChecked()) {
        ProfileFragment.DndUpdateTask dndUpdateTask = fragment.new DndUpdateTask();
        String[] taskArgs = new String[2];
        taskArgs[0] = "1";
        taskArgs[1] = StringUtils.newBuilderFrom("").append(fragment.preferences.getString2(fragment.getActivity(), ProfileFragment.appendFragmentPreference(fragment, fragment.preferences, "sytaria_type", StringUtils.newBuilderFrom("sytaria_reg_userid")))).toString();
        dndUpdateTask.execute(taskArgs);
      }
    } else {
      // Writes under the derived key the int stored under "sytaria_reg_is_dnd_shown" plus the
      // stored sytaria_type plus the digit 1. For example, type T reads from
      // sytaria_reg_is_dnd_shownT1.
      fragment.preferences.putInt2(fragment.getActivity(), ProfileFragment.appendFragmentPreference(fragment, fragment.preferences, "sytaria_type", StringUtils.newBuilderFrom("sytaria_reg_is_dnd_shown")), fragment.preferences.getInt2(fragment.getActivity(), StringUtils.newBuilderFrom("sytaria_reg_is_dnd_shown").append(fragment.preferences.getString2(fragment.getActivity(), "sytaria_type")).append(1).toString()));
      if (firstRadio.isChecked()) {
        // Same mapping as the task branch: the first radio passes 2 and the second passes 1, with
        // 1 as the first argument both times.
        fragment.showConfirmDialog(1, 2);
      } else if (secondRadio.isChecked()) {
        fragment.showConfirmDialog(1, 1);
      }
    }
    // Reached by both online branches, including when neither radio is checked.
    dialog.dismiss();
  }
}
