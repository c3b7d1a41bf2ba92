/*
 * Single no-argument callback contract; the caller decides when to invoke it.
 */
package brinoria.book.store.library.interfaces;

public interface BrinoriaBookStore_OnClickFromCategoryFragment {
    void OnClickCallbackFromCategoryFragment();
}
