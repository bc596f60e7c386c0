/*
 * Mutable record linking an image's name and path to a loaded Drawable.
 */
package a.m.a.backup;

import android.graphics.drawable.Drawable;

public class ImageEntry {
    public String name;
    public String path;
    public Drawable drawable;
}
