/*
 * Shows the PK matchup dialog from dlg_pk_finish, with both anchors' avatars and names taken from
 * MixedPKManager, in one of two modes chosen by the boolean argument under TYPE. With the flag set
 * it is the end-of-PK view: for the winner the button asks for confirmation and then posts
 * EVENT_PK_GAME_FINISH, and for anyone else it shows a toast to wait for the punishment to end.
 * Without the flag the button posts EVENT_CANCEL_PK_CONFIRM as a surrender request. The dialog
 * closes itself when either side's room info is missing.
 */
package com.zj.uni.liteav.ui.fragment.pk;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zj.uni.R;
import com.zj.uni.base.BaseDialogFragment;
import com.zj.uni.liteav.optimal.manager.MixedPKManager;
import com.zj.uni.liteav.optimal.widget.EvenPKStatus;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.liteav.ui.helper.LiveRoomHelper;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.support.widget.round.RoundImageView;
import com.zj.uni.utils.dialog.CenterTipDialog;

import org.greenrobot.eventbus.EventBus;

public class PKFinishDialogFragment extends BaseDialogFragment {

    @BindView(R.id.left_headView)
    RoundImageView mLeftHeadView;
    @BindView(R.id.left_textView)
    TextView mLeftTextView;
    @BindView(R.id.left_icon_tag)
    ImageView mLeftIconTag;
    @BindView(R.id.right_headView)
    RoundImageView mRightHeadView;
    @BindView(R.id.right_textView)
    TextView mRightTextView;
    @BindView(R.id.right_icon_tag)
    ImageView mRightIconTag;
    @BindView(R.id.tv_button)
    TextView mButton;
    @BindView(R.id.tv_hint)
    TextView mHintText;
    @BindView(R.id.iv_pk_start)
    ImageView mPkIcon;

    /**
     * False unless the arguments carry TYPE as true, including when no arguments were set.
     */
    private boolean mShowOver;

    public static final String TYPE = "is_over";

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_pk_finish;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mShowOver = arguments.getBoolean(TYPE);
        }
        // In the EVEN_PK_MOLEST state the hint says the side that received more points wins; in
        // any other state, the side that gained more points.
        if (MixedPKManager.getInstance().getCurrentPKStatus() == EvenPKStatus.EVEN_PK_MOLEST) {
            mHintText.setText("收到积分多的一方为获胜");
        } else {
            mHintText.setText("获取积分多的一方为获胜");
        }
        RoomItem leftStarInfo = MixedPKManager.getInstance().getLeftStarInfo();
        RoomItem rightStarInfo = MixedPKManager.getInstance().getRightStarInfo();
        // Both sides are required; if either is null, nothing is filled in and the dialog is
        // dismissed through the state-loss-tolerant call.
        if (leftStarInfo != null && rightStarInfo != null) {
            long winnerId = MixedPKManager.getInstance().getWinnerId();
            // Both modes hide the result tags and show the pk_loding GIF; they differ in the
            // button label, end game versus surrender.
            if (mShowOver) { // 结束页面
                mButton.setText("结束游戏");

                mLeftIconTag.setVisibility(View.GONE);
                mRightIconTag.setVisibility(View.GONE);
                mPkIcon.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).asGif().load(R.mipmap.pk_loding).into(mPkIcon);
                // winnerId is compared only with the left anchor's user id, so any other value,
                // including one matching neither side, takes the else branch.
                if (winnerId == leftStarInfo.getUserId()) {
                    mLeftIconTag.setImageResource(R.mipmap.ic_launcher_icon);
                    mRightIconTag.setImageResource(R.mipmap.ic_launcher_icon);
                } else {
                    mLeftIconTag.setImageResource(R.mipmap.ic_launcher_icon);
                    mRightIconTag.setImageResource(R.mipmap.ic_launcher_icon);
                }

            } else {
                mButton.setText("发起投降");
                mRightIconTag.setVisibility(View.GONE);
                mLeftIconTag.setVisibility(View.GONE);
                mPkIcon.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).asGif().load(R.mipmap.pk_loding).into(mPkIcon);
            }

            UserUtils.loadHead(getContext(), leftStarInfo.getAvatarUrl(), mLeftHeadView);
            mLeftTextView.setText(leftStarInfo.getNickName());

            UserUtils.loadHead(getContext(), rightStarInfo.getAvatarUrl(), mRightHeadView);
            mRightTextView.setText(rightStarInfo.getNickName());

        } else {
            dismissAllowingStateLoss();
        }
    }

    @OnClick(R.id.tv_button)
    public void onClickBtn(View v) {
        if(v.getId() == R.id.tv_button){
            if (mShowOver) {
                // Only the winner gets the confirmation; the posted event carries true as its
                // extra value.
                if (MixedPKManager.getInstance().isWinner()){
                    LiveRoomHelper.showTipDialog(getActivity(), "是否确定结束PK?", new CenterTipDialog.OnClickListener() {
                        @Override
                        public void onLeftBtnClick() {

                        }

                        @Override
                        public void onRightBtnClick() {
                            EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_PK_GAME_FINISH,true));
                        }
                    });

                }else{
                    PromptUtils.getInstance().showLongToast("等待惩罚结束，下局再接再厉哦~");
                }
            } else {
                EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_CANCEL_PK_CONFIRM));
            }
            // Runs at once on every branch, so this dialog is already closed while the
            // confirmation dialog waits for an answer.
            dismiss();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Makes the dialog window's background fully transparent.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
    }
}
