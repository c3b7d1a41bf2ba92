package app.model;

/**
 * Three public mutable strings with no constructor. All of them start null.
 */
public class TextTriple {
    public String first;
    public String second;
    public String third;
}
