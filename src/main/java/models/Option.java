package models;

import com.google.gson.annotations.SerializedName;

/** One entry of a filter list from the matrimony server (masters.php): its id, English text, search key and the reply's status. */
public class Option {
    private int id;
    @SerializedName("english")
    private String display;
    private String result;
    private String status;

    public int getId() {
        return id;
    }

    public String getDisplay() {
        return display;
    }

    public String getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }
}
