/*
 * Holds three strings set in the constructor; the fields are public and non-final, so any caller
 * can overwrite them later.
 */
package brinoria.book.store.library.pojoclass;

public class BrinoriaBookStore_TimeLineModel {
    public String details,date, status;

    public BrinoriaBookStore_TimeLineModel(String details,String date, String status) {
        this.details = details;
        this.date=date;
        this.status = status;
    }
}
