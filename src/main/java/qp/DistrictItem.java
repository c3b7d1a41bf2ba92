package qp;

import java.util.ArrayList;

/** A district of the rental list's filter with its cities. */
public class DistrictItem {
    public String district_id;
    public String district_name;
    public ArrayList<City> city = new ArrayList<>();

    public static class City {
        public String city_id;
        public String city_name;
    }
}
