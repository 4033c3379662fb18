/*
 * Shows a small undimmed dialog at the bottom centre of the screen with an anchor's avatar,
 * nickname and follow button, filled from the arguments stored under the three key constants.
 * Tapping the avatar opens the user detail screen. Tapping follow asks RoomUserFollowPresenter to
 * follow the anchor and shows a progress dialog. The presenter ends that wait through one of two
 * callbacks. attentionSuccess announces the follow on EventBus, shows a toast and closes the
 * dialog. hideProgress only clears the progress, so the dialog stays open and the user can try
 * again.
 */
package com.zj.uni.fragment.roomdialog.userFollowInfo;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.MVPBaseDialogFragment;
import com.zj.uni.fragment.userdetail.UserDetailFragment;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.support.widget.round.RoundImageView;

import org.greenrobot.eventbus.EventBus;

public class RoomUserFollowFragment extends MVPBaseDialogFragment<RoomUserFollowContract.View
        , RoomUserFollowPresenter> implements RoomUserFollowContract.View, View.OnClickListener {
    public static final String ANCHOR_ID = "anchorId";
    public static final String ANCHOR_AVATAR = "anchorAvatar";
    public static final String ANCHOR_NICK_NAME = "anchorNickName";

    RoundImageView rivHead;
    TextView tvNickName;
    TextView rtvFollow;

    /**
     * Anchor to follow or open. It stays 0 when there are no arguments or no value under
     * ANCHOR_ID, and that 0 is then passed on unchanged.
     */
    private long anchorId;

    @Override
    protected int getLayoutId() {
        // requestFeature only works before the window has content, so this relies on getLayoutId
        // being called before the dialog's view is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return R.layout.dlg_new_user_bottom;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            anchorId = args.getLong(ANCHOR_ID);
            String anchorAvatar = args.getString(ANCHOR_AVATAR);
            String anchorNickName = args.getString(ANCHOR_NICK_NAME);
            // tvNickName and rivHead are dereferenced here, so they must already be bound when
            // initEventAndData runs.
            tvNickName.setText(anchorNickName);
            UserUtils.loadHead(this, anchorAvatar, rivHead);
        }
        // The listeners are set even without arguments, so both taps still work and use an
        // anchorId of 0.
        rtvFollow.setOnClickListener(this);
        rivHead.setOnClickListener(this);
        setCancelable(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of 0 leaves the room behind the dialog fully visible.
        params.dimAmount = 0f;
        // The dialog is 345 by 94 dp, converted to pixels for the current screen density.
        params.width = DisplayUtils.dp2px(345);
        params.height = DisplayUtils.dp2px(94);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        window.setBackgroundDrawableResource(R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.riv_head: {//主播
                RouterFragmentActivity.start(getActivity(), UserDetailFragment.class, anchorId, true);
                break;
            }
            case R.id.rtv_follow: {
                // The request starts before the spinner is shown. The spinner is then cleared by
                // attentionSuccess or hideProgress.
                presenter.addAttention(anchorId);
                showProgressDialog();
                break;
            }
        }
    }

    @Override
    public void attentionSuccess() {
        hideProgressDialog();
        // The true flag goes to every EventBus subscriber of ROOM_USER_FOLLOW_SUCCESS, so other
        // room views can update their follow state.
        EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.ROOM_USER_FOLLOW_SUCCESS, true));
        PromptUtils.getInstance().showShortToast("关注成功");
        dismiss();
    }

    @Override
    public void hideProgress() {
        hideProgressDialog();
    }

}
