/*
 * Plain data holder pairing a title string with an integer index.
 */
package app.model2;

public class Record {
    public String title;
    public int index;
}
