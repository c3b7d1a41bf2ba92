/*
 * Holds four public, mutable String fields, with no methods or constructor logic.
 */
package app.data3;

public class StringQuad {
    public String first, second, third, fourth;
}
