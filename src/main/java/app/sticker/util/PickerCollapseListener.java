/*
 * On a photo tap, closes the album list through setAlbumListVisible, which also hides the dim view
 * and sets the status bar color. It then scrolls the grid to the tapped position and hands the
 * path to chosenListener when one is set.
 */
package app.sticker.util;

import android.view.View;

public final class PickerCollapseListener implements PhotoGridAdapter.OnPhotoClickListener {
    public final PhotoPickerFragment picker;

    public PickerCollapseListener(PhotoPickerFragment pickerFragment) {
        this.picker = pickerFragment;
    }

    @Override
    public final void onItemSelected(String str, int i) {
        PhotoPickerFragment pickerFragment = this.picker;
        if (pickerFragment.albumRecycler.getVisibility() == View.VISIBLE) {
            pickerFragment.setAlbumListVisible(false);
        }
        pickerFragment.gridView.scrollToPosition(i);
        PhotoPickerFragment.OnPhotoChosenListener onPhotoChosenListener = pickerFragment.chosenListener;
        if (onPhotoChosenListener != null) {
            onPhotoChosenListener.onPhotoChosen(str);
        }
    }
}
