/*
 * Runs on the main thread after LoadImagesTask. It hides the loading view, attaches a grid adapter
 * over the fragment's path lists with PickerHideListener, and rebuilds the album list before
 * attaching its adapter.
 */
package app.sticker.util;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public final class PopulateGridTask implements Runnable {
    public final PhotoPickerFragment picker;

    public PopulateGridTask(PhotoPickerFragment pickerFragment) {
        this.picker = pickerFragment;
    }

    @Override
    public final void run() {
        PhotoPickerFragment pickerFragment = this.picker;
        pickerFragment.loadingView.setVisibility(View.GONE);
        pickerFragment.gridAdapter = new PhotoGridAdapter(pickerFragment.getActivity(), pickerFragment.pageSize, pickerFragment.currentPaths, pickerFragment.allPaths, new PickerHideListener(pickerFragment));
        pickerFragment.gridView.setAdapter(pickerFragment.gridAdapter);

        PhotoAlbumLoader loader = PhotoAlbumLoader.getInstance();
        loader.albums.size();
        ArrayList<PhotoAlbum> arrayList;
        // arrayList is the loader's own list object, so removing the camera album below also
        // removes it from the loader's list.
        synchronized (PhotoAlbumLoader.class) {
            arrayList = loader.albums;
        }
        // Replaces the albums that LoadImagesTask loaded. It shares the currentPaths list, and
        // PhotoAlbum does not keep the id.
        PhotoAlbum recentAlbum = new PhotoAlbum(2147483647L, pickerFragment.getActivity().getResources().getString(R.string.hb));
        recentAlbum.paths = pickerFragment.currentPaths;
        pickerFragment.albums.clear();
        pickerFragment.albums.add(recentAlbum);
        PhotoAlbum cameraAlbum = null;
        // If several albums are named camera in any letter case, the last one wins.
        for (PhotoAlbum album : arrayList) {
            String str = album.name;
            if (!TextUtils.isEmpty(str) && str.equalsIgnoreCase("camera")) {
                cameraAlbum = album;
            }
        }
        if (cameraAlbum != null) {
            arrayList.remove(cameraAlbum);
            pickerFragment.albums.add(cameraAlbum);
        }
        // Final order is recent, camera, then the rest in loader order: loader [A, Camera, B]
        // gives [Recent, Camera, A, B].
        pickerFragment.albums.addAll(arrayList);
        pickerFragment.albumRecycler.setAdapter(new AlbumListAdapter(pickerFragment.getActivity(), pickerFragment.albums, new PickerAlbumListener(pickerFragment)));
    }
}
