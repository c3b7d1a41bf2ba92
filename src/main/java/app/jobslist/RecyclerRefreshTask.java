/*
 * Runnable posted to the recycler view after new jobs load. It calls a() on the recycled view pool
 * and notifies the adapter again, printing any exception rather than rethrowing it.
 */
package app.jobslist;

public class RecyclerRefreshTask implements Runnable {
    public final JobsResponseHandler listener;

    public RecyclerRefreshTask(JobsResponseHandler listener) {
        this.listener = listener;
    }

    public void run() {
        try {
            listener.scrollListener.fragment.recyclerView.getRecycledViewPool().a();
            listener.scrollListener.fragment.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            System.out.println("Error : " + e);
        }
    }
}
