/*
 * Passes a tap on a grid cell to the adapter's OnPhotoClickListener with the path and its
 * bind-time position. The listener is read at tap time, and when it is null the tap is dropped.
 */
package app.sticker.util;

import android.view.View;

public class GridItemClickListener implements View.OnClickListener {
    public final PhotoGridAdapter adapter;
    public final String path;
    public final int position;

    public GridItemClickListener(PhotoGridAdapter photoGridAdapter, String str, int i) {
        this.adapter = photoGridAdapter;
        this.path = str;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        PhotoGridAdapter.OnPhotoClickListener onPhotoClickListener = this.adapter.listener;
        if (onPhotoClickListener != null) {
            onPhotoClickListener.onItemSelected(this.path, this.position);
        }
    }
}
