/*
 * Plain mutable record holding a label, its color string and a count.
 */
package app.data;

public class LabelEntry {

    public String label;

    public String colorValue;

    public int count;
}
