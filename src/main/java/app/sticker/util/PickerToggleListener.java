/*
 * Toggles the picker's album list on each header tap, logging an analytics event only when the
 * list opens.
 */
package app.sticker.util;

import android.view.View;

import app.analytics.Analytics;

public final class PickerToggleListener implements View.OnClickListener {
    public final PhotoPickerFragment host;

    public PickerToggleListener(PhotoPickerFragment pickerFragment) {
        this.host = pickerFragment;
    }

    @Override
    public final void onClick(View view) {
        PhotoPickerFragment pickerFragment = this.host;
        // true ^ x is the negation: a visible list gives false and closes, and any other state
        // opens it.
        boolean visible = true ^ (pickerFragment.albumRecycler.getVisibility() == View.VISIBLE);
        if(visible) Analytics.getInstance().logEvent("select_pic_own_recent_click", null);
        pickerFragment.setAlbumListVisible(visible);
    }
}
