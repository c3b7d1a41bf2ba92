/*
 * Plain holder of three strings and two ints, all public and unset until assigned.
 */
package app.model;

public class ItemInfo {
    public String title;
    public String subtitle;
    public String note;
    public int kind;
    public int size;
}
