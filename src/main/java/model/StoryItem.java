package model;

/** A story of MainStory1's list: its title, text and picture address. */
public class StoryItem {
    public String title;
    public String content;
    public String image;
}
