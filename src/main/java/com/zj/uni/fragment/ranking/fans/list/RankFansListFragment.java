/*
 * Shows one tab of a user's fan contribution ranking: the top three in a header and later ranks as
 * list rows. initEventAndData reads the user id and rank type from the arguments and attaches the
 * hidden header. loadData asks the presenter for the list, except when the viewer opens their own
 * ranking and is not an anchor. setFansRankResult pads short results to nine entries, fills the
 * header from the first three and gives the adapter ranks 4 to 20. Taps on the header or on rows
 * go to onItemClickListener, which enters a room when the status is 1 and opens the user's detail
 * page otherwise.
 */
package com.zj.uni.fragment.ranking.fans.list;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.IIgnoreAutoTrace;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.MVPBaseListFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.fragment.userdetail.UserDetailFragment;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.RankingBean;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.result.StringResultBean;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.utils.Utils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class RankFansListFragment extends MVPBaseListFragment<RankFansListContract.View, RankFansListPresenter, RankingBean> implements RankFansListContract.View,View.OnClickListener, IIgnoreAutoTrace {

    /**
     * Rank type strings passed through the arguments and sent unchanged as the rank type of the
     * ranking request.
     */
    public static final String RANK_TYPE_DAY = "DAY";
    public static final String RANK_TYPE_WEEK = "WEEK";
    public static final String RANK_TYPE_MONTH = "MONTH";//本月
    public static final String RANK_TYPE_TOTAL = "TOTAL";//历史总额

    private long userId;
    private String mRankType;
    private View mHeadView;

    public RankFansListFragment() {
    }

    /**
     * Stores the type and user id in the arguments bundle, so they are restored with the fragment
     * when the system recreates it.
     */
    public static RankFansListFragment newInstance(String type,long userId) {
        Bundle bundle = new Bundle();
        RankFansListFragment fragment = new RankFansListFragment();
        bundle.putString("type", type);
        bundle.putLong("userId",userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_hot_rank_view;
    }

    @Override
    public BaseRecyclerListAdapter<RankingBean, ViewHolder> createAdapter() {
        return new RankFansListAdapter();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Without arguments, userId stays 0 and mRankType stays null, and both are still sent with
        // the request.
        Bundle bundle = getArguments();
        if(bundle != null) {
            userId = bundle.getLong("userId");
            mRankType = bundle.getString("type");
        }
        // The header is inflated without a parent, so it gets explicit full-width params. It stays
        // hidden until setTopThree fills it.
        mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.head_rank_day, null);
        mHeadView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.setHeaderView(mHeadView);
        mHeadView.setVisibility(View.GONE);
    }

    /**
     * 获取数据
     */
    @Override
    protected  void loadData(){
        // Skips the call while a load is in progress, so requests do not overlap.
        if (isLoading()) {
            return;
        }
        // A non-anchor viewing their own ranking gets no request; the state is refreshed from what
        // is already shown.
        if(userId == UserUtils.getUserInfo().getUserId() && UserUtils.getUserInfo().getIsAnchor() == 0){
            updateViewState();
        } else {
            presenter.getFansContributeList(userId, mRankType);
        }
    }

    @Override
    public void setFansRankResult(List<RankingBean> result) {

        // A null result comes from a failed request: the lists are left untouched, but the view
        // state is still refreshed.
        if (result != null) {
            // The whole ranking arrives in one response, so the list is marked as ended and no
            // further pages are loaded.
            setEnd(true);
            setFooterAlLoadBackground(true);
            // Short results are padded with blank beans to nine entries, so get(2) and
            // subList(0,3) stay in range. For example, two results get seven blanks, giving size
            // 9: the header gets two real entries and a blank, and the rows get six blanks.
            int limitCount = 9;

            int count = result.size();
            if(count < limitCount) {
                for (int i = 0;i < limitCount - count; i++) {
                    result.add(new RankingBean());
                }
            }
            ((RankFansListAdapter)adapter).setTopThreeCoin(result.get(2));
            setTopThree(result.subList(0,3));
            // Rows stop at rank 20. For example, 25 results give subList(3,20), which is 17 rows
            // for ranks 4 to 20, while 12 results give subList(3,12), which is 9 rows.
            if(count > 20){
                adapter.setData(result.subList(3,20));
            }else{
                adapter.setData(result.subList(3,result.size()));
            }
        }
        updateViewState();
    }

    @Override
    protected void updateViewState() {
        // The content state (0) is shown when the header is visible or at least one row exists;
        // otherwise state 2 is used.
        if(mHeadView.getVisibility() == View.VISIBLE || adapter.getDataSize() > 0){
            switchViewState(0);
        }else{
            switchViewState(2);
        }
    }

    /**
     * Fills one podium slot in the header. The avatar is loaded center-cropped with the launcher
     * icon as placeholder, and the bean is stored as the slot's tag, so onClick can open it.
     */
    private void setHeadItem(View item, final RankingBean rankingBean, long score){
        ImageView iconImg = (ImageView) item.findViewById(R.id.id_icon_img);
        TextView nameText = (TextView) item.findViewById(R.id.id_name_text);
        ImageView levelImg = (ImageView) item.findViewById(R.id.id_level_text);
        TextView coinText = (TextView) item.findViewById(R.id.id_coin_text);
        final TextView tv_guanzhu = item.findViewById(R.id.tv_guanzhu);
        LinearLayout ll_sex  = item.findViewById(R.id.ll_sex);
        ImageView user_sex  = item.findViewById(R.id.user_sex);
        // The badge follows the status, as in the row adapter, but with white styling suited to
        // the header. Other statuses leave the badge as it was.
        if (rankingBean.getStatus() == RankingBean.STATIC_LIVING) {
            tv_guanzhu.setBackgroundResource(R.drawable.bg_text_ffffff_15);
            tv_guanzhu.setText("直播中");
            tv_guanzhu.setTextColor(Color.parseColor("#FF3C53"));
            tv_guanzhu.setVisibility(View.VISIBLE);
        } else if (rankingBean.getStatus() == RankingBean.STATIC_FOLLOWED) {
            tv_guanzhu.setBackgroundResource(R.drawable.bg_stroke_ffffff_16);
            tv_guanzhu.setText("已关注");
            tv_guanzhu.setTextColor(Color.parseColor("#ffffff"));
            tv_guanzhu.setVisibility(View.VISIBLE);
        } else if (rankingBean.getStatus() == RankingBean.STATIC_NO_FOLLOW) {
            tv_guanzhu.setBackgroundResource(R.drawable.bg_text_ffffff_15);
            tv_guanzhu.setText("关注");
            tv_guanzhu.setTextColor(Color.parseColor("#FF3C53"));
            tv_guanzhu.setVisibility(View.VISIBLE);
        }

        Glide.with(this).load(rankingBean.getAvatar()).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher_icon)).into(iconImg);
        nameText.setText(rankingBean.getNickName());
        if(rankingBean.getSex() == 1){
            user_sex.setImageResource(R.mipmap.nan_zhuce);
        }else if(rankingBean.getSex() == 2){
            user_sex.setImageResource(R.mipmap.nv_zhuce);
        }
        ll_sex.setVisibility(View.VISIBLE);
        coinText.setText(UserUtils.getTextWithUnit(rankingBean.getTotalKucoin())+"钻石");
        UserUtils.setLevelImageResource(levelImg, rankingBean.getUserLevel(),false);
        item.setTag(rankingBean);
        item.setOnClickListener(this);

        // This check runs after the status block, so the viewer's own slot never shows a badge.
        if(rankingBean.getUserId() == UserUtils.getUserInfo().getUserId()){
            tv_guanzhu.setVisibility(View.GONE);
        }

        tv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any status other than living sends a follow request and restyles the badge as
                // followed. The bean's status field is not changed here.
                if(rankingBean.getStatus() != RankingBean.STATIC_LIVING) {
                    addAttention(rankingBean.getUserId());
                    tv_guanzhu.setBackgroundResource(R.drawable.bg_stroke_ffffff_16);
                    tv_guanzhu.setText("已关注");
                    tv_guanzhu.setTextColor(Color.parseColor("#ffffff"));
                    tv_guanzhu.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * Sends a follow request with the anchor id in both arguments, on the main thread. Success is
     * ignored; a failure is logged and then passed to the base observer.
     */
    public void addAttention(long anchorId){

        DefaultRetrofitAPI.api().attentionAdd(anchorId,anchorId)
                .compose(SwitchSchedulers.toMainThread())
                .subscribe(new BaseObserver<StringResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(StringResultBean result) {
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogHelper.savaNomarlLog(MyApplication.getApplication(),
                                String.format("%s, %s", "user:addAttention>", "onFailure:" + code + ", " + msg));
                        super.onFailure(code, msg);
                    }
                });
    }
    /**
     * Fills the slots in rank order and stops at the first entry whose order is 0, so later slots
     * keep their earlier content. For example, if the second entry has order 0, only the first
     * slot is filled. The header is shown whenever the list is non-empty, even when no slot was
     * filled.
     */
    private void setTopThree(List<RankingBean> result) {
        if(!result.isEmpty()){
            mHeadView.findViewById(R.id.ll_button).setBackgroundResource(R.mipmap.fans_gx_bt_bg);
            View item1 = mHeadView.findViewById(R.id.id_layer_first);//第一名
            View item2 = mHeadView.findViewById(R.id.id_layer_second);//第二名
            View item3 = mHeadView.findViewById(R.id.id_layer_third);//第三名
            for (int i = 0; i < result.size() ; i++) {
                RankingBean rankingBean = result.get(i);
                if(i == 0){
                    if(rankingBean.getOrder() == 0){
                        break;
                    }
                    setHeadItem(item1,rankingBean,rankingBean.getTotalKucoin());
                }else if(i == 1){
                    if(rankingBean.getOrder() == 0){
                        break;
                    }
                    setHeadItem(item2,rankingBean,rankingBean.getTotalKucoin());
                }else if(i == 2){
                    if(rankingBean.getOrder() == 0){
                        break;
                    }
                    setHeadItem(item3,rankingBean,rankingBean.getTotalKucoin());
                }
            }
            mHeadView.setVisibility(View.VISIBLE);
        }else{
            mHeadView.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转点击监听
     */
    @Override
    protected BaseRecyclerListAdapter.OnItemClickListener getOnItemClickListener() {
        // Row taps go to the same handler as header taps; long presses return false, so they are
        // not consumed.
        return new BaseRecyclerListAdapter.OnItemClickListener<ViewHolder, RankingBean>() {
            @Override
            public void onItemClick(View v, ViewHolder viewHolder, RankingBean data) {
                onItemClickListener(data);
            }

            @Override
            public boolean onItemLongClick(View v, ViewHolder viewHolder, RankingBean data) {
                return false;
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Only header slots carry a RankingBean tag, so other clicked views are ignored.
        if (v.getTag() instanceof RankingBean) {
            onItemClickListener((RankingBean)v.getTag());
        }
    }

    private void onItemClickListener(RankingBean dataBean){
        // Null beans and beans with order 0 do nothing.
        if(dataBean == null){
            return;
        }
        if(dataBean.getOrder() == 0){
            return;
        }

        // Status 1 enters the user's room, passing the accelerated play URL for both URL arguments
        // of RoomItem; any other status opens the user detail page for that user id.
        if (1 == dataBean.getStatus()) {
            //切换房间
            Utils.enterRoom(new RoomItem(
                            dataBean.getUserId(),
                            dataBean.getUrlPlayAcc(),
                            dataBean.getStreamId(),
                            dataBean.getUrlPlayAcc(),
                    dataBean.getAvatar()));
        } else {
            RouterFragmentActivity.start(_mActivity, true, UserDetailFragment.class, dataBean.getUserId());
        }
    }
}
