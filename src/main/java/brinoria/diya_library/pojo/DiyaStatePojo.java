package brinoria.diya_library.pojo;

import ir.mirrajabi.searchdialog.core.Searchable;

/**
 * A state in the searchable state picker: its id and its name, which the picker lists.
 */
public class DiyaStatePojo implements Searchable {
    private final String state_id;
    private final String state_name;

    public DiyaStatePojo(String state_id, String state_name) {
        this.state_id = state_id;
        this.state_name = state_name;
    }

    public String getState_id() {
        return state_id;
    }

    public String getState_name() {
        return state_name;
    }

    @Override
    public String getTitle() {
        return state_name;
    }
}
