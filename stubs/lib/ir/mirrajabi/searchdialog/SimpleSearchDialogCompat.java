package ir.mirrajabi.searchdialog;

import android.content.Context;

import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;
import ir.mirrajabi.searchdialog.core.Searchable;

import java.util.ArrayList;

/**
 * Stand-in for the search-dialog library (ir.mirrajabi, not served by Maven Central): the ready
 * dialog that lists items by title, with a search box.
 */
public class SimpleSearchDialogCompat<T extends Searchable> extends BaseSearchDialogCompat<T> {

    public SimpleSearchDialogCompat(Context context, String title, String searchHint, String searchKey,
                                    ArrayList<T> items, SearchResultListener<T> listener) {
        super(context, title, searchHint, items, listener);
    }
}
