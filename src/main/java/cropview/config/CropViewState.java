package cropview.config;

import java.util.ArrayList;
import java.util.List;

/**
 * Image settings of the crop view. enabled lets the image be panned and zoomed under the crop
 * rect.
 */
public class CropViewState {
    /**
     * Public and mutable. apply() walks a copy, so adding or removing a listener during a call
     * only affects the next apply().
     */
    public List<CropStateListener> listeners = new ArrayList<>();
    public boolean enabled = true;

    /**
     * Tells every listener that a setting changed. A copy is walked, so a listener may remove
     * itself.
     */
    public void apply() {
        for (CropStateListener listener : new ArrayList<>(listeners)) {
            listener.onCropEnd();
        }
    }
}
