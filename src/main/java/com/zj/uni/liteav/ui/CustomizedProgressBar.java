/*
 * Draws a horizontal progress bar as two rounded rectangles: a full-size background and a
 * foreground whose width is currentCount/maxCount of the view width. Colours come from the first
 * two attributes of its styleable, and a zero colour falls back to dark grey for the background
 * and a two-colour gradient for the progress. onMeasure sets mWidth and mHeight, which onDraw uses
 * for both rectangles and the corner radius.
 */
package com.zj.uni.liteav.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.zj.uni.R;

public class CustomizedProgressBar extends View {
    private Context mContext;
    private int mWidth;
    private int mHeight;
    private int mBgColor;
    // The color of the progress bar
    private int mProgressColor;
    private LinearGradient linearGradient;

    private float maxCount;     //最大进度
    private float currentCount; //当前进度

    public CustomizedProgressBar(Context context) {
        super(context);
        maxCount = 50.0f;                        //给默认进度最大进度
        initView(context, null);
    }

    public CustomizedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxCount = 50.0f;
        initView(context, attrs);
    }

    public CustomizedProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxCount = 50.0f;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        if (attrs != null) {
            // A missing attribute reads as 0, which onDraw treats as no colour set.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomizedProgressBar);
            mBgColor = typedArray.getColor(0, 0);
            mProgressColor = typedArray.getColor(1, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画笔
        Paint paint = new Paint();
        //抗锯齿
        paint.setAntiAlias(true);
        //矩阵圆角
        int dipToPx = mHeight / 10;
        /**背景**/
        if (mBgColor == 0) {
            paint.setColor(Color.parseColor("#3d3d3d"));
        } else {
            paint.setColor(mBgColor);
        }
        // Corner radius is a tenth of the height by integer division, e.g. 54 px high gives 5 px.
        RectF bgRect = new RectF(0, 0, mWidth, mHeight);
        canvas.drawRoundRect(bgRect, dipToPx, dipToPx, paint);

        /**进度**/
        float zoom = currentCount / maxCount;
        // Example: maxCount 50, currentCount 25 and a 400 px width give a progress rectangle 200
        // px wide.
        RectF progressRect = new RectF(0.0f, 0.0f
            , mWidth * zoom
            , mHeight);
        if (mProgressColor == 0) {
            paint.setColor(getResources().getColor(R.color.white));
            paint.setShader(getLinearGradient());
        } else {
            paint.setColor(mProgressColor);
        }
        canvas.drawRoundRect(progressRect, dipToPx, dipToPx, paint);
    }

    //颜色渐变
    private LinearGradient getLinearGradient() {
        // Runs from the top-left corner to (width, mHeight) and is cached, so later draws reuse
        // the gradient built at the first use.
        if (linearGradient == null) {
            int width = getWidth();
            linearGradient = new LinearGradient(
                0, 0
                , width, mHeight
                , new int[]{Color.parseColor("#0096FF"), Color.parseColor("#FF79FA")}
                , null
                , Shader.TileMode.CLAMP
            );
        }
        return linearGradient;
    }

    /**
     * dp--> px
     */
    private int dipToPx(int dip) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        //四舍五入
        return (int) (dip * scale + (dip >= 0 ? 1 : -1) * 0.5f);
    }

    //设置最大进度
    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
    }

    //设置当前进度
    public void setCurrentCount(float currentCount) {
        // Values above maxCount are clamped to it, so the bar is drawn no wider than the view;
        // setMaxCount neither re-clamps nor redraws.
        this.currentCount = currentCount > maxCount ? maxCount : currentCount;
        //重绘
        invalidate();
    }

    //得到最大进度
    public float getMaxCount() {
        return maxCount;
    }

    //获取当前进度
    public float getCurrentCount() {
        return currentCount;
    }

    //测量
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //测量模式
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        //测量大小
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // EXACTLY and AT_MOST both take the offered width; UNSPECIFIED gives width 0.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            mWidth = widthSize;
        } else {
            mWidth = 0;
        }
        // Height is the spec size only for EXACTLY; otherwise it is 18 dp, e.g. 54 px at density
        // 3.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            mHeight = dipToPx(18);
        } else {
            mHeight = heightSize;
        }
        //自定义大小使用setMeasuredDimension()方法设置
        setMeasuredDimension(mWidth, mHeight);
    }
}
