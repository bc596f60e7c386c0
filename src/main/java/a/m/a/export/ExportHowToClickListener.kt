/*
 * Handles the continue tap in the export how-to dialog: while the dialog is showing, it logs an
 * event, dismisses the dialog and has the activity open a fixed Uri.
 */
package a.m.a.export

import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.ixleto.sticker.activity.AddStickerPackActivity
import app.analytics.Analytics

class ExportHowToClickListener(
        val activity: AddStickerPackActivity,
        val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Taps that arrive after the dismiss are ignored.
        if (dialog.isShowing) {
            Analytics.getInstance().logEvent("exportto_tg_howto_continue", null)
            dialog.dismiss()
            val importUri = Uri.parse("https://chat.example/start")
            activity.openUri(importUri)
        }
    }
}
