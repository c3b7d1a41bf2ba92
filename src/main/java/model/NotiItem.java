package model;

/** A saved notification, answer or story as the saved-items search (NotiSearch1) lists it. */
public class NotiItem {
    public int id;
    public String title;
    public String message;
    public int type;
    public String displayTitle;
}
