package brinoria.diya_library.pojo;

/**
 * A state that an address can be in.
 */
public class DiyaStateList {
    private String english = "";
    private String id = "";
    private String status = "";

    public String getEnglish() {
        return english;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }
}
