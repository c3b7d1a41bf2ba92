package listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.brinoria.blooddonorlibrary.activity.Blood_Donor_My_Request_Activity;

/** At the end of "my requests", the next page is asked for after the last row's id. */
public final class RequestScrollListener extends RecyclerView.OnScrollListener {
    private final Blood_Donor_My_Request_Activity activity;

    public RequestScrollListener(Blood_Donor_My_Request_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView list, int dx, int dy) {
        if (dy > 0 && !list.canScrollVertically(1) && !activity.noDataFound && !activity.requestList.isEmpty()) {
            activity.noDataFound = true;
            activity.lastId = activity.requestList.get(activity.requestList.size() - 1).get("id");
            activity.loadDonorRequests();
        }
    }
}
