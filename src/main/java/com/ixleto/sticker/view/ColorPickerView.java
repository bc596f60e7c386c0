/*
 * Shows a horizontal row of color swatches that the user picks from. initPickerView reads optional
 * XML attributes, builds a fixed palette of resource colors (with transparent first when enabled),
 * and gives it to a ColorAdapter on an InnerLayoutManager or a CenterLayoutManager. The adapter
 * binds each color to a CircleView inside a ColorViewHolder, passes down the shared corner,
 * padding and background color, and marks the swatch equal to selectedColor as picked.
 * setDefaultColor changes that selection and scrolls to it. Clicks go to a ColorClickListener that
 * carries the adapter and the bound color.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker.ui.ColorClickListener;
import app.sticker.util.StickerUtils;

import com.ixleto.sticker.PhotoApp;
import com.ixleto.sticker.view.layoutmananger.CenterLayoutManager;
import com.ixleto.sticker.view.layoutmananger.InnerLayoutManager;

import java.util.ArrayList;
import java.util.List;

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R;

public class ColorPickerView extends RecyclerView {
    /**
     * Created once in initPickerView; the public setters check it for null before using it.
     */
    public ColorAdapter adapter;
    public LinearLayoutManager layoutManager;
    public ColorSelectListener colorSelectListener;
    /**
     * A fresh State object, passed to smoothScrollToPosition in setDefaultColor instead of the
     * state of a running layout pass.
     */
    public RecyclerView.State state = new RecyclerView.State();

    public ColorPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPickerView(context, attrs);
    }

    public ColorPickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPickerView(context, attrs);
    }

    /**
     * Called from both constructors before anything else touches adapter or layoutManager. Sizes
     * start from dimension resources, and ColorPickerView attributes override them only when attrs
     * is non-null.
     */
    public final void initPickerView(Context context, AttributeSet attrs) {
        int corner = context.getResources().getDimensionPixelOffset(R.dimen.du);
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.dy);
        int itemSize = context.getResources().getDimensionPixelOffset(R.dimen.bz);
        int layoutType = 0; // 0- inner, otherwise center
        boolean enableTransparent = false;
        if (attrs != null) {
            // Attributes are read by index: 0 is item size, 1 corner, 2 the transparent flag, 3
            // padding and 4 layout type. recycle must come after the last read.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorPickerView);
            enableTransparent = typedArray.getBoolean(2, false);
            // Any value other than 0 selects CenterLayoutManager below.
            layoutType = typedArray.getInt(4, 0);
            corner = typedArray.getDimensionPixelOffset(1, corner);
            padding = typedArray.getDimensionPixelOffset(3, padding);
            itemSize = typedArray.getDimensionPixelOffset(0, itemSize);
            typedArray.recycle();
        }
        // The palette holds 26 resource colors in this fixed order.
        List<Integer> colors = new ArrayList<>();
        colors.add(ContextCompat.getColor(context, R.color.lu));

        colors.add(ContextCompat.getColor(context, R.color.lv));
        colors.add(ContextCompat.getColor(context, R.color.m6));
        colors.add(ContextCompat.getColor(context, R.color.mc));
        colors.add(ContextCompat.getColor(context, R.color.md));
        colors.add(ContextCompat.getColor(context, R.color.me));
        colors.add(ContextCompat.getColor(context, R.color.mf));
        colors.add(ContextCompat.getColor(context, R.color.mg));
        colors.add(ContextCompat.getColor(context, R.color.mh));
        colors.add(ContextCompat.getColor(context, R.color.mi));
        colors.add(ContextCompat.getColor(context, R.color.lw));
        colors.add(ContextCompat.getColor(context, R.color.lx));
        colors.add(ContextCompat.getColor(context, R.color.ly));
        colors.add(ContextCompat.getColor(context, R.color.lz));
        colors.add(ContextCompat.getColor(context, R.color.m0));
        colors.add(ContextCompat.getColor(context, R.color.m1));
        colors.add(ContextCompat.getColor(context, R.color.m2));
        colors.add(ContextCompat.getColor(context, R.color.m3));
        colors.add(ContextCompat.getColor(context, R.color.m4));
        colors.add(ContextCompat.getColor(context, R.color.m5));
        colors.add(ContextCompat.getColor(context, R.color.m7));
        colors.add(ContextCompat.getColor(context, R.color.m8));
        colors.add(ContextCompat.getColor(context, R.color.m9));
        colors.add(ContextCompat.getColor(context, R.color.m_));
        colors.add(ContextCompat.getColor(context, R.color.ma));
        colors.add(ContextCompat.getColor(context, R.color.mb));
        // Inserting at index 0 puts transparent first and shifts every resource color one position
        // right, so there are 27 items. For example, the first resource color moves from index 0
        // to 1, which is the index setDefaultColor then scrolls to.
        if (enableTransparent) {
            colors.add(0, Color.TRANSPARENT);
        }
        // Corner and padding are assigned after construction but before setAdapter, so the first
        // binding already uses them.
        adapter = new ColorAdapter(context, colors, itemSize);
        adapter.corner = corner;
        adapter.padding = padding;
        if (layoutType == 0) {
            layoutManager = new InnerLayoutManager(context, RecyclerView.HORIZONTAL, false);
        } else {
            layoutManager = new CenterLayoutManager(context, RecyclerView.HORIZONTAL, false);
        }
        setLayoutManager(layoutManager);
        setAdapter(adapter);
        // With no item animator, the rebinds that notifyDataSetChanged triggers after a selection
        // change redraw the swatches in place, without change animations.
        setItemAnimator(null);
    }

    /**
     * Only stores the value. Nothing is notified here, so swatches pick it up the next time they
     * are bound.
     */
    public void setBgColor(int color) {
        if (adapter != null) {
            adapter.bgColor = color;
        }
    }

    /**
     * Works like setBgColor: the value is stored for the next binding and no rebind is requested.
     */
    public void setCorner(int corner) {
        if (adapter != null) {
            adapter.corner = corner;
        }
    }

    /**
     * Null clears the selection. A non-null color is selected only when it equals a palette entry;
     * otherwise selectedColor keeps its previous value and the scroll goes to that earlier color's
     * position. For example, with transparent enabled, passing the first resource color selects it
     * and scrolls to index 1.
     */
    public void setDefaultColor(Integer defaultColor) {
        if (adapter != null) {
            int index = -1;
            if (defaultColor != null) {
                for (Integer integer : adapter.colors) {
                    if (integer.equals(defaultColor)) {
                        adapter.selectedColor = defaultColor;
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
                // indexOf returns -1 when nothing is selected, and the range check below then
                // skips the scroll.
                index = adapter.colors.indexOf(adapter.selectedColor);
            } else {
                adapter.selectedColor = null;
                adapter.notifyDataSetChanged();
            }
            if (index >= 0 && index < adapter.getItemCount()) {
                layoutManager.smoothScrollToPosition(this, state, index);
            }
        }
    }

    /**
     * Draws a single swatch as a rounded rectangle inside its padding. Drawables, light colors and
     * paints come from the application context in initPaints. The adapter sets color, picked,
     * corner and bgColor at bind time, and onDraw reads them.
     */
    public static class CircleView extends View {

        public int color;
        public int corner;
        public int iconWidth;
        public int iconHeight;
        public int borderColor, whiteColor;

        public Rect rect;
        public RectF rectF;
        public boolean picked;
        public Drawable pickedDrawable, lightPickedDrawable, transparentDrawable, currentDrawable;
        public int strokeInset;
        public int bgColor;
        public Paint fillPaint, strokePaint, bgPaint, borderPaint;

        public int lightColor;

        {
            rect = new Rect();
            rectF = new RectF();
            // Gap between the outer picked outline and the inner fill, converted from 3 dp.
            strokeInset = StickerUtils.dpToPixelsSystem(3);
        }

        public CircleView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            initPaints();
        }

        public CircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initPaints();
        }

        /**
         * fillPaint, strokePaint and borderPaint are created only when null, so a repeat call
         * keeps them; bgPaint is rebuilt each time. The icon size is taken from pickedDrawable and
         * is also used for lightPickedDrawable.
         */
        public final void initPaints() {
            pickedDrawable = PhotoApp.appContext.getDrawable(R.drawable.e5);
            lightPickedDrawable = PhotoApp.appContext.getDrawable(R.drawable.e4);
            transparentDrawable = PhotoApp.appContext.getDrawable(R.drawable.h7);
            lightColor = ContextCompat.getColor(PhotoApp.appContext, R.color.gv);
            borderColor = PhotoApp.appContext.getResources().getColor(R.color.fd);
            whiteColor = PhotoApp.appContext.getResources().getColor(R.color.f9);
            int borderWidth = PhotoApp.appContext.getResources().getDimensionPixelOffset(R.dimen.dr);
            PhotoApp.appContext.getResources().getDimensionPixelOffset(R.dimen.du);
            if (pickedDrawable != null) {
                iconWidth = pickedDrawable.getIntrinsicWidth();
                iconHeight = pickedDrawable.getIntrinsicHeight();
            }
            if (fillPaint == null) {
                fillPaint = new Paint();
                fillPaint.setAntiAlias(true);
                fillPaint.setColor(color);
                fillPaint.setStyle(Paint.Style.FILL);
            }
            if (strokePaint == null) {
                strokePaint = new Paint();
                strokePaint.setAntiAlias(true);
                strokePaint.setColor(color);
                strokePaint.setStrokeWidth(borderWidth);
                strokePaint.setStyle(Paint.Style.STROKE);
            }
            bgPaint = new Paint();
            bgPaint.setAntiAlias(true);
            bgPaint.setColor(Color.WHITE);
            bgPaint.setStyle(Paint.Style.FILL);
            if (borderPaint == null) {
                borderPaint = new Paint();
                borderPaint.setAntiAlias(true);
                borderPaint.setColor(Color.BLACK);
                borderPaint.setStrokeWidth(borderWidth);
                borderPaint.setStyle(Paint.Style.STROKE);
            }
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            rect.set(getPaddingLeft(), getPaddingTop(), getMeasuredWidth() - getPaddingLeft(), getMeasuredHeight() - getPaddingTop());
            rectF.set(getPaddingLeft(), getPaddingTop(), getMeasuredWidth() - getPaddingLeft(), getMeasuredHeight() - getPaddingTop());
            // Centre of the content rectangle, used to place the picked icon.
            int cx = rect.left + rect.width() / 2;
            int cy = rect.top + rect.height() / 2;
            // A transparent swatch is a white rounded rectangle under transparentDrawable; this
            // branch draws neither the picked outline nor the icon.
            if (color == Color.TRANSPARENT) {
                canvas.drawRoundRect(rectF, corner, corner, bgPaint);
                transparentDrawable.setBounds(rect);
                transparentDrawable.draw(canvas);
            } else {
                // A picked swatch gets an outline in its own color along the outer edge. The fill
                // is then inset by strokeInset, leaving a gap between the two.
                if (picked) {
                    canvas.drawRoundRect(rectF.left, rectF.top, rect.right, rect.bottom, corner, corner, strokePaint);
                }
                // Fill inner
                canvas.drawRoundRect(rectF.left + strokeInset, rectF.top + strokeInset, rect.right - strokeInset, rect.bottom - strokeInset, corner, corner, fillPaint);
                // Half the stroke width, because the stroke is centred on the rectangle edge;
                // insetting by this much keeps it inside the bounds.
                float borderWidth = borderPaint.getStrokeWidth() / 2;
                // Outline colors that would blend into an equal background
                if (color == Color.BLACK && bgColor == Color.BLACK || color == Color.WHITE && bgColor == Color.WHITE) {
                    borderPaint.setColor(color == Color.BLACK ? Color.parseColor("#42FFFFFF") : borderColor);
                    canvas.drawRoundRect(rectF.left + borderWidth, rectF.top + borderWidth, rect.right - borderWidth, rect.bottom - borderWidth, corner, corner, borderPaint);
                }
                // White and the two resource light colors get lightPickedDrawable; every other
                // color gets pickedDrawable.
                currentDrawable = color == Color.WHITE || color == lightColor || color == whiteColor ? lightPickedDrawable : pickedDrawable;
                if (picked && currentDrawable != null) {
                    int left = cx - iconWidth / 2;
                    int top = cy - iconHeight / 2;
                    // Mirrors left around cx, so right equals cx plus iconWidth/2. For example, cx
                    // 40 and iconWidth 24 give left 28 and right 52.
                    int right = cx + cx - left;
                    int bottom = cy + cy - top;
                    currentDrawable.setBounds(left, top, right, bottom);
                    currentDrawable.draw(canvas);
                }
            }
        }

        public void setViewPadding(int padding) {
            setPadding(padding, padding, padding, padding);
        }

        /**
         * Redraws only when the color actually changes. A null fillPaint means the paints were
         * never built, so initPaints builds them here.
         */
        public void setColor(int color) {
            if (this.color != color) {
                this.color = color;
                if (fillPaint == null) {
                    initPaints();
                } else {
                    fillPaint.setColor(color);
                    strokePaint.setColor(color);
                }
                postInvalidate();
            }
        }

        /**
         * Stored without a redraw and used on the next onDraw. The Integer is unboxed, so null
         * throws a NullPointerException.
         */
        public void setBgColor(Integer bgColor) {
            this.bgColor = bgColor;
        }

        public void setCorner(int corner) {
            this.corner = corner;
        }

        public void setPicked(boolean picked) {
            if (this.picked != picked) {
                this.picked = picked;
                postInvalidate();
            }
        }
    }

    /**
     * Forces the swatch to a square of the adapter's itemSize. The inflated layout must contain a
     * CircleView with this id.
     */
    public static class ColorViewHolder extends ViewHolder {
        public CircleView circleView;

        public ColorViewHolder(@NonNull View itemView, int size) {
            super(itemView);
            circleView = itemView.findViewById(R.id.dm);
            ViewGroup.LayoutParams layoutParams = circleView.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            circleView.requestLayout();
        }
    }

    /**
     * Holds its own copy of the palette and the look settings shared by every swatch. A null
     * selectedColor means no swatch is picked.
     */
    public class ColorAdapter extends RecyclerView.Adapter {
        public Context context;
        public List<Integer> colors = new ArrayList<>();
        public LayoutInflater inflater;
        public Integer selectedColor = null;
        public int bgColor = Color.TRANSPARENT;
        public int corner = 0;
        public int padding = 0;
        public int itemSize;

        public ColorAdapter(Context context, List<Integer> colors, int itemSize) {
            // Uses the application context, so the adapter keeps no reference to the caller's
            // context.
            this.context = context.getApplicationContext();
            inflater = LayoutInflater.from(this.context);
            this.colors.clear();
            this.colors.addAll(colors);
            this.itemSize = itemSize;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.ai, parent, false);
            return new ColorViewHolder(view, itemSize);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
            Integer color = colors.get(position);
            colorViewHolder.circleView.setViewPadding(padding);
            colorViewHolder.circleView.setCorner(corner);
            colorViewHolder.circleView.setBgColor(bgColor);
            // Compares boxed Integers with equals, so equal int values match. Picked is set before
            // the color, and each setter redraws only when its value changes.
            colorViewHolder.circleView.setPicked(color.equals(selectedColor));
            colorViewHolder.circleView.setColor(color);
            // A new listener is made on every bind, carrying this adapter and the bound color.
            colorViewHolder.itemView.setOnClickListener(new ColorClickListener(this, color));
        }

        @Override
        public int getItemCount() {
            return colors.size();
        }

    }

    public void setOnColorSelectListener(ColorSelectListener listener) {
        colorSelectListener = listener;
    }

    public interface ColorSelectListener {
        void onColorSelected(int color);
    }
}
