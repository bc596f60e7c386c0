/*
 * Base activity that exports sticker packs to Telegram and WhatsApp and logs the outcome of each
 * step to analytics. The Telegram export first requires the Telegram app to be installed. With a
 * stored user id it runs the export on a background pool; without one it shows a how-to dialog. A
 * returned pack name becomes an addstickers link, which opens in the Telegram client.
 * buildEnableIntent builds the WhatsApp add intent. onActivityResult handles request code 200,
 * logs success, validation failure or cancel keyed by whatsAppPackage, and then notifies the
 * listener.
 */
package com.ixleto.sticker.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.analytics.Analytics
import a.m.a.backup.StickerBackupUtils
import a.m.a.backup.StickerPackManager
import app.telegram.AppInstallChecker
import app.telegram.TelegramStickerExporter as TelegramStickerRequest
import a.m.a.export.DialogDismissOnClickListener
import a.m.a.export.ExportHowToClickListener
import app.home.ExportAppDialog
import app.pool.BackgroundExecutor
import app.prefs.AppPreferences
import com.ixleto.sticker.data.StickerPack
import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R

abstract class AddStickerPackActivity : BaseActivity() {
    /**
     * Receives add and export callbacks from onActivityResult; while it is null, no callbacks are
     * made.
     */
    var listener: ResultListener? = null
    /**
     * onActivityResult maps this to a short prefix for failure analytics; any value it does not
     * list, including the empty default, gives "none_".
     */
    var whatsAppPackage = ""
    /**
     * Passes the pack to ExportAppDialog as its "pack" argument; an exception while showing the
     * dialog is caught, so the caller carries on.
     */
    fun showAddDialog(pack: StickerPack) {
        val dialog = ExportAppDialog()
        val bundle = Bundle()
        bundle.putParcelable("pack", pack)
        dialog.arguments = bundle
        try {
            dialog.show(supportFragmentManager, dialog.tag)
        } catch (e: Exception) {
            e.toString()
        }
    }

    /**
     * Each alternative client package that is found installed only logs its own event and does not
     * change the flow. Without the main Telegram package, the error dialog is shown without its
     * feedback option and the method stops.
     */
    fun exportToTelegram(pack: StickerPack) {
        if (AppInstallChecker.getInstance().isInstalled("org.thunderdog.challegram")) {
            Analytics.getInstance().logEvent("export_tgx_found", null)
        }
        if (AppInstallChecker.getInstance().isInstalled("org.telegram.plus")) {
            Analytics.getInstance().logEvent("export_plsmsg_found", null)
        }
        if (AppInstallChecker.getInstance().isInstalled("org.telegram.BifToGram")) {
            Analytics.getInstance().logEvent("export_bg_found", null)
        }
        if (AppInstallChecker.getInstance().isInstalled("org.vidogram.messenger")) {
            Analytics.getInstance().logEvent("export_vidog_found", null)
        }
        if (AppInstallChecker.getInstance().isInstalled("com.powerasdev.wetel")) {
            Analytics.getInstance().logEvent("export_wetel_found", null)
        }
        if (AppInstallChecker.getInstance().isInstalled("ir.ilmili.telegraph")) {
            Analytics.getInstance().logEvent("export_graphmsg_found", null)
        }
        if (!AppInstallChecker.getInstance().isInstalled("org.telegram.messenger")) {
            val message = getString(R.string.d8)
            showErrorDialog(message, false)
            Analytics.getInstance().logEvent("exportto_tg_no_tg_fail", null)
            Analytics.getInstance().logEvent("exportto_tg_fail", null)
            return
        }
        // A stored user id of 0 counts as none, so the how-to dialog is shown instead of
        // exporting.
        if (AppPreferences.getTgUserId() != 0) {
            exportPackToTelegram(pack, AppPreferences.getTgUserId())
        } else {
            val view = LayoutInflater.from(this).inflate(R.layout.bq, null)
            val dialog = AlertDialog.Builder(this)
                .setView(view)
                .create()
            val viewById = view.findViewById<TextView>(R.id.hx)
            viewById!!.setOnClickListener(ExportHowToClickListener(this, dialog))
            dialog.show()
            Analytics.getInstance().logEvent("exportto_tg_howto_show", null)
            // The window attributes are read after show(), changed and written back, so the dialog
            // spans the full width while keeping its content height.
            val lp = if (dialog.window != null) dialog.window!!.attributes else null
            lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            if (dialog.window != null) {
                dialog.window!!.attributes = lp
            }
        }
    }

