package models;

/** An order status of get_spinner_status (id, name, colour); each is one tab of the orders screen. */
public class MaligaiModel {
    public final String id;
    public final String status;
    public final String color;

    public MaligaiModel(String id, String status, String color) {
        this.id = id;
        this.status = status;
        this.color = color;
    }
}
