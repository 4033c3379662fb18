/*
 * Shows the level ladder for either the anchor level or the wealth level, chosen by isAnchor.
 * UserInfo and isAnchor come from the arguments, and mParameters overrides them when present.
 * setDatas fills the header views and builds one RoomItem per string in a resource array, each
 * carrying the current level. After a delay it scrolls the grid near that level. The
 * FollowListContract callbacks are empty, so loadData's follow-list results never change the list.
 */
package com.zj.uni.fragment.live.childs;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.fragment.follower.adapter.LeveListAdapter;
import com.zj.uni.fragment.live.childs.contract.FollowListContract;
import com.zj.uni.fragment.live.childs.presenter.FollowListPresenter;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.result.RoomItemResult;
import com.zj.uni.support.util.TimeUtil;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.support.widget.round.RoundImageView;
import com.zj.uni.utils.LevelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的等级详情
 */

public class MyLeveDetailsFragment extends MVPBaseListFragment<FollowListContract.View, FollowListPresenter, RoomItem> implements FollowListContract.View {

    int navigationColor;
    ImageView ivToolbarLeft;
    TextView toolbarTitle;
    ImageView tv_anchor_level;
    ImageView tv_user_level;
    RoundImageView liveEndHeadIm;
    TextView anchorwomanNicknameTv;
    TextView anchorwomanGrade;
    TextView tvLiveCloseJingyan;
    TextView tv_age;


    /**
     * Read by initToolbar and setDatas to choose between the anchor ladder and the wealth ladder.
     */
    private boolean isAnchor;

    //用户等级体验
    private static String[] richExpArry;
    //主播等级体验
    private static String[] anchorExpArry;

    /**
     * Set in setDatas and read by the delayed scroll. createAdapter passes whatever value it holds
     * when it runs.
     */
    private int userLevel;


    /**
     * setDatas dereferences this without a check first, so the arguments or mParameters must
     * supply it.
     */
    private UserInfo mUserInfo;


    /**
     * The bundle is empty, so the argument reads give a null UserInfo and a false isAnchor unless
     * mParameters supplies them.
     */
    public static MyLeveDetailsFragment newInstance() {
        Bundle bundle = new Bundle();

        MyLeveDetailsFragment fragment = new MyLeveDetailsFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mUserInfo = (UserInfo) getArguments().getSerializable("mUserInfo");
            isAnchor = getArguments().getBoolean("isAnchor");
        }

        // Read after the arguments, so these values win. Index 0 is the UserInfo and index 1 is
        // the isAnchor flag.
        if (mParameters != null ) {
            if (mParameters.length > 0) {
                mUserInfo = (UserInfo) mParameters[0];
            }
            if (mParameters.length > 1) {
                isAnchor = (boolean) mParameters[1];
            }
        }

