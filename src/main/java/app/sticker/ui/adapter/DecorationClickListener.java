/*
 * Click handler for one decoration in the decoration list that adds that decoration's image to the
 * editor activity. It reaches the activity through the listener, which must be an
 * EditorCallbackBridge, and through that bridge's dialog host. A bitmap already held locally is
 * added at once. Otherwise a loading state starts and the bitmap is fetched with a
 * DecorationLoadListener, which finishes the job.
 */
package app.sticker.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.ixleto.sticker.activity.EditImageActivity;
import com.ixleto.sticker.data.decoration.DecorationEntry;

import app.decoration2.DecorationDialogFragment;
import app.decoration2.EditorCallbackBridge;
import a.m.a.export.DecorationLoadListener;

public final class DecorationClickListener implements View.OnClickListener {

    public final DecorationListAdapter owner;
    public final int position;
    public final DecorationEntry entry;

    @Override
    public final void onClick(View view) {
        DecorationListAdapter decorationListAdapter = this.owner;
        DecorationEntry entry = this.entry;
        DecorationListAdapter.ClickListener clickListener = decorationListAdapter.listener;
        if (clickListener != null) {
            DecorationDialogFragment dialog = ((EditorCallbackBridge) clickListener).adapter.dialog;
            // Without a host the dialog is just dismissed and nothing is added.
            if (dialog.dialogHost != null) {
                EditImageActivity activity = (EditImageActivity) dialog.dialogHost;
                Bitmap localBitmap = entry.getLocalBitmap();
                if (localBitmap != null) {
                    activity.addDecorationImage(entry, localBitmap);
                } else {
                    // loadingActive is set before the load starts; it is cleared by
                    // DecorationLoadListener on failure and by BitmapPostRunnable on success.
                    activity.loadingActive = true;
                    // The delayed task runs 300 ms after the click, whether or not the load has
                    // finished by then.
                    activity.photoEditor.postDelayed(activity.dismissLoadingTask, 300L);
                    entry.loadBitmap(new DecorationLoadListener(activity,entry));
                }
            } else {
                dialog.dismiss();
            }
        }
    }

    public DecorationClickListener(DecorationListAdapter owner, int position, DecorationEntry entry) {
        this.owner = owner;
        this.position = position;
        this.entry = entry;
    }
}
