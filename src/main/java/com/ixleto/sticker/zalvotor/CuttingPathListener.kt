/*
 * Forwards each finished cutting path to the cutting fragment's confirm dialog, discarding any
 * exception that call throws.
 */
package com.ixleto.sticker.zalvotor

import app.zalvotor.cut.CuttingFragment
import android.graphics.Path

class CuttingPathListener(private val cuttingFragment: CuttingFragment) : (Path) -> Unit {
    override fun invoke(path: Path) {
        try {
            cuttingFragment.showConfirmDialog(path)
        } catch (e: Exception) {
        }
    }
}
