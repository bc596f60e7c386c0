package photo.editor.core;

/**
 * Options of one save of the photo editor, read by {@link SaveImageTask}.
 */
public class SaveSettings {

    /**
     * Remove the added stickers from the editor once the picture is taken.
     */
    public final boolean clearViewsEnabled;
    /**
     * Draw the editor on a transparent background.
     */
    public final boolean clearBackgroundEnabled;
    /**
     * Keep transparency and cut the empty transparent edges off the picture.
     */
    public final boolean transparencyEnabled;

    /**
     * Copies the three flags once, so changing the builder afterwards does not change settings
     * already built.
     */
    public SaveSettings(Builder builder) {
        this.clearViewsEnabled = builder.clearViewsEnabled;
        this.clearBackgroundEnabled = builder.clearBackgroundEnabled;
        this.transparencyEnabled = builder.transparencyEnabled;
    }

    public static class Builder {
        /**
         * All three flags start true, so a plain new Builder().build() clears the stickers and the
         * background and keeps transparency.
         */
        public boolean clearViewsEnabled = true;
        public boolean clearBackgroundEnabled = true;
        public boolean transparencyEnabled = true;

        public SaveSettings build() {
            return new SaveSettings(this);
        }
    }
}
