package model;

import com.google.gson.annotations.SerializedName;

/**
 * A category as a server lists it: one of the other services (its name and icon address), or a
 * job category of the placement filter (its id, title and English title).
 */
public class Category {
    public String name;
    @SerializedName(value = "icon", alternate = {"image"})
    public String icon;
    private String id;
    private String title;
    private String english_title;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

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