    /**
     * Makes the view intent explicit for the first resolved activity whose package contains the
     * Telegram package name. If none matches, nothing is started and nothing is logged.
     */
    fun openInTelegram(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val resolveList: List<ResolveInfo> =
            packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        var found = false

        for (info in resolveList) {
            val packageName = info.activityInfo.packageName
            // indexOf matches a substring, so a package name such as "org.telegram.messenger.beta"
            // is accepted as well.
            if (packageName.indexOf("org.telegram.messenger") >= 0) {
                intent.setClassName(
                    info.activityInfo.packageName,
                    info.activityInfo.name
                )
                found = true
                break
            }
        }
        if (found) {
            try {
                startActivity(intent)
                Analytics.getInstance().logEvent("exportto_tg_success", null)
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
                Analytics.getInstance().logEvent("exportto_tg_fail_resolve", null)
            }
        }
    }

    /**
     * Only request code 200 is handled here; other codes go to the superclass. For every code, the
     * listener still gets onExportCompleted last.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 200) {
            // onStckDialogShown is sent for every result of this request, before the result code
            // is checked.
            if (listener != null) {
                (listener as DetailsActivity.AddResultListener).onStckDialogShown()
            }
            if (resultCode == RESULT_OK) {
                if (listener != null) {
                    (listener as DetailsActivity.AddResultListener).onAddWhatsapp()
                }
                // The static pendingAction chooses which target-specific success event is logged
                // alongside the general addtowa_success.
                if (ExportAppDialog.pendingAction == "add_sticker_to_app_wa") {
                    Analytics.getInstance().logEvent("exportto_wa_success", null)
                } else if (ExportAppDialog.pendingAction == "add_sticker_to_app_wab") {
                    Analytics.getInstance().logEvent("exportto_wab_success", null)
                }
                Analytics.getInstance().logEvent("addtowa_success", null)
            } else if (resultCode == RESULT_CANCELED) {
                // A cancel that carries data counts as a failure, and its validation_error extra,
                // when present, becomes the suffix of the reason. A cancel without data is logged
                // as a plain cancel.
                if (data != null) {
                    val validationError = data.getStringExtra("validation_error")
                    if (validationError != null) {
                        // Only this package gets the extra info dialog; its dismiss view is looked
                        // up after show(), once the dialog's views exist.
                        if (whatsAppPackage == "com.gbwhatsapp") {
                            val v = View.inflate(
                                this, R.layout.ba,
                                null
                            )
                            val gbDialog = AlertDialog.Builder(this)
                                .setView(v)
                                .create()
                            gbDialog.show()
                            val dialogView = gbDialog.findViewById<TextView>(R.id.v9)
                            if (dialogView != null) {
                                dialogView.setOnClickListener(
                                    DialogDismissOnClickListener(
                                        gbDialog
                                    )
                                )
                            }
                        }

                        Log.e(
                            "AddStickerPackActivity",
                            "Validation failed:$validationError"
                        )
                    }
                    if (ExportAppDialog.pendingAction == "add_sticker_to_app_wa") {
                        Analytics.getInstance().logEvent("exportto_wa_fail", null)
                    } else if (ExportAppDialog.pendingAction == "add_sticker_to_app_wab") {
                        Analytics.getInstance().logEvent("exportto_wab_fail", null)
                    }


                    // Maps the package to a prefix and appends the validation error, e.g.
                    // "com.whatsapp.w4b" with error "X" gives reason "wab_X".
                    var reason: String?
                    reason = if (whatsAppPackage == "com.whatsapp") {
                        "wa_"
                    } else if (whatsAppPackage == "com.whatsapp.w4b") {
                        "wab_"
                    } else if (whatsAppPackage == "com.gbwhatsapp") {
                        "gb_"
                    } else if (whatsAppPackage == "com.obwhatsapp") {
                        "ob_"
                    } else if (whatsAppPackage == "com.ob2whatsapp") {
                        "ob2_"
                    } else if (whatsAppPackage == "com.ob3whatsapp") {
                        "ob3_"
                    } else {
                        "none_"
                    }
                    reason += validationError
                    Analytics.getInstance().logEventWithParam("export_fail", "reason", reason)
                } else {
                    // Same package mapping with a fixed "_cancel" suffix, e.g. "com.gbwhatsapp"
                    // gives "gb_cancel".
                    val reason: String?
                    reason = if (whatsAppPackage == "com.whatsapp") {
                        "wa_cancel"
                    } else if (whatsAppPackage == "com.whatsapp.w4b") {
                        "wab_cancel"
                    } else if (whatsAppPackage == "com.gbwhatsapp") {
                        "gb_cancel"
                    } else if (whatsAppPackage == "com.obwhatsapp") {
                        "ob_cancel"
                    } else if (whatsAppPackage == "com.ob2whatsapp") {
                        "ob2_cancel"
                    } else if (whatsAppPackage == "com.ob3whatsapp") {
                        "ob3_cancel"
                    } else {
                        "none_cancel"
                    }
                    Analytics.getInstance().logEventWithParam("export_fail", "reason", reason)
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
        if (listener != null) {
            (listener as DetailsActivity.AddResultListener).onExportCompleted()
        }
    }

    /**
     * Shows the loading dialog on the calling thread, then runs the export on the brief pool. The
     * shared exporter is created lazily under a class lock with a second null check, so concurrent
     * exports create only one instance.
     */
    fun exportPackToTelegram(pack: StickerPack, tgUserId: Int) {
        showLoadingDialog()
        setLoadingMessage(getString(R.string.dg))
        BackgroundExecutor.getBriefPool().execute(object : Runnable {
            override fun run() {
                var tgName: String?
                try {
                    if (TelegramStickerRequest.sharedInstance == null) {
                        synchronized(TelegramStickerRequest::class.java) {
                            if (TelegramStickerRequest.sharedInstance == null) { //double check
                                TelegramStickerRequest.sharedInstance = TelegramStickerRequest()
                                TelegramStickerRequest.sharedInstance!!.initBot()
                            }
                        }
                    }
                    // A null or empty pack name and any exception end the same way: the error
                    // dialog with its feedback option, fail events, the loading dialog dismissed
                    // and no link opened.
                    tgName = TelegramStickerRequest.sharedInstance!!
                        .exportPack(tgUserId, pack, this@AddStickerPackActivity)
                    if (TextUtils.isEmpty(tgName)) {
                        runOnUiThread { showErrorDialog(
                            getString(R.string.df), true
                        ) }
                        Analytics.getInstance().logEvent("exportto_tg_fail", null)
                        Analytics.getInstance()
                            .logEventWithParam("export_fail", "reason", "tg_packname is null")
                        dismissLoadingDialog()
                        return
                    }
                    // The pack goes back through the manager only after a non-empty name has been
                    // returned.
                    StickerPackManager.getInstance().updatePack(pack)
                } catch (e: Exception) {
                    runOnUiThread { showErrorDialog(
                        getString(R.string.df), true
                    ) }
                    Analytics.getInstance().logEvent("exportto_tg_fail", null)
                    Analytics.getInstance()
                        .logEventWithParam("export_fail", "reason", "tg_" + e.message)
                    dismissLoadingDialog()
                    return
                }
                dismissLoadingDialog()
                val uri = Uri.parse("https://t.me/addstickers/$tgName")
                Analytics.getInstance().logEvent("exportto_tg_openwith_show", null)
                // Like the error dialogs, opening the link is posted to the UI thread, because
                // this code runs on a pool thread.
                runOnUiThread { openInTelegram(uri) }
            }
        })
    }


