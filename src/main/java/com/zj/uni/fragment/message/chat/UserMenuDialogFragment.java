package com.zj.uni.fragment.message.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseDialogFragment;
import com.zj.uni.event.BlackListChangeEvent;
import com.zj.uni.fragment.follower.Report.OtherReportDialogFragment;
import com.zj.uni.support.result.UserInfoResult;

import org.greenrobot.eventbus.EventBus;

/**
 * 私聊对象的底部菜单：关注 / 取消关注、拉黑 / 取消拉黑、举报。拉黑状态变化通过
 * BlackListChangeEvent 通知聊天页。
 */
public class UserMenuDialogFragment extends MVPBaseDialogFragment<UserMenuDialogContract.View, UserMenuDialogPresenter>
        implements UserMenuDialogContract.View {
    private static final String TARGET_USER_ID = "targetUserId";

    private TextView tvAttention;
    private TextView tvBlack;

    private long targetUserId;
    private boolean isAttention;
    private boolean isBlack;

    public static UserMenuDialogFragment newInstance(long targetUserId) {
        UserMenuDialogFragment fragment = new UserMenuDialogFragment();
        Bundle args = new Bundle();
        args.putLong(TARGET_USER_ID, targetUserId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_user_menu;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        targetUserId = getArguments() == null ? 0 : getArguments().getLong(TARGET_USER_ID);
        View root = getView();
        tvAttention = root.findViewById(R.id.tv_attention);
        tvBlack = root.findViewById(R.id.tv_black);
        // Both rows stay disabled until the target's state has loaded.
        tvAttention.setEnabled(false);
        tvBlack.setEnabled(false);
        tvAttention.setOnClickListener(v -> {
            if (isAttention) {
                presenter.attentionCancel(targetUserId);
            } else {
                presenter.attention(targetUserId);
            }
        });
        tvBlack.setOnClickListener(v -> {
            if (isBlack) {
                presenter.userBlackCancel(targetUserId);
            } else {
                presenter.userBlackAdd(targetUserId);
            }
        });
        root.findViewById(R.id.tv_report).setOnClickListener(v -> {
            OtherReportDialogFragment.newInstance(targetUserId)
                    .show(getFragmentManager(), OtherReportDialogFragment.class.getSimpleName());
            dismissAllowingStateLoss();
        });
        root.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissAllowingStateLoss());

        presenter.getUserInfo(targetUserId);
        presenter.getUserBackInfo(targetUserId);
    }

    @Override
    public void onUserInfoSuccess(UserInfoResult result) {
        if (result != null && result.getData() != null) {
            setAttention(result.getData().getAttention() == 1);
        }
    }

    @Override
    public void onUserBackInfoSuccess(Boolean black) {
        setBlack(black != null && black);
    }

    @Override
    public void onUserAttentionSuccess() {
        setAttention(true);
        dismissAllowingStateLoss();
    }

    @Override
    public void onCacelUserAttentionSuccess() {
        setAttention(false);
        dismissAllowingStateLoss();
    }

    @Override
    public void onUserBlackAddSuccess() {
        setBlack(true);
        EventBus.getDefault().post(new BlackListChangeEvent(targetUserId, true));
        dismissAllowingStateLoss();
    }

    @Override
    public void onUserBlackCancelSuccess() {
        setBlack(false);
        EventBus.getDefault().post(new BlackListChangeEvent(targetUserId, false));
        dismissAllowingStateLoss();
    }

    private void setAttention(boolean attention) {
        isAttention = attention;
        if (tvAttention != null) {
            tvAttention.setEnabled(true);
            tvAttention.setText(attention ? "取消关注" : "关注");
        }
    }

    private void setBlack(boolean black) {
        isBlack = black;
        if (tvBlack != null) {
            tvBlack.setEnabled(true);
            tvBlack.setText(black ? "解除黑名单" : "拉黑");
        }
    }
}
