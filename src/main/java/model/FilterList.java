package model;

import java.util.ArrayList;

/**
 * The jobs API's answer to a filter list: {"list": [...]}.
 */
public class FilterList<T> {
    private ArrayList<T> list;

    public ArrayList<T> getList() {
        return list == null ? new ArrayList<>() : list;
    }
}
