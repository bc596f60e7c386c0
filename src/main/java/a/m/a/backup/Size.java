/*
 * Mutable pair of integer width and height, set at construction.
 */
package a.m.a.backup;

public class Size {
    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int width;
    public int height;
}
