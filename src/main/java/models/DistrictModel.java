/*
 * Two-level holder: each district owns the cities under it in its city list, and the getters only
 * return public fields that callers may also read or set directly.
 */
package models;

import java.util.ArrayList;

/** A district with its cities, as the calendar-services API lists them. */
public class DistrictModel {
    public String district_id;
    public String district_name;
    /**
     * Null when the reply has no city key.
     */
    public ArrayList<City> city;

    public String getDistrict_id() {
        return district_id;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public ArrayList<City> getCity() {
        return city;
    }

    public static class City {
        public String city_id;
        public String city_name;

        public String getCity_id() {
            return city_id;
        }

        public String getCity_name() {
            return city_name;
        }
    }
}
