package models;

/** A donor in the search results; the first row's status is "YesData" when there are any. */
public final class DonorModel {
    public String status;
    public String id;
    public String blood_group;
    public String name;
    public String mobile;
    public String place;
    public String dob;
    public String places;
}
