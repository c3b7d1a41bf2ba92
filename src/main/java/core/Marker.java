package core;

// Empty marker interface.
public interface Marker {}
