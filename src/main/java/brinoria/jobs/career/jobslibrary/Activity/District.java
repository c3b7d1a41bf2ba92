package brinoria.jobs.career.jobslibrary.Activity;

/**
 * A district of the testimonial form's picker: the server's id and name.
 */
public class District {
    private int id;
    private String item = "";

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getItem() { return item; }
    public void setItem(String item) { this.item = item; }
}
