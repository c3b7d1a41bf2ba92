package views;

import android.view.View;

/**
 * Looks a child view up by id under a root view (the generated bindings' lookup); null when the
 * root has no such view.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(int id, View root) {
        if (root == null) {
            return null;
        }
        return (T) root.findViewById(id);
    }

    public static <T extends View> T findChildView(int id, View root) {
        return findChildViewById(id, root);
    }
}
