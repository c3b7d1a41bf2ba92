package filters;

import java.util.ArrayList;

import ir.mirrajabi.searchdialog.core.Searchable;
import models.DistrictModel;

/** A district (with its cities) or a city in the pick lists, shown by its name. */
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

    @Override
    public String getTitle() {
        return name;
    }
}
