/*
 * Keeps the Resources passed to its constructor and a Paint coloured black; the constructor also
 * reads the R.dimen.en dimension from those resources.
 */
package app.jalvazo.adjust;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public final class TextOverlayRenderer {

    /**
     * Field initialisers run before this body, so resources is first set to null and then replaced
     * with res.
     */
    public TextOverlayRenderer(Resources res) {
        this.resources = res;
        this.blackPaint = new Paint();
        this.blackPaint.setColor(Color.BLACK);
        this.resources.getDimensionPixelSize(R.dimen.en);
    }

    public Resources resources = null;

    public final void drawText(Canvas canvas, TextPaint textPaint, String str) {
    }

    public final Paint blackPaint;

}
