/*
 * A rotating banner of activity cards. It keeps only activities that are in their display window,
 * shows one ActivityView per activity, and hides itself when none qualify. While attached, it
 * listens on the default EventBus. Rank updates are written into the matching card. A gift-bag
 * event drops a leading first-charge activity and rebuilds the pages. The id from setRoomId is
 * compared with the cached user id to tell whether the viewer is this room's anchor, and it is
 * passed into each card, so it should be set before setActivityData.
 */
package com.zj.uni.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.data.ActivityListBean;
import com.zj.uni.support.im.entity.IM134RoomUpdateActivity;
import com.zj.uni.support.storage.cache.Cache;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityBannerView extends BaseIndicatorBanner<ActivityListBean, ActivityBannerView> {

    public ActivityBannerView(Context context) {
        this(context, null);
    }

    public ActivityBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //初始隐藏
        setVisibility(GONE);
        // Cards are built from this context in onCreateItemView.
        mContext = context;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so only attached banners receive
        // events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onTitleSelect(TextView tv, int position) {

    }

    private Context mContext;
    /**
     * Cleared when the banner detaches.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();
    private long mCurrentRoomId;
    /**
     * The repeating timer started by setSource; it is disposed before a restart and on detach.
     */
    private Disposable disposable;


    /**
     * Cleared on each setActivityData call, so only the latest matching activities are kept.
     */
    private List<ActivityListBean> activityNeedShow=new ArrayList<>();

    /**
     * 设置数据
     *
     * @param activityList
     */
    public void setActivityData(List<ActivityListBean> activityList){
        // A null or empty list changes nothing, so the banner keeps what it showed before.
        if(activityList != null && !activityList.isEmpty()){
            activityNeedShow.clear();
            long timeNow=System.currentTimeMillis();
            for (ActivityListBean activityListBean :activityList){
                // Keeps showState 0 with the current time inside an inclusive window. For example,
                // start 1000 and end 2000 keep the item at a time of 2000 but drop it at 2001.
                if(activityListBean.getShowState()==0 && timeNow>=activityListBean.getStartTimeShow() && timeNow<=activityListBean.getEndTimeShow()){
                    activityNeedShow.add(activityListBean);
                }
            }
            // Only a non-empty result starts scrolling and makes the banner visible.
            if(!activityNeedShow.isEmpty()){
                setSource(activityNeedShow)
                        .setDelay(10)
                        .setPeriod(10)
                        .startScroll();
                //显示控件
                setVisibility(VISIBLE);
            }else {
                //隐藏控件
                setVisibility(GONE);
            }

            //监听图片切换
            if(activityNeedShow.size()>1){
                addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        int childCount = getViewPager().getChildCount();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
        }
    }

    @Subscribe
    public void onEvent(IM134RoomUpdateActivity im134RoomUpdateActivity) {
        //当前用户是本房间主播时不在这里更新
        if(mCurrentRoomId!=Cache.getUserInfo().getUserId()){
            // Events with no data are ignored.
            IM134RoomUpdateActivity.IM134RoomUpdateActivityData data = im134RoomUpdateActivity.getData();
            if(data != null){
                ViewPager viewPager = getViewPager();
                //找到对应活动的子控件，调用setTvActivityText(rank)更新文本
                int childCount = viewPager.getChildCount();
                if(viewPager != null && childCount>0){
                    for(int i=0;i<childCount;i++){
                        // Only pages the ViewPager currently holds as children are checked,
                        // matched by activity id. An activity whose page is not created gets no
                        // update from this event.
                        if(data.getActivityId().intValue()==((ActivityView) viewPager.getChildAt(i)).getActivityListBean().getId()){
                            ((ActivityView)viewPager.getChildAt(i)).setTvActivityText(data.getRank());
                        }
                    }
                }
            }
        }

    }

    @Subscribe
    public void onEvent(FragmentEvent fragmentEvent) {
        // A first-charge activity is dropped only when it is at the head of the list; one
        // elsewhere stays.
        if(fragmentEvent.msg==FragmentEventKey.EVENT_SHOW_GIFT_BAG){
            if(!activityNeedShow.isEmpty() && activityNeedShow.get(0).getDescription().equals("首充活动")){
                activityNeedShow.remove(0);
                if(!activityNeedShow.isEmpty()){
                    removeAllViews();
                    resetAdapter();
                    //显示控件
                    setVisibility(VISIBLE);
                }else {
                    //隐藏控件
                    setVisibility(GONE);
                }

                //监听图片切换
                if(activityNeedShow.size()>1){
                    addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            int childCount = getViewPager().getChildCount();
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                }
            }
        }


    }

    public void setRoomId(long mCurrentRoomId){
        this.mCurrentRoomId=mCurrentRoomId;
    }
    @Override
    public ActivityBannerView setSource(List<ActivityListBean> list) {
        if(list != null){
            // With exactly one activity and the viewer as this room's anchor, a 10-second
            // repeating timer is started. Any earlier one is disposed first, so at most one runs.
            if(list.size()==1 && mCurrentRoomId==Cache.getUserInfo().getUserId()){
                SwitchSchedulers.unsubscribe(disposable);
                Observable.interval(10000, TimeUnit.MILLISECONDS)
                        .compose(SwitchSchedulers.toMainThread())
                        .subscribe(new Observer<Long>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                disposable = d;
                            }

                            @Override
                            public void onNext(Long number) {
                                if (getViewPager() != null) {
                                    getViewPager().getChildCount();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        }
        return super.setSource(list);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asks the parent not to intercept touches, so swipes inside the banner reach the pager
        // rather than a scrolling parent.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public View onCreateItemView(int position) {
        ActivityListBean data = mDatas.get(position);
        // Each card gets the room id as it stands now, which is why setRoomId should come before
        // data.
        return new ActivityView(mContext, data, mCurrentRoomId);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters, stops the timer, clears subscriptions and drops pager pages before the base
        // class detaches.
        EventBus.getDefault().unregister(this);
        SwitchSchedulers.unsubscribe(disposable);
        if (!mDisposables.isDisposed()) {
            mDisposables.clear(); // 取消所有订阅
        }
        getViewPager().removeAllViews();
        super.onDetachedFromWindow();
    }


}
