/*
 * Holds the picker fragment so AlbumClickListener can reach it after casting the adapter's
 * listener.
 */
package app.sticker.util;

public final class PickerAlbumListener implements AlbumListAdapter.OnAlbumClickListener {
    public final PhotoPickerFragment picker;

    public PickerAlbumListener(PhotoPickerFragment pickerFragment) {
        this.picker = pickerFragment;
    }

}
