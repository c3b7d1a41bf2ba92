/*
 * Applies one upload-progress update to the step-four fragment's progress dialog, doing nothing
 * when the dialog is null or not showing. The percent is value times 100 divided by tot_buffer
 * with truncation, so 512 of 1024 gives 50. A value of exactly 99 switches the message to a
 * finalizing note.
 */
package app.matrimony.listeners2;

import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Step_four_fragment$11;

public final class UploadProgressRunnable implements Runnable {
    public final Mat_Step_four_fragment$11 fragmentCallback;
    public final long value;
    public final long tot_buffer;
    
    public UploadProgressRunnable(Mat_Step_four_fragment$11 fragmentCallback, long value, long tot_buffer) {
        this.fragmentCallback = fragmentCallback; this.value = value; this.tot_buffer = tot_buffer;
    }
    
    @Override
    public final void run() {
        Mat_Step_four_fragment fragment = fragmentCallback.this$0;
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            // Multiplying before dividing keeps precision, and doing it in long avoids int
            // overflow on large byte counts.
            int percent = (int) (value * 100L / tot_buffer);
            fragment.progressDialog.setProgress(percent);
            fragment.progressDialog.setMessage(percent == 99 ? "Finalizing upload..."
                    : "Uploading wait for few minutes... " + percent + "%");
        }
    }
}
