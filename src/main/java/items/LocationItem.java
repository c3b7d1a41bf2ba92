package items;

import java.util.ArrayList;

import ir.mirrajabi.searchdialog.core.Searchable;
import models.DistrictResponse;

/** A district (with its cities) or a city, or a shop type, as the pickers list them. */
public class LocationItem implements Searchable {
    final String id;
    final String name;
    ArrayList<DistrictResponse.City> city;

    public LocationItem(String id, String name, ArrayList<DistrictResponse.City> city) {
        this.id = id;
        this.name = name;
        this.city = city;
    }

    public LocationItem(String id, String name, String label) {
        this.id = id;
        this.name = name;
    }

    public String getId() { return id; }
    public ArrayList<DistrictResponse.City> getCity() { return city; }

    @Override
    public String getTitle() { return name; }
}
