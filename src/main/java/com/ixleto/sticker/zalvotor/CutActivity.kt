/*
 * Hosts the sticker cutting flow: a cutting fragment and an adjust fragment share one container,
 * and showFragment switches between them by hiding one and showing the other. onCreate reuses any
 * fragments the manager restored, adds any that are missing, then opens on the cutting screen. The
 * back key first closes the freehand guide dialog, then returns from adjust to cutting, and leaves
 * the activity only from cutting. The toolbar title and action views follow the visible fragment
 * through updateToolbar.
 */
package com.ixleto.sticker.zalvotor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.ixleto.sticker.PhotoApp
import com.ixleto.sticker.activity.BaseActivity
import com.ixleto.sticker.view.FreeHandGuideView
import app.analytics.Analytics
import app.zalvotor.cut.CuttingFragment
import app.jalvazo.adjust.AdjustFragment
import app.prefs.AppPreferences
import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R

class CutActivity : BaseActivity() {
    private var toolbar: Toolbar? = null
    private var titleView: TextView? = null
    private var guideDialog: AlertDialog? = null
    @JvmField var adjustFragment: AdjustFragment? = null
    @JvmField var cuttingFragment: CuttingFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a3)
        applyStatusBarColor(this, R.color.nj)
        toolbar = findViewById(R.id.ir)
        val backBtn: ImageView = findViewById(R.id.gt)!!
        titleView = findViewById(R.id.gx)
        toolbar?.setTitle(R.string.ch)
        setSupportActionBar(toolbar)
        backBtn.setOnClickListener { onBackPressed() }
        // After recreation the fragment manager has already restored both fragments.
        cuttingFragment = supportFragmentManager.fragments.filterIsInstance<CuttingFragment>().firstOrNull()
        adjustFragment = supportFragmentManager.fragments.filterIsInstance<AdjustFragment>().firstOrNull()
        // The cutting fragment is created only when none was restored, and it receives the
        // image_uri extra from the launching intent under the same key.
        if (cuttingFragment == null) {
            cuttingFragment = CuttingFragment()
            val args = Bundle()
            args.putParcelable("image_uri", intent.getParcelableExtra("image_uri"))
            cuttingFragment!!.arguments = args

            var fragmentManager: FragmentManager = supportFragmentManager
            var fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.eo, cuttingFragment!!)
            fragmentTransaction.commit()
        }

        // Both fragments are added to the same container, eo, and stay there; which one is visible
        // is decided afterwards by hide and show, not by replacing.
        if (adjustFragment == null) {
            adjustFragment = AdjustFragment()

            val fragmentManager: FragmentManager = supportFragmentManager
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.eo, adjustFragment!!)
            fragmentTransaction.commit()
        }

        // Both fragment fields are set by this point, which showFragment relies on because it
        // dereferences them with !!.
        showFragment(1)
        // The guide shows at most once: the flag is written right after show, so later launches
        // skip this block.
        if (!  AppPreferences.getBoolean2 (PhotoApp.instance,"freehandGuideShow")) {
            if (guideDialog == null) {
                val layoutInflater = LayoutInflater.from(this).inflate(R.layout.br, null)
                val guideGotIt = layoutInflater.findViewById<TextView>(R.id.i6)!!
                val freeHandGuideView = layoutInflater.findViewById<FreeHandGuideView>(R.id.iq)!!
                freeHandGuideView.bringToFront()
                guideGotIt.setOnClickListener {
                    if (guideDialog != null && guideDialog!!.isShowing) {
                        guideDialog!!.dismiss()
                    }
                    Analytics.getInstance().logEvent("freecropguide_gotit_show", null)
                }
                guideDialog = AlertDialog.Builder(this).setView(layoutInflater).create()
                // Touches outside do not close the dialog; it closes through the got-it view or
                // the back key, which onBackPressed checks first.
                guideDialog!!.setCanceledOnTouchOutside(false)
            }
            guideDialog!!.show()
            AppPreferences.putBoolean2(PhotoApp.instance,"freehandGuideShow" , true)
            Analytics.getInstance().logEvent("freecropguide_show", null)
        }
    }

    override fun onResume() {
        super.onResume()
        Analytics.getInstance().logEvent("zalvotor_show", null)
    }

    /**
     * Position 0 shows adjust and 1 shows cutting in one transaction; any other value commits an
     * empty transaction and leaves the toolbar unchanged.
     */
    fun showFragment(position: Int) {
        
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        when (position) {
            0 -> {
                if (adjustFragment != null) {
                    // Adjust controls are reset to their defaults each time the adjust screen is
                    // entered.
                    adjustFragment!!.setSeekBarDefaultValue()
                }
                fragmentTransaction.hide(cuttingFragment!!)
                fragmentTransaction.show(adjustFragment!!)
                updateToolbar(false)
            }
            1 -> {
                fragmentTransaction.hide(adjustFragment!!)
                fragmentTransaction.show(cuttingFragment!!)
                updateToolbar(true)
            }
        }
        fragmentTransaction.commit()
    }

     /**
      * On the cutting screen (position 1) the title shows and the three action views hide; on the
      * adjust screen the reverse.
      */
     fun updateToolbar(isCuttingFragment: Boolean) {
        titleView?.text = if (isCuttingFragment) resources.getString(R.string.ch) else ""
        findViewById<ImageView>(R.id.gv)!!.visibility = if (isCuttingFragment) View.GONE else View.VISIBLE
        findViewById<ImageView>(R.id.gy)!!.visibility = if (isCuttingFragment) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.gw)!!.visibility = if (isCuttingFragment) View.GONE else View.VISIBLE
    }

    /**
     * Back is handled in priority order: an open guide dialog is dismissed, a visible adjust
     * screen returns to cutting, and only the cutting screen leaves the activity and logs the back
     * event.
     */
    override
    fun onBackPressed() {
        if (guideDialog != null && guideDialog!!.isShowing) {
            guideDialog!!.dismiss()
            return
        }
        if (adjustFragment!!.isVisible) {
            showFragment(1)
        } else {
            super.onBackPressed()
            Analytics.getInstance().logEvent("zalvotor_back", null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listeners still pending in the adjust fragment are dropped when the activity is
        // destroyed.
        val layoutListeners = adjustFragment?.pendingLayoutListeners
        if (layoutListeners!!.size > 0) {
            layoutListeners.clear()
        }
    }
}
