package tags;

// Empty marker interface.
public interface Tag {}
