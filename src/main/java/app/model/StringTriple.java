/*
 * Holds three public strings; the no-arg constructor leaves them null, and the four-argument one
 * fills them from its first, second and fourth arguments.
 */
package app.model;

public class StringTriple {
    public String first;
    public String second;
    public String third;

    public StringTriple() {
    }

    // The third argument is not stored.
    public StringTriple(String first, String second, String third, String fourth) {
        this.first = first;
        this.second = second;
        this.third = fourth;
    }
}
