/*
 * Handles clicks on the three buttons of the crop confirmation dialog that
 * CuttingFragment.showConfirmDialog builds, choosing the action by view id. The redo button clears
 * the drawn selection. The adjust button switches CutActivity to its adjust screen and carries the
 * path and the saved editor state over. The confirm button opens EditImageActivity and finishes
 * the current activity. Each handled click dismisses the dialog if it is showing and logs one
 * analytics event.
 */
package app.zalvotor.cut;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.analytics.Analytics;
import app.jalvazo.adjust.AdjustFragment;
import app.jalvazo.adjust.InitialPathLayoutListener;

import com.ixleto.sticker.activity.BaseActivity;
import com.ixleto.sticker.activity.EditImageActivity;
import com.ixleto.sticker.data.StickerPack;
import com.ixleto.sticker.zalvotor.CutActivity;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public final class CropDialogListener implements View.OnClickListener {

    public final CuttingFragment fragment;
    /**
     * Copy of the drawn path taken before showConfirmDialog translated the original, so it is
     * still in the coordinates the drawing produced.
     */
    public final Path path;
    public final BaseActivity activity;

    public CropDialogListener(CuttingFragment fragment, Path path, BaseActivity activity) {
        this.fragment = fragment;
        this.path = path;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CuttingFragment fragment = this.fragment;
        Path path = this.path;
        Activity activity = this.activity;

        // Ids i_, i0 and i2 are the redo, adjust and confirm buttons that showConfirmDialog wires
        // to this listener; any other id returns at the else branch without logging.
        boolean equals = view.getId() == R.id.i_;
        String event;
        if (equals) {
            fragment.cutView.clearSelection();
            if (fragment.dialog != null && fragment.dialog.isShowing()) {
                fragment.dialog.dismiss();
            }
            event = "zalvotor_dialog_redo_click";
        } else if (view.getId() == R.id.i0) {
            FragmentActivity hostActivity = fragment.getActivity();
            if (hostActivity instanceof CutActivity) {
                CutActivity cutActivity = (CutActivity) hostActivity;
                cutActivity.showFragment(0);
                AdjustFragment adjustFragment = cutActivity.adjustFragment;
                if (adjustFragment != null) {
                    Fragment cutFragment = cutActivity.cuttingFragment;
                    // The cutting fragment's arguments hold the editorScale and editorCenter
                    // values that showConfirmDialog stored, so the adjust fragment can read them
                    // just below.
                    adjustFragment.setArguments(cutFragment != null ? cutFragment.getArguments() : null);

                    // Restore the editor scale and center saved by the cutting screen.
                    Bundle arguments = adjustFragment.getArguments();
                    PointF center = new PointF();
                    // With no arguments, scale stays -1 and center stays at (0, 0), which fails
                    // the check below.
                    float scale = -1.0f;
                    if (arguments != null) {
                        scale = arguments.getFloat("editorScale", -1.0f);
                        center.x = arguments.getFloat("editorCenterX", -1.0f);
                        center.y = arguments.getFloat("editorCenterY", -1.0f);
                    }
                    // Applied only when all three are positive: a center stored as 0 because
                    // getCenter returned null, or a missing key read as -1, leaves the view as it
                    // is.
                    if (scale > 0.0f && center.x > 0.0f && center.y > 0.0f) {
                        adjustFragment.sourceImageView.setScaleAndCenter(scale, center);
                    }
                    // The path is handed over after layout even when no view state was restored;
                    // in that case scale -1 is passed along.
                    adjustFragment.sourceImageView.getViewTreeObserver().addOnGlobalLayoutListener(
                            new InitialPathLayoutListener(adjustFragment, path, scale, center));
                }
            }
            if (fragment.dialog != null && fragment.dialog.isShowing()) {
                fragment.dialog.dismiss();
            }
            event = "zalvotor_dialog_adjust_click";
        } else if (view.getId() == R.id.i2) {
            Intent intent = new Intent(activity, EditImageActivity.class);
            if (activity.getIntent() != null) {
                StickerPack pack = activity.getIntent().getParcelableExtra("sticker_pack_data_to_add_sticker");
                // Only a positive scale is forwarded to the editor.
                if (fragment.cutView.getScale() > 0.0f) {
                    intent.putExtra("editorScale", fragment.cutView.getScale());
                }
                if (pack != null) {
                    intent.putExtra("sticker_pack_data_to_add_sticker", pack);
                }
            }
            // With FORWARD_RESULT, EditImageActivity returns its result to whoever started this
            // activity, which is finished right after.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            activity.startActivity(intent);

            activity.finish();

            if (fragment.dialog != null && fragment.dialog.isShowing()) {
                fragment.dialog.dismiss();
            }
            event = "zalvotor_dialog_confirm_click";
        } else {
            return;
        }
        Analytics.getInstance().logEvent(event, null);
    }
}
