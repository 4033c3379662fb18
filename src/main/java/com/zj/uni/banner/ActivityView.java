/*
 * One activity card. It shows the activity icon and the anchor's rank, fetched when the card is
 * built, and opens the activity page on a tap. An activity whose description is "首充活动" shows the
 * launcher icon and fetches no rank. On a tap, it opens a web dialog built from the share host
 * with the user id and access token instead of the jump URL. Taps go through a GestureDetector on
 * the image and are limited to one per 800 ms by isFastDoubleClick.
 */
package com.zj.uni.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.fragment.WebViewFragment;
import com.zj.uni.fragment.dialog.WebViewDialogFragment;
import com.zj.uni.fragment.discover.invite.InviteWebviewFragment;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.config.APIConfig;
import com.zj.uni.support.data.ActivityListBean;
import com.zj.uni.support.result.ActivityProgressResult;
import com.zj.uni.support.storage.cache.Cache;

import io.reactivex.disposables.Disposable;

public class ActivityView extends FrameLayout {

    private Context mContext;
    /**
     * The rank request's subscription; it is disposed before each new request and on detach.
     */
    Disposable disposable;

    @Override
    protected void onDetachedFromWindow() {
        SwitchSchedulers.unsubscribe(disposable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //距上次更新超过10秒才重置焦点标记
        if (System.currentTimeMillis() - lastUpdateTime > 1000 * 10) {
            hasWindowFocus = true;
        }
    }
    /**
     * Room being viewed; it is sent with the rank request and appended to jump URLs as anchorId.
     */
    private long currentRoomId;

    private boolean hasWindowFocus = true;
    /**
     * Time of the last successful rank response; it stays 0 until one arrives.
     */
    private long lastUpdateTime;

    @BindView(R.id.iv_activity_image)
    public ImageView ivActivityImage;
    @BindView(R.id.tv_activity_text)
    public TextView tvActivityText;

    public ActivityListBean getActivityListBean() {
        return activityListBean;
    }

    private ActivityListBean activityListBean;

    public ActivityView(Context context, ActivityListBean activityListBean,long currentRoomId) {
        super(context);
        mContext = context;
        this.activityListBean=activityListBean;
        this.currentRoomId=currentRoomId;
        // The layout must be inflated into this view before ButterKnife.bind looks up the two
        // views that init then uses.
        View.inflate(context, R.layout.item_activity_view, this);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Description must be non-null here, since equals is called on it.
        if(activityListBean.getDescription().equals("首充活动")){
            Glide.with(mContext).load(R.mipmap.ic_launcher_icon).into(ivActivityImage);
        }else {
            Glide.with(mContext).load(activityListBean.getIconUrlDefault()).into(ivActivityImage);
            // 本房间主播在这个活动里的名次
            getActivityProgressInfo();
        }

        tvActivityText.setText("");
        GestureDetector gestureDetector = new GestureDetector(mContext, new BannerOnGestureListener(activityListBean));
        // onDown returns true, so the detector keeps receiving the gesture and can report the
        // single tap.
        ivActivityImage.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
    }

    /**
     * 设置当前房间的对应活动进度内容
     * @param rank
     */
    public void setTvActivityText(int rank) {
        //当前排行大于99，显示99+
        String text = (rank > 99) ? "第99+名" : String.format("第%d名", rank);
        // Also swaps the icon to the result icon once a rank is known. For example, rank 5 shows
        // "第5名" and rank 100 shows "第99+名".
        tvActivityText.setText(text);
        Glide.with(mContext).load(activityListBean.getIconUrlResult()).into(ivActivityImage);
    }

    public void getActivityProgressInfo() {
        SwitchSchedulers.unsubscribe(disposable);
        // The third argument is 1 when this room belongs to the current user, otherwise 0.
        DefaultRetrofitAPI.api().getActivityProgressInfo(activityListBean.getId(), currentRoomId, currentRoomId == Cache.getUserInfo().getUserId() ? 1 : 0)
                .compose(SwitchSchedulers.<ActivityProgressResult>toMainThread())
                .subscribe(new BaseObserver<ActivityProgressResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(ActivityProgressResult result) {
                        // Recorded even when the response carries no data.
                        lastUpdateTime = System.currentTimeMillis();
                        if (result.getData() != null) {
                            setTvActivityText(result.getData().getRank());
                        }
                    }
                });
    }

    /**
     * @Desc防止用户进行快速点击
     */
    private long lastClickTime;

    /**
     * A rejected click does not move the timestamp. With a click at 1000 ms, one at 1500 is
     * blocked (gap 500) and one at 1900 passes (gap 900) and becomes the new mark. Math.abs also
     * blocks clicks when the clock steps back by less than 800 ms.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // 防止用户进行快速点击
        if (Math.abs(time - lastClickTime) < 800) {
            // "不触发点击";
            return true;
        }
        lastClickTime = time;
        return false;
    }

    private class BannerOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        private ActivityListBean mData;
        private int x, y;

        BannerOnGestureListener(@NonNull ActivityListBean data) {
            mData = data;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            x = (int) e.getX();
            y = (int) e.getY();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (!isFastDoubleClick()) {
                String url = mData.getJumpUrl();
                if (!TextUtils.isEmpty(url)) {
                    // Adds anchorId with "&" when the URL already has a query, else "?". For
                    // example, "a.html" with room 12 becomes "a.html?anchorId=12".
                    if (currentRoomId > 0) {
                        if (url.contains("?")) {
                            url += "&anchorId=" + currentRoomId;
                        } else {
                            url += "?anchorId=" + currentRoomId;
                        }
                    }
                    // Checked in order: an invite URL wins, then a first-charge activity, then a
                    // plain web page.
                    if (url.contains("userInvite")) {
                        RouterFragmentActivity.start(getContext(), false, InviteWebviewFragment.class, url, mData.getName());
                    }else if(mData.getDescription().equals("首充活动")){
                        String newUrl = APIConfig.getShareHostWithHTTPS() + "activity/first-charge.html";
                        if(newUrl.contains("?")){
                            newUrl+="&";
                        }else {
                            newUrl+="?";
                        }
                        newUrl+="userId="+Cache.getUserInfo().getUserId()+"&accessToken="+Cache.getAccessToken().getAccessToken();
                        // The context must be a FragmentActivity to reach its fragment manager.
                        WebViewDialogFragment.newInstance(newUrl, 2).show(((FragmentActivity) mContext).getSupportFragmentManager(), WebViewDialogFragment.class.getSimpleName());
                    }
                    else {
                        RouterFragmentActivity.start(getContext(),WebViewFragment.class,mData.getName(),url);
                    }

                }
                // An accepted tap is consumed even when the jump URL is empty; throttled taps
                // return false.
                return true;
            }
            return false;
        }
    }
}
