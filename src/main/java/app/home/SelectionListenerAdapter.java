/*
 * Implements PackListAdapter.ItemMarker, keeping the HomeFragment it was built with in source.
 */
package app.home;

import app.sticker.ui.adapter.PackListAdapter;

public final class SelectionListenerAdapter implements PackListAdapter.ItemMarker {

    public final HomeFragment source;

    public SelectionListenerAdapter(HomeFragment src) {
        source = src;
    }

}
