/*
 * Submit handler for the notes dialog on the filter full-view screen. When the text field is
 * non-empty and a network is available, it shows a cancellable progress dialog and adds a request
 * for Mat_Utils.URL to a queue shared by every instance. The response listener receives the
 * progress dialog, the field and the notes dialog, and the error listener receives the progress
 * dialog. Empty input or no connection only shows a toast.
 */
package app.matrimony.listeners2;

import app.toast.MaterialToast;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import com.android.volley.toolbox.Volley;

import brinoria.matrimony_lib.Fragments.Mat_Filter_full_view_fragment;
import brinoria.matrimony_lib.Fragments.Mat_Filter_full_view_fragment$12;
import brinoria.matrimony_lib.Mat_Utils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

public final class FilterSearchClickListener implements View.OnClickListener {
    public final Mat_Filter_full_view_fragment fragment;
    public final TextInputEditText input;
    public final Dialog dialog;
    public final String notes;

    /**
     * Created on first use and then reused for the rest of the process. It is built from the
     * application context so the queue holds no reference to a screen that may be destroyed.
     */
    private static RequestQueue sharedRequestQueue;

    /**
     * Synchronized so that two first calls from different threads cannot create two queues.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    public FilterSearchClickListener(Mat_Filter_full_view_fragment fragment, TextInputEditText input, Dialog dialog, String notes) {
        this.fragment = fragment;
        this.input = input;
        this.dialog = dialog;
        this.notes = notes;
    }

    @Override
    public final void onClick(View view){
        Mat_Filter_full_view_fragment fragment = this.fragment;
        TextInputEditText input = this.input;
        Dialog dialog = this.dialog;
        String notes = this.notes;
        ProgressDialog progressDialog = null;
        // Only an exactly empty string is refused; text made only of spaces is accepted.
        if (!input.getText().toString().equals("")) {

            if (Mat_Utils.isNetworkAvailable(fragment.context)) {
                progressDialog = ProgressDialog.show(fragment.context, null, "Loading Please Wait");
                progressDialog.setCancelable(true);
                RequestQueue requestQueue = getRequestQueue(fragment.context);
                // Method 1 is POST in Volley's Request.Method. The notes text and the field are
                // passed to the request object together with both listeners.
                Request r = new Mat_Filter_full_view_fragment$12(fragment, 1, Mat_Utils.URL, new FilterFavResponseListener(fragment, progressDialog, input,dialog), new FilterProgressDialogErrorListener(progressDialog), notes, input);
                // DefaultRetryPolicy takes the initial timeout in milliseconds, the maximum
                // retries and the backoff multiplier. Here that is 0 ms, one retry and a
                // multiplier of 1.0.
                r.setRetryPolicy(new DefaultRetryPolicy(0, (1), 1.0f));
                requestQueue.add(r);


            } else {
                // With no connection, a toast is shown and no progress dialog or request is
                // created.
                MaterialToast.makeDurationToast(fragment.context, "இணைய இணைப்பை சரிபார்க்கவும்", 0).show();
            }
        } else {
            MaterialToast.makeDurationToast(fragment.context, "Enter your Notes", 0).show();

        }
    }
}
