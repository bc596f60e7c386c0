/*
 * Provides the settings screen and the app's language picker. The activity only sets the layout
 * and back handling, while the nested fragment loads the preference items from XML and attaches
 * one click listener per key, each tagged with an integer that picks the action. The language item
 * calls the companion's setLanguage, which saves the chosen code, switches the app resources to
 * that locale and restarts the main screen. A result for request 1006 can turn the watermark
 * switch on.
 */
package com.ixleto.sticker.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.ixleto.sticker.PhotoApp
import app.analytics.Analytics
import a.m.a.backup.StickerBackupUtils
import app.locale.LanguageCodes
import app.prefs.AppPreferences
import app.sticker.util.StickerUtils
import java.util.Locale
import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R

class SettingsActivity : BaseActivity() {
    companion object {
        /**
         * Shows a single-choice language dialog. The list is preselected with the saved language's
         * position in LanguageCodes.supportedCodes; for example, a saved code equal to
         * supportedCodes[2] preselects row 2.
         */
        fun setLanguage(activity: FragmentActivity?) {
            val language = AppPreferences.getLanguage(PhotoApp.appContext)
            // Falls back to the first entry when the saved language is not in the list
            var defaultIndex = 0
            // A null saved language, or one not in the list, keeps row 0 preselected.
            if (language != null) {
                for (i in LanguageCodes.supportedCodes.indices) {
                    if (LanguageCodes.supportedCodes[i] == language) {
                        defaultIndex = i
                        break
                    }
                }
            }
            // The activity must not be null, because the !! throws if the fragment is no longer
            // attached.
            MaterialDialog(activity!!).show {
                title(R.string.i8)
                view.findViewById<AppCompatTextView>(R.id.mj)?.isVerticalScrollBarEnabled = false
                // The chosen index is read back from LanguageCodes.supportedCodes, so R.array.a must
                // list languages in the same order.
                listItemsSingleChoice(R.array.a, initialSelection = defaultIndex) { _, index, _ ->
                    val selected = LanguageCodes.supportedCodes[index]
                    // The code is stored even when the user picks the row that was already
                    // selected.
                    AppPreferences.putString2(PhotoApp.appContext, "language_select", selected)
                    // A locale change and restart happen only when the picked row differs from the
                    // preselected one. If the saved code was not in the list, picking row 0
                    // therefore stores it without restarting.
                    if (defaultIndex != index) {
                        val locale = StickerUtils.localeFromCode(LanguageCodes.supportedCodes[index])
                        StickerUtils.withLocale(PhotoApp.appContext, locale)
                        val context = PhotoApp.appContext
                        val resources = context.applicationContext.resources
                        val displayMetrics = resources.displayMetrics
                        val configuration = resources.configuration
                        configuration.locale = locale
                        // On API 24 and above, the locale is also set as the LocaleList default
                        // and the JVM default, and placed in the configuration's locale list.
                        if (Build.VERSION.SDK_INT >= 24) {
                            val localeList = LocaleList(locale)
                            LocaleList.setDefault(localeList)
                            configuration.setLocales(localeList)
                            context.createConfigurationContext(configuration)
                            Locale.setDefault(locale)
                        }
                        // This runs on every API level, so the application resources switch to the
                        // new locale on older devices too.
                        resources.updateConfiguration(configuration, displayMetrics)
                        // Restart the app on the main screen so the new locale is applied
                        val appContext = PhotoApp.appContext
                        val intent = Intent(appContext, MainActivity::class.java)
                        // NEW_TASK is required because the start comes from the application
                        // context. CLEAR_TASK removes the open activities, so every screen is
                        // recreated in the new locale.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        appContext.startActivity(intent)
                    }
                }
                positiveButton(R.string.i7)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac)
        applyStatusBarColor(this, R.color.nj)
        // The back arrow goes through the dispatcher, so any registered back callbacks run before
        // the default back behaviour.
        findViewById<ImageView>(R.id.ub)!!.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    /**
     * Every menu item, including the toolbar up button, just closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return true
    }

    class SettingsFragment : PreferenceFragmentCompat() {
        companion object {
            /**
             * Passed as the last argument of the rate dialog.
             */
            const val noneCode = 0
        }

        /**
         * The preferences are built here rather than in onCreatePreferences, after super.onCreate
         * has run.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(Bundle())
            addPreferencesFromResource(R.xml.c)
            // The numbers 0 to 4 select the branch in PreferenceClickListener.onPreferenceClick.
            // If a key is missing from the XML, its listener is simply not attached.
            findPreference<Preference>("feedback")?.onPreferenceClickListener =
                PreferenceClickListener(0, this)
            findPreference<Preference>("rate")?.onPreferenceClickListener =
                PreferenceClickListener(1, this)
            findPreference<Preference>("language")?.onPreferenceClickListener =
                PreferenceClickListener(2, this)
            findPreference<Preference>("privacy")?.onPreferenceClickListener =
                PreferenceClickListener(3, this)
            findPreference<Preference>("disclaimer")?.onPreferenceClickListener =
                PreferenceClickListener(4, this)
            // The summary is the version label followed by versionName. A NameNotFoundException
            // leaves the summary as it was.
            findPreference<Preference>("version")?.let {
                try {
                    it.summary = getString(R.string.ia) +
                            activity?.packageManager?.getPackageInfo(
                                activity?.packageName!!,
                                0
                            )?.versionName
                } catch (e: PackageManager.NameNotFoundException) {
                }
            }
        }

        // Preferences are added in onCreate.
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            when(requestCode) {
                // The watermark switch is only ever turned on here, never off. That needs an OK
                // result with data and a purchase recorded in AppPreferences.
                1006 -> {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        if (AppPreferences.isAlreadyBought()){
                            findPreference<SwitchPreference>("watermark")?.run {
                                isChecked = true
                            }
                        }
                    }
                }
                else -> super.onActivityResult(requestCode, resultCode, data)

            }
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }

        /**
         * target is typed Any and cast to SettingsFragment in each branch, so any other object
         * would throw ClassCastException on click.
         */
        private class PreferenceClickListener constructor(
            private val type: Int,
            private val target: Any
        ) :
            Preference.OnPreferenceClickListener {
            override fun onPreferenceClick(preference: Preference): Boolean {
                when (type) {
                    0 -> {
                        // Feedback opens a dialog from StickerBackupUtils on the hosting activity,
                        // then logs the click.
                        StickerBackupUtils.showTitleInputDialog((target as SettingsFragment).requireActivity())
                        Analytics.getInstance().logEvent("setting_feedback_click", null)
                    }
                    1 -> {
                        StickerBackupUtils.showRateDialog(
                            (target as SettingsFragment).requireActivity(),
                            R.string.a_,
                            noneCode
                        )
                        Analytics.getInstance().logEvent("setting_rate_click", null)
                    }
                    2 -> {
                        // The click is logged before the dialog opens. A null activity makes
                        // setLanguage throw.
                        Analytics.getInstance().logEvent("setting_language_click", null)
                        SettingsActivity.setLanguage((target as SettingsFragment).activity)
                    }
                    3 -> {
                        // The catch covers cases such as no installed app being able to open the
                        // link. The analytics event is logged either way.
                        try {
                            (target as SettingsFragment).activity?.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://policy.example/privacy/")
                                )
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        Analytics.getInstance().logEvent("setting_privacy policy_click", null)
                    }
                    4 -> {
                        // The disclaimer dialog uses a custom layout whose message text is filled
                        // from a string resource. Nothing is shown if the fragment has no
                        // activity, but the event is still logged.
                        with(target as SettingsFragment) {
                            activity?.run {
                            val builder = AlertDialog.Builder(this)
                            val view = View.inflate(this, R.layout.b6, null)
                            val message = view.findViewById<TextView>(R.id.v5)
                            val messageTermAndPrivacy=resources.getString(R.string.c8)
                            message!!.text = messageTermAndPrivacy

                            builder.setView(view)
                            val dialog = builder.create()

                            dialog.show()

                            // The close view is looked up after show(), once the dialog's content
                            // has been created.
                            dialog.findViewById<TextView>(R.id.v9)?.setOnClickListener {
                              dialog.dismiss()
                            }
                            }

                        }
                        Analytics.getInstance().logEvent("setting_disclaimer_click", null)
                    }
                }
                // Always returns false, meaning the click is not reported as handled.
                return false
            }
        }
    }
}