    /**
     * Carries the pack identifier, its display name and this app's sticker content-provider
     * authority in the extras of the WhatsApp enable-sticker-pack action.
     */
    fun buildEnableIntent(identifier: String, name: String): Intent {
        val intent = Intent()
        intent.action = "com.whatsapp.intent.action.ENABLE_STICKER_PACK"
        intent.putExtra("sticker_pack_id", identifier)
        intent.putExtra(
            "sticker_pack_authority",
            "stickermaker.telegramsticker.maketelegramsticker.tgsticker.stickercontentprovider"
        )
        intent.putExtra("sticker_pack_name", name)
        return intent
    }

    /**
     * The feedback tip is visible only when showFeedback is true; tapping it closes the dialog and
     * opens StickerBackupUtils.showTitleInputDialog. Listeners are attached after show() through
     * the dialog's own findViewById, and a view that is missing there is skipped instead of
     * failing.
     */
    fun showErrorDialog(msg: String, showFeedback: Boolean) {
        val v = View.inflate(this, R.layout.bi, null)
        val errorView = v.findViewById<TextView>(R.id.v7)
        errorView!!.text = msg
        if (showFeedback) {
            val tipView = v.findViewById<TextView>(R.id.v6)
            tipView!!.visibility = View.VISIBLE
        } else {
            val tipView = v.findViewById<TextView>(R.id.v6)
            tipView!!.visibility = View.GONE
        }
        val dialog = AlertDialog.Builder(this)
            .setView(v)
            .create()
        dialog.show()
        val dialogView = dialog.findViewById<TextView?>(R.id.v9)
        if (dialogView != null) {
            dialogView.setOnClickListener(DismissClickListener(dialog))
        }
        val tipView = dialog.findViewById<TextView?>(R.id.v6)
        if (tipView != null) {
            tipView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    dialog.dismiss()
                    StickerBackupUtils.showTitleInputDialog(this@AddStickerPackActivity)
                }
            })
        }
    }

    /**
     * Closes the given dialog on any click; the error dialog uses it for its dismiss view.
     */
    class DismissClickListener(private val dialog: AlertDialog) :
        View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    /**
     * Declares no methods; onActivityResult casts any listener to
     * DetailsActivity.AddResultListener, so a listener must implement that subtype.
     */
    interface ResultListener

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }
}
