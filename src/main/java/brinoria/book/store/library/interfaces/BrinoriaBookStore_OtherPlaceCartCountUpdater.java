/*
 * Single-method callback contract that passes one int value to the implementer.
 */
package brinoria.book.store.library.interfaces;

public interface BrinoriaBookStore_OtherPlaceCartCountUpdater {
    void refreshCount(int ss);
}
