/*
 * Each progress value goes to the fragment's textInfo as curve progress and to previewText as
 * rotation progress, so the stored style and the preview move together. The fragment's
 * keyboardRequested flag decides whether the one-time analytics event is sent.
 */
package app.decoration2;

import android.widget.SeekBar;

import app.analytics.Analytics;

/**
 * Curve slider: applies the curve to the text and logs the first adjustment.
 */
public class CurveSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final TextEditorFragment editor;

    public CurveSeekBarListener(TextEditorFragment fragment) {
        this.editor = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextEditorFragment fragment = this.editor;
        fragment.textInfo.setCurveProgress(progress);
        fragment.previewText.setRotationProgress(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        TextEditorFragment fragment = this.editor;
        // The flag is stored on the fragment, so the event is sent once per fragment, not once per
        // drag.
        if (!fragment.keyboardRequested) {
            fragment.keyboardRequested = true;
            Analytics.getInstance().logEvent("text_curve_adjusted", null);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
