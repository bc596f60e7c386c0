package com.ixleto.sticker.zalvotor

import app.main.base.cutout.CuttingFragment
import android.graphics.Path

class CuttingPathListener(private val cuttingFragment: CuttingFragment) : (Path) -> Unit {
    override fun invoke(path: Path) {
        // Progress is reset before cutting and again on failure, so a thrown cut never leaves it
        // in a running state.
        cuttingFragment.progress.reset()
        try {
            cuttingFragment.cutPath(path)
        } catch (e: Exception) {
            cuttingFragment.progress.reset()
        }
    }
}
