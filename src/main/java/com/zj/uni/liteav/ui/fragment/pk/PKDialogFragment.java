/*
 * Bottom-sheet PK menu for an anchor, laid out from dlg_pk, whose five bound views all route
 * through onViewClicked. Record and settings open their dialogs through LiveDialogManager and
 * close this one; rules opens its dialog while leaving this one up. Random and invite PK first
 * require anchor level 2 or above, and if a co-host mic link is connected or disconnected, a
 * confirmation that posts PKToCloseLCEvent before going on. Both PK paths run the server
 * qualification check on an IO thread behind a progress dialog and open the matching PK dialog
 * only on a successful result. The single disposable field tracks the pending check, so a new
 * request or a dismissal cancels it.
 */
package com.zj.uni.liteav.ui.fragment.pk;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.uni.R;
import com.zj.uni.base.BaseDialogFragment;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.liteav.optimal.manager.MixedMicManager;
import com.zj.uni.liteav.optimal.widget.EvenMicStatus;
import com.zj.uni.liteav.ui.helper.LiveRoomHelper;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.entity.PKToCloseLCEvent;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.result.BaseResult;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.ToastUtils;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.utils.dialog.CenterTipDialog;
import com.zj.uni.utils.dialog.ProgressDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class PKDialogFragment extends BaseDialogFragment {


    @BindView(R.id.tv_pk_record)
    TextView tvPkRecord;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.iv_random)
    ImageView ivRandomPk;
    @BindView(R.id.iv_invite)
    ImageView ivInvitePk;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    /**
     * Subscription of the most recent qualification check; set in onSubscribe and cleared by
     * cancelDisposable.
     */
    Disposable disposable;

    //Fragment的初始化方法
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {


    }

    //传入fragment的布局
    @Override
    protected int getLayoutId() {
        return R.layout.dlg_pk;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // Anchors the sheet to the screen bottom with the BottomDialog slide animation, full
        // width, 275dp tall, over a fully transparent window background.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(275));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.iv_invite, R.id.iv_random, R.id.tv_pk_record, R.id.tv_rule, R.id.tv_setting})
    public void onViewClicked(View view) {
        // The random and invite cases differ only in which request follows the level and mic
        // checks.
        switch (view.getId()) {
            case R.id.iv_random: // 随机pk
                // Anchors below level 2 only get a toast; the invite case below applies the same
                // gate.
                if (UserUtils.getUserInfo().getAnchorLevel() < 2) {
                    ToastUtils.showLongToast(this.getActivity(), "主播等级未到达2级，请稍后再来吧～");
                } else {
                    EvenMicStatus currentMicStatus = MixedMicManager.getInstance().getCurrentMicStatus();
                    // A mic link counts as active in both the connected and disconnected states;
                    // in either one the anchor must confirm ending it, and only the dialog's right
                    // button continues to the PK request.
                    if (currentMicStatus == EvenMicStatus.EVEN_MIC_SUCCESS || currentMicStatus == EvenMicStatus.EVEN_MIC_DISCONNECT) {
                        LiveRoomHelper.showTipDialog(this.getActivity(), "是否断开当前连麦", new CenterTipDialog.OnClickListenerAdapter() {
                            @Override
                            public void onRightBtnClick() {
                                // Logs the disconnect, closes any mic application dialog and
                                // broadcasts PKToCloseLCEvent before the qualification request
                                // goes out.
                                LogHelper.savaNomarlLog(getActivity(), "LinkMic----主播取消连麦");
                                LiveDialogManager.getInstance().dismissApplyMicDialog();
                                EventBus.getDefault().post(new PKToCloseLCEvent());
                                goRandomPK();
                            }
                        });
                    } else {
                        goRandomPK();
                    }
                }
                break;
            case R.id.iv_invite: //邀请pk
                if (UserUtils.getUserInfo().getAnchorLevel() < 2) {
                    ToastUtils.showLongToast(this.getActivity(), "主播等级未到达2级，请稍后再来吧～");
                } else {
                    EvenMicStatus currentMicStatus = MixedMicManager.getInstance().getCurrentMicStatus();
                    if (currentMicStatus == EvenMicStatus.EVEN_MIC_SUCCESS || currentMicStatus == EvenMicStatus.EVEN_MIC_DISCONNECT) {
                        LiveRoomHelper.showTipDialog(this.getActivity(), "是否断开当前连麦", new CenterTipDialog.OnClickListenerAdapter() {
                            @Override
                            public void onRightBtnClick() {
                                LogHelper.savaNomarlLog(getActivity(), "LinkMic----主播取消连麦");
                                LiveDialogManager.getInstance().dismissApplyMicDialog();
                                EventBus.getDefault().post(new PKToCloseLCEvent());
                                goInvitePK();
                            }
                        });
                    } else {
                        goInvitePK();
                    }
                }
                break;
            case R.id.tv_pk_record: //pk记录
                // Record and settings replace this menu, whereas the rules dialog opens over it
                // without dismissing it.
                LiveDialogManager.getInstance().showPKRecordDialog();
                dismiss();
                break;
            case R.id.tv_setting: //pk设置
                LiveDialogManager.getInstance().showPKSettingDialog();
                dismiss();
                break;
            case R.id.tv_rule:  //pk规则
                LiveDialogManager.getInstance().showPKRuleDialogNew();
                break;
            default:
                break;
        }
    }



    /**
     * Opens the invite PK dialog in mode 1 once the server confirms the anchor may PK. Any earlier
     * check still in flight is cancelled first, so only one result can reach this fragment.
     */
    private void goInvitePK() {
        cancelDisposable();
        ProgressDialog.getDefault().showTipDialog(LiveDialogManager.getInstance().getActivity(), "");
        DefaultRetrofitAPI.api().checkMyPKQualification()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(BaseResult resultBean) {
                        // The progress dialog closes on every outcome; a result that is not a
                        // success leaves this menu open with nothing else shown.
                        ProgressDialog.getDefault().dismiss();
                        if (resultBean != null && resultBean.isSuccess()) {
                            LiveDialogManager.getInstance().showInvitePKDialog(1);
                            dismiss();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        ProgressDialog.getDefault().dismiss();
                        // Progress is dismissed before the base observer's own failure handling
                        // runs.
                        super.onFailure(errorCode, msg);
                    }
                });
    }

    /**
     * Same flow as goInvitePK but ends in the random PK dialog; because both paths share one
     * disposable, starting either cancels a pending check from the other.
     */
    private void goRandomPK() {
        cancelDisposable();
        ProgressDialog.getDefault().showTipDialog(LiveDialogManager.getInstance().getActivity(), "");
        DefaultRetrofitAPI.api().checkMyPKQualification()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(BaseResult resultBean) {
                        ProgressDialog.getDefault().dismiss();
                        if (resultBean != null && resultBean.isSuccess()) {
                            if (LiveDialogManager.getInstance() != null) {
                                LiveDialogManager.getInstance().showRandomPKDialog();
                            }
                            dismiss();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        ProgressDialog.getDefault().dismiss();
                        super.onFailure(errorCode, msg);
                    }
                });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Disposing here keeps a late success callback from opening a PK dialog after this menu is
        // gone.
        cancelDisposable();
        super.onDismiss(dialog);
    }

    private void cancelDisposable() {
        // Null is written back only after an active subscription is disposed; an already disposed
        // one stays in the field and is skipped by the isDisposed check.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

}
