/*
 * Bottom-sheet dialog that lists three guard tiers for a room, lets the user pick and buy one, and
 * shows the user's diamond balance. Arguments are read in onViewCreated, the window is styled in
 * onActivityCreated, and initEventAndData asks the presenter for tier details. The success
 * callback for those details fills the three tier slots, selects slot 1 and chains a
 * user-attribute request, whose callback updates the cached user and the balance label. Clicks
 * switch the selected tier (guardTypeChoose and guardFeeChoose, which the buy button reads), show
 * one of four tip images, or open the rules web page or the guard list. Both purchase callbacks
 * dismiss the dialog.
 */
package com.zj.uni.liteav.ui.fragment.guard;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.MVPBaseDialogFragment;
import com.zj.uni.event.GotoChargeEvent;
import com.zj.uni.fragment.WebViewFragment;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.config.APIConfig;
import com.zj.uni.support.data.UserAttrInfo;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.result.BuyGuardResult;
import com.zj.uni.support.result.GetGuardDetailResult;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.PromptUtils;

import org.greenrobot.eventbus.EventBus;

import butterknife.OnClick;

public class GuardDetailDialogFragment extends MVPBaseDialogFragment<GuardDetailContract.View, GuardDetailPresenter> implements GuardDetailContract.View {

    /**
     * Argument keys read back in onViewCreated; the caller fills its Bundle under these names.
     */
    public static final String ROOM_ROLE = "roomRole";
    public static final String GUARD_TYPE = "guardType";
    public static final String GUARD_DUE_TIME = "guardDueTime";
    public static final String ROOM_ID = "roomId";


    /**
     * Room role from the arguments; it is only forwarded to the guard list dialog.
     */
    private int role;
    /**
     * Tier the user already holds, from the arguments; a slot's due-date label is shown only when
     * this equals the slot number and guardDueTime is non-empty.
     */
    private int myGuardType;
    /**
     * Passed to buyGuard as its anchor_id argument and forwarded to the guard list dialog.
     */
    private long roomId;
    private long mCoins;

    TextView tvGuardDetailMyCoin;
    TextView tvGuardType1;
    TextView tvGuardCoin1;
    ImageView ivGuardIcon1;
    ImageView ivGuardDetailTopBack;
    RelativeLayout llGuardType1;
    TextView tvGuardType2;
    TextView tvGuardCoin2;
    ImageView ivGuardIcon2;
    RelativeLayout llGuardType2;
    TextView tvGuardType3;
    TextView tvGuardCoin3;
    ImageView ivGuardIcon3;
    RelativeLayout llGuardType3;
    ImageView ivGuardDetailIcon1;
    TextView tvGuardDetail1;
    ImageView ivGuardDetailIcon2;
    TextView tvGuardDetail2;
    ImageView ivGuardDetailIcon3;
    TextView tvGuardDetail3;
    ImageView ivGuardDetailIcon4;
    TextView tvGuardDetail4;
    ImageView ivGuardDetailGoJoin;
    TextView tvGuardDetailAllGuard;
    ImageView ivGuardDetailComment;
    RelativeLayout llGuardDetailTop;
    TextView tvGuardDate1;
    TextView tvGuardDate2;
    TextView tvGuardDate3;
    ImageView ivGuardDetailImg4;
    LinearLayout llGuardDetailZungui;
    ImageView ivGuardDetailImg3;
    LinearLayout llGuardDetailJinchang;
    ImageView ivGuardDetailImg2;
    LinearLayout llGuardDetailLiwu;
    ImageView ivGuardDetailImg1;
    LinearLayout llGuardDetailShenfen;
    /**
     * Root layout; its dispatch-key callback, set in initEventAndData, hides every tip image.
     */
    MyConstraintLayout clWhole;



    /**
     * Tier numbers searched for in the detail response, so each slot gets its tier whatever order
     * the entries arrive in.
     */
    private static final int GUARD_TYPE_1 = 1;
    private static final int GUARD_TYPE_2 = 2;
    private static final int GUARD_TYPE_3 = 3;

    /**
     * Per-slot tier type and fee filled by getGuardDetailsSuccess; they stay 0 until a response
     * with more than two entries arrives.
     */
    private int guardType1;
    private int guardType2;
    private int guardType3;
    private long guardFee1;
    private long guardFee2;
    private long guardFee3;