        initToolbar();
        setDatas();
    }

    private void setDatas() {
        // 画圆圈
        liveEndHeadIm.setBorderColor(Color.parseColor("#EEEEEE"));
        liveEndHeadIm.setBorderWidth(1);
        Glide.with(this)
                .load(mUserInfo.getAvatarUrl())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.ic_launcher_icon))
                .into(liveEndHeadIm);
        anchorwomanNicknameTv.setText(mUserInfo.getNickName());

        // Sex 1 selects user_sex, and every other value selects anchor_sex.
        if (mUserInfo.getSex() == 1) {
            tv_age.setBackgroundResource(R.mipmap.user_sex);
        } else {
            tv_age.setBackgroundResource(R.mipmap.anchor_sex);
        }
        tv_age.setText("" + TimeUtil.getAgeFromBirthTimeMillion(mUserInfo.getBirthday()));

        if (isAnchor) {
            toolbarTitle.setText("主播等级体系");
            userLevel = (int) mUserInfo.getAnchorLevel();
            anchorwomanGrade.setText("等级LV." + userLevel);
            tv_anchor_level.setImageResource(UserUtils.getAnchorLevelId(new Long(mUserInfo.getAnchorLevel()).intValue()));
            tv_anchor_level.setVisibility(View.VISIBLE);
            tv_user_level.setVisibility(View.GONE);
            if (mUserInfo != null) {
                long userExp = mUserInfo.getAnchorExp();
                // The remaining experience is next minus current, truncated to int. With a next
                // value of 5000 and 3200 exp, it shows 差1800经验升级. Level 120 shows 已满级 instead.
                double nextExpByLevel = LevelUtils.getAnchorNextExpByLevel(userLevel);

                tvLiveCloseJingyan.setText(mUserInfo.getAnchorLevel() != 120 ?
                        "差" + (int) (nextExpByLevel - userExp) + "经验升级" : "已满级");
            }
            anchorExpArry = MyApplication.getApplication().getResources().getStringArray(R.array.anchor_level);
            List<RoomItem> roomItems = new ArrayList<>();
            // One row per array string, each tagged with the same current level.
            for (String s : anchorExpArry) {
                RoomItem roomItem = new RoomItem();
                roomItem.setNickName(s);
                roomItem.setUserLevel(userLevel);
                roomItems.add(roomItem);
            }
            updateList(roomItems);

            // After 500ms and one more post to the grid, it scrolls only when the level is above
            // 5. Level 40 scrolls to position 45. Levels of 115 or more scroll to the level
            // itself, for example 118.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (userLevel > 5)
                        // 滚动到当前位置
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (userLevel >= 115) {
                                    recyclerView.scrollToPosition(userLevel);
                                } else {
                                    recyclerView.scrollToPosition(userLevel + 5);
                                }
                            }
                        });
                }
            }, 500);
        } else {
            toolbarTitle.setText("财富等级体系");
            userLevel = (int) mUserInfo.getUserLevel();
            anchorwomanGrade.setText("等级LV." + userLevel);
            tv_user_level.setImageResource(UserUtils.getUserLevelId(new Long(mUserInfo.getUserLevel()).intValue()));
            tv_anchor_level.setVisibility(View.GONE);
            tv_user_level.setVisibility(View.VISIBLE);
            if (mUserInfo != null) {
                long userExp = mUserInfo.getUserExp();
                // The same remaining-experience rule as the anchor branch, using user exp and the
                // user-level table.
                double nextExpByLevel = LevelUtils.getUserNextExpByLevel(userLevel);

                tvLiveCloseJingyan.setText(mUserInfo.getUserLevel() != 120 ?
                        "差" + (int) (nextExpByLevel - userExp) + "经验升级" : "已满级");
            }
            richExpArry = MyApplication.getApplication().getResources()
                    .getStringArray(R.array.rich_level);

            List<RoomItem> roomItems = new ArrayList<>();
            for (String s : richExpArry) {
                RoomItem roomItem = new RoomItem();
                roomItem.setNickName(s);
                roomItem.setUserLevel(userLevel);
                roomItems.add(roomItem);
            }
            updateList(roomItems);

            // The same delayed scroll as the anchor branch, driven by the wealth level.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (userLevel > 5)
                        // 滚动到当前位置
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (userLevel >= 115) {
                                    recyclerView.scrollToPosition(userLevel);
                                } else {
                                    recyclerView.scrollToPosition(userLevel + 5);
                                }
                            }
                        });
                }
            }, 500);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_leve_details;
    }


    /**
     * Wired by the binding to the toolbar's left icon. It closes the whole host activity.
     */
    public void onViewClicked() {
        getActivity().finish();
    }

    @Override
    public void setRecommendList(RoomItemResult roomsResult) {

    }

    @Override
    public void setFollowList(List<RoomItem> roomItems) {

    }

    @Override
    public void setFollowPlayingList(List<RoomItem> roomItems) {

    }


    /**
     * Page 1 when clear is set, otherwise 1 + itemCount/20. The result reaches the empty
     * setFollowList, so the ladder from setDatas stays.
     */
    @Override
    protected void loadData() {
        int page = 1;
        if (!clear) {
            page += adapter.getItemCount() / 20;
        }
        presenter.getFollowList(page, 0);
    }

    @Override
    protected BaseRecyclerListAdapter.OnItemClickListener getOnItemClickListener() {

        return new BaseRecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder viewHolder, Object object) {

            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder viewHolder, Object object) {
                return false;
            }
        };
    }


    @Override
    public BaseRecyclerListAdapter<RoomItem, ?> createAdapter() {

        // The adapter gets userLevel as it is at creation time.
        return new LeveListAdapter(userLevel);
    }

    /**
     * 初始化toolbar
     */
    private void initToolbar() {
        // Sets the same titles that setDatas writes again afterwards.
        if (isAnchor) {
            toolbarTitle.setText("主播等级体系");
        } else {
            toolbarTitle.setText("财富等级体系");
        }

    }
}
