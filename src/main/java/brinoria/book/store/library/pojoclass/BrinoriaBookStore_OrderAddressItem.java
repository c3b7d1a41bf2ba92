package brinoria.book.store.library.pojoclass;

import java.io.Serializable;

/** An element of an order's "address_details" list; the order detail page reads the address from addressDetails. */
public class BrinoriaBookStore_OrderAddressItem implements Serializable {
}
