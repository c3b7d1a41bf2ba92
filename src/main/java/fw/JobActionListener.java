package fw;

import android.view.View;

import java.util.HashMap;

/**
 * A job list's rows call back: an action by name (open a job or a group of jobs, a reminder,
 * retry, a filter choice) with the row's values, and a reminder just set.
 */
public interface JobActionListener {
    void onJobAction(HashMap<String, Object> map, String from, View view);

    void onTaskAdded(int position);
}
