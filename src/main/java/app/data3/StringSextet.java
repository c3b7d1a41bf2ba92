/*
 * Holds six public, mutable String fields, with no methods or constructor logic.
 */
package app.data3;

public class StringSextet {
    public String first, second, third, fourth, fifth, sixth;
}
