/*
 * Handles a tap on one album row: it shows the album's name, closes the album list and points the
 * picker's grid at that album's paths. With no click listener on the adapter, nothing happens. Any
 * listener other than PickerAlbumListener makes the cast throw ClassCastException.
 */
package app.sticker.util;

import android.content.res.Resources;
import android.view.View;

import app.analytics.Analytics;

import java.util.List;

public class AlbumClickListener implements View.OnClickListener {
    public final PhotoAlbum album;
    public final AlbumListAdapter adapter;

    public AlbumClickListener(AlbumListAdapter albumListAdapter, PhotoAlbum photoAlbum) {
        this.adapter = albumListAdapter;
        this.album = photoAlbum;
    }

    @Override
    public void onClick(View view) {
        AlbumListAdapter.OnAlbumClickListener onAlbumClickListener = this.adapter.clickListener;
        if (onAlbumClickListener != null) {
            PhotoAlbum photoAlbum = this.album;
            PickerAlbumListener pickerAlbumListener = (PickerAlbumListener) onAlbumClickListener;
            PhotoPickerFragment pickerFragment = pickerAlbumListener.picker;
            pickerFragment.albumNameText.setText(photoAlbum.name);
            pickerAlbumListener.picker.setAlbumListVisible(false);
            PhotoGridAdapter gridAdapter = pickerFragment.gridAdapter;
            List<String> currentPaths = photoAlbum.paths;
            List<String> allPaths = pickerFragment.allPaths;
            // Both lists are swapped before notifyDataSetChanged, so the rebound grid reads the
            // new album and its selection counts.
            gridAdapter.currentPaths = currentPaths;
            gridAdapter.allPaths = allPaths;
            gridAdapter.notifyDataSetChanged();

            float f = 4.0f;
            // Sets the thumbnail size to a quarter of the screen width to match the four-column
            // grid; for example, 1080 px gives 270.
            gridAdapter.thumbSize = (int) (((float) Resources.getSystem().getDisplayMetrics().widthPixels) / f);

            Analytics.getInstance().logEvent("choosepic_album_click", null);
        }
    }
}
