package model;

/**
 * One experience band of the placement filter, as the jobs API lists it.
 */
public class Experience {
    private String id;
    private String title;
    private String english_title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getEnglish_title() {
        return english_title;
    }
}
