package my;

/** Marker of the splash's background work (the database move). */
public final class MatrimonySchedulers {
    public static final MatrimonySchedulers INSTANCE = new MatrimonySchedulers();
}
