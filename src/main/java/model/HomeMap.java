package model;

/**
 * The signed-in user's profile as the user API returns it; Gson stores it as JSON under
 * TC_USER_INFO in the "pref" preferences and reads it back.
 */
public class HomeMap {

    private String status;
    private String msg;
    private String userid;
    private String name;
    private String mobile;
    private String dob;
    private String age;
    private Option gender;
    private Option martialStatus;
    private Option district;
    private Option city;
    private Option rasi;
    private Option star;
    private Option category;

    public String getStatus() { return status; }
    public String getMsg() { return msg; }
    public String getUserid() { return userid; }
    public String getName() { return name; }
    public String getMobile() { return mobile; }
    public String getDob() { return dob; }
    public String getAge() { return age; }
    public Option getGender() { return gender; }
    public Option getMartialStatus() { return martialStatus; }
    public Option getDistrict() { return district; }
    public Option getCity() { return city; }
    public Option getRasi() { return rasi; }
    public Option getStar() { return star; }
    public Option getCategory() { return category; }

    /** One chosen value of the profile: its id and its shown name. */
    public static class Option {
        private String id;
        private String name;

        public String getId() { return id; }
        public String getName() { return name; }
    }
}
