/*
 * Shows a 150 dp popup that counts down from 3 to 0, one step per second, and reports through a
 * listener whether the countdown ran out or the popup closed early. showAtLocation resets the
 * count and starts the ticking runnable. dismiss, whether called by the runnable or by an outside
 * touch, stops the ticking and resets the count.
 */
package com.zj.uni.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.listener.RecordTimePopDissLinsenter;
import com.zj.uni.support.util.DisplayUtils;

public class RecordTimePop extends PopupWindow {

    private Context mContext;
    private View mContentView;
    private TextView timeTextView;
    private int time = 3;
    /**
     * Created with no looper argument, so it binds to the thread that builds the popup; that
     * thread needs a looper, as the main thread has.
     */
    private Handler handler = new Handler();

    public RecordTimePop(Context context) {
        super(context);
        this.mContext = context;
        mContentView = View.inflate(context, R.layout.layout_record_live_time_popup, null);
        setContentView(mContentView);
        timeTextView = (TextView) mContentView.findViewById(R.id.tv_time);
        timeTextView.setText("" + time);
        setWidth(DisplayUtils.dp2px(150));
        setHeight(DisplayUtils.dp2px(150));
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public TextView getTimeTextView() {
        return timeTextView;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        time = 3;
        timeTextView.setText("" + time);
        handler.postDelayed(runnable, 1000);
    }

    @Override
    public void dismiss() {
        if (recordTimePopDissLinsenter != null) {
            // Checked before the reset below: after a full run, time is 0 here and the listener
            // gets true; an early close leaves 1 to 3 and gives false.
            if (time < 1) {
                recordTimePopDissLinsenter.onPopDiss(true);
            } else {
                recordTimePopDissLinsenter.onPopDiss(false);
            }
        }
        handler.removeCallbacks(runnable);
        time = 3;
        timeTextView.setText("" + time);
        super.dismiss();

    }

    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Decrements before displaying, so the ticks show 2, then 1, then 0 at 3 s, when
            // dismiss reports completion.
            timeTextView.setText("" + (--time));
            if (time < 1) {
                dismiss();
                handler.removeCallbacks(runnable);
            } else {
                handler.postDelayed(this, 1000);
            }

        }
    };
    private RecordTimePopDissLinsenter recordTimePopDissLinsenter;

    public void setRecordTimePopDissLinsenter(RecordTimePopDissLinsenter recordTimePopDissLinsenter) {
        this.recordTimePopDissLinsenter = recordTimePopDissLinsenter;
    }


}
