/*
 * Holds helpers for sticker pack storage and backup, plus two dialog builders. The pack creators
 * turn file paths into a StickerPack, serialize it to JSON with Gson, insert it through
 * StickerContentProvider and advance the stored pack counter. The restore path decodes the Base64
 * file stickers_data.json into a BackupEntry and hands its packs to StickerPackManager. It then
 * sets backup_version to 1 so it does not run again, and deletes pack folders that no loaded pack
 * claims. The permission-gated entry points only queue the export or restore work on
 * AppExecutors.cachedPool.
 */
package a.m.a.backup

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Build
import android.util.Base64
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.ixleto.sticker.PhotoApp
import com.ixleto.sticker.data.BackupEntry
import com.ixleto.sticker.data.Sticker
import com.ixleto.sticker.data.StickerPack
import com.ixleto.sticker.util.StickerContentProvider
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.util.ArrayList
import p.rating.dialog.RateDialog
import p.rating.dialog.RatingChangeListener
import p.rating.model.DialogButton
import ui.common.dialog.event.cancel.DialogCancelListener
import app.dialog.DialogActionListener
import app.dialog.RateListener
import app.dialog.TitleDialogState
import app.dialog.TitleInputListener
import app.analytics.Analytics
import app.prefs.AppPreferences
import app.util.AppExecutors
import app.util.AppStorage
import polaris.downloader.fivestar.R.id
import polaris.downloader.fivestar.R.layout
import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R

object StickerBackupUtils {

