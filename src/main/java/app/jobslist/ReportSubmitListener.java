/*
 * Submit handler for the report dialog: it checks connectivity, reads the chosen radio option and
 * sends the report on a background thread through JobDetailFragment.sendFeedback with the
 * SH_REPORT action. A preset option is sent as the reason directly. The option whose text equals
 * the others string requires a non-empty typed reason instead. Missing input or no network shows a
 * toast and leaves the dialog open; a submitted report shows the saved toast and closes the dialog
 * without waiting for the send to finish.
 */
package app.jobslist;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import app.common.AppUtils;

import brinoria.tamilcalender.R;

public class ReportSubmitListener implements View.OnClickListener {

    public final JobDetailFragment fragment;
    public final EditText reasonText;
    public final RadioGroup reasonGroup;
    public final Dialog dialog;

    public ReportSubmitListener(JobDetailFragment fragment, EditText reasonText, RadioGroup reasonGroup, Dialog dialog) {
        this.fragment = fragment;
        this.reasonText = reasonText;
        this.reasonGroup = reasonGroup;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Reset on every click, so any report request that reads these fragment fields sees empty
        // strings.
        fragment.userName = "";
        fragment.userPhone = "";
        fragment.userEmail = "";
        fragment.reason = reasonText.getText().toString();

        if (!AppUtils.isNetworkAvailable(fragment.getActivity())) {
            Toast.makeText(fragment.getActivity(), "" + fragment.getActivity().getResources().getString(R.string.ina), Toast.LENGTH_SHORT).show();
        } else {
            // -1 means no option is selected.
            if (reasonGroup.getCheckedRadioButtonId() != -1) {
                int id = reasonGroup.getCheckedRadioButtonId();
                View radioButton = dialog.findViewById(id);
                // The reason is the button's displayed text, so the others check below matches by
                // text, not by id.
                fragment.reason = ((RadioButton) radioButton).getText().toString();

                if (!fragment.reason.equals(fragment.getActivity().getResources().getString(R.string.others))) {
                    @SuppressLint("HandlerLeak") final Handler handler = new Handler() {
                        public void handleMessage(Message msg) {
                            if (fragment.getActivity() == null) return;
                            fragment.getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                }
                            });
                        }
                    };

                    // Copied into a final local so the worker thread sends the value as of this
                    // click, even if fragment.reason changes later.
                    final String reason = fragment.reason;
                    Thread t = new Thread() {
                        public void run() {
                            try {
                                // A caught exception is swallowed, and the handler message below
                                // is still sent.
                                JobDetailFragment.sendFeedback(fragment, fragment.jobId, "SH_REPORT", reason);
                            } catch (Exception e) {
                            }
                            handler.sendEmptyMessage(0);
                        }
                    };
                    t.start();
                    // Shown right after the thread starts, before the send completes, so it does
                    // not confirm that the send succeeded.
                    Toast.makeText(fragment.getActivity(), "" + fragment.getActivity().getResources().getString(R.string.content_saved), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();

                } else {
                    // For the others option, the typed text replaces the radio label as the
                    // reason; an empty field blocks submission.
                    if (!reasonText.getText().toString().isEmpty()) {
                        fragment.reason = reasonText.getText().toString();
                        @SuppressLint("HandlerLeak") final Handler handler = new Handler() {
                            public void handleMessage(Message msg) {
                                if (fragment.getActivity() == null) return;
                                fragment.getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                    }
                                });
                            }
                        };
                        final String reason = fragment.reason;
                        Thread t = new Thread() {
                            public void run() {
                                try {
                                    // Sends the same way as the preset branch, with the typed
                                    // reason captured in the final local above.
                                    JobDetailFragment.sendFeedback(fragment, fragment.jobId, "SH_REPORT", reason);
                                } catch (Exception e) {
                                }
                                handler.sendEmptyMessage(0);
                            }
                        };
                        t.start();
                        Toast.makeText(fragment.getActivity(), "" + fragment.getActivity().getResources().getString(R.string.content_saved), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();

                    } else {
                        Toast.makeText(fragment.getActivity(), "" + fragment.getActivity().getResources().getString(R.string.type), Toast.LENGTH_SHORT).show();
                    }
                }

            } else {
                Toast.makeText(fragment.getActivity(), "" + fragment.getActivity().getResources().getString(R.string.select_option), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
