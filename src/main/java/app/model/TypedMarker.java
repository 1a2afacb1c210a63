package app.model;

/**
 * JUST A MARKER
 */
public interface TypedMarker<T> {
}
