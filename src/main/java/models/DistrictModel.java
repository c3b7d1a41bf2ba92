package models;

import java.util.ArrayList;

/** A district with its cities, as the calendar-services API lists them. */
public class DistrictModel {
    public String district_id;
    public String district_name;
    public ArrayList<City> city;

    public static class City {
        public String city_id;
        public String city_name;
    }
}
