/*
 * Chooses how to export the details screen's current sticker pack once a user id arrives, so the
 * choice depends on whether a real id was received.
 */
package a.m.a.export;

import com.ixleto.sticker.activity.BaseActivity;
import com.ixleto.sticker.activity.DetailsActivity;

public final class DetailsActivityCallback implements BaseActivity.OnUserIdListener {

    public final DetailsActivity activity;

    public DetailsActivityCallback(final DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUserIdReceived(final int userId) {
        // Zero counts as "no user id": any other value exports the pack for that user, and zero
        // falls through to the plain export.
        if (userId != 0) {
            activity.exportPackToTelegram(activity.stickerPack, userId);
            return;
        }
        activity.exportToTelegram(activity.stickerPack);
    }
}
