/*
 * Shows a loading dialog, built from one of two layouts, that ignores touches outside it, puts an
 * optional message into its tip text view and reports back-key presses to analytics. Callers set
 * useAltLayout and message before the fragment creates its dialog, because onCreateDialog reads
 * them only once.
 */
package app.home

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.analytics.Analytics
import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R

class AdController : DialogFragment() {
    /**
     * Holds the dialog made in onCreateDialog so other code can reach it; it is null until the
     * fragment has created its dialog.
     */
    @JvmField
    var dialog: AlertDialog? = null
    @JvmField
    var tipView: TextView? = null
    /**
     * Read only in onCreateDialog, so it must be set before the fragment is shown to choose the
     * alternate layout.
     */
    var useAltLayout = false
    @JvmField
    var message: String? = null
    /**
     * Set while a rewarded ad is awaited behind this dialog.
     */
    @JvmField
    var rewardPending = false

    /**
     * Logs a back press only on key-down, so one press gives one event; it returns false so the
     * key is not consumed here.
     */
    object BackKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                Analytics.getInstance().logEvent("ad_unlockvip_loading_back", null)
                return false
            }
            return false
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = getActivity()!!
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(if (useAltLayout) R.layout.be else R.layout.bd, null, false)
        val dialog = AlertDialog.Builder(activity).create()
        this.dialog = dialog
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawableResource(R.color.ni)
        }

        dialog.setView(view)

        dialog.setOnKeyListener(BackKeyListener)
        tipView = view.findViewById(R.id.vk)
        // A null or empty message leaves the text that the layout already has.
        if (!TextUtils.isEmpty(message)) {
            tipView?.text = message
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
