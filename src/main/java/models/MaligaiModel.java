package models;

/** An order status of get_spinner_status (id, name, colour); each is one tab of the orders screen, or one choice of the order list's status picker. */
public class MaligaiModel {
    public final String id;
    public final String title;
    public final String color;

    public MaligaiModel(String id, String title, String color) {
        this.id = id;
        this.title = title;
        this.color = color;
    }
}
