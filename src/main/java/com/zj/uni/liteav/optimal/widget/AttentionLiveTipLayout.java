/*
 * Banner for followed streamers who are currently live. setAttentionParams copies the caller's
 * list and redraws. The redraw either shows an empty state or shows a highlighted count and a
 * pager of up to 15 entries, with a new-content dot. The dot appears when the list has a user who
 * is not in the stored id snapshot. Taps and an EventBus request open the follow-live screen, but
 * an empty local list first asks the server whether anyone is live. An AttentionLiveEvent replaces
 * the snapshot and hides the dot.
 */
package com.zj.uni.liteav.optimal.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.banner.AutoScrollViewPager;
import com.zj.uni.event.AttentionLiveEvent;
import com.zj.uni.fragment.live.childs.FollowLiveFragment;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.AttentionPlayingList;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.result.AttentionPlayingResult;
import com.zj.uni.support.util.PromptUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AttentionLiveTipLayout extends RelativeLayout {


    @BindView(R.id.rl_live_back)
    public RelativeLayout rlLiveBack;
    @BindView(R.id.head_view_pager)
    public AutoScrollViewPager headViewPager;
    @BindView(R.id.new_tip)
    public ImageView newTip;
    @BindView(R.id.iv_default_icon)
    public ImageView ivDefaultIcon;
    @BindView(R.id.ll_live_tip)
    public LinearLayout llLiveTip;
    @BindView(R.id.tv_live_num)
    public TextView tvLiveNum;
    @BindView(R.id.tv_empty_tip)
    public TextView tvEmptyTip;

    /**
     * Private copy of the last list passed in; it is refilled rather than replaced, so later
     * changes to the caller's list do not reach it.
     */
    private ArrayList<AttentionPlayingList.AttentionPlayingBean> liveList = new ArrayList<>();
    /**
     * User ids from the last non-empty redraw or the last AttentionLiveEvent, used to decide
     * whether the new-content dot shows.
     */
    private ArrayList<Long> oldAttentionPlayList = new ArrayList<>();


    private FragmentActivity mActivity;

    public AttentionLiveTipLayout(Context context) {
        super(context);
    }

    public AttentionLiveTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating into this and binding here gives the @BindView fields their views; initView
        // and the click handling depend on them.
        View.inflate(context, R.layout.attention_live_tip_layout, this);
        ButterKnife.bind(this);
    }

    public void setAttentionParams(FragmentActivity mActivity, ArrayList<AttentionPlayingList.AttentionPlayingBean> liveList) {
        this.mActivity = mActivity;
        // Clear then addAll, so a repeated call replaces the content instead of appending.
        this.liveList.clear();
        this.liveList.addAll(liveList);
        initView();
    }

    private void initView() {
        rlLiveBack.setVisibility(VISIBLE);
       if (liveList == null || liveList.size() == 0) {
           rlLiveBack.setBackgroundResource(R.drawable.bg_text_49d5ff_8a7fff);
           newTip.setVisibility(GONE);
           headViewPager.setVisibility(INVISIBLE);
           ivDefaultIcon.setVisibility(VISIBLE);
           llLiveTip.setVisibility(GONE);
           tvEmptyTip.setVisibility(VISIBLE);
           // An empty list also forgets the snapshot, so every user in the next non-empty list
           // counts as new.
           oldAttentionPlayList.clear();
       } else {
           ivDefaultIcon.setVisibility(GONE);
           llLiveTip.setVisibility(VISIBLE);
           tvEmptyTip.setVisibility(GONE);
           String text = "已关注的" + liveList.size() + "人";
           SpannableString ss = new SpannableString(text);
           // The prefix is four characters and the last character is the unit, so the span colours
           // only the number: for 12 users the text is 7 characters and the span covers indexes 4
           // to 5, "12".
           ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF24B")), 4, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
           tvLiveNum.setText(ss);

           rlLiveBack.setBackgroundResource(R.drawable.bg_text_d15fff_ffa692);
           // The dot is only turned on here; once shown it stays until an AttentionLiveEvent or an
           // empty list hides it.
           if (!equalList(liveList, oldAttentionPlayList)) {
               newTip.setVisibility(VISIBLE);
           }

           // subList keeps the pager to the first 15 entries; the count text still shows the full
           // size.
           headViewPager.setDataList(liveList.size() <= 15 ?  liveList : liveList.subList(0, 15));
           // The delay is set only when the pager first becomes visible, not on every redraw.
           if (headViewPager.getVisibility() != VISIBLE) {
               headViewPager.setVisibility(VISIBLE);
               headViewPager.setDelayTime(3000L);
           }
           // Auto-scrolling needs at least two pages; a single entry stops any earlier auto-play.
           if (liveList.size() > 1) {
               headViewPager.setAutoPlay(true);
               headViewPager.play();
           } else {
               headViewPager.stopAutoPlay();
           }
           // The snapshot is rebuilt only after the comparison above, so it holds the list that
           // has just been drawn.
           oldAttentionPlayList.clear();
           for ( AttentionPlayingList.AttentionPlayingBean userId : liveList) {
               oldAttentionPlayList.add(userId.getUserId());
           }
       }
    }

    @OnClick({R.id.head_view_pager, R.id.rl_live_back})
    public void onClickSearch(View view) {
        switch (view.getId()) {
            case R.id.head_view_pager:
            case R.id.rl_live_back:
                showAttentionView();
                break;
        }
    }

    @Subscribe
    public void onEvent(FragmentEvent event) {
        if (event.msg == FragmentEventKey.EVENT_OPEN_ATTENTION_PLAYING_LIST) {
            showAttentionView();
        }
    }

    public void showAttentionView() {
        // With no local entries, the screen opens only if a server query finds someone live;
        // otherwise a toast is shown.
        if (liveList.size() == 0) {
            getAttentionListPlaying();
        } else {
            RouterFragmentActivity.start(mActivity, true, FollowLiveFragment.class);
        }
    }

    public void getAttentionListPlaying() {
        DefaultRetrofitAPI.api().getAttentionListPlayingReduced(1)
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .debounce(3000, TimeUnit.MILLISECONDS)
                .subscribe(new BaseObserver<AttentionPlayingResult>() {
                    @Override
                    public void onSuccess(AttentionPlayingResult result) {
                        // A null result and an empty list both end in the same toast instead of
                        // opening the screen.
                        if (result != null) {
                            if (result.getData().getList() != null && result.getData().getList().size() > 0) {
                                RouterFragmentActivity.start(mActivity, true, FollowLiveFragment.class);
                            } else {
                                PromptUtils.getInstance().showShortToast("关注的直播小主们正在赶来的路上～");
                            }
                        } else {
                            PromptUtils.getInstance().showShortToast("关注的直播小主们正在赶来的路上～");
                        }
                    }

                    @Override
                    public void onFailure(int code, String breif) {
                        super.onFailure(code, breif);
                        PromptUtils.getInstance().showShortToast("关注的直播小主们正在赶来的路上～");
                    }
                });

    }

    /**
     * True when every user in newList has an id in oldList; a longer newList is false at once.
     * Example: old [1,2,3] with new [2,3] gives true, while new [2,4] finds only one match and
     * gives false. Duplicate ids in newList each match separately, so new [2,2] against old [2,3]
     * is true.
     */
    public boolean equalList(List<AttentionPlayingList.AttentionPlayingBean> newList, List<Long> oldList) {
        if (newList.size() > oldList.size()) {
            return false;
        }
        List<Long> temp = new ArrayList<>();
        for (AttentionPlayingList.AttentionPlayingBean attentionPlayingBean : newList) {
            for (Long bean : oldList) {
                if (bean == attentionPlayingBean.getUserId()) {
                    temp.add(bean);
                    break;
                }
            }
        }
        return temp.size() == newList.size();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration comes before initView so that open requests are received while the view is
        // attached. initView redraws from whatever liveList already holds, which may be empty.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onEvent(AttentionLiveEvent event) {
        // Taking the ids from the event means that a later redraw shows the dot only for users who
        // are absent from that list.
        oldAttentionPlayList.clear();
        for (RoomItem userId : event.getLiveList()) {
            oldAttentionPlayList.add(userId.getUserId());
        }
        newTip.setVisibility(GONE);
    }

}
