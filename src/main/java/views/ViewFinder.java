package views;

import android.view.View;

/**
 * Looks a child view up by id under a root view (the generated bindings' lookup); null when the
 * root has no such view.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static View findChildViewById(int id, View root) {
        if (root == null) {
            return null;
        }
        return root.findViewById(id);
    }

    public static View findChildView(int id, View root) {
        return findChildViewById(id, root);
    }

    public static View find(int id, View root) {
        return findChildViewById(id, root);
    }
}
