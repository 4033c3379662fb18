/*
 * Shows one page of a live-room hot ranking: it fetches a ranked anchor list for one time slot,
 * either the current day or the previous day, and lays it out as a three-entry header, a scrolling
 * list and a bottom bar for the current anchor. loadData builds the request type from the today
 * flag and the rank type passed in newInstance. getAnchorRankList hands the response, or nulls on
 * any failure, to setListData. setListData computes the gap between neighbours, pads the list, and
 * splits it between setTopThree and the adapter. mCurrentList is kept so that clicks on a live
 * entry can pass every live entry along when entering a room.
 */
package com.zj.uni.fragment.roomdialog.rank;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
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
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.BaseListRxFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.event.DialogDissmissEvent;
import com.zj.uni.fragment.ranking.hot.child.list.RankHotListAdapter;
import com.zj.uni.fragment.userdetail.UserDetailFragment;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.RankingBean;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RoomRankHotListFragment extends BaseListRxFragment<RankingBean> {
    /**
     * Every value is stored in the argument bundle, so it outlives fragment re-creation;
     * initEventAndData reads the values back under the same keys.
     */
    public static RoomRankHotListFragment newInstance(long userId, String parentType, String rankType, boolean istoday) {
        Bundle bundle = new Bundle();
        RoomRankHotListFragment fragment = new RoomRankHotListFragment();
        bundle.putLong("mUserId", userId);
        bundle.putString("parentType", parentType);
        bundle.putString("type", rankType);
        bundle.putBoolean("istoday", istoday);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static final String RANK_TYPE_DAY_0_4 = "00";
    public static final String RANK_TYPE_DAY_4_8 = "04";
    public static final String RANK_TYPE_DAY_8_12 = "08";
    public static final String RANK_TYPE_DAY_12_16 = "12";
    public static final String RANK_TYPE_DAY_16_20 = "16";
    public static final String RANK_TYPE_DAY_20_24 = "20";

    /**
     * The id used to request the ranking; it is also compared with the current room's owner id
     * when the bottom bar opens a user dialog.
     */
    private long mUserId;
    /**
     * Holds the server list after setListData has padded it in place, so getLiveingList also walks
     * the padding entries.
     */
    private List<RankingBean> mCurrentList;
    private String mRankType;


    private String mParentType;

    /**
     * Fills one header slot from a bean: the follow badge style by status, the avatar, the name,
     * and either a first-place label or the heat gap to the entry above. It also installs the
     * slot's click and follow handlers. A status outside the three known constants leaves the
     * badge as it was. The third parameter is not read here.
     */
    private void setHeadItem(View layer, RankingBean bean, final RankingBean oldbean) {
        ImageView iv_icon = layer.findViewById(R.id.id_icon_img);
        TextView nick_iv = layer.findViewById(R.id.id_name_text);
        TextView coin_text = layer.findViewById(R.id.id_coin_text);
        TextView tv_guanzhu = layer.findViewById(R.id.tv_guanzhu);

        if (bean.getStatus() == RankingBean.STATIC_LIVING) {
            tv_guanzhu.setBackgroundResource(R.drawable.bg_text_ffffff_15);
            tv_guanzhu.setText("直播中");
            tv_guanzhu.setTextColor(Color.parseColor("#FF3C53"));
            tv_guanzhu.setVisibility(View.VISIBLE);
        } else if (bean.getStatus() == RankingBean.STATIC_FOLLOWED) {
            tv_guanzhu.setBackgroundResource(R.drawable.bg_stroke_ffffff_16);
            tv_guanzhu.setText("已关注");
            tv_guanzhu.setTextColor(Color.parseColor("#ffffff"));
            tv_guanzhu.setVisibility(View.VISIBLE);
        } else if (bean.getStatus() == RankingBean.STATIC_NO_FOLLOW) {
            tv_guanzhu.setBackgroundResource(R.drawable.bg_text_ffffff_15);
            tv_guanzhu.setText("关注");
            tv_guanzhu.setTextColor(Color.parseColor("#FF3C53"));
            tv_guanzhu.setVisibility(View.VISIBLE);
        }

        Glide.with(this)
                .load(bean.getAvatar())
                .apply(new RequestOptions().centerCrop()
                        .placeholder(R.mipmap.ic_launcher_icon))
                .into(iv_icon);
        nick_iv.setText(bean.getNickName());
        Log.e("wcggg", mRankType + "setHeadItem mIstoday=" + mIstoday);
        // Only order 1 shows the star; for any other order the label uses the gap that
        // setBeanTotal computed, so that must run before this method.
        if (bean.getOrder() == 1) {
            ImageView img_start = layer.findViewById(R.id.img_starts);
            img_start.setVisibility(View.VISIBLE);
            if (!mIstoday) {
                coin_text.setText("昨日No.1");
            } else {
                coin_text.setText("No.1");
            }
        } else {
            coin_text.setText("落后" + StringUtil.formatNumberForDiamondsWithTwoPoints(bean.getTotalSunlightCut()) + "热度");
        }

        // The bean is stored as the tag and read back in the click handler, so the handler always
        // opens the bean most recently bound to this slot.
        layer.setTag(bean);
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object targetTag = v.getTag();
                if (targetTag instanceof RankingBean) {
                    onItemClickListener((RankingBean) targetTag);
                }
            }
        });

        // The follow badge is hidden on the signed-in user's own entry; this runs after the status
        // branch, so it overrides whatever that branch set.
        if (bean.getUserId() == UserUtils.getUserInfo().getUserId()) {
            tv_guanzhu.setVisibility(View.GONE);
        }

        tv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Following is skipped for a live anchor. Otherwise the badge switches to the
                // followed style at once, without waiting for the request; a failed request only
                // writes to the log, and the badge stays in that style.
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

    /**
     * Sends uid as both arguments of the follow call. A success result is ignored, and a failure
     * is written to the normal log file before the base observer handles it.
     */
    public void addAttention(long uid) {
        DefaultRetrofitAPI.api().attentionAdd(uid, uid)
                .compose(SwitchSchedulers.toMainThread())
                .subscribe(new BaseObserver<StringResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s",
                                "user:addAttention>", "onFailure:" + errCode + ", " + errMsg));
                        super.onFailure(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(StringResultBean result) {

                    }

                });
    }

    /**
     * Fills the bottom bar with the current room's anchor. The bar shows only for the current day;
     * for the previous day it is hidden and nothing else is touched. A null anchor shows a
     * placeholder avatar, a fixed name and the rank text 20+.
     */
    private void setCurrentRoomData(final RankingBean currentAnchor) {
        Log.e("wcggg", mRankType + "mIstoday=" + mIstoday);
        if (!mIstoday) {
            ll_btt.setVisibility(View.GONE);
            return;
        }
        ll_btt.setVisibility(View.VISIBLE);
        if (currentAnchor == null) {
            Glide.with(getContext())
                    .load("")
                    .apply(new RequestOptions().centerCrop()
                            .placeholder(R.mipmap.ic_launcher_icon)
                            .dontAnimate()
                            .error(R.mipmap.ic_launcher_icon)
                            .fallback(R.mipmap.ic_launcher_icon))
                    .into(riv_head);
            tv_nick_name.setFilters(new InputFilter[]{new TextLengthFilter()});
            tv_nick_name.setText("未上榜");
            id_rank_txt.setText("20+");
            iv_sex.setVisibility(View.GONE);
            iv_level.setVisibility(View.GONE);
            iv_zhubo_level.setVisibility(View.GONE);
        } else {
            // When the avatar is empty, no load is started, so riv_head keeps whatever image it
            // already held.
            if (!TextUtils.isEmpty(currentAnchor.getAvatar())) {
                Glide.with(getContext())
                        .load(currentAnchor.getAvatar())
                        .apply(new RequestOptions().centerCrop()
                                .placeholder(R.mipmap.ic_launcher_icon)
                                .dontAnimate()
                                .error(R.mipmap.ic_launcher_icon)
                                .fallback(R.mipmap.ic_launcher_icon))
                        .into(riv_head);
            }
            iv_sex.setImageResource(currentAnchor.getSex() == 2 ? R.mipmap.nv_zhuce : R.mipmap.nan_zhuce);
            iv_level.setVisibility(View.GONE);
            iv_zhubo_level.setVisibility(View.VISIBLE);
            UserUtils.setLevelImageResource(iv_zhubo_level, currentAnchor.getAnchorLevel(), true);
            tv_nick_name.setFilters(new InputFilter[]{new TextLengthFilter()});
            tv_nick_name.setText(currentAnchor.getNickName());
            // Ranks above 20 collapse to 20+, matching the footer note that only the top 20 are
            // shown; for example, order 35 shows 20+ and order 7 shows 7.
            if (currentAnchor.getOrder() > 20) {
                id_rank_txt.setText("20+");
            } else {
                id_rank_txt.setText(currentAnchor.getOrder() + "");
            }
        }
        ll_btt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing when there is no anchor or the dialog manager is not
                // initialised. The last argument is true only when the current room belongs to
                // mUserId.
                if (LiveDialogManager.isInit() && currentAnchor != null) {
                    LiveDialogManager.getInstance().showUserInfoDialog(currentAnchor.getUserId(), false, LiveDialogManager.getInstance().getCurrentRoom().getUserId() == mUserId);
                }
            }
        });
    }

    /**
     * Binds up to three header slots from the first three beans, stopping at the first bean whose
     * order is 0. Slots after that point keep their earlier content. An empty list hides the whole
     * header, and updateViewState later reads that visibility.
     */
    private void setTopThree(List<RankingBean> beanList) {
        Log.e("wcggg", mRankType + "setTopThree mIstoday=" + mIstoday);
        if (beanList.isEmpty()) {
            mHeadView.setVisibility(View.GONE);
            return;
        }
        final View id_layer_first = mHeadView.findViewById(R.id.id_layer_first);
        final View id_layer_second = mHeadView.findViewById(R.id.id_layer_second);
        final View id_layer_third = mHeadView.findViewById(R.id.id_layer_third);
        RankingBean bean;
        for (int i = 0; i < beanList.size(); i++) {
            bean = beanList.get(i);
            if (i == 0) {
                if (bean.getOrder() == 0) {
                    break;
                } else {
                    // Both branches make the same call, so the parent type does not change the
                    // result here; equals still needs a non-null mParentType.
                    if (mParentType.equals("RANK_USER")) {
                        setHeadItem(id_layer_first, bean, null);
                    } else {
                        setHeadItem(id_layer_first, bean, null);
                    }
                }
            } else if (i == 1) {
                if (bean.getOrder() == 0) {
                    break;
                } else {
                    if (mParentType.equals("RANK_USER")) {
                        setHeadItem(id_layer_second, bean, beanList.get(0));
                    } else {
                        setHeadItem(id_layer_second, bean, beanList.get(0));
                    }
                }
            } else if (i == 2) {
                if (bean.getOrder() == 0) {
                    break;
                } else {
                    if (mParentType.equals("RANK_USER")) {
                        setHeadItem(id_layer_third, bean, beanList.get(1));
                    } else {
                        setHeadItem(id_layer_third, bean, beanList.get(1));
                    }
                }
            }
        }
        mHeadView.setVisibility(View.VISIBLE);
    }
    private RankHotListAdapter mRankHotListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_room_rank_list;
    }

    private View mHeadView;

    /**
     * Reads the arguments first, because loadData and the label logic depend on mIstoday,
     * mRankType and mParentType.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            mUserId = bundle.getLong("mUserId");
            mParentType = bundle.getString("parentType");
            mRankType = bundle.getString("type");
            mIstoday = bundle.getBoolean("istoday", false);
        }
        tv_head_contribute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gift list dialog opens only if the dialog manager is initialised, but the
                // dismiss event is posted on every tap.
                if (LiveDialogManager.isInit()) {
                    LiveDialogManager.getInstance().showGiftListDialog(1, true, true);
                }
                EventBus.getDefault().post(new DialogDissmissEvent(""));
            }
        });
    }

    /**
     * Builds the header after the base view setup and attaches it to the base adapter, so
     * setTopThree and updateViewState can always dereference mHeadView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.head_room_rank_day, null);
        mHeadView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.setHeaderView(mHeadView);
        mHeadView.findViewById(R.id.ll_button).setBackgroundResource(R.mipmap.time_bt_bg);
        mHeadView.findViewById(R.id.ll_back).setBackgroundResource(R.mipmap.time_zhijiao_bg);
    }

    private boolean mIstoday;

    /**
     * Needs mRankHotListAdapter, which createAdapter sets. The type sent is a day prefix joined to
     * the rank type; for example, today with rank type 08 sends 1-08, and the previous day sends
     * 0-08.
     */
    @Override
    protected void loadData() {
        if (isLoading()) {
            return;
        }
        mRankHotListAdapter.setParentType(mParentType);
        if (!mIstoday) {
            getAnchorRankList(mUserId, "0-" + mRankType);
        } else {
            getAnchorRankList(mUserId, "1-" + mRankType);
        }

    }

    /**
     * With a null list, only the view state is refreshed, so the header and list keep what they
     * showed before.
     */
    public void setListData(List<RankingBean> beanLists, RankingBean currentRoomAher) {
        mCurrentList = beanLists;
        if (mCurrentList != null) {
            setBeanTotal();
            // pad with empty entries so the top three and the remaining list are always filled
            int count = mCurrentList.size();
            // For example, 5 entries get 4 empty beans, giving 9. The padding comes after
            // setBeanTotal, so padded beans get no gap. It makes get(2) and subList(0, 3) valid on
            // any non-null list.
            if (count < 9) {
                for (int i = 0; i < (9 - count); i++) {
                    mCurrentList.add(new RankingBean());
                }
            }

            setCurrentRoomData(currentRoomAher);
            mRankHotListAdapter.setTopThreeCoin(mCurrentList.get(2));
            setTopThree(mCurrentList.subList(0, 3));
            // Sets the base class's clear flag before setData, and setEnd(true) then disables
            // further paging, because the whole ranking arrives in one response.
            clear = true;
            adapter.setData(mCurrentList.subList(3, mCurrentList.size()));
            setEnd(true);
            setFooterAlLoadBackground(true);
            // The list part excludes the top three, so this count is checked against the page
            // after the header has been split off.
            if (adapter.getItemCount() >= 17) {
                setFooterText("*此榜单只显示前20名哦");
            }
        }
        updateViewState();
    }

    /**
     * Each entry after the first gets its gap to the entry above, both for sunlight and for
     * kucoin. For example, totals of 500 then 320 give the second entry a sunlight gap of 180. The
     * first entry keeps whatever gap it already had.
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

    @Override
    protected void updateViewState() {
        // Content state 0 is shown if either the header or the list has something; otherwise state
        // 2 is shown.
        if (mHeadView.getVisibility() == View.VISIBLE || adapter.getDataSize() > 0) {
            switchViewState(0);
            setRefresh(false);
        } else {
            switchViewState(2);
        }
    }

    @Override
    public BaseRecyclerListAdapter<RankingBean, ViewHolder> createAdapter() {
        // The adapter is always created with the anchor type; loadData later passes it the real
        // parent type.
        mRankHotListAdapter = new RankHotListAdapter("RANK_ANCHOR");
        return mRankHotListAdapter;
    }

    @Override
    protected BaseRecyclerListAdapter.OnItemClickListener getOnItemClickListener() {
        return new BaseRecyclerListAdapter.OnItemClickListener<ViewHolder, RankingBean>() {
            @Override
            public void onItemClick(View clickedView, ViewHolder viewHolder, RankingBean rankingBean) {
                // Rows with order 0, such as padding entries, ignore taps.
                if (rankingBean.getOrder() != 0) {
                    onItemClickListener(rankingBean);
                }
            }

            @Override
            public boolean onItemLongClick(View clickedView, ViewHolder viewHolder, RankingBean rankingBean) {
                return false;
            }
        };
    }

    /**
     * These are filled by the generated binding and set back to null by its unbind, so they are
     * usable only while the view is bound.
     */
    LinearLayout ll_btt;
    RoundImageView riv_head;
    TextView tv_nick_name;
    ImageView iv_sex;
    ImageView iv_level;
    ImageView iv_zhubo_level;
    ImageView iv_zhubo_medal;
    TextView tv_head_contribute;
    TextView id_rank_txt;
    TextView bottom_layout;

    /**
     * A status of 1 enters that anchor's room and passes every live entry from the current list,
     * so the player can move between them. Any other status opens that user's detail page.
     */
    private void onItemClickListener(RankingBean rankingBean) {
        if (rankingBean == null) {
            return;
        }
        if (1 == rankingBean.getStatus()) {
            Utils.enterRoom(new RoomItem(rankingBean.getUserId(), rankingBean.getUrlPlayAcc(),
                    rankingBean.getStreamId(), rankingBean.getUrlPlayAcc(),rankingBean.getAvatar()), getLiveingList());
        } else {
            RouterFragmentActivity.start(getActivity(), true, UserDetailFragment.class, rankingBean.getUserId());
        }

    }


    private List<RoomItem> getLiveingList() {
        List<RoomItem> list = new ArrayList<>();
        if (mCurrentList != null) {
            for (RankingBean item : mCurrentList) {
                if (item.getStatus() == RankingBean.STATIC_LIVING)
                    list.add(new RoomItem(item.getUserId(), item.getUrlPlayAcc(), item.getStreamId(), item.getUrlPlayAcc(),item.getAvatar()));
            }
        }

        return list;
    }

    /**
     * Requests the FOURHOUR ranking for the given type. The response is used only when it is an
     * AnchorRankingResult with data. Every other outcome, including a request failure, calls
     * setListData with nulls, which just refreshes the view state.
     */
    public void getAnchorRankList(long uid, String type) {//1=当日，0=昨天
        DefaultRetrofitAPI.api().getAnchorRankingList(uid, "FOURHOUR", type)
                .compose(SwitchSchedulers.toMainThread())
                .subscribe(new BaseObserver<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult f) {
                        if (f instanceof AnchorRankingResult) {
                            AnchorRankingResult.Data data = ((AnchorRankingResult) f).getData();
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
                    public void onFailure(int errCode, String errMsg) {
                        super.onFailure(errCode, errMsg);
                        setListData(null, null);
                    }
                });
    }
}
