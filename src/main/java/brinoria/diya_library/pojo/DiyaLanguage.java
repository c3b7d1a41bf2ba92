/*
 * Holds one language record as four text fields, each empty until set; there are getters only, so
 * the values come from whatever fills the fields.
 */
package brinoria.diya_library.pojo;

/**
 * A language that the shop offers.
 */
public class DiyaLanguage {
    private String id = "";
    private String l_letter = "";
    private String lname = "";
    private String status = "";

    public String getId() {
        return id;
    }

    public String getL_letter() {
        return l_letter;
    }

    public String getLname() {
        return lname;
    }

    public String getStatus() {
        return status;
    }
}
