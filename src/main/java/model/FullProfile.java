package model;

/** One member's full profile as GetFullView returns it (the fields the full-profile page shows). */
public class FullProfile {
    public String status;
    public String user_id;
    public String viewtext;
    public String name;
    public String dob;
    public String qualification;
    public String occupation;
    public String district;
    public String temmobile;
    public String aboutus;
}
