/*
 * Serializable holder for one timeline entry with three string fields, each read and written
 * through plain accessors and null until set.
 */
package brinoria.book.store.library.pojoclass;

import java.io.Serializable;

public class BrinoriaBookStore_TimeLine implements Serializable {

    private String at;
    private String isconformed;
    private String msg;

    public String getAt() {
        return at;
    }

    public void setAt(String at) {
        this.at = at;
    }

    /**
     * The value is a String, not a boolean, so callers must compare it as text.
     */
    public String getIsconformed() {
        return isconformed;
    }

    public void setIsconformed(String isconformed) {
        this.isconformed = isconformed;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
