/*
 * Single-method callback contract that passes an int count to the implementer.
 */
package brinoria.book.store.library.interfaces;

public interface BrinoriaBookStore_HomeCartCountUpdater {
    void refreshCount(int count);
}
