package fw;

import android.view.View;

import java.util.HashMap;

/**
 * An employer screen that the shared job-list rows call back: a row's action reaches the form of
 * the callback that the screen takes (onJobActionClick, onAction or onActionClick; the others are
 * left empty).
 */
public interface ActionListener extends JobActionListener {
    default void onJobActionClick(HashMap<String, Object> item, String action, View view) {
    }

    default void onAction(HashMap<String, Object> map, String type, View view) {
    }

    default void onActionClick(HashMap<String, Object> map, String from, View view) {
    }

    @Override
    default void onJobAction(HashMap<String, Object> map, String from, View view) {
        onJobActionClick(map, from, view);
        onAction(map, from, view);
        onActionClick(map, from, view);
    }

    @Override
    default void onTaskAdded(int position) {
    }
}
