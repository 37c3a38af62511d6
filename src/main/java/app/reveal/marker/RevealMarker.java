package app.reveal.marker;

/**
 * Marker interface.
 */
public interface RevealMarker {
}
