/*
 * Width and height are compared as raw numbers, not reduced, so 2:1 and 4:2 are different ratios.
 */
package app.crop.model;

/**
 * A crop aspect ratio as width:height, compared by value.
 */
public class AspectRatio {

    public final int width;
    public final int height;

    public AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AspectRatio)) {
            return false;
        }
        AspectRatio other = (AspectRatio) o;
        return width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        // Matches equals on both fields; for 16:9 this gives 31*16+9 = 505.
        return 31 * width + height;
    }
}
