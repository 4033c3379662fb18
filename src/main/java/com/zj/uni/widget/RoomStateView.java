/*
 * Shows a 66 by 28dp pill button for an anchor's follow state and sends a follow or unfollow
 * request when it is tapped. setRoomState stores the state code as the view's tag and restyles the
 * text, colors and stroke. onTouchEvent and onClick read that tag back, so setRoomState must run
 * before taps do anything, and initView must supply a positive anchorId. On success, onClick calls
 * setRoomState with the opposite state and notifies the listener with the stored position. The
 * request's Disposable is kept so onDetachedFromWindow can pass it on.
 */
package com.zj.uni.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.zj.uni.R;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.result.BaseResult;
import com.zj.uni.support.result.StringResultBean;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.PromptUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RoomStateView extends AppCompatTextView {
    public static final int LIVEING = 1;
    public static final int FOCUS = 2;
    public static final int NOFOCUS = 3;
    public static final int SELF = 4;

    private GradientDrawable gd;
    /**
     * Corner radii start at zero and are filled from the height in onSizeChanged. strokeWidth and
     * strokeColor carry over between setRoomState calls.
     */
    private int cornerRadius_TL, cornerRadius_TR, cornerRadius_BL, cornerRadius_BR, strokeWidth, strokeColor;

    private float[] radiusArr = new float[8];
    private Disposable disposable;
    private OnStateChangeListener mOnStateChangeListener;
    /**
     * Read from the first attribute of the RoomStateView styleable. A value of 1 selects other
     * colors and, for NOFOCUS, a filled gradient instead of an outline.
     */
    private int buttonStyle;
    private long anchorId;
    private int position;

    public interface OnStateChangeListener {
        void onStateChange(int position, int stateType);
    }

    public RoomStateView(Context context) {
        this(context, null);
    }

    public RoomStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoomStateView, defStyleAttr, 0);
        buttonStyle = ta.getInt(0, 0);
        ta.recycle();
        init();
    }

    private void init() {
        gd = new GradientDrawable();
        if (Build.VERSION.SDK_INT >= 16) {
            gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        }
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.sp2px(12.0F));
        if (Build.VERSION.SDK_INT >= 21) {
            setElevation(5);
        }
        strokeWidth = DisplayUtils.dp2px(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both specs from the parent are ignored, so the view is always measured at 66dp by 28dp.
        super.onMeasure(MeasureSpec.makeMeasureSpec(DisplayUtils.dp2px(66), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(DisplayUtils.dp2px(28), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Radii are set only while the top-left radius is still zero, so only the first size
        // change applies. h/2 gives semicircular ends: 28dp at 3x density is 84px, so the radius
        // is 42px.
        if (cornerRadius_TL == 0) {
            cornerRadius_BR = cornerRadius_BL = cornerRadius_TR = cornerRadius_TL = h / 2;
            setDrawable(gd);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getTag() != null && ((int) getTag()) == 1) {//直播中不需要处理事件
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled()
                && event.getX() >= 0 && event.getX() < getWidth() && event.getY() >= 0 && event.getY() < getHeight()) {
            // The follow request fires on an ACTION_UP inside the view while no request is
            // pending, before the superclass handles the event.
            onClick();
        }
        return super.onTouchEvent(event);
    }

    public void initView(long anchorId, int position, OnStateChangeListener onStateChangeListener) {
        this.anchorId = anchorId;
        mOnStateChangeListener = onStateChangeListener;
        this.position = position;

    }

    /**
     * For use without a list: no listener is notified and the position is -1.
     */
    public void initView(long anchorId) {
        this.anchorId = anchorId;
        mOnStateChangeListener = null;
        this.position = -1;
    }

    public void setRoomState(int stateType) {
        // Both colors stay 0, which is transparent, unless a branch replaces them. FOCUS and
        // outlined NOFOCUS therefore show only a stroke.
        int colors[] = {0, 0};
        // Setting a null listener still marks the view clickable, so super.onTouchEvent keeps
        // consuming touches.
        setOnClickListener(null);
        // The tag holds the stored state and must stay an Integer, because other methods cast it
        // with (int).
        setTag(stateType);
        switch (stateType) {
            case LIVEING:
                if (buttonStyle == 1) {
                    colors = new int[]{0xFF5BDEFF, 0xFF0086FF};
                    // This zero stroke carries into a later NOFOCUS call, which does not reset
                    // strokeWidth; FOCUS sets it back to 1dp.
                    strokeWidth = 0;
                } else {
                    colors = new int[]{0xFFFD4CFF, 0xFF835AFD};
                }
                setText("直播中");
                setTextColor(Color.parseColor("#fefefe"));
                strokeColor = Color.parseColor("#00000000");
                break;
            case FOCUS:
                strokeWidth = DisplayUtils.dp2px(1);
                setText("已关注");
                strokeColor = Color.parseColor("#c8c8c8");
                setTextColor(strokeColor);
                break;
            case NOFOCUS:
                setText(" 关注 ");
                if (buttonStyle == 1) {
                    colors = new int[]{0xFFFFA692, 0xFFD15FFF};
                    strokeColor = Color.parseColor("#00000000");
                    setTextColor(Color.parseColor("#fefefe"));
                } else {
                    strokeColor = Color.parseColor("#b954fe");
                    setTextColor(strokeColor);
                }
                break;
            case SELF:
                // SELF uses an image background. Its empty text skips the gradient block below, so
                // visibility is not changed here.
                setBackgroundResource(R.mipmap.yiguanzhu);
                setText("");
                break;
            default:
                // Unknown codes hide the view and return before the drawable is touched, after the
                // tag has already been set to that code.
                setVisibility(GONE);
                return;
        }
        if (!TextUtils.isEmpty(getText().toString())) {
            if (Build.VERSION.SDK_INT >= 16) {
                gd.setColors(colors);
            }
            gd.setStroke(strokeWidth, strokeColor);
            // The same GradientDrawable is reused and installed again on every text-bearing state,
            // which replaces any image background left by SELF.
            setBackgroundDrawable(gd);
            setVisibility(View.VISIBLE);
        }
    }


    private void setDrawable(GradientDrawable gd) {
        if (cornerRadius_TL > 0 || cornerRadius_TR > 0 || cornerRadius_BR > 0 || cornerRadius_BL > 0) {
            radiusArr[0] = cornerRadius_TL;
            radiusArr[1] = cornerRadius_TL;
            radiusArr[2] = cornerRadius_TR;
            radiusArr[3] = cornerRadius_TR;
            radiusArr[4] = cornerRadius_BR;
            radiusArr[5] = cornerRadius_BR;
            radiusArr[6] = cornerRadius_BL;
            radiusArr[7] = cornerRadius_BL;
            gd.setCornerRadii(radiusArr);
        }
    }

    public void onClick() {
        // The view is disabled first, so onTouchEvent ignores further taps until a success or
        // failure callback enables it again.
        setEnabled(false);
        // The tag is captured here, so the callback acts on the state at tap time even if
        // setRoomState changes the tag before the response arrives.
        final Object tag = getTag();
        // A request goes out only for a positive anchorId and a FOCUS or NOFOCUS tag; LIVEING
        // passes this check but produces no observable.
        if (anchorId > 0 && tag != null && (int) tag != 4) {
            Observable<StringResultBean> observable = null;
            if ((int) tag == 3) {
                // NOFOCUS (3) sends attentionAdd with 0 as the second argument; FOCUS (2) sends
                // attentionCancel.
                observable = DefaultRetrofitAPI.api().attentionAdd(anchorId, 0L);
            } else if ((int) tag == 2) {
                observable = DefaultRetrofitAPI.api().attentionCancel(anchorId);
            }
            if (observable != null) {
                // The request runs on the io scheduler, and its callbacks run on the main thread,
                // where the view can be updated.
                observable.doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        RoomStateView.this.disposable = disposable;
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<BaseResult>() {
                            @Override
                            public void onSuccess(BaseResult result) {
                                // On success, the button switches to the opposite state and
                                // reports it to the listener with the stored position.
                                if ((int) tag == 3) {
                                    PromptUtils.getInstance().showShortToast("关注成功");
                                    setRoomState(FOCUS);
                                    if (mOnStateChangeListener != null) {
                                        mOnStateChangeListener.onStateChange(position, FOCUS);
                                    }
                                } else if ((int) tag == 2) {
                                    PromptUtils.getInstance().showShortToast("取消关注成功");
                                    setRoomState(NOFOCUS);
                                    if (mOnStateChangeListener != null) {
                                        mOnStateChangeListener.onStateChange(position, NOFOCUS);
                                    }
                                }
                                setEnabled(true);
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMsg) {
                                // On failure the state stays the same; only the button is enabled
                                // again after the base handling.
                                super.onFailure(errorCode, errorMsg);
                                setEnabled(true);
                            }
                        });
            }
        }
    }

    public long getTargetAnchorId() {
        return anchorId;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Passes the latest request's Disposable to SwitchSchedulers.unsubscribe before detaching.
        // The field is null if no request has subscribed.
        SwitchSchedulers.unsubscribe(disposable);
        super.onDetachedFromWindow();
    }
}
