package models;

/** A request for blood in the needers list; the first row's status is "YesData" when there are any. */
public final class NeederModel {
    public String status;
    public String id;
    public String blood_group;
    public String cdate;
    public String email_id;
    public String hospital_name;
    public String mobile;
    public String name;
    public String otp;
    public String otp_status;
    public String place;
    public String places;
    public String time;
    public String units;
}
