/*
 * On a photo tap, hides only the album list view itself, leaving the dim view and status bar color
 * unchanged. It then scrolls to the tapped position and hands the path to chosenListener when one
 * is set. PopulateGridTask installs this listener on the grid.
 */
package app.sticker.util;

import android.view.View;

public final class PickerHideListener implements PhotoGridAdapter.OnPhotoClickListener {
    public final PhotoPickerFragment picker;

    public PickerHideListener(PhotoPickerFragment pickerFragment) {
        this.picker = pickerFragment;
    }

    @Override
    public final void onItemSelected(String str, int i) {
        PhotoPickerFragment pickerFragment = this.picker;
        if (pickerFragment.albumRecycler.getVisibility() == View.VISIBLE) {
            pickerFragment.albumRecycler.setVisibility(View.GONE);
        }
        pickerFragment.gridView.scrollToPosition(i);
        PhotoPickerFragment.OnPhotoChosenListener onPhotoChosenListener = pickerFragment.chosenListener;
        if (onPhotoChosenListener != null) {
            onPhotoChosenListener.onPhotoChosen(str);
        }
    }
}
