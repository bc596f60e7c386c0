/*
 * Plain mutable data holder pairing a text label with integer width and height values.
 */
package app.model;

public class ItemInfo {
    public String label;

    public int width;
    public int height;
}
