/*
 * Shows the daily anchor ranking inside a room dialog. loadData asks getAnchorRankList for the
 * "DAY" window of the room id. Its reply, or nulls when the call fails or has an unexpected shape,
 * goes to setListData. setListData works out the gap between neighbouring entries and pads the
 * list to nine. The first three entries fill the header built in onViewCreated, the rest go to the
 * list adapter, and the bottom bar shows the current anchor's place. Clicks open LiveDialogManager
 * user-info dialogs, enter a room, or send a follow request through addAttention.
 */
package com.zj.uni.fragment.roomdialog.rank;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.base.BaseListRxFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.event.DialogDissmissEvent;
import com.zj.uni.fragment.ranking.hot.child.list.RankHotListAdapter;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.RankingBean;
import com.zj.uni.support.data.RoomDialogListBean;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.result.AnchorRankingResult;
import com.zj.uni.support.result.BaseResult;
import com.zj.uni.support.result.StringResultBean;
import com.zj.uni.support.util.StringUtil;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.support.widget.round.RoundImageView;
import com.zj.uni.utils.Utils;
import com.zj.uni.utils.filter.TextLengthFilter;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RoomRankDialogFragment extends BaseListRxFragment<RankingBean> {
    TextView bottom_layout;
    TextView id_rank_txt;
    private View mHeadView;
    RoundImageView riv_head;
    TextView tv_nick_name;
    ImageView iv_sex;
    ImageView iv_level;
    ImageView iv_zhubo_level;
    ImageView iv_zhubo_medal;
    TextView tv_head_contribute;//已贡献多少
    LinearLayout ll_btt;//排名部分
    TextView tv_tishi;//提示
    private RankHotListAdapter mRankHotListAdapter;
    private List<RoomDialogListBean> listBeans;

    /**
     * The id is stored under "roomId", and initEventAndData reads it back into userId. userId is
     * then both the key of the ranking request and the value compared with the current room's
     * owner id when opening user-info dialogs.
     */
    public static RoomRankDialogFragment newInstance(long userId,String anchorName,String anchorHead) {
        Bundle bundle = new Bundle();
        RoomRankDialogFragment fragment = new RoomRankDialogFragment();
        bundle.putString("anchorName",anchorName);
        bundle.putString("anchorHead",anchorHead);
        bundle.putLong("roomId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Holds the caller's list after setListData has changed it in place; the header and the
     * adapter receive subList views of it, not copies.
     */
    private List<RankingBean> mCurrentList;
    private long userId;
    private String anchorName;
    private String anchorHead;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header is inflated with no parent, so the inflated root carries no layout params
        // from XML. Match-parent width is set here by hand for that reason.
        mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.head_room_rank_day, null);
        mHeadView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The header must be attached before any data arrives, because setTopThree and setHeadItem
        // look up their views inside mHeadView.
        adapter.setHeaderView(mHeadView);
        mHeadView.findViewById(R.id.ll_button).setBackgroundResource(R.mipmap.day_bt_bg);
        mHeadView.findViewById(R.id.ll_back).setBackgroundResource(R.mipmap.day_zhijiao_bg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_room_rank_list;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // If no arguments were set, userId stays 0 and both anchor strings stay null. The ranking
        // is then requested for id 0, and the bottom bar fallback shows a blank name.
        Bundle arguments = getArguments();
        if (arguments != null) {
            userId = arguments.getLong("roomId");
            anchorName = arguments.getString("anchorName");
            anchorHead = arguments.getString("anchorHead");
        }
        // The gift list dialog is opened only when LiveDialogManager is initialised. A
        // DialogDissmissEvent is posted either way.
        tv_head_contribute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LiveDialogManager.isInit()) {
                    LiveDialogManager.getInstance().showGiftListDialog(1, true, true);
                }
                EventBus.getDefault().post(new DialogDissmissEvent(""));
            }
        });
        ll_btt.setVisibility(View.VISIBLE);
        tv_tishi.setVisibility(View.VISIBLE);
    }

    @Override
    public BaseRecyclerListAdapter<RankingBean, ViewHolder> createAdapter() {
        mRankHotListAdapter = new RankHotListAdapter("RANK_ANCHOR");
        return mRankHotListAdapter;
    }

    @Override
    protected BaseRecyclerListAdapter.OnItemClickListener getOnItemClickListener() {
        return new BaseRecyclerListAdapter.OnItemClickListener<ViewHolder, RankingBean>() {
            @Override
            public void onItemClick(View v, ViewHolder holder, RankingBean listBean) {
                if (LiveDialogManager.isInit()){
                    // The last argument is true only when the current room's owner id equals this
                    // fragment's userId.
                    LiveDialogManager.getInstance().showUserInfoDialog(listBean.getUserId(),false,LiveDialogManager.getInstance().getCurrentRoom().getUserId()==userId);
                }
            }

            @Override
            public boolean onItemLongClick(View v, ViewHolder holder, RankingBean listBean) {
                return false;
            }
        };
    }

    @Override
    protected void loadData() {
        // This fragment always asks for the "DAY" window; the room id comes from the arguments.
        getAnchorRankList(userId, "DAY");
    }

    public void clear() {
        if (listBeans != null) {
            listBeans.clear();
            listBeans = null;
        }
    }

    @Override
    protected void updateViewState() {
        // Whenever setListData received a list, padding leaves at least six rows for the adapter,
        // so the empty state 2 shows mainly after a failed or empty reply.
        if (adapter.getDataSize() > 0) {
            switchViewState(0);
            setRefresh(false);
        } else {
            switchViewState(2);
        }
    }

    private void setCurrentRoomData(RankingBean currentAnchor) {
        // With no current-anchor record, the bar falls back to the name and avatar passed in the
        // arguments. It shows the place as "20+" and hides the sex and level icons.
        if (currentAnchor == null) {//没数据
            if (!TextUtils.isEmpty(anchorHead)) {
                Glide
                        .with(getContext())
                        .load(anchorHead)
                        .apply(new RequestOptions()
                                .centerCrop()
                                .placeholder(R.mipmap.ic_launcher_icon)
                                .dontAnimate()
                                .error(R.mipmap.ic_launcher_icon)
                                .fallback(R.mipmap.ic_launcher_icon))
                        .into(riv_head);
            }
            tv_nick_name.setFilters(new InputFilter[]{new TextLengthFilter()});
            tv_nick_name.setText(anchorName);
            id_rank_txt.setText("20+");
            iv_sex.setVisibility(View.GONE);
            iv_level.setVisibility(View.GONE);
            iv_zhubo_level.setVisibility(View.GONE);
        } else {
            ll_btt.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(currentAnchor.getAvatar())) {
                Glide
                        .with(getContext())
                        .load(currentAnchor.getAvatar())
                        .apply(new RequestOptions()
                                .centerCrop()
                                .placeholder(R.mipmap.ic_launcher_icon)
                                .dontAnimate()
                                .error(R.mipmap.ic_launcher_icon)
                                .fallback(R.mipmap.ic_launcher_icon))
                        .into(riv_head);
            }
            // A sex value of 2 picks the nv icon; any other value, including unset, picks the nan
            // icon.
            iv_sex.setImageResource(currentAnchor.getSex() == 2 ? R.mipmap.nv_zhuce : R.mipmap.nan_zhuce);
            iv_level.setVisibility(View.GONE);
            iv_zhubo_level.setVisibility(View.VISIBLE);
            UserUtils.setLevelImageResource(iv_zhubo_level, currentAnchor.getAnchorLevel(), true);

            tv_nick_name.setFilters(new InputFilter[]{new TextLengthFilter()});
            tv_nick_name.setText(currentAnchor.getNickName());
            // Places above 20 show as "20+", others as the number itself; for example, order 7
            // shows "7" and order 25 shows "20+".
            if (currentAnchor.getOrder() > 20) {
                id_rank_txt.setText("20+");
            } else {
                id_rank_txt.setText("" + currentAnchor.getOrder());
            }
        }
        // The listener is set in both branches, but it only acts when a current-anchor record
        // exists and the dialog manager is initialised.
        ll_btt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LiveDialogManager.isInit() && currentAnchor != null) {
                    LiveDialogManager.getInstance().showUserInfoDialog(currentAnchor.getUserId(), false, LiveDialogManager.getInstance().getCurrentRoom().getUserId()==userId);
                }
            }
        });
    }

    /**
     * Receives subList(0, 3) of the padded list. The loop stops at the first entry whose order is
     * 0, so that slot and any later ones keep their earlier contents. The header is made visible
     * whenever the sublist is non-empty.
     */
    private void setTopThree(List<RankingBean> subList) {
        if (!subList.isEmpty()) {
            View layerFirst = mHeadView.findViewById(R.id.id_layer_first);
            View layerSecond = mHeadView.findViewById(R.id.id_layer_second);
            View layerThird = mHeadView.findViewById(R.id.id_layer_third);
            for (int index = 0; index < subList.size(); index++) {
                RankingBean bean = subList.get(index);
                if (index == 0) {
                    if (bean.getOrder() == 0) {
                        break;
                    }
                    setHeadItem(layerFirst, bean);
                } else if (index == 1) {
                    if (bean.getOrder() == 0) {
                        break;
                    }
                    setHeadItem(layerSecond, bean);
                } else if (index == 2) {
                    if (bean.getOrder() == 0) {
                        break;
                    }
                    setHeadItem(layerThird, bean);
                }
            }
            mHeadView.setVisibility(View.VISIBLE);
        } else {
            mHeadView.setVisibility(View.GONE);
        }
    }

    private void setHeadItem(View layer, RankingBean bean) {
        ImageView iconImg = layer.findViewById(R.id.id_icon_img);
        TextView nameText = layer.findViewById(R.id.id_name_text);
        TextView coinText = layer.findViewById(R.id.id_coin_text);
        TextView     tv_guanzhu   =  layer.findViewById(R.id.tv_guanzhu);
        // Only the three known statuses change the follow label; any other status leaves it as the
        // layout or an earlier call set it.
        if (bean.getStatus() == RankingBean.STATIC_LIVING) {
            tv_guanzhu.setBackgroundResource( R.drawable.bg_text_ffffff_15);
            tv_guanzhu.setText("直播中");
            tv_guanzhu.setTextColor(Color.parseColor("#FF3C53"));
            tv_guanzhu.setVisibility(View.VISIBLE);
        } else if (bean.getStatus() == RankingBean.STATIC_FOLLOWED) {
            tv_guanzhu.setBackgroundResource( R.drawable.bg_stroke_ffffff_16);
            tv_guanzhu.setText("已关注");
            tv_guanzhu.setTextColor(Color.parseColor("#ffffff"));
            tv_guanzhu.setVisibility(View.VISIBLE);
        } else if (bean.getStatus() == RankingBean.STATIC_NO_FOLLOW) {
            tv_guanzhu.setBackgroundResource( R.drawable.bg_text_ffffff_15);
            tv_guanzhu.setText("关注");
            tv_guanzhu.setTextColor(Color.parseColor("#FF3C53"));
            tv_guanzhu.setVisibility(View.VISIBLE);
        }
        Glide.with(this)
                .load(bean.getAvatar())
                .apply(new RequestOptions().centerCrop()
                        .placeholder(R.mipmap.ic_launcher_icon))
                .into(iconImg);
        nameText.setText(bean.getNickName());
        // Order 1 shows the star and "今日之星". Every other place shows its gap to the entry above,
        // taken from setBeanTotal. For example, totals of 5000 above and 3200 here give a cut of
        // 1800, which is then formatted for display.
        if (bean.getOrder() == 1) {
            ImageView    img_starts   =  layer.findViewById(R.id.img_starts);
            img_starts.setVisibility(View.VISIBLE);
            coinText.setText("今日之星");
        } else {
            coinText.setText("落后" + StringUtil.formatNumberForDiamondsWithTwoPoints(bean.getTotalSunlightCut()) + "热度");
        }
        // The bean is kept as the tag so the click handler reads back the entry this layer was
        // last filled with.
        layer.setTag(bean);
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() instanceof RankingBean) {
                    onItemClickListener((RankingBean) v.getTag());
                }
            }
        });
        // Hides the follow label on the viewer's own entry. This runs after the status branch, so
        // it overrides whatever that branch made visible.
        if (bean.getUserId() == UserUtils.getUserInfo().getUserId()) {
            tv_guanzhu.setVisibility(View.GONE);
        }
        // For any status other than living, a follow request is sent and the label switches to
        // "已关注" at once. The label does not wait for the reply and is not changed back if the
        // request fails.
        tv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getStatus() != RankingBean.STATIC_LIVING) {
                    addAttention(bean.getUserId());
                    tv_guanzhu.setBackgroundResource(R.drawable.bg_stroke_ffffff_16);
                    tv_guanzhu.setText("已关注");
                    tv_guanzhu.setTextColor(Color.parseColor("#ffffff"));
                    tv_guanzhu.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void onItemClickListener(RankingBean bean) {
        if (bean == null)
            return;
        // Status 1 enters that anchor's room using the bean's stream fields; any other status
        // opens the user-info dialog instead.
        if (1 == bean.getStatus()) {
            Utils.enterRoom(new RoomItem(bean.getUserId(), bean.getUrlPlayAcc(), bean.getStreamId(), bean.getUrlPlayAcc(), bean.getAvatar()), null);
        } else {
            if (LiveDialogManager.isInit()){
                LiveDialogManager.getInstance().showUserInfoDialog(bean.getUserId(),false,LiveDialogManager.getInstance().getCurrentRoom().getUserId()==userId);
            }
        }
    }

    public void addAttention(long anchorId) {
        // The same anchor id is passed as both arguments. Success is ignored, and failures are
        // written to the log file before reaching the base observer.
        DefaultRetrofitAPI.api().attentionAdd(anchorId, anchorId)
                .compose(SwitchSchedulers.toMainThread())
                .subscribe(new BaseObserver<StringResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }


                    @Override
                    public void onFailure(int code, String message) {
                        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "user:addAttention>", "onFailure:" + code + ", " + message));
                        super.onFailure(code, message);
                    }

                    @Override
                    public void onSuccess(StringResultBean contributionResult) {
                    }
                });
    }

    public void setListData(List<RankingBean> beanLists, RankingBean bean) {
        // The caller's list is changed in place: setBeanTotal fills in the gaps and padding
        // appends empty beans.
        mCurrentList = beanLists;
        if (mCurrentList != null) {
            setBeanTotal();
            int size = mCurrentList.size();
            // Padding to nine keeps subList(0, 3) in range for short lists. For example, four
            // entries get five empty beans, giving three header slots and six rows; an empty list
            // becomes nine empty beans.
            if (size < 9) {
                for (int i = 0; i < 9 - size; i++) {
                    mCurrentList.add(new RankingBean());
                }
            }
            setTopThree(mCurrentList.subList(0, 3));
            clear = true;
            updateList( mCurrentList.subList(3, mCurrentList.size()));
            setEnd(true);
            setFooterAlLoadBackground(true);
            // After padding this list is never empty, so the bottom bar is updated on every call
            // with a non-null list.
            if (!mCurrentList.isEmpty()) {
                setCurrentRoomData(bean);
                // The footer note appears only when the adapter reports at least 17 items.
                if (adapter.getItemCount() >= 17) {
                    setFooterText("*此榜单只显示前20名哦");
                }
            }
        }
        // Also runs for a null list, so a failed load still refreshes the view state.
        updateViewState();
    }

    /**
     * Each entry from index 1 on gets the previous entry's totals minus its own. For example,
     * sunlight totals 5000, 3200 and 3000 give cuts of 1800 and 200, and the first entry keeps its
     * existing cut. Padding runs later, so padded beans get no cut.
     */
    private void setBeanTotal() {
        if (mCurrentList != null) {
            for (int i = 0; i < mCurrentList.size(); i++) {
                if (i > 0) {
                    mCurrentList.get(i).setTotalSunlightCut(mCurrentList.get(i - 1).getTotalSunlight() - mCurrentList.get(i).getTotalSunlight());
                    mCurrentList.get(i).setTotalKucoinCut(mCurrentList.get(i - 1).getTotalKucoin() - mCurrentList.get(i).getTotalKucoin());
                }
            }
        }
    }

    /**
     * Any reply that is not an AnchorRankingResult, has no data, or fails ends in
     * setListData(null, null). Only the view state is updated then, and the adapter keeps its
     * previous rows.
     */
    public void getAnchorRankList(long userId, String timeWindow) {
        DefaultRetrofitAPI.api().getAnchorRankingList(userId, timeWindow, "")
                .compose(SwitchSchedulers.toMainThread())
                .subscribe(new BaseObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        if (result instanceof AnchorRankingResult) {
                            AnchorRankingResult.Data data = ((AnchorRankingResult) result).getData();
                            if (data != null) {
                                setListData(data.getAnchorRankList(), data.getCurrentAnchor());
                            } else {
                                setListData(null, null);
                            }
                        } else {
                            setListData(null, null);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        setListData(null, null);
                    }
                });
    }
}
