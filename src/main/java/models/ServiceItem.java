package models;

/** One provider as the calendar-services list returns it; status "loading" marks the list's footer row. */
public class ServiceItem {
    public String status;
    public String userid;
    public String name;
    public String category_name;
    public String district_name;
    public String city_name;
    public String experience;
    public String photo;
    public String other_photo;
}
