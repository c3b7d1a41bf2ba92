package filters;

import java.util.ArrayList;

import ir.mirrajabi.searchdialog.core.Searchable;
import models.DistrictModel;

/** A district (with its cities), a city or a proof kind in the pick lists, shown by its name. */
public class FilterOption implements Searchable {
    public String id;
    public String name;
    public ArrayList<DistrictModel.City> city;

    public FilterOption(String id, String name, ArrayList<DistrictModel.City> city) {
        this.id = id;
        this.name = name;
        this.city = city;
    }

    public FilterOption(String id, String name, String cityName) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public ArrayList<DistrictModel.City> getCity() {
        return city;
    }

    @Override
    public String getTitle() {
        return name;
    }
}
