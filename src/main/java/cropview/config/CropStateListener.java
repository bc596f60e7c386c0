package cropview.config;

/**
 * Told when a crop setting changes: apply() of ShapeSettings or CropViewState calls every
 * listener.
 */
public interface CropStateListener {
    /**
     * Called once per apply(), on the same thread that called apply().
     */
    void onCropEnd();
}
