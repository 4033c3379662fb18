/*
 * Shows a single level page, either the wealth level of a user or the level of an anchor, for the
 * UserInfo and flag passed in its arguments. newInstance stores both in a Bundle. initEventAndData
 * reads them back and takes level and experience from the UserInfo. It computes the percentage
 * progress and the experience still needed for the next level, shows the explanation blocks that
 * fit the role, and loads the avatar. onViewCreated finds the two progress bars itself before
 * handing over to the base class. The remaining views are filled in by
 * UserGradeFragment_ViewBinding.
 */
package com.zj.uni.fragment.level;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.BaseFragment;
import com.zj.uni.fragment.live.childs.MyLeveDetailsFragment;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.widget.round.RoundImageView;
import com.zj.uni.utils.LevelUtils;
import com.zj.uni.utils.umeng.UMengConfig;

public class UserGradeFragment extends BaseFragment {

    /**
     * Clicking this text opens MyLeveDetailsFragment with the same user and role flag.
     */
    TextView tv_tvtv;

    private boolean isAnchor;

    private UserInfo mUserInfo;

    RoundImageView my_grade_icon_img;
    TextView myGradeTv;
    TextView myGradeNextTv;

    ProgressBar myGradeProgress;
    ProgressBar myGradeAnchorProgress;

    // 用户身份
    View mSendGiftLayer;
    TextView mSendTitle;
    TextView mSendMsg;
    View mSendDAnmuLayer;
    TextView mSendDanmuTitle;
    TextView mSendDanmumsg;


    // 主播才有
    View mReceiveGiftLayer;
    TextView mReceiveGiftTitle;
    TextView mReceiveGiftmsg;


    TextView mHintTitle;
    TextView mHintMsg1;
    TextView mHintMsg2;
    TextView mHintMsg3;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_grade;
    }


    /**
     * The keys "mUserInfo" and "isAnchor" must match the ones read in initEventAndData.
     * putSerializable requires UserInfo to be Serializable.
     */
    public static UserGradeFragment newInstance(UserInfo userInfo, boolean isAnchor) {
        Bundle args = new Bundle();
        UserGradeFragment fragment = new UserGradeFragment();
        args.putSerializable("mUserInfo", userInfo);
        args.putBoolean("isAnchor", isAnchor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {


        // mUserInfo is dereferenced below without a check, so this fragment must be created
        // through newInstance with a non-null UserInfo.
        if (getArguments() != null) {
            mUserInfo = (UserInfo) getArguments().getSerializable("mUserInfo");
            isAnchor = getArguments().getBoolean("isAnchor");
        }

        tv_tvtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengConfig.onEvent("Uni_4010010");
                RouterFragmentActivity.start(_mActivity, MyLeveDetailsFragment.class, mUserInfo, isAnchor);

            }
        });


        // After the branch below, so holds the experience still needed for the next level and siz
        // holds the percentage from 0 to 100. siz stays 0 at level 120 and above.
        long level;
        long exp;
        long so;
        long siz = 0;
        if (isAnchor) {

            //主播
            setBarTitle("主播等级");
            level = mUserInfo.getAnchorLevel();
            exp = mUserInfo.getAnchorExp();
            // Level 120 is treated as the cap. Below it, progress is taken within the current
            // level's band. For example, with band thresholds of 1000 and 1500 and exp 1200, so =
            // 200 and siz = 200*100/500 = 40, then so becomes 1500-1200 = 300. Multiplying by 100
            // before the integer division keeps whole-percent precision.
            if (level < 120) {
                so = exp - LevelUtils.getAnchorExpByLevel((int) level);
                siz = so * 100 / (LevelUtils.getAnchorNextExpByLevel((int) level) - LevelUtils.getAnchorExpByLevel((int) level));
                so = LevelUtils.getAnchorNextExpByLevel((int) level) - exp;
            } else {
                so = 0;
            }

            // An anchor sees only the receive-gift block and the anchor bar. The user progress
            // bar's visibility is left as the layout defines it.
            mSendGiftLayer.setVisibility(View.GONE);
            mSendDAnmuLayer.setVisibility(View.GONE);
            mReceiveGiftLayer.setVisibility(View.VISIBLE);
            myGradeAnchorProgress.setVisibility(View.VISIBLE);
        } else {
            //用户
            setBarTitle("财富等级");
            level = mUserInfo.getUserLevel();
            exp = mUserInfo.getUserExp();
            if (level < 120) {
                so = exp - LevelUtils.getUserExpByLevel((int) level);
                siz = so * 100 / (LevelUtils.getUserNextExpByLevel((int) level) - LevelUtils.getUserExpByLevel((int) level));
                so = LevelUtils.getUserNextExpByLevel((int) level) - exp;
            } else {
                so = 0;
            }

            mSendGiftLayer.setVisibility(View.VISIBLE);
            mSendDAnmuLayer.setVisibility(View.VISIBLE);
            mReceiveGiftLayer.setVisibility(View.GONE);
            myGradeProgress.setVisibility(View.VISIBLE);
        }


        // Both bars are set whatever the role, because only the visibility calls above decide
        // which one is seen. At the cap, both show full and the remaining experience is 0.
        if (level >= 120) {
            // 已经是最大等级了
            myGradeProgress.setProgress(100);
            myGradeAnchorProgress.setProgress(100);
            myGradeNextTv.setText(String.format("距升级：%d", 0));
        } else {
            myGradeProgress.setProgress((int) siz);
            myGradeAnchorProgress.setProgress((int) siz);
            myGradeNextTv.setText(String.format("距升级：%d", so));
        }


        // 加载图片
        myGradeTv.setText(String.format("LV· %d", level));
        Glide.with(_mActivity).
                load(mUserInfo.getAvatarUrl())
                .apply(new RequestOptions().centerCrop().dontAnimate())
                .into(my_grade_icon_img);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // These two bars are not bound by UserGradeFragment_ViewBinding, so they are looked up
        // here.
        myGradeProgress = (ProgressBar) view.findViewById(R.id.my_grade_progress);
        myGradeAnchorProgress = (ProgressBar) view.findViewById(R.id.my_grade_anchor_progress);
        super.onViewCreated(view, savedInstanceState);
    }
}
