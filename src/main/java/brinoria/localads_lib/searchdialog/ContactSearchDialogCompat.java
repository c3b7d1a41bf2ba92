package brinoria.localads_lib.searchdialog;

import android.content.Context;

import java.util.ArrayList;

import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;
import ir.mirrajabi.searchdialog.core.Searchable;

/**
 * The library's pick dialog: a title, a search box and the items by title. cancelable false keeps
 * it open until an item is picked (the first district choice).
 */
public class ContactSearchDialogCompat<T extends Searchable> extends BaseSearchDialogCompat<T> {

    public ContactSearchDialogCompat(Context context, String title, String searchHint, String searchKey,
                                     ArrayList<T> items, SearchResultListener<T> listener) {
        this(context, title, searchHint, searchKey, items, listener, true);
    }

    public ContactSearchDialogCompat(Context context, String title, String searchHint, String searchKey,
                                     ArrayList<T> items, SearchResultListener<T> listener, boolean cancelable) {
        super(context, title, searchHint, items, listener);
        setCancelable(cancelable);
    }
}
