/*
 * Read-only holder: private fields with only getters, so its values come from name-based filling
 * of the server's reply, and each field name has to match the reply's key exactly.
 */
package models;

/** One of the user's own requests for blood. */
public final class DonorRequest {
    private String status;
    private String id;
    private String blood_group;
    /**
     * Dates and times stay the strings the server sent; nothing here parses them.
     */
    private String cdate;
    private String email_id;
    private String hospital_name;
    private String mobile;
    private String name;
    /**
     * The code and its state come back as plain strings with each request; this class neither
     * checks nor converts them.
     */
    private String otp;
    private String otp_status;
    private String place;
    private String places;
    private String time;
    private String units;

    public String getStatus() { return status; }
    public String getId() { return id; }
    public String getBlood_group() { return blood_group; }
    public String getCdate() { return cdate; }
    public String getEmail_id() { return email_id; }
    public String getHospital_name() { return hospital_name; }
    public String getMobile() { return mobile; }
    public String getName() { return name; }
    public String getOtp() { return otp; }
    public String getOtp_status() { return otp_status; }
    public String getPlace() { return place; }
    public String getPlaces() { return places; }
    public String getTime() { return time; }
    public String getUnits() { return units; }
}
