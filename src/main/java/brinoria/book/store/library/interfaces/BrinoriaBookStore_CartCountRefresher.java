/*
 * Callback contract with one no-argument method for refreshing a cart count.
 */
package brinoria.book.store.library.interfaces;

public interface BrinoriaBookStore_CartCountRefresher {
    void refreshCartCount();
}
