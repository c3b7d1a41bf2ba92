/*
 * Mutable holder for a single public name string, which is null until assigned.
 */
package holder2;

public final class NameHolder {
    public String name;

}
