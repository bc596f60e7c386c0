package app.sticker.core.listener;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import a.m.a.backup.StickerPackManager;
import a.m.a.export.KeyDismissListener;

import com.ixleto.sticker.activity.EditImageActivity;
import com.ixleto.sticker.view.PackSelectView;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

/**
 * Result of saving the edited sticker. A saved sticker goes to the pack it was opened for (the pack
 * to add to, or the pack being edited); otherwise the user picks a pack or starts a new one, and
 * with no packs at all pack creation opens directly. A failed save is reported and can be retried.
 */
public class SaveResultCallback {

    public final EditImageActivity activity;

    public SaveResultCallback(EditImageActivity activity) {
        this.activity = activity;
    }

    public void onSuccess() {
        // The progress dialog is closed before the finishing check, so it closes even when the
        // activity is finishing.
        activity.dismissMessageDialog();
        if (activity.isFinishing()) {
            return;
        }
        // pendingPack takes precedence over the pack being edited.
        if (activity.pendingPack != null) {
            EditImageActivity.saveStickerToPack(activity, activity.pendingPack);
        } else if (activity.editFromDetail && activity.editingPack != null) {
            EditImageActivity.saveStickerToPack(activity, activity.editingPack);
        } else if (StickerPackManager.getInstance().getPacks().isEmpty()) {
            EditImageActivity.openPackCreate(activity);
        } else {
            showChoosePackDialog();
        }
    }

    public void onFailure(Exception e) {
        activity.dismissMessageDialog();
        activity.showMessage(activity.getString(R.string.hz));
        // Clearing saving lets the user try the save again.
        activity.saving = false;
    }

    /**
     * Lists the packs with a "new pack" row on top; the activity's pack listener handles a pick.
     * Closing the chooser without a pick lets the sticker be saved again.
     */
    public void showChoosePackDialog() {
        // Inflated with a null parent, because the AlertDialog supplies the container.
        View view = LayoutInflater.from(activity).inflate(R.layout.editor_choose_pack, null);
        PackSelectView packSelectView = view.findViewById(R.id.editor_choose_pack_list);
        packSelectView.setShowCreate(true);
        packSelectView.setOnPackSelectListener(activity.packSelectListener);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        dialog.setOnKeyListener(new KeyDismissListener(activity));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                activity.choosePackDialog = null;
                // This runs on every dismiss, not only a cancel, so the activity's reference is
                // dropped either way.
                activity.saving = false;
            }
        });
        // Kept on the activity until onDismiss clears it.
        activity.choosePackDialog = dialog;
        dialog.show();
    }
}
