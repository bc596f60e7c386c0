package cropview.config;

import android.net.Uri;

/**
 * Size and destination of a saved crop. width and height are the size the source is decoded at.
 */
public class SaveOptions {
    public Uri destination;
    /**
     * width and height stay zero until set, since the constructor sets only the destination.
     */
    public int width;
    public int height;

    public SaveOptions(Uri destination) {
        this.destination = destination;
    }

    /**
     * Holds one SaveOptions; build() returns that same object, so a size set on it is kept.
     */
    public static class Builder {
        public SaveOptions options;

        public Builder(Uri destination) {
            options = new SaveOptions(destination);
        }

        /**
         * Returns the held object, not a copy, so repeated builds give the same instance.
         */
        public SaveOptions build() {
            return options;
        }
    }
}
