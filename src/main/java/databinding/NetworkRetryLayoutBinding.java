/*
 * Inflates network_retry_layout and keeps its title, description, retry text and the retry and
 * exit cards, each found once by id beneath the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import brinoria.jobs.career.jobslibrary.R;

/** The views of the jobs library's network_retry_layout (the no-connection sheet with Retry and Exit). */
public final class NetworkRetryLayoutBinding {
    public final View root;
    public final TextView networkTitle;
    public final TextView networkDes;
    public final TextView retryTxt;
    public final CardView retryCrd;
    public final CardView exitCrd;

    /**
     * Package-private, so outside databinding only inflate creates one. No text is set here, so
     * the layout's own strings show until a caller changes them.
     */
    NetworkRetryLayoutBinding(View root) {
        this.root = root;
        networkTitle = root.findViewById(R.id.network_title);
        networkDes = root.findViewById(R.id.network_des);
        retryTxt = root.findViewById(R.id.retry_txt);
        retryCrd = root.findViewById(R.id.retry_crd);
        exitCrd = root.findViewById(R.id.exit_crd);
    }

    public static NetworkRetryLayoutBinding inflate(LayoutInflater inflater) {
        return new NetworkRetryLayoutBinding(inflater.inflate(R.layout.network_retry_layout, null, false));
    }
}
