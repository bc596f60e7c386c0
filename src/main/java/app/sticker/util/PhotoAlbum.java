/*
 * Holds an album's display name and its photo paths, which start as an empty mutable list.
 */
package app.sticker.util;

import java.util.ArrayList;
import java.util.List;

public class PhotoAlbum {
    public List<String> paths;

    public PhotoAlbum(long j, String str) {
        this.paths = new ArrayList<>();
        this.name = str;
    }
    public String name;
}
