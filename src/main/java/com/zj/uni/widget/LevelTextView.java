/*
 * Draws a text badge: a rounded-rectangle background, a filled circle at the left whose size
 * follows the text height, and the text to the right of the circle. init reads the corner radius
 * and three colors from styled attributes. The measure helpers size the view around the text
 * bounds, with extra room for the circle. onDraw clips the background fill to a rounded mask built
 * by makeSrc, then paints the circle and the text on top.
 */
package com.zj.uni.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.zj.uni.R;

public class LevelTextView extends AppCompatTextView {
    /**
     * Corner radius in dp, converted to pixels in init when the attribute is absent.
     */
    private final static int DEFAULT_RADIUS = 10;
    private Paint mPaint;
    private float mRadius;
    /**
     * DST_IN keeps the destination (the background fill) only where the source mask is opaque, so
     * the mask's transparent corners cut the fill away.
     */
    private Xfermode xfermode;
    /**
     * Fill paint for the left circle; circlecolor is applied to it only once, in init.
     */
    private Paint yelloPaint;
    private int circlecolor;
    private int bgColor;

    private int numbercolor;

    public LevelTextView(Context context) {
        this(context, null);
    }

    public LevelTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

        Resources.Theme theme = context.getTheme();

        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.LevelTextView, 0, 0);
        // Indices 0 to 3 are positions in the R.styleable.LevelTextView array, so they must follow
        // the attribute order declared there; index 3 is read as the radius in pixels.
        mRadius = typedArray.getDimensionPixelSize(3, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_RADIUS, getResources().getDisplayMetrics()));
        bgColor = typedArray.getColor(0, 0xFFDBBF00);
        circlecolor = typedArray.getColor(1, 0xFFB7A000);
        numbercolor = typedArray.getColor(2, 0xFFFFFFFF);
        // Every read must come before recycle, since the array must not be used afterwards.
        typedArray.recycle();

        yelloPaint = new Paint();
        yelloPaint.setAntiAlias(true);
        yelloPaint.setColor(circlecolor);
        yelloPaint.setStyle(Paint.Style.FILL);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = measureWidth(widthMeasureSpec);
        int measureHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measureWidth, measureHeight);
        return;
    }

    /**
     * The 200 default is returned only for an unknown spec mode. The text-bound height plus
     * padding and 4px slack is clipped to the spec size only under AT_MOST.
     */
    private int measureHeight(int heightMeasureSpec) {
        int height = 200;
        int mod = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);

        switch (mod) {
            case MeasureSpec.EXACTLY:
                height = size;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                String s = getText().toString();
                Rect rect = new Rect();
                getPaint().getTextBounds(s, 0, s.length(), rect);
                // For example, bounds 20 px tall with 4 px top and bottom padding give 20 + 8 + 4
                // = 32; under AT_MOST with a 30 px limit the result is 30.
                height = rect.height() + getPaddingTop() + getPaddingBottom() + 4;
                if (mod == MeasureSpec.AT_MOST) {
                    height = Math.min(height, size);
                }
                break;
            default:
                break;
        }
        return height;
    }

    private int measureWidth(int widthMeasureSpec) {
        int width = 200;
        int mod = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);

        switch (mod) {
            case MeasureSpec.EXACTLY:
                width = size;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                String s = getText().toString();
                Rect rect = new Rect();
                getPaint().getTextBounds(s, 0, s.length(), rect);
                // The rect.height() term and the 6 leave room for the circle, whose diameter
                // tracks the text height, and for the 6 px text margin used in onDraw; text 50x20
                // with 8 px padding on each side gives 16 + 50 + 20 + 6 = 92.
                width = getPaddingLeft() + getPaddingRight() + rect.width() + rect.height() + 6;
                if (mod == MeasureSpec.AT_MOST) {
                    width = Math.min(width, size);
                }
                break;
            default:
                break;
        }
        return width;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        //获得当前的宽高
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        //新建图层
        int saveCount = canvas.saveLayer(0, 0, w, h, mPaint, Canvas.ALL_SAVE_FLAG);
        //绘制颜色
        canvas.drawColor(bgColor);
        //设置Xfermode
        mPaint.setXfermode(xfermode);
        //画圆角矩形
        canvas.drawBitmap(makeSrc(w, h), 0, 0, mPaint);
        //清空Xfermode
        mPaint.setXfermode(null);
        //恢复图层
        canvas.restoreToCount(saveCount);


        String s = getText().toString();
        Rect rect = new Rect();
        // Sets the color on the TextView's own paint, which the measure helpers also use for text
        // bounds.
        getPaint().setColor(numbercolor);
        getPaint().getTextBounds(s, 0, s.length(), rect);
        // Half the text bound height (integer division) plus 1; text 20 px tall gives radius 11
        // and a 22 px circle.
        float cx = rect.height() / 2 + 1;
        canvas.drawCircle(getPaddingLeft() + cx, getHeight() / 2, cx, yelloPaint);
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        float textMargin = 6;
        // x starts after the circle's diameter plus textMargin. The baseline getHeight()/2 - (top
        // + bottom)/2 centers the glyph box vertically, because top is negative and bottom is
        // positive.
        canvas.drawText(s, 0, s.length(), getPaddingLeft() + cx * 2 + textMargin, getHeight() / 2 - fontMetrics.top / 2 - fontMetrics.bottom / 2, getPaint());


    }

    /**
     *  圆角遮罩图
     */
    private Bitmap makeSrc(int w, int h) {
        // w and h must be positive, since createBitmap rejects zero sizes, such as before the view
        // has been measured.
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Only alpha matters to DST_IN: opaque inside the rounded rect and transparent in the cut
        // corners.
        p.setColor(0xFF000000);
        //画圆角举行
        c.drawRoundRect(new RectF(0, 0, w, h), mRadius, mRadius, p);
        return bm;
    }

}
