/*
 * Shows a centred dialog for one PK step with another anchor, chosen by the record's operation
 * type. Type 1 asks whether to invite, type 2 is an incoming invite with a 20-second countdown,
 * type 3 shows a refusal, and type 4 shows a match waiting for an answer. The record and fromType
 * come from the fragment arguments. The buttons either post a FragmentEvent on EventBus to request
 * or answer a PK, or reopen other dialogs through LiveDialogManager. isResponse records whether an
 * incoming invite got an explicit answer, and if it did not, onDestroyView posts a decline when
 * the dialog goes away.
 */
package com.zj.uni.liteav.ui.fragment.pk;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zj.uni.R;
import com.zj.uni.base.BaseDialogFragment;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.liteav.optimal.manager.MixedMicManager;
import com.zj.uni.liteav.optimal.widget.EvenMicStatus;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.liteav.ui.helper.LiveRoomHelper;
import com.zj.uni.support.data.PKMyRecordBean;
import com.zj.uni.support.entity.PKToCloseLCEvent;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.utils.dialog.CenterTipDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class PKOprationDialogFragment extends BaseDialogFragment {


    @BindView(R.id.iv_title)
    TextView ivTitle;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_state_comment)
    TextView tvStateComment;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_reject)
    TextView tvReject;
    @BindView(R.id.tv_accept)
    TextView tvAccept;
    @BindView(R.id.ll_accecpt_reject)
    LinearLayout llAccecptReject;

    /**
     * The record read from the "params" argument; when it is missing, the dialog shows a toast and
     * dismisses itself.
     */
    private PKMyRecordBean myRecordBean;
    /**
     * A fromType of 1 makes Cancel return to the record dialog. Any other value is passed to
     * showInvitePKDialog after subtracting one, and in every case it is forwarded in the PK
     * request bundle.
     */
    private int fromType;
    /**
     * Handle to the countdown timer, set in onSubscribe and released by cancelCountDown.
     */
    private Disposable expDisposable;
    /**
     * Set to true just before each button path that answers or sends a request, so that
     * onDestroyView does not post an extra decline for a type-2 invite.
     */
    private boolean isResponse;


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Back presses and outside taps cannot close the dialog, so it closes only through its
        // buttons, the countdown or code.
        setCancelable(false);
        if (getArguments() != null) {
            myRecordBean = (PKMyRecordBean) getArguments().getSerializable("params");
            fromType = getArguments().getInt("fromType");
        }
        // The early return skips all the view setup below, which reads the record.
        if (myRecordBean == null) {
            PromptUtils.getInstance().showShortToast("参数有误!");
            dismiss();
            return;
        }

        Glide.with(getActivity()).load(myRecordBean.getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivHead);
        tvName.setText(myRecordBean.getNickname() + "");
        UserUtils.setLevelImageResource(ivLevel, myRecordBean.getAnchorLevel(), true);
        tvId.setText("ID: " + String.valueOf(myRecordBean.getUid()));
        // An operation type outside 1 to 4 leaves the layout's default texts and visibilities in
        // place.
        switch (myRecordBean.getOprationType()) {
            case 1://发起邀请
                ivTitle.setText("PK邀请");
                tvStateComment.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                tvStateComment.setText("是否向该主播发起PK");
                tvOk.setVisibility(View.GONE);
                llAccecptReject.setVisibility(View.VISIBLE);
                tvReject.setText("取消");
                tvAccept.setText("邀请");

                break;
            case 2://收到邀请
                ivTitle.setText("PK邀请");
                tvStateComment.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
                tvOk.setVisibility(View.GONE);
                llAccecptReject.setVisibility(View.VISIBLE);
                // The starting label matches the text of the countdown's first tick, which is
                // emitted at once.
                tvReject.setText("拒绝(20s)");
                tvAccept.setText("同意");
                // Only an incoming invite starts the countdown.
                timeObservable();
                break;
            case 3://拒绝邀请
                ivTitle.setText("拒绝邀请");
                tvOk.setVisibility(View.VISIBLE);
                tvStateComment.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                tvStateComment.setText("抱歉，现在暂时不太方便");
                tvOk.setText("确定");
                llAccecptReject.setVisibility(View.GONE);
                break;
            case 4://匹配成功
                ivTitle.setText("匹配成功");
                tvStateComment.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                tvStateComment.setText("匹配成功，等待对方应答");
                tvOk.setVisibility(View.VISIBLE);
                tvOk.setText("确定");
                llAccecptReject.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // A zero colour gives the window a fully transparent background, and the window is 300dp
        // wide with a height that wraps its content.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        window.setLayout(DisplayUtils.dp2px(300), WindowManager.LayoutParams.WRAP_CONTENT);
        isResponse = false;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dlg_pk_opration;
    }


    @OnClick({R.id.tv_ok, R.id.tv_reject, R.id.tv_accept})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // The OK button is visible only for types 3 and 4, and it simply closes the
                // dialog.
                dismiss();
                break;
            case R.id.tv_reject://拒绝
                if (myRecordBean.getOprationType() == 1) {//取消
                    // For example, fromType 1 reopens the record dialog, while fromType 3 calls
                    // showInvitePKDialog(2).
                    if (fromType == 1) {
                        LiveDialogManager.getInstance().showPKRecordDialog();
                    } else {
                        LiveDialogManager.getInstance().showInvitePKDialog(fromType - 1);
                    }
                    dismiss();
                } else if (myRecordBean.getOprationType() == 2) {//拒绝
                    // The flag is set before dismiss so that onDestroyView does not post a second,
                    // duplicate decline.
                    isResponse = true;
                    // false marks a decline; the accept path below posts true with the same
                    // record.
                    EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_RESPOND_PK_REQUEST, false, myRecordBean));
                    dismiss();
                }
                break;
            case R.id.tv_accept://同意或邀请
                if (myRecordBean.getOprationType() == 1) {

                    //先判断当前麦序状态
                    EvenMicStatus currentMicStatus = MixedMicManager.getInstance().getCurrentMicStatus();
                    // When the anchor is already in a mic link, a confirmation is shown first, and
                    // the link is torn down and the PK requested only on its right button.
                    // Otherwise nothing is sent and this dialog stays open.
                    if (currentMicStatus == EvenMicStatus.EVEN_MIC_SUCCESS || currentMicStatus == EvenMicStatus.EVEN_MIC_DISCONNECT) {//已经在连麦中
                        LiveRoomHelper.showTipDialog(getActivity(), "是否断开当前连麦", new CenterTipDialog.OnClickListenerAdapter() {
                            @Override
                            public void onRightBtnClick() {
                                // The order is: log, close the apply-mic dialog, post the event
                                // that stops the current link, and only then post the PK request.
                                LogHelper.savaNomarlLog(getActivity(),"LinkMic----"+"主播取消连麦");
                                //关闭其他弹窗
                                LiveDialogManager.getInstance().dismissApplyMicDialog();
                                //停止其他连麦
                                EventBus.getDefault().post(new PKToCloseLCEvent());
                                //开启建立pk
                                isResponse = true;
                                // The request carries where the dialog was opened from and the uid
                                // of the anchor being invited.
                                Bundle bundle = new Bundle();
                                bundle.putInt("fromType", fromType);
                                bundle.putLong("userId", myRecordBean.getUid());
                                EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_REQUEST_PK_REQUEST, bundle));
                                dismiss();
                            }
                        });
                    } else {
                        // With no active link, the PK request is posted immediately.
                        isResponse = true;
                        Bundle bundle = new Bundle();
                        bundle.putInt("fromType", fromType);
                        bundle.putLong("userId", myRecordBean.getUid());
                        EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_REQUEST_PK_REQUEST, bundle));
                        dismiss();
                    }

                } else if (myRecordBean.getOprationType() == 2) {
                    isResponse = true;
                    EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_RESPOND_PK_REQUEST, true, myRecordBean));
                    dismiss();
                }
                break;
        }
    }

    private void timeObservable() {
        // Any running timer is stopped first so that a repeat call cannot leave two countdowns
        // updating the label.
        cancelCountDown();
        // interval emits 0 immediately and then 1, 2 and so on each second; it ticks on the io
        // scheduler but is observed on the main thread, so the label can be updated.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        expDisposable = d;
                    }

                    @Override
                    public void onNext(Long number) {
                        // Trace: tick 0 shows 20s and tick 20 shows 0s, then tick 21, about 21
                        // seconds in, disposes the timer and dismisses. That dismissal reaches
                        // onDestroyView, which posts the decline because isResponse is still
                        // false. The state-loss-tolerant dismiss is used because a tick can arrive
                        // after state has been saved.
                        if (number > 20) {
                            expDisposable.dispose();
                            dismissAllowingStateLoss();
                        } else {
                            tvReject.setText(String.format("拒绝(%ds)", (int) (20 - number)));
                        }
                    }

                    // Errors and completion are both ignored; the timer only stops through
                    // dispose.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void cancelCountDown() {
        // Only a live timer is disposed, and the reference is then cleared so the next call starts
        // fresh.
        if (expDisposable != null && !expDisposable.isDisposed()) {
            expDisposable.dispose();
            expDisposable = null;
        }
    }

    @Override
    public void onDestroyView() {
        // The timer is stopped before the view is torn down, so onNext no longer writes to
        // tvReject.
        cancelCountDown();
        // An incoming invite that closes without an explicit answer, whether from the countdown or
        // any other dismissal, is answered as a decline.
        if (myRecordBean != null && myRecordBean.getOprationType() == 2 && !isResponse) {
            EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_RESPOND_PK_REQUEST, false, myRecordBean));
        }
        super.onDestroyView();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, where commit would throw. Any exception from the transaction is swallowed, so in
        // that case the dialog just does not appear.
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception ignored) {
        }
    }
}
