/*
 * Task that hides the photo picker's ad layout.
 */
package a.m.a.export;

import android.view.View;

import com.ixleto.sticker.activity.SelectPhotoActivity;

public class SelectPhotoHideTask implements Runnable {
    public final SelectPhotoActivity activity;

    public SelectPhotoHideTask(SelectPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adLayout.setVisibility(View.GONE);
    }
}
