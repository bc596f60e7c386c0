// Small replacement for MagicIndicator's LinePagerIndicator (net.lucode.hackware.magicindicator, not
// served by the registry): a line drawn under the selected tab.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

/**
 * Draws a 3 dp line at the bottom, under the tab of the current position and sliding towards the
 * next one while scrolling. Mode 2 gives the line the fixed width set with setLineWidth, centred
 * under the tab; any other mode makes it as wide as the tab. With several colours the colour of
 * each position is used, blended while scrolling.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private final float lineHeight;
    private int mode;
    private float lineWidth;
    private List<Integer> colors;
    private LinearLayout titleContainer;
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        // Height is fixed at 3 dp here; the library's setLineHeight can change it.
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void onTitleContainerProvide(LinearLayout titleContainer) {
        this.titleContainer = titleContainer;
        // The tab positions are known only after layout, so the line is redrawn after each one.
        titleContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        this.positionOffset = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (titleContainer == null || titleContainer.getChildCount() == 0) {
            return;
        }
        int count = titleContainer.getChildCount();
        int current = Math.min(Math.max(position, 0), count - 1);
        int next = Math.min(current + 1, count - 1);
        View currentView = titleContainer.getChildAt(current);
        View nextView = titleContainer.getChildAt(next);
        float offset = next == current ? 0f : positionOffset;
        float left;
        float right;
        // Mode 1 spans the whole tab here, while the library's wrap-content mode fits the tab's
        // content.
        if (mode == 2) {
            float currentCenter = currentView.getLeft() + currentView.getWidth() / 2f;
            float nextCenter = nextView.getLeft() + nextView.getWidth() / 2f;
            float center = currentCenter + (nextCenter - currentCenter) * offset;
            left = center - lineWidth / 2f;
            right = center + lineWidth / 2f;
        } else {
            left = currentView.getLeft() + (nextView.getLeft() - currentView.getLeft()) * offset;
            right = currentView.getRight() + (nextView.getRight() - currentView.getRight()) * offset;
        }
        if (colors != null && !colors.isEmpty()) {
            int currentColor = colors.get(current % colors.size());
            int nextColor = colors.get(next % colors.size());
            paint.setColor((Integer) argbEvaluator.evaluate(offset, currentColor, nextColor));
        }
        lineRect.set(left, getHeight() - lineHeight, right, getHeight());
        canvas.drawRect(lineRect, paint);
    }
}
