/*
 * Plain mutable holder of five public fields, with no logic, defaults beyond Java's, or
 * validation.
 */
package app.fenteto;

public class ItemInfo {
    public String title;
    public String label;
    public boolean visible;
    public int count;
    public int position;
}
