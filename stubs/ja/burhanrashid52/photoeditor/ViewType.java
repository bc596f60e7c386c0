/*
 * Small replacement for the PhotoEditor library's ViewType: the kinds of views the editor adds on
 * top of the photo.
 */
package ja.burhanrashid52.photoeditor;

/**
 * Kind of an added view; kept as the view's tag.
 */
public enum ViewType {
    BRUSH_DRAWING,
    TEXT,
    IMAGE,
    EMOJI
}
