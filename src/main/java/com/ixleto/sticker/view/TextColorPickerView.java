/*
 * Shows a horizontal strip of color swatches and draws a selection rectangle over the chosen one.
 * initialize builds the palette from color resources, hands it to ColorAdapter, and picks one of
 * two layout managers from the styled attributes. Each bound TextCircleView draws its swatch; when
 * it is picked, it records itself in the static selectedCircle and recomputes the static pickRect.
 * dispatchDraw then paints pickRect over the children in the selected color, and onMeasure and
 * onScrolled keep it aligned as the list moves or the view is shown again. The static fields are
 * shared by every picker instance in the process.
 */
package com.ixleto.sticker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker.ui.ColorClickListener;

import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.view.layoutmananger.CenterLayoutManager;
import com.ixleto.sticker.view.layoutmananger.InnerLayoutManager;

import java.util.ArrayList;
import java.util.List;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class TextColorPickerView extends RecyclerView {
    /**
     * Extra width added on each side of pickRect; set in initialize from a dimension resource and
     * shared by every picker instance.
     */
    public static int horizontalMargin;
    /**
     * The picker's x position in its window, written by onMeasure and subtracted in
     * getParentPickRect to turn a circle's screen x into picker coordinates.
     */
    public static int screenOffsetX;
    /**
     * Extra height added above and below pickRect, read from a dimension resource in initialize.
     */
    public static int verticalMargin;
    /**
     * Created once in initialize; the public setters check it for null before use.
     */
    public ColorAdapter colorAdapter;
    public OnColorSelectListener colorSelectListener;
    /**
     * Fills pickRect; its color follows the selection through setColor and setDefaultColor.
     */
    public Paint fillPaint;
    public LinearLayoutManager layoutManager;
    /**
     * A fresh State object, passed to smoothScrollToPosition in setDefaultColor.
     */
    public RecyclerView.State scrollState = new RecyclerView.State();
    public Paint strokePaint;
    public int strokeColor;
    /**
     * Selection overlay in picker coordinates. TextCircleView.getParentPickRect and onScrolled
     * write it, and dispatchDraw reads it.
     */
    public static Rect pickRect = new Rect();
    /**
     * True while a visibility change is recent, and onMeasure keeps scheduling layouts while it
     * holds. It starts true and is cleared only by the delayed tasks posted from the two
     * visibility callbacks.
     */
    public boolean visibilityPending = true;
    /**
     * Reused buffer for the selected circle's visible rectangle in onScrolled.
     */
    public Rect visibleRect = new Rect();
    /**
     * The last circle drawn as picked. It is a recycled item view and may since have been rebound
     * to another color, which is why its readers also check its picked flag.
     */
    public static TextCircleView selectedCircle;

    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        public TextCircleView circleView;

        /**
         * Forces the swatch's layout width to the given pixels, so every item gets the adapter's
         * itemSize whatever the layout resource says; requestLayout makes the new width take
         * effect.
         */
        public ColorViewHolder(View view, int width) {
            super(view);
            TextCircleView circleView2 = view.findViewById(R.id.dm);
            this.circleView = circleView2;
            circleView2.getLayoutParams().width = width;
            this.circleView.requestLayout();
        }
    }

    /**
     * Holds the palette and the display settings. bgColor, cornerRadius, padding and selectedColor
     * are only read in onBindViewHolder, so changing them has no visible effect until items are
     * rebound.
     */
    public class ColorAdapter extends RecyclerView.Adapter {
        public int bgColor;
        public int cornerRadius;
        public Context ctx;
        public List<Integer> colors = new ArrayList();
        public int itemSize;
        /**
         * Boxed color of the current selection, compared with equals at bind time. It starts as 0,
         * and 0 means nothing is drawn by dispatchDraw.
         */
        public Integer selectedColor;
        public int padding;
        public LayoutInflater inflater;

        public ColorAdapter(Context context, List<Integer> list, int itemSize) {
            this.bgColor = 0;
            this.cornerRadius = 0;
            this.selectedColor = 0;
            this.padding = 0;
            this.ctx = context.getApplicationContext();
            this.inflater = LayoutInflater.from(this.ctx);
            // Copies the given list into colors, so later changes to the caller's list do not
            // alter the adapter's items.
            this.colors.clear();
            this.colors.addAll(list);
            this.itemSize = itemSize;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Item views are inflated from R.layout.fk without attaching, since RecyclerView adds
            // them itself; each holder is sized to itemSize.
            return new ColorViewHolder(this.inflater.inflate(R.layout.fk, viewGroup, false), this.itemSize);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
            Integer num = this.colors.get(position);
            colorViewHolder.circleView.setViewPadding(this.padding);
            colorViewHolder.circleView.setCorner(this.cornerRadius);
            colorViewHolder.circleView.setBgColor(Integer.valueOf(this.bgColor));
            // Marks the swatch picked when its color equals selectedColor; a color listed twice
            // would mark both copies.
            colorViewHolder.circleView.setPicked(num.equals(this.selectedColor));
            colorViewHolder.circleView.setColor(num.intValue());
            // A new listener is attached on each bind, so a recycled item view always reports the
            // color it currently shows.
            colorViewHolder.itemView.setOnClickListener(new ColorClickListener(this, num));
        }

        @Override
        public int getItemCount() {
            return this.colors.size();
        }
    }

    /**
     * Draws one swatch: a rounded rectangle in circleColor, a placeholder drawable for color 0,
     * and an outline when the swatch would vanish against bgColor.
     */
    public static class TextCircleView extends View {
        public Drawable checkDrawable;
        public int bgColor;
        public int corner;
        public Paint borderPaint;
        public int circleColor;
        /**
         * defaultColorValue and accentColor come from the same color resources as two palette
         * entries; onDraw compares circleColor with them to choose an icon.
         */
        public int defaultColorValue;
        public Paint fillPaint;
        public boolean picked;
        public Paint ringPaint;
        public Paint highlightPaint;
        public Drawable lightDrawable;
        public Drawable centerDrawable;
        public Drawable currentDrawable;
        public int accentColor;
        public int borderColor;
        public Rect bounds = new Rect();
        public RectF boundsF = new RectF();
        public int iconHeight;
        public int iconWidth;
        /**
         * Buffer filled by getLocationOnScreen in getParentPickRect.
         */
        public int[] screenLocation = new int[2];

        public TextCircleView(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            initResources();
        }

        public TextCircleView(Context context, AttributeSet attributeSet, int defStyleAttr) {
            super(context, attributeSet, defStyleAttr);
            initResources();
        }

        /**
         * Loads drawables, colors and paints from PhotoApp.appContext rather than the view's own
         * context, so that context must be set before any swatch is created. Paints that already
         * exist are kept, except highlightPaint, which is rebuilt on each call. The fill and ring
         * paints take the current circleColor, which lets setColor rely on this method when
         * fillPaint is still null.
         */
        public final void initResources() {
            Context context = PhotoApp.appContext;
            this.checkDrawable = context.getDrawable(R.drawable.e5);
            this.lightDrawable = context.getDrawable(R.drawable.e4);
            this.centerDrawable = context.getDrawable(R.drawable.h7);
            this.accentColor = ContextCompat.getColor(context, R.color.gv);
            this.borderColor = context.getResources().getColor(R.color.fd);
            this.defaultColorValue = context.getResources().getColor(R.color.f9);
            int dimensionPixelOffset = context.getResources().getDimensionPixelOffset(R.dimen.dr);
            context.getResources().getDimensionPixelOffset(R.dimen.du);
            Drawable drawable = this.checkDrawable;
            // iconWidth and iconHeight stay 0 if the check drawable cannot be loaded.
            if (drawable != null) {
                this.iconWidth = drawable.getIntrinsicWidth();
                this.iconHeight = this.checkDrawable.getIntrinsicHeight();
            }
            if (this.fillPaint == null) {
                Paint paint = new Paint();
                this.fillPaint = paint;
                paint.setAntiAlias(true);
                this.fillPaint.setColor(this.circleColor);
                this.fillPaint.setStyle(Paint.Style.FILL);
            }
            if (this.ringPaint == null) {
                Paint paint2 = new Paint();
                this.ringPaint = paint2;
                paint2.setAntiAlias(true);
                this.ringPaint.setColor(this.circleColor);
                // ringPaint and borderPaint share one stroke width, taken from a dimension
                // resource.
                this.ringPaint.setStrokeWidth((float) dimensionPixelOffset);
                this.ringPaint.setStyle(Paint.Style.STROKE);
            }
            // highlightPaint paints the white background of the empty slot.
            Paint paint3 = new Paint();
            this.highlightPaint = paint3;
            paint3.setAntiAlias(true);
            this.highlightPaint.setColor(Color.WHITE);
            this.highlightPaint.setStyle(Paint.Style.FILL);
            if (this.borderPaint == null) {
                Paint paint4 = new Paint();
                this.borderPaint = paint4;
                paint4.setAntiAlias(true);
                this.borderPaint.setColor(Color.BLACK);
                this.borderPaint.setStrokeWidth((float) dimensionPixelOffset);
                this.borderPaint.setStyle(Paint.Style.STROKE);
            }
        }

        // Places the shared selection rectangle around this view, in the picker's coordinates.
        public void getParentPickRect() {
            // Vertical offset that centers this view in its parent. The view must be attached,
            // since the parent is cast and read without a check. Example: a parent height of 120
            // and a measured height of 80 give 20, so with verticalMargin 6 the rectangle spans y
            // 14 to 106.
            int height = (((View) getParent()).getHeight() - getMeasuredHeight()) / 2;
            getLocationOnScreen(this.screenLocation);
            // The left edge starts after the left padding and the right edge sits at the full
            // measured width; both are shifted by screenOffsetX. Example: screen x 300, padding 8,
            // width 80 and screenOffsetX 20 give left 288 and right 360, and a horizontalMargin of
            // 10 then widens them to 278 and 370.
            pickRect.set((this.screenLocation[0] + getPaddingLeft()) - TextColorPickerView.screenOffsetX,
                    height - TextColorPickerView.verticalMargin, (this.screenLocation[0] + getMeasuredWidth()) - TextColorPickerView.screenOffsetX, getMeasuredHeight() + height + TextColorPickerView.verticalMargin);
            // pickRect is static, so this overwrites the rectangle seen by every picker instance.
            Rect r = TextColorPickerView.pickRect;
            r.left = r.left - TextColorPickerView.horizontalMargin;
            r = TextColorPickerView.pickRect;
            r.right = r.right + TextColorPickerView.horizontalMargin;
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Right and bottom are inset by the left and top padding, which equal the other sides
            // when padding comes from setViewPadding. Example: an 80 by 80 view with padding 8
            // gives bounds 8, 8, 72, 72.
            this.bounds.set(getPaddingLeft(), getPaddingTop(), getMeasuredWidth() - getPaddingLeft(), getMeasuredHeight() - getPaddingTop());
            this.boundsF.set((float) getPaddingLeft(), (float) getPaddingTop(), (float) (getMeasuredWidth() - getPaddingLeft()), (float) (getMeasuredHeight() - getPaddingTop()));
            int centerX = (this.bounds.width() / 2) + this.bounds.left;
            int centerY = (this.bounds.height() / 2) + this.bounds.top;
            // Color 0 is the empty slot that initialize can insert first. It gets a white rounded
            // rectangle and centerDrawable and returns before any picked handling, so it never
            // becomes selectedCircle or moves pickRect.
            if (this.circleColor == 0) {
                canvas.drawRoundRect(this.boundsF, (float) this.corner, (float) this.corner, this.highlightPaint);
                this.centerDrawable.setBounds(this.bounds);
                this.centerDrawable.draw(canvas);
                return;
            }
            RectF boundsF;
            int radius;
            if (this.picked) {
                // Drawing is what records the selection, so selectedCircle and pickRect are only
                // updated when the picked view is next drawn.
                TextColorPickerView.selectedCircle = this;
                getParentPickRect();
                int inset = 0;
                // Both fill and ring carry circleColor; the ring's stroke is centered on the edge,
                // so half of it lies outside the filled rectangle, in the padding.
                canvas.drawRoundRect(((float) inset) + this.boundsF.left, ((float) inset) + this.boundsF.top, this.bounds.right - inset, this.bounds.bottom - inset, (float) this.corner, (float) this.corner, this.fillPaint);
                boundsF = this.boundsF;
                float left = boundsF.left;
                float top = boundsF.top;
                float right = (float) this.bounds.right;
                float bottom = (float) this.bounds.bottom;
                radius = this.corner;
                canvas.drawRoundRect(left, top, right, bottom, (float) radius, (float) radius, this.ringPaint);
            } else {
                canvas.drawRoundRect(this.boundsF, (float) this.corner, (float) this.corner, this.fillPaint);
                // Half the stroke width; insetting by it keeps the whole outline inside the swatch
                // bounds instead of half outside.
                float strokeWidth = this.borderPaint.getStrokeWidth() / 2.0f;
                // Outline colors that would blend into a background of the same color.
                if (this.circleColor == Color.BLACK && this.bgColor == Color.BLACK) {
                    // A black swatch on a black background gets a partly transparent white
                    // outline.
                    this.borderPaint.setColor(Color.parseColor("#42FFFFFF"));
                    boundsF = this.boundsF;
                    float left = boundsF.left + strokeWidth;
                    float top = boundsF.top + strokeWidth;
                    float right = ((float) this.bounds.right) - strokeWidth;
                    float bottom = ((float) this.bounds.bottom) - strokeWidth;
                    radius = this.corner;
                    canvas.drawRoundRect(left, top, right, bottom, (float) radius, (float) radius, this.borderPaint);
                } else if (this.circleColor == -1 && this.bgColor == -1) {
                    this.borderPaint.setColor(this.borderColor);
                    boundsF = this.boundsF;
                    float left = boundsF.left + strokeWidth;
                    float top = boundsF.top + strokeWidth;
                    float right = ((float) this.bounds.right) - strokeWidth;
                    float bottom = ((float) this.bounds.bottom) - strokeWidth;
                    radius = this.corner;
                    canvas.drawRoundRect(left, top, right, bottom, (float) radius, (float) radius, this.borderPaint);
                }
                int color = this.circleColor;
                // Chooses lightDrawable for white, accentColor or defaultColorValue and
                // checkDrawable for any other color, keeping the choice in currentDrawable.
                this.currentDrawable = (color == -1 || color == this.accentColor || color == this.defaultColorValue) ? this.lightDrawable : this.checkDrawable;
                if (this.picked) {
                    Drawable drawable = this.currentDrawable;
                    if (drawable != null) {
                        int iconLeft = centerX - (this.iconWidth / 2);
                        int iconTop = centerY - (this.iconHeight / 2);
                        // Right and bottom mirror left and top about the center, so the icon keeps
                        // its intrinsic size centered on the swatch. Example: centerX 40 and
                        // iconWidth 24 give left 28 and right 52.
                        this.currentDrawable.setBounds(iconLeft, iconTop, centerX * 2 - iconLeft, centerY * 2 - iconTop);
                        this.currentDrawable.draw(canvas);
                    }
                }
            }
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        public void setBgColor(Integer bgColorValue) {
            this.bgColor = bgColorValue;
        }

        /**
         * Only a changed color updates the paints and schedules a redraw; postInvalidate lets the
         * call come from any thread. On a fresh view circleColor is 0, so setColor(0) does nothing
         * there.
         */
        public void setColor(int color) {
            if (this.circleColor != color) {
                this.circleColor = color;
                Paint paint = this.fillPaint;
                if (paint == null) {
                    initResources();
                } else {
                    paint.setColor(color);
                    this.ringPaint.setColor(color);
                }
                postInvalidate();
            }
        }

        public void setCorner(int circleCorner) {
            this.corner = circleCorner;
        }

        /**
         * Redraws only when the flag flips; onDraw is where a picked swatch claims selectedCircle
         * and pickRect.
         */
        public void setPicked(boolean picked) {
            if (this.picked != picked) {
                this.picked = picked;
                postInvalidate();
            }
        }

        /**
         * Applies the same padding on all four sides, which the bounds arithmetic in onDraw
         * depends on.
         */
        public void setViewPadding(int padding) {
            setPadding(padding, padding, padding, padding);
        }
    }

    public interface OnColorSelectListener {
        void onColorSelected(int colorInt);
    }

    public TextColorPickerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initialize(context, attributeSet);
    }

    public TextColorPickerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initialize(context, attributeSet);
    }

    /**
     * Reads styled attributes by index: 0 item size, 1 corner, 2 whether to add an empty slot, 3
     * padding, 4 layout type. Without attributes, itemSize falls back to a dimension resource and
     * the others to 0 or false.
     */
    public final void initialize(Context context, AttributeSet attributeSet) {
        boolean addEmptyColor = false;
        int layoutType = 0;
        int corner = 0;
        int padding = 0;
        context.getResources().getDimensionPixelOffset(R.dimen.du);
        context.getResources().getDimensionPixelOffset(R.dimen.dy);
        int itemSize = context.getResources().getDimensionPixelOffset(R.dimen.dv);
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ColorPickerView);
            addEmptyColor = obtainStyledAttributes.getBoolean(2, false);
            layoutType = obtainStyledAttributes.getInt(4, 0);
            corner = obtainStyledAttributes.getDimensionPixelOffset(1, 0);
            padding = obtainStyledAttributes.getDimensionPixelOffset(3, 0);
            itemSize = obtainStyledAttributes.getDimensionPixelOffset(0, itemSize);
            // The TypedArray goes back to the framework here, so every read must come before this
            // call.
            obtainStyledAttributes.recycle();
        }
        // Builds the palette in display order from 62 color resources.
        List arrayList = new ArrayList();
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.f9)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.nj)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.f1)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.e4)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.du)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.ar)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.gv)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.gs)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.fw)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.f4)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.gc)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.g_)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.go)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.gm)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.ey)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.da)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.gr)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.g9)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.fr)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.gl)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.fm)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.dx)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.gu)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.gt)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.gp)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.gk)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.g8)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.fc)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.ez)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.fk)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.es)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.ek)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.dv)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.eo)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.fn)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.f8)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.et)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.fe)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.f0)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.eb)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.dj)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.d7)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.cg)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.c7)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.ce)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.eu)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.cc)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.c_)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.f2)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.dg)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.dy)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.d_)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.cf)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.cb)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.fl)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.fb)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.eq)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.e1)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.e3)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.f_)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.ej)));
        arrayList.add(Integer.valueOf(ContextCompat.getColor(context, R.color.dr)));
        if (addEmptyColor) {
            // The empty slot is inserted at index 0, so every palette index shifts by one and the
            // first resource color moves to position 1.
            arrayList.add(0, Integer.valueOf(0));
        }
        // Corner and padding are set on the adapter before setAdapter, so the first bind already
        // uses them.
        this.colorAdapter = new ColorAdapter(context, arrayList, itemSize);
        this.colorAdapter.cornerRadius = corner;
        this.colorAdapter.padding = padding;
        // Both managers are created horizontal (orientation 0) and not reversed; layoutType 0
        // picks InnerLayoutManager and any other value CenterLayoutManager.
        if (layoutType == 0) {
            this.layoutManager = new InnerLayoutManager(context, 0, false);
        } else {
            this.layoutManager = new CenterLayoutManager(context, 0, false);
        }
        setLayoutManager(this.layoutManager);
        setAdapter(this.colorAdapter);
        // With no item animator, the notifyDataSetChanged calls in setColor and setDefaultColor
        // redraw items in place without change animations.
        setItemAnimator(null);
        int dimensionPixelOffset3 = context.getResources().getDimensionPixelOffset(R.dimen.dr);
        // These margins are static, so the last picker initialized sets them for all pickers.
        verticalMargin = context.getResources().getDimensionPixelOffset(R.dimen.dy);
        horizontalMargin = context.getResources().getDimensionPixelOffset(R.dimen.du);
        this.strokeColor = ContextCompat.getColor(context, R.color.nj);
        if (this.fillPaint == null) {
            this.fillPaint = new Paint();
            this.fillPaint.setAntiAlias(true);
            this.fillPaint.setStyle(Paint.Style.FILL);
        }
        // strokePaint outlines pickRect in a fixed resource color, while fillPaint's color follows
        // the selection.
        if (this.strokePaint == null) {
            this.strokePaint = new Paint();
            this.strokePaint.setAntiAlias(true);
            this.strokePaint.setColor(this.strokeColor);
            this.strokePaint.setStrokeWidth((float) dimensionPixelOffset3);
            this.strokePaint.setStyle(Paint.Style.STROKE);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children, so the rectangle sits on top of them. Nothing is drawn while
        // selectedColor is 0, which is its starting value and what setDefaultColor(null) restores.
        if (this.colorAdapter == null || this.colorAdapter.selectedColor.intValue() != 0) {
            canvas.drawRect(pickRect, this.fillPaint);
            canvas.drawRect(pickRect, this.strokePaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int[] location = new int[2];
        // The picker's window x, used by getParentPickRect to convert circle positions.
        getLocationInWindow(location);
        screenOffsetX = location[0];
        // During this window each measure pass recomputes pickRect from the picked circle, so the
        // rectangle follows it while positions are still changing; the posted requestLayout brings
        // control back here every 200 ms.
        if (this.visibilityPending) {
            if (selectedCircle != null && selectedCircle.picked) {
                selectedCircle.getParentPickRect();
            }
            // Keeps re-laying out until the visibility change has settled.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    TextColorPickerView.this.requestLayout();
                }
            }, 200);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // getGlobalVisibleRect returns false when no part of the circle is on screen, and a left
        // or right edge at or below 0 is also treated as hidden.
        boolean globalVisibleRect = selectedCircle != null ? selectedCircle.getGlobalVisibleRect(this.visibleRect) : false;
        if (visibleRect.left <= 0 || visibleRect.right <= 0) {
            globalVisibleRect = false;
        }
        // A hidden, missing or no-longer-picked circle collapses pickRect to an empty rectangle at
        // the origin; otherwise the rectangle follows the circle as the list scrolls.
        if (!globalVisibleRect || selectedCircle == null || !selectedCircle.picked) {
            pickRect.set(0, 0, 0, 0);
        } else {
            selectedCircle.getParentPickRect();
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Opens the window in which onMeasure keeps re-laying out; the posted task closes it 1000
        // ms later.
        this.visibilityPending = true;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                TextColorPickerView.this.visibilityPending = false;
            }
        }, 1000);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Opens the same 1000 ms window when the containing window's visibility changes.
        this.visibilityPending = true;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                TextColorPickerView.this.visibilityPending = false;
            }
        }, 1000);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        // Invalidates so that dispatchDraw repaints the overlay at the new scroll position.
        invalidate();
    }

    /**
     * Stored on the adapter only; bound swatches show it after the next rebind, such as the one
     * setColor triggers.
     */
    public void setBgColor(int bgColorValue) {
        if (this.colorAdapter != null) {
            this.colorAdapter.bgColor = bgColorValue;
        }
    }

    /**
     * The listener hears the new color before the adapter is updated, and it is called even when
     * the color has not changed. The rebind then marks the matching swatches picked, and their
     * next draw moves pickRect.
     */
    public void setColor(int colorInt) {
        if (this.colorAdapter != null) {
            if (this.colorSelectListener != null) {
                this.colorSelectListener.onColorSelected(colorInt);
            }
            this.colorAdapter.selectedColor = Integer.valueOf(colorInt);
            this.fillPaint.setColor(colorInt);
            this.colorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stored on the adapter only; swatches pick it up when they are next bound.
     */
    public void setCorner(int circleCorner) {
        if (this.colorAdapter != null) {
            this.colorAdapter.cornerRadius = circleCorner;
        }
    }

    /**
     * A color found in the palette becomes the selection. An unknown color leaves the selection as
     * it was, and position then points at that existing selection, if any. Null clears the
     * selection to 0 and skips scrolling. Example: with the empty slot added, choosing the first
     * resource color scrolls to position 1.
     */
    public void setDefaultColor(Integer defaultColor) {
        if (this.colorAdapter != null) {
            int position = -1;
            if (defaultColor != null) {
                for (Integer num : this.colorAdapter.colors) {
                    if (num.equals(defaultColor)) {
                        this.colorAdapter.selectedColor = defaultColor;
                        this.fillPaint.setColor(defaultColor.intValue());
                        this.colorAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                // indexOf uses equals and returns the first match, or -1 when the selection is not
                // in the palette, such as 0 without the empty slot.
                position = this.colorAdapter.colors.indexOf(this.colorAdapter.selectedColor);
            } else {
                this.colorAdapter.selectedColor = Integer.valueOf(0);
                this.colorAdapter.notifyDataSetChanged();
            }
            if (position >= 0 && position < this.colorAdapter.getItemCount()) {
                // Scrolls through the layout manager, passing this view and the stored
                // scrollState.
                this.layoutManager.smoothScrollToPosition(this, this.scrollState, position);
            }
        }
    }

    public void setOnColorSelectListener(OnColorSelectListener onColorSelectListener) {
        // Only setColor calls this listener; setDefaultColor changes the selection without
        // notifying it.
        this.colorSelectListener = onColorSelectListener;
    }
}
