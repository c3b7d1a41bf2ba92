package visitingcard;

/** A card in the lists: a template (imagePath, title, side) or a saved file (filePath, fileName). */
public final class CardItem {
    public String imagePath;
    public String title;
    public String side;
    public String filePath;
    public String fileName;
}
