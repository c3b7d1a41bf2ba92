/*
 * Plain holder of a rank and three strings; with no constructor, fields start as null or zero.
 */
package app.model;

public class ItemDetails {
    public int rank;
    public String label;
    public String detail;
    public String extra;
}
