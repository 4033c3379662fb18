/*
 * Shows an anchor's fan-contribution ranking: the argument bundle gives the anchor id and a DAY,
 * WEEK or TOTAL period, loadData sends one request, and the reply is split between a header
 * holding the top three and the list body holding the rest, capped at rank 20. A bottom bar shows
 * the signed-in user's own avatar, level and rank. The rank is filled in only if that user appears
 * in the reply. Header entries and list rows open the user info dialog, and header badges can
 * follow a ranked user. onViewCreated must inflate the header before a reply arrives, because
 * setTopThree writes into it.
 */
package com.zj.uni.fragment.roomdialog.online.list;

import android.graphics.Color;
import android.os.Bundle;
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
import com.zj.uni.fragment.roomdialog.online.adapter.RoomRankListAdapter;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.RankingBean;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.result.DataListResult;
import com.zj.uni.support.result.StringResultBean;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.support.widget.round.RoundImageView;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RoomRankListFragment extends BaseListRxFragment<RankingBean> {
    /**
     * Period codes passed as the type argument and sent unchanged to the ranking request.
     */
    public static final String RANK_TYPE_DAY = "DAY";
    public static final String RANK_TYPE_WEEK = "WEEK";
    public static final String RANK_TYPE_TOTAL = "TOTAL";


    TextView bottom_layout;
    TextView id_rank_txt;
    RoundImageView riv_head;

    TextView tv_nick_name;

    ImageView iv_sex;
    ImageView iv_level;
    ImageView iv_zhubo_level;
    ImageView iv_zhubo_medal;

    TextView tv_head_contribute;
    LinearLayout ll_btt;

    /**
     * One of the RANK_TYPE values, or null when the fragment was created without arguments.
     */
    private String mRankType;
    private View mHeadView;
    /**
     * Anchor whose fans are ranked. It is 0 when arguments are missing, since Bundle.getLong
     * defaults to 0.
     */
    private long userId;
    /**
     * Signed-in user read in initEventAndData; onSuccess matches ranking entries against it to
     * find the user's own rank.
     */
    UserInfo users;

    /**
     * Arguments go through a Bundle so they survive fragment re-creation; initEventAndData reads
     * them back under the same two keys.
     */
    public static RoomRankListFragment newInstance(String type,long userId) {
        Bundle bundle = new Bundle();
        RoomRankListFragment fragment = new RoomRankListFragment();
        bundle.putString("type", type);
        bundle.putLong("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        Bundle arguments = getArguments();
        if (arguments != null) {
            userId = arguments.getLong("userId");
            mRankType = arguments.getString("type");
        }
        if (tvEmptyText != null) {
            tvEmptyText.setText("目前还无人占榜，快来做Ta的第一吧");
        }
        tv_head_contribute.setText("送礼");
        // The gift button opens the gift dialog only when the dialog manager is ready, but posts
        // the dismiss event either way.
        tv_head_contribute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LiveDialogManager.isInit()) {
                    LiveDialogManager.getInstance().showGiftListDialog(1,true,true);
                }
                EventBus.getDefault().post(new DialogDissmissEvent(""));
            }
        });
        users = UserUtils.getUserInfo();
        if (users != null) {
            // The rank shows a placeholder until onSuccess finds this user among the entries; if
            // the user is absent from the reply it stays.
            id_rank_txt.setText("--");
            Glide.with(MyApplication.getApplication()).load(users.getAvatarUrl()).apply(new RequestOptions()
                    .error(R.mipmap.ic_launcher_icon)
                    .placeholder(R.mipmap.ic_launcher_icon)
                    .centerCrop().dontAnimate()).into(riv_head);
            tv_nick_name.setText(users.getNickName());
            // Sex code 2 picks the first icon; any other value picks the second.
            iv_sex.setImageResource(users.getSex() == 2 ? R.mipmap.nv_zhuce : R.mipmap.nan_zhuce);
            UserUtils.setLevelImageResource(iv_level, (int) users.getUserLevel(), false);
            iv_zhubo_level.setVisibility(View.GONE);
        }
        // The bar is made visible even when no user info exists, in which case its views keep
        // their layout defaults.
        ll_btt.setVisibility(View.VISIBLE);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inflating with a null parent drops the layout params from the XML, so full width and
        // wrapped height are set by hand before the view goes to the adapter.
        mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.head_room_rank_day, null);
        mHeadView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.setHeaderView(mHeadView);
        mHeadView.findViewById(R.id.ll_button).setBackgroundResource(R.mipmap.fans_gx_bt_bg);
        mHeadView.findViewById(R.id.ll_back).setBackgroundResource(R.mipmap.gx_zhijiao_bg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_room_rank_list;
    }

    @Override
    protected void loadData() {
        // Skips while a request is in flight so repeated refreshes don't stack replies; the
        // request carries no page, so one call brings the whole ranking.
        if (isLoading()) {
            return;
        }


        getFansContributeList(userId,mRankType);
    }

    @Override
    public BaseRecyclerListAdapter<RankingBean, ViewHolder> createAdapter() {
        return new RoomRankListAdapter();
    }


    @Override
    protected BaseRecyclerListAdapter.OnItemClickListener getOnItemClickListener() {
        return new BaseRecyclerListAdapter.OnItemClickListener<ViewHolder, RankingBean>() {
            @Override
            public void onItemClick(View view, ViewHolder holder, RankingBean data) {
                // Does nothing if the dialog manager isn't set up; the long-press handler returns
                // false so that event is not consumed.
                if (LiveDialogManager.isInit()) {
                    LiveDialogManager.getInstance().showUserInfoDialog(data.getUserId());
                }
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, RankingBean data) {
                return false;
            }
        };
    }

    /**
     * 主播 粉丝榜
     *
     * @param anchorId 主播ID
     * @param type     DAY-日榜；WEEK-周榜；TOTAL-总榜
     */
    private void getFansContributeList(long anchorId, String type) {
        DefaultRetrofitAPI.api()
                .getFansContributeRankingList(anchorId, type)
                .compose(dataListTransformer)
                .subscribe(new BaseObserver<DataListResult<RankingBean>>() {
                    @Override
                    public void onSuccess(DataListResult<RankingBean> myContributeResult) {
                        // A null list goes to updateViewState, the same path as a failed request;
                        // an empty list still runs the padding below.
                        if (myContributeResult.getDataList() != null) {
                            List<RankingBean> tmp = myContributeResult.getDataList();
                            int size = tmp.size();
                            // Scans the full reply, including entries past rank 20, so the bottom
                            // bar can show a rank the list itself doesn't display; the first match
                            // wins.
                            for (int i = 0; i < size; i++) {
                                if(users != null && tmp.get(i).getUserId()==users.getUserId()){
                                    id_rank_txt.setText(""+tmp.get(i).getOrder());
                                    break;
                                }
                            }
                            // pad the list so the top three and the list body always have entries
                            if (size < 9) {
                                // Blank beans are appended to the reply's own list, so getDataList
                                // must return a modifiable list. After this, subList(0, 3) cannot
                                // go out of range. Example: 5 entries get 4 blanks, giving 3
                                // header entries and 6 body rows, 2 of them real.
                                for (int i = 0; i < (9 - size); i++) {
                                    tmp.add(new RankingBean());
                                }
                            }
                            setTopThree(tmp.subList(0, 3));
                            clear = true;

                            // The body is indices 3 to 19, which is ranks 4 to 20 at most.
                            // Example: 25 entries give 17 rows, 12 give 9 rows, and 20 take the
                            // else branch and also give 17.
                            if(size>20){
                                updateList(tmp.subList(3, 20));
                            }else{
                                updateList(tmp.subList(3, tmp.size()));
                            }
                                setEnd(true);
                                setFooterAlLoadBackground(true);
                            // 17 is the largest body this method passes to updateList, so the note
                            // appears once the cap could be in effect.
                            if(adapter.getItemCount()>=17){
                                setFooterText("*此榜单只显示前20名哦");
                            }

                        } else {
                            updateViewState();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        super.onFailure(errorCode, message);
                        updateViewState();
                    }
                });
    }

    /**
     * Fills header slots in order and stops at the first entry with order 0, leaving that slot and
     * later ones as they were. From onSuccess it always receives three entries, so the header is
     * shown; only an empty list hides it.
     */
    private void setTopThree(List<RankingBean> tmp) {
        if (!tmp.isEmpty()) {
            View view1 = mHeadView.findViewById(R.id.id_layer_first);
            View view2 = mHeadView.findViewById(R.id.id_layer_second);
            View view3 = mHeadView.findViewById(R.id.id_layer_third);
            for (int i = 0; i < tmp.size(); i++) {
                RankingBean item = tmp.get(i);
                if (i == 0) {
                    if (item.getOrder() == 0) {
                        break;
                    } else {
                        setHeadItem(view1, item);
                    }
                } else if (i == 1) {
                    if (item.getOrder() == 0) {
                        break;
                    } else {
                        setHeadItem(view2, item);
                    }
                } else if (i == 2) {
                    if (item.getOrder() == 0) {
                        break;
                    } else {
                        setHeadItem(view3, item);
                    }
                }
            }
            mHeadView.setVisibility(View.VISIBLE);
        } else {
            mHeadView.setVisibility(View.GONE);
        }
    }

    private void setHeadItem(View layer, RankingBean item) {
        ImageView iconImg = layer.findViewById(R.id.id_icon_img);
        TextView nameText = layer.findViewById(R.id.id_name_text);
        TextView coinText = layer.findViewById(R.id.id_coin_text);
        TextView tv_guanzhu = layer.findViewById(R.id.tv_guanzhu);
        // The badge reflects the entry's status. A status matching none of the three constants
        // leaves the badge as the layout or an earlier bind left it.
        if(item.getStatus()==RankingBean.STATIC_LIVING){
            tv_guanzhu.setBackgroundResource(R.drawable.bg_text_ffffff_15);
            tv_guanzhu.setText("直播中");
            tv_guanzhu.setTextColor(Color.parseColor("#FF3C53"));
            tv_guanzhu.setVisibility(View.VISIBLE);
        }else if(item.getStatus()==RankingBean.STATIC_FOLLOWED){
            tv_guanzhu.setBackgroundResource(R.drawable.bg_stroke_ffffff_16);
            tv_guanzhu.setText("已关注");
            tv_guanzhu.setTextColor(Color.parseColor("#ffffff"));
            tv_guanzhu.setVisibility(View.VISIBLE);
        }else if(item.getStatus()==RankingBean.STATIC_NO_FOLLOW){
            tv_guanzhu.setBackgroundResource(R.drawable.bg_text_ffffff_15);
            tv_guanzhu.setText("关注");
            tv_guanzhu.setTextColor(Color.parseColor("#FF3C53"));
            tv_guanzhu.setVisibility(View.VISIBLE);
        }
        Glide.with(this).load(item.getAvatar()).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher_icon)).into(iconImg);
        nameText.setText(item.getNickName());
        coinText.setText( UserUtils.getTextWithUnit(item.getTotalKucoin()) + "钻石");
        // Both click listeners capture this item, so each slot acts on the entry last bound to it.
        layer.setTag(item);
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LiveDialogManager.isInit()) {
                    LiveDialogManager.getInstance().showUserInfoDialog((item.getUserId()));
                }
            }
        });
        UserInfo currentUser = UserUtils.getUserInfo();
        // The user's own entry never shows a badge. The user is read again here rather than taken
        // from the users field.
        if(currentUser != null && item.getUserId()==currentUser.getUserId()){
            tv_guanzhu.setVisibility(View.GONE);
        }
        tv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on a living entry's badge do nothing. Other taps send the follow request
                // and switch the badge to the followed look right away, before the server replies.
                if(item.getStatus()==RankingBean.STATIC_LIVING){

                }else{
                    addAttention(item.getUserId());
                    tv_guanzhu.setBackgroundResource(R.drawable.bg_stroke_ffffff_16);
                    tv_guanzhu.setText("已关注");
                    tv_guanzhu.setTextColor(Color.parseColor("#ffffff"));
                    tv_guanzhu.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 接口用途: 添加关注
     *
     * @param anchorId 主播Id
     */
    public void addAttention(long anchorId) {
        // The anchor id is sent as both request arguments. Success needs no action; a failure is
        // written to the local log before the base observer handles it.
        DefaultRetrofitAPI.api().attentionAdd(anchorId, anchorId)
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
                    public void onFailure(int errorCode, String message) {
                        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "user:addAttention>", "onFailure:" + errorCode + ", " + message));
                        super.onFailure(errorCode, message);
                    }
                });
    }
}
