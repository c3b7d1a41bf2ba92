package brinoria.book.store.library.searchdialog.core;

/**
 * An entry of the store's pick dialog, listed and searched by its title.
 */
public interface BrinoriaBookStore_Searchable extends ir.mirrajabi.searchdialog.core.Searchable {
}