    /**
     * Current selection, copied from one slot by setTopComentState; a 0 in either field makes the
     * buy click do nothing.
     */
    private int guardTypeChoose;
    private long guardFeeChoose;
    /**
     * Starts empty rather than null, but getString returns null when the key is absent; every read
     * goes through TextUtils.isEmpty, which accepts null.
     */
    private String guardDueTime = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guard_detail;
    }


    /**
     * Hides all tip images, makes any key dispatch that clWhole reports hide them again, then
     * requests tier details, which arrive in getGuardDetailsSuccess.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTipsImgState(0);
        clWhole.setListeaner(new ConstraintLayoutDispatchKeyListeaner() {
            @Override
            public void onDispatchKey() {
                setTipsImgState(0);
            }
        });
        presenter.getGuardDetails();
    }

    /**
     * Highlights the chosen slot with white text and its icon, dims the other two and hides their
     * date labels, then copies that slot's type and fee into the selection. Example: with
     * myGuardType 2 and a due time set, choosing slot 2 shows tvGuardDate2, while choosing slot 1
     * hides every date. Type 3 colours the fourth perk text #333333, types 1 and 2 colour it
     * #999999; any other value changes nothing and keeps the previous selection.
     */
    private void setTopComentState(int type) {
        switch (type) {
            case 1:
                tvGuardType1.setTextColor(Color.WHITE);
                tvGuardCoin1.setTextColor(Color.WHITE);
                ivGuardIcon1.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(guardDueTime) && myGuardType == 1) {
                    tvGuardDate1.setVisibility(View.VISIBLE);
                } else {
                    tvGuardDate1.setVisibility(View.GONE);
                }

                tvGuardType2.setTextColor(Color.parseColor("#66ffffff"));
                tvGuardCoin2.setTextColor(Color.parseColor("#66ffffff"));
                ivGuardIcon2.setVisibility(View.INVISIBLE);
                tvGuardDate2.setVisibility(View.GONE);

                tvGuardType3.setTextColor(Color.parseColor("#66ffffff"));
                tvGuardCoin3.setTextColor(Color.parseColor("#66ffffff"));
                ivGuardIcon3.setVisibility(View.INVISIBLE);
                tvGuardDate3.setVisibility(View.GONE);

                ivGuardDetailIcon4.setImageResource(R.mipmap.ic_launcher_icon);
                tvGuardDetail4.setTextColor(Color.parseColor("#999999"));

                ivGuardDetailTopBack.setBackgroundResource(R.mipmap.ic_launcher_icon);

                // The buy click reads these two fields, so this assignment is what makes a slot
                // purchasable.
                guardTypeChoose = guardType1;
                guardFeeChoose = guardFee1;

                break;
            case 2:
                tvGuardType1.setTextColor(Color.parseColor("#66ffffff"));
                tvGuardCoin1.setTextColor(Color.parseColor("#66ffffff"));
                ivGuardIcon1.setVisibility(View.INVISIBLE);
                tvGuardDate1.setVisibility(View.GONE);

                tvGuardType2.setTextColor(Color.WHITE);
                tvGuardCoin2.setTextColor(Color.WHITE);
                ivGuardIcon2.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(guardDueTime) && myGuardType == 2) {
                    tvGuardDate2.setVisibility(View.VISIBLE);
                } else {
                    tvGuardDate2.setVisibility(View.GONE);
                }

                tvGuardType3.setTextColor(Color.parseColor("#66ffffff"));
                tvGuardCoin3.setTextColor(Color.parseColor("#66ffffff"));
                ivGuardIcon3.setVisibility(View.INVISIBLE);
                tvGuardDate3.setVisibility(View.GONE);

                ivGuardDetailIcon4.setImageResource(R.mipmap.ic_launcher_icon);
                tvGuardDetail4.setTextColor(Color.parseColor("#999999"));

                ivGuardDetailTopBack.setBackgroundResource(R.mipmap.ic_launcher_icon);

                guardTypeChoose = guardType2;
                guardFeeChoose = guardFee2;

                break;
            case 3:
                tvGuardType1.setTextColor(Color.parseColor("#66ffffff"));
                tvGuardCoin1.setTextColor(Color.parseColor("#66ffffff"));
                ivGuardIcon1.setVisibility(View.INVISIBLE);
                tvGuardDate1.setVisibility(View.GONE);

                tvGuardType2.setTextColor(Color.parseColor("#66ffffff"));
                tvGuardCoin2.setTextColor(Color.parseColor("#66ffffff"));
                ivGuardIcon2.setVisibility(View.INVISIBLE);
                tvGuardDate2.setVisibility(View.GONE);

                tvGuardType3.setTextColor(Color.WHITE);
                tvGuardCoin3.setTextColor(Color.WHITE);
                ivGuardIcon3.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(guardDueTime) && myGuardType == 3) {
                    tvGuardDate3.setVisibility(View.VISIBLE);
                } else {
                    tvGuardDate3.setVisibility(View.GONE);
                }

                ivGuardDetailIcon4.setImageResource(R.mipmap.ic_launcher_icon);
                tvGuardDetail4.setTextColor(Color.parseColor("#333333"));

                ivGuardDetailTopBack.setBackgroundResource(R.mipmap.ic_launcher_icon);
                guardTypeChoose = guardType3;
                guardFeeChoose = guardFee3;

                break;
        }
    }

    /**
     * Copies the arguments into fields before the superclass handler runs; with no arguments the
     * fields keep their defaults, 0 and an empty due time.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle data = getArguments();
        if (data != null) {
            role = data.getInt(ROOM_ROLE);
            roomId = data.getLong(ROOM_ID);
            myGuardType = data.getInt(GUARD_TYPE);
            guardDueTime = data.getString(GUARD_DUE_TIME);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Makes the dialog window full width and only as tall as its content, pins it to the bottom,
     * and gives it a transparent background and the bottom-dialog animation; the gravity change
     * takes effect only once the attributes are passed back with setAttributes.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * One handler for every bound id: the three slot rows change the selection, the four perk rows
     * each show a single tip image, and the remaining ids open the rules page, open the guard list
     * or start a purchase.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.iv_guard_detail_comment, R.id.ll_guard_type_1, R.id.ll_guard_type_2, R.id.ll_guard_type_3, R.id.iv_guard_detail_go_join, R.id.tv_guard_detail_all_guard, R.id.ll_guard_detail_liwu, R.id.ll_guard_detail_shenfen, R.id.ll_guard_detail_jinchang, R.id.ll_guard_detail_zungui})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_guard_detail_comment:
                goGuardDetailH5();
                break;
            case R.id.ll_guard_type_1:
                setTopComentState(1);
                break;
            case R.id.ll_guard_type_2:
                setTopComentState(2);
                break;
            case R.id.ll_guard_type_3:
                setTopComentState(3);
                break;
            case R.id.iv_guard_detail_go_join:
                // Skips the purchase while the selected type or fee is 0, for example before
                // details have loaded; roomId goes in as the anchor id.
                if (guardTypeChoose != 0 && guardFeeChoose != 0) {
                    presenter.buyGuard(guardTypeChoose, roomId, guardFeeChoose);
                }
                break;
            case R.id.tv_guard_detail_all_guard:
                goGuardListFragment();
                break;
            case R.id.ll_guard_detail_shenfen://身份
                setTipsImgState(1);
                break;
            case R.id.ll_guard_detail_jinchang://进场
                setTipsImgState(2);
                break;
            case R.id.ll_guard_detail_liwu://礼物
                setTipsImgState(3);
                break;
            case R.id.ll_guard_detail_zungui://尊贵
                setTipsImgState(4);
                break;
        }
    }

    /**
     * Shows the guard list dialog with the same role, room, held tier and due time, then dismisses
     * this dialog so only the list remains.
     */
    private void goGuardListFragment() {
        GuardListDialogFragment guardListDialogFragment = GuardListDialogFragment.getInstance(role, roomId, myGuardType, guardDueTime);
        if (!guardListDialogFragment.isVisible()) {
            guardListDialogFragment.show(getActivity().getSupportFragmentManager(), "guardListDialogFragment");
        }
        dismiss();
    }

    /**
     * Opens the guard rule page in a WebViewFragment; the relative page path is appended to the
     * agreement host with nothing in between, so the host string has to supply the trailing
     * separator.
     */
    private void goGuardDetailH5() {
        RouterFragmentActivity.start(getActivity(), WebViewFragment.class, "守护规则", APIConfig.getAgreementHost() + "xieyi/guard-rule.html");
    }

    /**
     * 0 hides all four tip images and 1 to 4 show only the image with that index, so at most one
     * tip is visible at a time; any other value leaves the images as they are.
     */
    private void setTipsImgState(int type) {
        switch (type) {
            case 0:
                ivGuardDetailImg1.setVisibility(View.GONE);
                ivGuardDetailImg2.setVisibility(View.GONE);
                ivGuardDetailImg3.setVisibility(View.GONE);
                ivGuardDetailImg4.setVisibility(View.GONE);
                break;
            case 1:// 身份
                ivGuardDetailImg1.setVisibility(View.VISIBLE);
                ivGuardDetailImg2.setVisibility(View.GONE);
                ivGuardDetailImg3.setVisibility(View.GONE);
                ivGuardDetailImg4.setVisibility(View.GONE);
                break;
            case 2: // 进场
                ivGuardDetailImg1.setVisibility(View.GONE);
                ivGuardDetailImg2.setVisibility(View.VISIBLE);
                ivGuardDetailImg3.setVisibility(View.GONE);
                ivGuardDetailImg4.setVisibility(View.GONE);
                break;
            case 3: // 礼物
                ivGuardDetailImg1.setVisibility(View.GONE);
                ivGuardDetailImg2.setVisibility(View.GONE);
                ivGuardDetailImg3.setVisibility(View.VISIBLE);
                ivGuardDetailImg4.setVisibility(View.GONE);
                break;
            case 4: // 尊贵
                ivGuardDetailImg1.setVisibility(View.GONE);
                ivGuardDetailImg2.setVisibility(View.GONE);
                ivGuardDetailImg3.setVisibility(View.GONE);
                ivGuardDetailImg4.setVisibility(View.VISIBLE);
                break;
        }
    }

    //----------------------------------------------p层回调-------------------------------------
    @Override
    public void getGuardDetailsSuccess(GetGuardDetailResult result) {
        // Ignores a null result or null data, and fills slots only when more than two entries
        // arrive; entries after the third are never read. Each slot first takes the entry at its
        // own position, then is overwritten by the first of the three entries whose type equals
        // the slot number. Example: types [3, 1, 2] first give slots 3/1/2, then slot 1 takes
        // entry 1, slot 2 takes entry 2 and slot 3 takes entry 0, giving 1/2/3. A slot whose
        // number no entry carries keeps its positional entry.
        if (result != null && result.getData() != null) {
            // The buy button is shown whenever data is present, even when fewer than three entries
            // leave every slot at 0 and the buy click does nothing.
            ivGuardDetailGoJoin.setVisibility(View.VISIBLE);
            if (result.getData().size() > 2) {
                guardType1 = result.getData().get(0).getType();
                guardType2 = result.getData().get(1).getType();
                guardType3 = result.getData().get(2).getType();
                tvGuardType1.setText(result.getData().get(0).getName());
                tvGuardType2.setText(result.getData().get(1).getName());
                tvGuardType3.setText(result.getData().get(2).getName());
                guardFee1 = result.getData().get(0).getFee();
                guardFee2 = result.getData().get(1).getFee();
                guardFee3 = result.getData().get(2).getFee();

                if(result.getData().get(0).getType()==GUARD_TYPE_1){
                    guardType1 = result.getData().get(0).getType();
                    tvGuardType1.setText(result.getData().get(0).getName());
                    guardFee1 = result.getData().get(0).getFee();
                }else if(result.getData().get(1).getType()==GUARD_TYPE_1){
                    guardType1 = result.getData().get(1).getType();
                    tvGuardType1.setText(result.getData().get(1).getName());
                    guardFee1 = result.getData().get(1).getFee();
                }else if(result.getData().get(2).getType()==GUARD_TYPE_1){
                    guardType1 = result.getData().get(2).getType();
                    tvGuardType1.setText(result.getData().get(2).getName());
                    guardFee1 = result.getData().get(2).getFee();
                }

                if(result.getData().get(0).getType()==GUARD_TYPE_2){
                    guardType2 = result.getData().get(0).getType();
                    tvGuardType2.setText(result.getData().get(0).getName());
                    guardFee2 = result.getData().get(0).getFee();
                }else if(result.getData().get(1).getType()==GUARD_TYPE_2){
                    guardType2 = result.getData().get(1).getType();
                    tvGuardType2.setText(result.getData().get(1).getName());
                    guardFee2 = result.getData().get(1).getFee();
                }else if(result.getData().get(2).getType()==GUARD_TYPE_2){
                    guardType2 = result.getData().get(2).getType();
                    tvGuardType2.setText(result.getData().get(2).getName());
                    guardFee2 = result.getData().get(2).getFee();
                }

                if(result.getData().get(0).getType()==GUARD_TYPE_3){
                    guardType3 = result.getData().get(0).getType();
                    tvGuardType3.setText(result.getData().get(0).getName());
                    guardFee3 = result.getData().get(0).getFee();
                }else if(result.getData().get(1).getType()==GUARD_TYPE_3){
                    guardType3 = result.getData().get(1).getType();
                    tvGuardType3.setText(result.getData().get(1).getName());
                    guardFee3 = result.getData().get(1).getFee();
                }else if(result.getData().get(2).getType()==GUARD_TYPE_3){
                    guardType3 = result.getData().get(2).getType();
                    tvGuardType3.setText(result.getData().get(2).getName());
                    guardFee3 = result.getData().get(2).getFee();
                }

                // Fees are shown as plain numbers. With a non-empty due time all three date labels
                // get the same text, and setTopComentState decides which one is visible.
                tvGuardCoin1.setText("" + guardFee1);
                tvGuardCoin2.setText("" + guardFee2);
                tvGuardCoin3.setText("" + guardFee3);
                if (!TextUtils.isEmpty(guardDueTime)) {
                    tvGuardDate1.setText(guardDueTime + "到期");
                    tvGuardDate2.setText(guardDueTime + "到期");
                    tvGuardDate3.setText(guardDueTime + "到期");
                }
            }
        }
        // Runs even for an empty or null response, so slot 1 is always selected, possibly with
        // type and fee 0. The user-attribute request is chained here, so it starts only after the
        // details reply.
        setTopComentState(1);
        presenter.getUserAttrs();
    }

    @Override
    public void buyGuardSuccess(BuyGuardResult result) {
        // On success, posts a FragmentEvent with the new guard type and due time from the result
        // data and shows a toast. The code -400008 posts a GotoChargeEvent instead of a message,
        // and any other code shows the server's message. The dialog closes in every branch.
        if (result.isSuccess()) {
            EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.ROOM_USER_GUARD_SUCCESS, result.getData().getGuardType(), result.getData().getDueTime()));
            PromptUtils.getInstance().showShortToast("开通成功");
        } else if (result.getCode() == -400008) {
            EventBus.getDefault().post(new GotoChargeEvent());
        } else {
            PromptUtils.getInstance().showShortToast(result.getMessage());
        }
        dismiss();
    }

    @Override
    public void buyGuardFailure(int code, String msg) {
        // Only -400008 gets a visible reaction, a GotoChargeEvent; other codes and the message are
        // dropped, and the dialog just closes.
        if (code == -400008) {
            EventBus.getDefault().post(new GotoChargeEvent());
        }
        dismiss();
    }


    @Override
    public void fillUserInfo(UserAttrInfo data) {
        // Null data leaves both the cache and the balance label unchanged. Otherwise the cached
        // UserInfo receives the new level, experience and next-level experience, is written back
        // with Cache.addUserInfo, and the balance label shows the count from getKucoin.
        if (data != null) {
            UserInfo userInfo = Cache.getUserInfo();
            userInfo.setUserLevel(data.getUserLevel());
            userInfo.setUserExp(data.getUserEx());
            userInfo.setLevelUpNeedExpUser(data.getUserNextEx());//本等级所需经验
            Cache.addUserInfo(userInfo);
            mCoins = data.getKucoin();
            tvGuardDetailMyCoin.setText("我的钻石：" + mCoins);
        }
    }

}
