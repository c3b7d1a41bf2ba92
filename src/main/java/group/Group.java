/*
 * Holds a count and a GroupItem array, storing the array reference without copying it.
 */
package group;

public final class Group {

    public final int count;

    public final GroupItem[] items;

    @Deprecated
    public Group(int count, GroupItem[] items) {
        this.count = count;
        this.items = items;
    }
}
