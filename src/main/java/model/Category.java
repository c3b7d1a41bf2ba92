package model;

import com.google.gson.annotations.SerializedName;

/** One of the other services the server lists: its name and icon address. */
public class Category {
    public String name;
    @SerializedName(value = "icon", alternate = {"image"})
    public String icon;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
