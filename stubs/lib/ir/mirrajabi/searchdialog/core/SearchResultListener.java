package ir.mirrajabi.searchdialog.core;

/**
 * Stand-in for the search-dialog library (ir.mirrajabi, not served by Maven Central): told which
 * item the user picked.
 */
public interface SearchResultListener<T> {
    void onSelected(BaseSearchDialogCompat dialog, T item, int position);
}
