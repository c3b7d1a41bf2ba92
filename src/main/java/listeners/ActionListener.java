package listeners;

import android.view.View;

import java.util.HashMap;

/**
 * A screen that its pages and rows call back by a named action with the values of what was
 * tapped (open a job, a group of jobs, ...).
 */
public interface ActionListener {
    void onAction(HashMap<String, Object> map, String type, View view);
}
