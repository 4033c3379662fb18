/*
 * A frame holding a full-size ViewPager, with a horizontal LinearLayout centred along its bottom,
 * that moves forward one page each period. play starts a single-thread scheduler that, after a
 * first delay of the period and then every period, sends a message to a Handler. The Handler moves
 * the pager on by one. autoPlay false skips the moves without stopping the scheduler, and
 * stopAutoPlay shuts it down so play can start again. The period is read only when play starts the
 * scheduler, so setDelayTime must come first.
 */
package com.zj.uni.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zj.uni.banner.bgabanner.adapter.AutoScrollAdapter;
import com.zj.uni.support.data.AttentionPlayingList.AttentionPlayingBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AutoScrollViewPager<T extends PagerAdapter> extends FrameLayout {

    private Context mContext;
    private LinearLayout mLinearLayout;
    private ScheduledExecutorService scheduledThreadPool;
    private ViewPager viewPager;
    private AutoScrollAdapter autoScrollAdapter;
    private boolean autoPlay = true;
    /**
     * Auto-scroll period in milliseconds; the default is 3000.
     */
    private long time = 3000;

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private ArrayList<AttentionPlayingBean> dataList = new ArrayList<>();

    public AutoScrollViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = getContext();
        init();
    }

    public void setCurrentItem(int pos) {
        viewPager.setCurrentItem(pos);
    }

    private void init() {
        mContext = getContext();
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Lets children draw outside their bounds.
        setClipChildren(false);

        viewPager = new ViewPager(mContext);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        viewPager.setLayoutParams(params);
        addView(viewPager);

        mLinearLayout = new LinearLayout(mContext);
        FrameLayout.LayoutParams lp_rl = new FrameLayout.LayoutParams(-1, -2);
        lp_rl.gravity = Gravity.BOTTOM;
        mLinearLayout.setGravity(Gravity.CENTER);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mLinearLayout, lp_rl);
    }

    public void setDelayTime(long delayTime) {
        this.time = delayTime;
    }


    /**
     * Page changes are posted here because views may only be touched on the thread that owns them,
     * not the scheduler's thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int currentPosition = viewPager.getCurrentItem();
            viewPager.setCurrentItem(currentPosition + 1);
        }
    };

    public void play() {
        // A second play while the scheduler runs does nothing.
        if (scheduledThreadPool == null) {
            scheduledThreadPool = Executors.newSingleThreadScheduledExecutor();
            scheduledThreadPool.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    if (autoPlay) {
                        handler.sendEmptyMessage(0);
                    }
                }
            }, time, time, TimeUnit.MILLISECONDS);
        }
    }

    public void stopAutoPlay() {
        if (scheduledThreadPool != null) {
            scheduledThreadPool.shutdown();
            // Clearing the reference lets the next play create a new scheduler.
            scheduledThreadPool = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setDataList(List<AttentionPlayingBean> list) {
        // Copies into the view's own list; a null list throws.
        dataList.clear();
        dataList.addAll(list);
        if (autoScrollAdapter == null) {
            autoScrollAdapter = new AutoScrollAdapter(mContext, dataList);
        } else {
            autoScrollAdapter.resetData(dataList);
            autoScrollAdapter.notifyDataSetChanged();
            // Old pages are removed before the adapter is set again.
            viewPager.removeAllViews();
        }

        viewPager.setAdapter(autoScrollAdapter);
    }
}
