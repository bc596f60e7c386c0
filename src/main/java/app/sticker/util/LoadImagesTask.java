/*
 * Loads the device albums off the main thread and refills the picker's albums and currentPaths in
 * place. It then posts PopulateGridTask to the loading view, so the grid is built on the main
 * thread.
 */
package app.sticker.util;

import com.ixleto.sticker.PhotoApp;

import java.util.ArrayList;

public final class LoadImagesTask implements Runnable {
    public final PhotoPickerFragment picker;

    public LoadImagesTask(PhotoPickerFragment pickerFragment) {
        this.picker = pickerFragment;
    }

    @Override
    public final void run() {
        PhotoPickerFragment pickerFragment = this.picker;
        ArrayList<PhotoAlbum> loadedAlbums = PhotoAlbumLoader.getInstance().loadAlbums(PhotoApp.appContext);
        // The lists are cleared and refilled rather than replaced, so adapters holding them keep
        // the same objects.
        pickerFragment.albums.clear();
        pickerFragment.albums.addAll(loadedAlbums);
        pickerFragment.currentPaths.clear();
        // The first album's paths, if there are any photos, become the first grid contents.
        if (!pickerFragment.albums.isEmpty()) {
            pickerFragment.currentPaths.addAll(pickerFragment.albums.get(0).paths);
        }
        pickerFragment.loadingView.post(new PopulateGridTask(pickerFragment));
    }
}
