/*
 * Same two-level shape as DistrictModel, but its fields are package-private, so code outside the
 * models package can only read them through the getters.
 */
package models;

import java.util.ArrayList;

/** A district of get_district with its cities. */
public class DistrictResponse {
    String district_id;
    String district_name;
    ArrayList<City> city;

    public String getDistrict_id() { return district_id; }
    public String getDistrict_name() { return district_name; }
    public ArrayList<City> getCity() { return city; }

    public static class City {
        String city_id;
        String city_name;

        public String getCity_id() { return city_id; }
        public String getCity_name() { return city_name; }
    }
}