    @JvmStatic
    fun exportIfWriteDenied() {
        // The backup task is queued only when write storage permission is granted or the app
        // writes to its own storage (API 30+); otherwise this returns without doing anything.
        val permissionCheck = ContextCompat.checkSelfPermission(PhotoApp.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (Build.VERSION.SDK_INT > 29 || permissionCheck == PackageManager.PERMISSION_GRANTED) {
            // The object from BackupWriter.instance is submitted as a Runnable, so the write runs
            // off the calling thread.
            AppExecutors.cachedPool.execute(BackupWriter.instance)
        }
    }

    /**
     * Builds a pack holding one sticker. The tray icon's parent folder name and file name go to
     * StickerPack, e.g. ".../packA/tray.png" gives "packA" and "tray.png", so trayPath must have a
     * parent folder.
     */
    @JvmStatic
    fun createStickerPack(context: Context, stickerPath: String, trayPath: String, packName: String,
                          publisher: String, hasBorder: Boolean, emoji: String, edited: Boolean): StickerPack {
        val stickerFile = File(stickerPath)
        val trayIconFile = File(trayPath)
        val stickerPack =
                StickerPack(trayIconFile.parentFile.name, packName, publisher, trayIconFile.name,
                        "", "", "", "", "1", false)
        val stickers = ArrayList<Sticker>()
        val sticker = Sticker(stickerFile.name, ArrayList())
        sticker.setHasBorder(hasBorder)
        sticker.setEdited(edited)
        sticker.setStickerEmoji(emoji)
        // File.length() returns 0 for a missing file, so a bad stickerPath still yields a sticker
        // of size 0.
        sticker.setSize(stickerFile.length())
        stickers.add(sticker)
        stickerPack.setStickers(stickers)
        // This runs after setStickers so that the total is computed over the final sticker list.
        stickerPack.calTotalSize()
        val values = ContentValues()
        // The whole pack is stored as one JSON string under the "json" key; the Uri that insert
        // returns is not used.
        values.put("json", Gson().toJson(stickerPack))
        context.contentResolver
                .insert(StickerContentProvider.INNER_PACK_URI, values)
        // Each created pack advances the stored counter by one, e.g. 4 becomes 5.
        val lastPackNo = AppPreferences.getLastPackNo()
        AppPreferences.setLastPackNo(lastPackNo + 1)
        return stickerPack
    }

    /**
     * Works like createStickerPack but makes one Sticker per path, in list order, all with the
     * same border, edited and emoji values. An empty list still inserts a pack with no stickers
     * and advances the counter.
     */
    @JvmStatic
    fun createStickerPackFromFiles(context: Context, files: ArrayList<String>, trayPath: String, packName: String,
                                   publisher: String, hasBorder: Boolean, emoji: String, edited: Boolean): StickerPack {
        val stickers = ArrayList<Sticker>()
        for (i in files.indices) {
            val stickerFile = File(files[i])
            val sticker = Sticker(stickerFile.name, ArrayList())
            sticker.setHasBorder(hasBorder)
            sticker.setEdited(edited)
            sticker.setStickerEmoji(emoji)
            sticker.setSize(stickerFile.length())
            stickers.add(sticker)
        }
        val trayIconFile = File(trayPath)
        val stickerPack =
                StickerPack(trayIconFile.parentFile.name, packName, publisher, trayIconFile.name,
                        "", "", "", "", "1", false)
        stickerPack.setStickers(stickers)
        stickerPack.calTotalSize()
        val values = ContentValues()
        values.put("json", Gson().toJson(stickerPack))
        context.contentResolver
                .insert(StickerContentProvider.INNER_PACK_URI, values)
        val lastPackNo = AppPreferences.getLastPackNo()
        AppPreferences.setLastPackNo(lastPackNo + 1)
        return stickerPack
    }

    @JvmStatic
    @Synchronized
    fun restoreBackup() {
        // Any nonzero version means a restore already succeeded; only 0 goes on.
        if (AppPreferences.getBackupVersion() != 0L) {
            return
        }

        var fileReader: FileReader? = null
        try {
            try {
                if (getStickersDataAssetFile().exists()) {
                    AppStorage.getStickersDir()
                }

                // The whole file is read in 1000-char chunks; read returns -1 at the end of the
                // file.
                fileReader = FileReader(getStickersDataFile())
                val buff = CharArray(1000)
                val stickerString = StringBuilder()
                while (true) {
                    val read = fileReader.read(buff)
                    if (read == -1) {
                        break
                    }
                    stickerString.appendRange(buff, 0, read)
                }
                fileReader.close()
                // The file holds Base64 text that decodes to JSON; the bytes are turned into a
                // String with the platform default charset.
                val decoStr = String(Base64.decode(stickerString.toString().toByteArray(), Base64.DEFAULT))
                // fromJson can return null, e.g. for empty input, in which case no packs are added
                // but the version is still set below.
                val backupEntry = Gson().fromJson(decoStr, BackupEntry::class.java)
                backupEntry
                        ?.also {
                            StickerPackManager.getInstance().addPacks(it.stickerPacks)
                        }
                // This is reached only if nothing above threw, so a failed read or parse leaves
                // the version at 0 and a later call tries again.
                AppPreferences.putLong2(PhotoApp.instance, "backup_version", 1L)
                val nm = File(AppStorage.getStickersDir(), ".nomedia")
                if (!nm.exists()) {
                    nm.mkdirs()
                }
                // This runs after addPacks, so the restored packs count as valid folders.
                deleteOrphanedPackFolders()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The reader may already be closed by the call above, or still null if the FileReader
            // constructor threw.
            try {
                fileReader?.close()
            } catch (ignored: IOException) {
            }
        } catch (e: Throwable) {
            try {
                fileReader?.close()
            } catch (ignored: IOException) {
            }
            throw e
        }
    }

    @JvmStatic
    fun getStickersDataAssetFile(): File {
        // Points to a file of the same name as getStickersDataFile, but inside an "assets"
        // subfolder of the sticker directory.
        return File("${AppStorage.getStickerDirectory()}${File.separator}assets", "stickers_data.json")
    }

    @JvmStatic
    fun showRateDialog(activity: Activity, text: Int, mode: Int) {
        val dialog = RateDialog(activity)
        val rateListener = RateListener(mode, activity)
        dialog.host = rateListener
        val view = LayoutInflater.from(activity).inflate(layout.dialog_five_star, null, false)
        dialog.rateButton = (view.findViewById(id.ratenow))
        dialog.rateButton!!.setOnClickListener(dialog)
        dialog.laterButton = (view.findViewById(id.later))
        dialog.laterButton!!.setOnClickListener(dialog)
        dialog.ratingLayout = (view.findViewById(id.desc))
        dialog.messageText = (view.findViewById(id.mode))
        dialog.headerText = (view.findViewById(id.rate_reason))
        dialog.headerText!!.setText(text)
        dialog.ratingBar = (view.findViewById(id.rate))
        dialog.ratingBar!!.setOnRatingChangeListener(RatingChangeListener(dialog))
        val builder = AlertDialog.Builder(dialog.activity)
        dialog.dialog = (builder.create())
        dialog.dialog!!.setView(view)
        dialog.dialog!!.setCanceledOnTouchOutside(false)
        // The dialog is shown and the event logged only while the activity is not finishing, since
        // showing a dialog over a closing activity can fail. The event name depends on whether
        // rateListener.id is 2.
        if (!dialog.activity.isFinishing) {
            dialog.dialog!!.show()
            Analytics.getInstance().logEvent(if (rateListener.id == 2) "setting_rateus2_show" else "setting_rateus_show", null)
        }
    }

    @JvmStatic
    fun restoreBackupIfPermitted() {
        val permissionCheck = ContextCompat.checkSelfPermission(PhotoApp.instance, Manifest.permission.READ_EXTERNAL_STORAGE)
        if (permissionCheck == PackageManager.PERMISSION_GRANTED && AppPreferences.getBackupVersion() == 0L) {
            AppExecutors.cachedPool.execute { restoreBackup() }
        }
    }

    /**
     * Shows a dialog with a text input field.
     */
    @JvmStatic
    fun showTitleInputDialog(activity: Activity) {
        val dialogView = activity.layoutInflater.inflate(R.layout.b8, null, false)
        val titleInputEditText = dialogView.findViewById<EditText>(R.id.tt)
        val DIALOG_BUTTON_TEXT_COLOR = ContextCompat.getColor(activity, R.color.bw)
        val positiveButton = DialogButton(null, DIALOG_BUTTON_TEXT_COLOR, R.string.ij, TitleInputListener(titleInputEditText, activity, dialogView))
        val negativeButton = DialogButton(null, DIALOG_BUTTON_TEXT_COLOR, R.string.ag, DialogActionListener(activity, dialogView))
        // One TitleDialogState object is shared by the cancel listener and both button listeners.
        val titleDialogState = TitleDialogState()
        val builder = androidx.appcompat.app.AlertDialog.Builder(activity)
        builder.setTitle(R.string.i6)
        builder.setView(dialogView)
        builder.setOnCancelListener(DialogCancelListener(R.string.i6, dialogView, titleDialogState, positiveButton, negativeButton))
        builder.setPositiveButton(positiveButton.text,
                DialogButtonListener(0, R.string.i6, dialogView, titleDialogState, positiveButton, negativeButton))
        builder.setNegativeButton(negativeButton.text,
                DialogButtonListener(1, R.string.i6, dialogView, titleDialogState, positiveButton, negativeButton))
        // show() creates the window, so the window layout can only be set after this call.
        val dialog = builder.show()

        val maxWidth = activity.resources.getDimensionPixelSize(R.dimen.dm)
        val padding = activity.resources.getDimensionPixelSize(R.dimen.dp)
        val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        // The width is the smaller of maxWidth and screen width minus padding on both sides, in
        // pixels. For example, a 1080 screen with padding 48 and max 1200 gives 984.
        val widthWithPadding = size.x - padding * 2
        var dialogWindowWidth: Int = maxWidth
        if (maxWidth > widthWithPadding) {
            dialogWindowWidth = widthWithPadding
        }
        dialog.window?.let {
            it.setLayout(dialogWindowWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    @JvmStatic
    fun File.deleteRecursively() {
        if (this.exists() && this.isDirectory) {
            for (f in this.listFiles()) {
                when {
                    f.isFile -> f.delete()
                    f.isDirectory -> f.deleteRecursively()
                }
            }
            this.delete()
        }
    }

    @JvmStatic
    fun deleteOrphanedPackFolders() {
        val validPackIdentifiers = ArrayList<String>()
        // Folders are compared with the identifiers of packs held by StickerPackManager, so this
        // must run after packs are loaded or every pack folder would be deleted.
        for (sp in StickerPackManager.getInstance().getPacks() as ArrayList<StickerPack>) {
            validPackIdentifiers.add(sp.identifier)
        }
        val appDir = AppStorage.getStickersDir()
        // Only folders named "istickerdir_…" that match no pack identifier are removed. For
        // example, with pack istickerdir_1 and folders istickerdir_1, istickerdir_2 and cache,
        // only istickerdir_2 goes.
        for (file in appDir.listFiles()) {
            if (file.isDirectory
                    && file.name.startsWith("istickerdir_")
                    && !validPackIdentifiers.contains(file.name)) {
                // This uses AppStorage.deleteRecursively, not the extension above.
                AppStorage.deleteRecursively(file)
            }
        }
    }

    @JvmStatic
    fun getStickersDataFile(): File {
        // restoreBackup reads this file, which sits directly in the sticker directory.
        return File(AppStorage.getStickerDirectory(), "stickers_data.json")
    }
}
