/*
 * RxJava Consumer that prints every value it is given to standard output with a fixed prefix; it
 * keeps no state beyond its constructor arguments.
 */
package my;

import io.reactivex.rxjava3.functions.Consumer;

/** Each step of the database move: logged. */
public class MatrimonyErrorHandler implements Consumer<Object> {
    public final MatrimonySchedulers owner;
    public final int id;

    public MatrimonyErrorHandler(MatrimonySchedulers owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void accept(Object value) {
        System.out.println("DB move step " + value);
    }
}
