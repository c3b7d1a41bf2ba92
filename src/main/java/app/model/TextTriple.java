/*
 * Plain holder of image, title and content strings with no constructor, so all start null.
 */
package app.model;

public class TextTriple {
    public String image;
    public String title;
    public String content;
}
