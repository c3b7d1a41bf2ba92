package brinoria.book.store.library.searchdialog;

import android.content.Context;

import java.util.ArrayList;

import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;
import ir.mirrajabi.searchdialog.core.Searchable;

/**
 * The store's pick dialog (states, districts): a title, a search box and the items by title.
 */
public class BrinoriaBookStore_ContactSearchDialogCompat<T extends Searchable> extends BaseSearchDialogCompat<T> {

    public BrinoriaBookStore_ContactSearchDialogCompat(Context context, String title, String searchHint, String searchKey,
                                                       ArrayList<T> items, SearchResultListener<T> listener) {
        super(context, title, searchHint, items, listener);
    }
}
