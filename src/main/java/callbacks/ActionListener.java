package callbacks;

import android.view.View;

import java.util.HashMap;

/**
 * A screen that other classes call back by a named action (show or hide its loading dialog,
 * open the job-ID search, the profile, ...).
 */
public interface ActionListener {
    void handleAction(HashMap<String, Object> data, String action, View view);
}
