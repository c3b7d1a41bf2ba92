package markers;

// Empty marker interface.
public interface Marker {}
