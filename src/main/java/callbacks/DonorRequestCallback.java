package callbacks;

import java.util.HashMap;

/** What the "my requests" list tells its screen: set a request's timing or delete it. */
public interface DonorRequestCallback {
    void loadTiming(String id, String time);

    void onDataLoaded(String action, HashMap<String, String> row);

    void deleteDonor(String id, String name);

    void onRowAction(int position, String action, String value, boolean checked);
}
