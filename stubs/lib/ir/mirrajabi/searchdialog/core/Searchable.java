package ir.mirrajabi.searchdialog.core;

/**
 * Stand-in for the search-dialog library (ir.mirrajabi, not served by Maven Central): an item that
 * the dialog lists and filters by its title.
 */
public interface Searchable {
    String getTitle();
}
