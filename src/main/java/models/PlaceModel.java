/*
 * States and districts sit in two separate lists tied together by state_id, while each district
 * nests its own taluks; the district list holds State rows as the name stands.
 */
package models;

import java.util.ArrayList;

/** All places: the states (district list) and, per district, its taluks. */
public final class PlaceModel {
    /**
     * These lists start empty, so a reply that leaves out a key yields an empty list.
     */
    public ArrayList<State> district = new ArrayList<>();
    public ArrayList<District> taluks = new ArrayList<>();

    public static final class State {
        public String state_id;
        public String state_name;
    }

    public static final class District {
        public String state_id;
        public String district_id;
        public String district;
        public ArrayList<Taluk> taluk_array = new ArrayList<>();
    }

    public static final class Taluk {
        public String taluk_id;
        public String taluk;
    }
}
