/*
 * Each method passes its arguments unchanged to the ViewStructure method of the same purpose. The
 * shared stateless INSTANCE lets callers fill autofill or assist structures through one object.
 */
package autofill;

import android.view.ViewStructure;

public final class ViewStructureHelper {
    public static final ViewStructureHelper INSTANCE = new ViewStructureHelper();

    /**
     * Returns the index of the first child slot that addChildCount reserved, so callers create the
     * new children with newChild at that index plus 0 to count minus 1.
     */
    public final int addChildren(ViewStructure structure, int count) {
        return structure.addChildCount(count);
    }

    /**
     * The index must fall within a slot already reserved on this structure.
     */
    public final ViewStructure newChild(ViewStructure structure, int index) {
        return structure.newChild(index);
    }

    public final void setDimens(ViewStructure structure, int left, int top, int scrollX,
                                int scrollY, int width, int height) {
        structure.setDimens(left, top, scrollX, scrollY, width, height);
    }

    public final void setId(ViewStructure structure, int id, String packageName,
                            String typeName, String entryName) {
        structure.setId(id, packageName, typeName, entryName);
    }
}
