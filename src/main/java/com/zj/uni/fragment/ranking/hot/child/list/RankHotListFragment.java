/*
 * Shows one ranking board, chosen by a parent type (user, anchor or PK) and a rank type (day, week
 * or month), as a list fragment. newInstance stores both types, initEventAndData reads them and
 * attaches a hidden podium header, and loadData picks the presenter call from the parent type.
 * setListData computes each entry's gap to the one above, pads the list to nine entries, puts the
 * first three in the header and gives the rest to RankHotListAdapter. Tapping a row or a podium
 * slot enters the live room or opens the user's detail page, and the follow buttons send the
 * request and show the followed state without waiting for the result.
 */
package com.zj.uni.fragment.ranking.hot.child.list;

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
import com.zj.uni.support.util.StringUtil;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.utils.Utils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class RankHotListFragment extends MVPBaseListFragment<RankHotListContract.View, RankHotListPresenter, RankingBean> implements
        RankHotListContract.View , View.OnClickListener ,IIgnoreAutoTrace{
    /**
     * Rank type values, compared in setHeadItem to choose the first-place title; the total board
     * uses "MONTH".
     */
    public static final String RANK_TYPE_DAY = "DAY";
    public static final String RANK_TYPE_WEEK = "WEEK";
    public static final String RANK_TYPE_TOTAL = "MONTH";

    private RankHotListAdapter mRankHotListAdapter;

    /**
     * The list last passed to setListData, padded in place; the header, the adapter's subList and
     * getLiveingList all read from it.
     */
    private List<RankingBean> mCurrentList;
    private String mRankType;
    private String mParentType;
    TextView bottom_layout;

    /**
     * Passes the parent type and rank type through the fragment's arguments, so they are restored
     * when the fragment is recreated.
     */
    public static RankHotListFragment newInstance(String parentType, String rankType) {
        Bundle args = new Bundle();
        RankHotListFragment fragment = new RankHotListFragment();
        args.putString("parentType", parentType);
        args.putString("type", rankType);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_hot_rank_view;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Create the fragment through newInstance: without arguments mParentType stays null, and
        // the equals calls below and in loadData throw.
        if (args != null){
            mParentType = args.getString("parentType");
            mRankType = args.getString("type");
        }
        //设置头部
        mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.head_rank_day, null);
        mHeadView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.setHeaderView(mHeadView);
        mHeadView.setVisibility(View.GONE);


        if (mParentType.equals("RANK_USER")){

        }else if (mParentType.equals("RANK_ANCHOR")){
        }
    }


    @Override
    protected void loadData() {
        // A request already in flight makes this call do nothing, so overlapping loads are not
        // started.
        if (isLoading()) {
            return;
        }

        // The adapter was built with "RANK_ANCHOR" in createAdapter, so the real parent type must
        // reach it before any row is bound.
        mRankHotListAdapter.setParentType(mParentType);

        if (mParentType.equals("RANK_USER")) {//土豪榜
            presenter.getContributeRankList(mRankType);
        } else if (mParentType.equals("RANK_ANCHOR")) {//魅力榜
            // The anchor list is always requested with cursor 0.
            presenter.getAnchorRankList(0, mRankType);
        }else if (mParentType.equals("RANK_PK")){
            presenter.getPKRankList(mRankType);
        }
    }

    private View mHeadView;

    @Override
    public void setListData(List<RankingBean> beanLists, RankingBean bean) {
        mCurrentList = beanLists;
        if (null != beanLists) {
            setBeanTotal();
            //加载完成
            setEnd(true);
            setFooterAlLoadBackground(true);

            // Padding with blank beans to nine entries makes get(2) and subList(0, 3) safe. For
            // example, 5 entries get 4 placeholders: the header takes 3 and the adapter gets 6
            // rows, 2 real and 4 placeholders. The received list is changed in place, so it must
            // be mutable.
            int itemSize = mCurrentList.size();
            if (itemSize < 9) {
                for (int i = 0; i < 9 - itemSize; i++) {
                    mCurrentList.add(new RankingBean());
                }
            }

            mRankHotListAdapter.setTopThreeCoin(mCurrentList.get(2));
            setTopThree(mCurrentList.subList(0, 3));
            // The subList views are backed by mCurrentList, so the header beans and adapter beans
            // are the same objects that getLiveingList scans.
            adapter.setData(mCurrentList.subList(3, mCurrentList.size()));
            // The footer note is shown once the adapter reports 17 or more items.
            if (adapter.getItemCount() >= 17) {
                setFooterText("*此榜单只显示前20名哦");
            }
        }
        // This runs even when the list is null, so the empty or content state is always refreshed.
        updateViewState();
    }

    /**
     * For each entry after the first, sets both gaps to the previous entry's total minus its own.
     * For example, heat totals of 500 and 320 give the second entry a gap of 180. The first
     * entry's gaps are left untouched. This runs before the padding, so placeholders get no gap.
     */
    private void setBeanTotal() {
        if (mCurrentList != null) {
            for (int i =0; i < mCurrentList.size(); i++) {

                if (i > 0) {
                    mCurrentList.get(i).setTotalSunlightCut(mCurrentList.get(i - 1).getTotalSunlight() - mCurrentList.get(i).getTotalSunlight());
                    mCurrentList.get(i).setTotalKucoinCut(mCurrentList.get(i - 1).getTotalKucoin() - mCurrentList.get(i).getTotalKucoin());
                }
            }
        }
    }

    @Override
    protected void updateViewState() {
        //无数据时展示空视图
        if (mHeadView.getVisibility() != View.VISIBLE && adapter.getDataSize() <= 0) {
            switchViewState(2);
        } else {
            switchViewState(0);
            setRefresh(false);
        }
    }

    /**
     * Fills one podium slot in the header from a bean: the follow button, avatar, name, sex, a
     * title or gap line and a level badge. It also makes the slot clickable.
     */
    private void setHeadItem(View layer, RankingBean bean) {
        ImageView iconImg = layer.findViewById(R.id.id_icon_img);
        TextView nameText = layer.findViewById(R.id.id_name_text);
        ImageView levelImg = layer.findViewById(R.id.id_level_text);

        TextView coinText = layer.findViewById(R.id.id_coin_text);
        TextView tv_guanzhu = layer.findViewById(R.id.tv_guanzhu);
        LinearLayout ll_sex = layer.findViewById(R.id.ll_sex);
        ImageView user_sex = layer.findViewById(R.id.user_sex);

        //直播中
        if (bean.getStatus() == RankingBean.STATIC_LIVING) {
            tv_guanzhu.setBackgroundResource(R.drawable.bg_text_ffffff_15);
            tv_guanzhu.setText("直播中");
            tv_guanzhu.setTextColor(Color.parseColor("#FF3C53"));
            tv_guanzhu.setVisibility(View.VISIBLE);
        } else
            //已关注
            if (bean.getStatus() == RankingBean.STATIC_FOLLOWED) {
                tv_guanzhu.setBackgroundResource(R.drawable.bg_stroke_ffffff_16);
                tv_guanzhu.setText("已关注");
                tv_guanzhu.setTextColor(Color.parseColor("#ffffff"));
                tv_guanzhu.setVisibility(View.VISIBLE);
            } else
                //未关注
                if (bean.getStatus() == RankingBean.STATIC_NO_FOLLOW) {
                    tv_guanzhu.setBackgroundResource(R.drawable.bg_text_ffffff_15);
                    tv_guanzhu.setText("关注");
                    tv_guanzhu.setTextColor(Color.parseColor("#FF3C53"));
                    tv_guanzhu.setVisibility(View.VISIBLE);
                }
        // Shows the launcher icon while the avatar loads.
        Glide.with(this).load(bean.getAvatar()).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher_icon)).into(iconImg);
        nameText.setText(bean.getNickName());

        //性别
        if (bean.getSex()==1){//男
            user_sex.setImageResource(R.mipmap.nan_zhuce);
        }else if (bean.getSex()==2){//女
            user_sex.setImageResource(R.mipmap.nv_zhuce);
        }
        ll_sex.setVisibility(View.VISIBLE);


        // First place shows the star image and a title that depends on the rank type instead of a
        // gap, because nobody ranks above it.
        if (bean.getOrder() == 1) {
            //头部图片
            ImageView starts_img = layer.findViewById(R.id.img_starts);
            starts_img.setVisibility(View.VISIBLE);

            if (mRankType.equals(RANK_TYPE_DAY)){
                coinText.setText("今日之星");
            }else if (mRankType.equals(RANK_TYPE_WEEK)){
                coinText.setText("超级之星");
            }else if (mRankType.equals(RANK_TYPE_TOTAL)){
                coinText.setText("传奇之星");
            }

            //等级
            if (mParentType.equals("RANK_USER")) {
                UserUtils.setLevelImageResource(levelImg, bean.getUserLevel(), false);

            } else if(mParentType.equals("RANK_ANCHOR")){
                UserUtils.setLevelImageResource(levelImg, bean.getAnchorLevel(), true);

            }else if (mParentType.equals("RANK_PK")){

            }
        } else {
                if (mParentType.equals("RANK_USER")) {
                coinText.setText("落后" + UserUtils.getTextWithUnit(bean.getTotalKucoinCut()) + "钻石");
                UserUtils.setLevelImageResource(levelImg, bean.getUserLevel(), false);

            } else if (mParentType.equals("RANK_ANCHOR")) {
                coinText.setText("落后" + StringUtil.formatNumberForDiamondsWithTwoPoints(bean.getTotalSunlightCut()) + "热度");
                UserUtils.setLevelImageResource(levelImg, bean.getAnchorLevel(), true);

            }else if (mParentType.equals("RANK_PK")){
            }
        }

        // The bean is stored in the tag so that onClick can open this entry.
        layer.setTag(bean);
        layer.setOnClickListener(this);

        // The follow button is hidden on the signed-in user's own slot.
        if (bean.getUserId() == UserUtils.getUserInfo().getUserId()){
            tv_guanzhu.setVisibility(View.GONE);
        }

        tv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any status other than live sends the request, including followed, and the bean's
                // status is not changed, unlike the list rows.
                if (bean.getStatus() ==RankingBean.STATIC_LIVING){
                }else {
                    //不等请求结果，直接改变文本内容
                    addAttention(bean.getUserId());

                        tv_guanzhu.setBackgroundResource(R.drawable.bg_stroke_ffffff_16);
                        tv_guanzhu.setText("已关注");
                        tv_guanzhu.setTextColor(Color.parseColor("#ffffff"));
                        tv_guanzhu.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    /**
     * Same request as the adapter's addAttention: success is ignored, and failure is logged to
     * file and then handed to BaseObserver.
     */
    public void addAttention(long targetUserId) {
        DefaultRetrofitAPI.api().attentionAdd(targetUserId, targetUserId)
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
                    public void onFailure(int errorCode, String msg) {
                        String errorStr = "onFailure:" + errorCode + ", " +msg;
                        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "user:addAttention>", errorStr));

                        super.onFailure(errorCode, msg);


                    }
                });
    }


    /**
     * Fills the podium slots in order and stops at the first placeholder (order 0), so later slots
     * keep what they showed before. With 2 real entries plus padding, the first and second slots
     * are filled and the loop breaks at i = 2. The header is shown whenever the list is non-empty,
     * even when the first entry is a placeholder.
     */
    private void setTopThree(List<RankingBean> beans) {
        if (!beans.isEmpty()) {
            if (mParentType.equals("RANK_USER"))
                mHeadView.findViewById(R.id.ll_button).setBackgroundResource(R.mipmap.fuhaobang_bt);
            else if (mParentType.equals("RANK_ANCHOR"))
                mHeadView.findViewById(R.id.ll_button).setBackgroundResource(R.mipmap.zhubobang_bt);
            View firstLayer = mHeadView.findViewById(R.id.id_layer_first);
            View secondLayer = mHeadView.findViewById(R.id.id_layer_second);
            View thirdLayer = mHeadView.findViewById(R.id.id_layer_third);
            for (int i = 0; i < beans.size(); i++) {
                RankingBean bean = beans.get(i);
                if (i == 0) {
                    if (bean.getOrder() == 0) {
                        break;
                    }
                    if (mParentType.equals("RANK_USER")) {
                        setHeadItem(firstLayer, bean);
                    }else {
                        setHeadItem(firstLayer, bean);
                    }
                } else if (i == 1) {
                    if (bean.getOrder() == 0) {
                        break;
                    }
                    if (mParentType.equals("RANK_USER")) {
                        setHeadItem(secondLayer, bean);
                    }else {
                        setHeadItem(secondLayer, bean);
                    }
                } else if (i == 2) {
                    if (bean.getOrder() == 0) {
                        break;
                    }
                    if (mParentType.equals("RANK_USER")) {
                        setHeadItem(thirdLayer, bean);
                    }else {
                        setHeadItem(thirdLayer, bean);
                    }
                }
            }
            mHeadView.setVisibility(View.VISIBLE);
        }else{
            mHeadView.setVisibility(View.GONE);
        }

    }

    @Override
    public BaseRecyclerListAdapter<RankingBean, ViewHolder> createAdapter() {
        // The adapter starts as the anchor variant; loadData sets the real parent type before the
        // first request.
        mRankHotListAdapter = new RankHotListAdapter("RANK_ANCHOR");
        return mRankHotListAdapter;
    }

    @Override
    protected BaseRecyclerListAdapter.OnItemClickListener getOnItemClickListener() {
        return new BaseRecyclerListAdapter.OnItemClickListener<ViewHolder, RankingBean>() {
            @Override
            public void onItemClick(View v, ViewHolder holder, RankingBean data) {

                // Taps on placeholder rows are ignored.
                if (data.getOrder()== 0) {
                    return;
                }
                onItemClickListener(data);
            }

            @Override
            public boolean onItemLongClick(View v, ViewHolder holder, RankingBean data) {
                return false;
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with a bean react, which are the podium slots set up in setHeadItem.
        if (v.getTag() instanceof RankingBean) {
            onItemClickListener((RankingBean) v.getTag());
        }
    }

    private void onItemClickListener(RankingBean data) {
        if (data == null) {
            return;
        }
        // Status 1 enters the tapped user's room, passing every live entry in the list as the room
        // list; any other status opens the user's detail page.
        if (1 == data.getStatus()) {
            Utils.enterRoom(new RoomItem(data.getUserId(),data.getUrlPlayAcc(),data.getStreamId(),data.getUrlPlayAcc(),data.getAvatar()),getLiveingList());
        } else {
            RouterFragmentActivity.start(_mActivity, true, UserDetailFragment.class, data.getUserId());
        }
    }

    /**
     * 遍历获取直播中的用户
     */
    private List<RoomItem> getLiveingList() {
        //遍历
        List<RoomItem> list = new ArrayList<>();

        // Returns an empty list when no data has arrived yet. Otherwise it scans the full list,
        // including the top three, for live entries.
        if (null == mCurrentList || mCurrentList.isEmpty()) return list;

        for (RankingBean item : mCurrentList) {
            if (RankingBean.STATIC_LIVING == item.getStatus()) {
                list.add(new RoomItem(item.getUserId(),item.getUrlPlayAcc(),item.getStreamId(), item.getUrlPlayAcc(), item.getAvatar()));
            }
        }
        return list;
    }
}
