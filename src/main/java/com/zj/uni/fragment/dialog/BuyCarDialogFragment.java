/*
 * Shows a bottom-anchored dialog for buying or renewing a car for oneself, or for gifting it to
 * another user chosen by id. initEventAndData takes the car and a type from the arguments and may
 * reload the car from the server. setViewDetail then wires the id input and fetches the coin
 * balance, and updateCarPrice recomputes the price and expiry text after each selection or
 * gift-target change. Shared fields such as buyDate, buyForOther, isPurchased, targetUser and
 * totalPrice carry the current choice to the buy button, which checks the target and balance, asks
 * for confirmation and posts the purchase. The dialog's cancel first closes the id input panel
 * before it closes the dialog itself.
 */
package com.zj.uni.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.BaseDialogFragment;
import com.zj.uni.event.UpdateCarListEvent;
import com.zj.uni.fragment.recharge.Rechargefragment;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.CarBean;
import com.zj.uni.support.data.CarBuyFeeBean;
import com.zj.uni.support.result.AssetQueryResult;
import com.zj.uni.support.result.CarConfigResult;
import com.zj.uni.support.result.DataResult;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.storage.cache.ObjectCacheID;
import com.zj.uni.support.util.DateUtils;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.utils.dialog.CenterTipDialog;
import com.zj.uni.utils.filter.TextLengthFilter;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.BlockingBaseObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 购买/赠送座驾窗口
 * <p>
 */
public class BuyCarDialogFragment extends BaseDialogFragment {
    @BindView(R.id.id_car_image)
    ImageView mCarImage;

    @BindView(R.id.id_buy_one_month)
    RadioButton mBuyOneMonth;

    @BindView(R.id.id_field_user_id)
    View mObjectView;

    @BindView(R.id.id_car_name)
    TextView mCarName;

    @BindView(R.id.id_car_nickName)
    TextView mTargetUserName;

    @BindView(R.id.id_target_user_id_edit)
    EditText mTargetUserId;

    @BindView(R.id.id_car_diamonds)
    TextView mCarPrice;

    @BindView(R.id.id_car_total)
    TextView mCarValue;

    @BindView(R.id.id_car_expire)
    TextView mCarTime;

    @BindView(R.id.id_buy_time_unit)
    TextView mBuyTimeTxt;

    @BindView(R.id.id_buy_car)
    ImageView mBuyCarBtn;

    @BindView(R.id.id_buy_for_other)
    RadioButton mBuyForOther;

    @BindView(R.id.id_rl_bg)
    View mRootView;

    @BindView(R.id.id_main_field)
    View mMainView;

    @BindView(R.id.id_field_input)
    View mInputView;

    @BindView(R.id.et_chat)
    EditText etChat;

    @BindView(R.id.id_submit_btn)
    View mSubmitBtn;

    /**
     * Selects renewal fees over buy fees. It starts from the car's own flag, but setGiveDetail
     * replaces it with the flag returned for the gift target, and choosing the self option
     * restores it.
     */
    boolean isPurchased;
    private long mCarId;
    private long targetUser;
    /**
     * Derived from isPurchased on every updateCarPrice call and sent unchanged to userBuyCar.
     */
    private int buyType; // 1：开通     2：续费
    private int buyDate = 1; // 1：1个月  2：3个月  3：6个月
    String targetNickName;
    private CarBean mCarInfo;
    /**
     * Written by updateCarPrice and compared with kucoin in checkUserMoney before any purchase
     * request.
     */
    private long totalPrice = 0L;
    /**
     * -1 marks an unknown balance, either not loaded yet or a failed query. checkUserMoney then
     * lets the purchase go on, and buyCar's response handling can still show the balance prompt.
     */
    private long kucoin = -1L;
    /**
     * Comes from the "type" argument. Only the value 1 hides the target-user row for a car the
     * user already owns.
     */
    private int fragmentType;
    private boolean buyForOther;
    boolean isSubmitUserId;
    final long DAY_TEIM_MILLIS = 24 * 60 * 60 * 1000;

    private InputMethodManager imm;
    boolean isShowKeyboard;
    int locationY;

    public BuyCarDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Uses reLoad false, so the given car is shown without a server fetch.
     */
    public static BuyCarDialogFragment newInstance(int fragmentType, CarBean carInfo) {
        return newInstance(fragmentType, false, carInfo);
    }

    /**
     * Stores the car, the type and the reload flag as arguments so a recreated fragment gets the
     * same state. putSerializable needs CarBean to be Serializable.
     */
    public static BuyCarDialogFragment newInstance(int fragmentType, boolean reLoad, CarBean carInfo) {
        Bundle bundle = new Bundle();
        BuyCarDialogFragment fragment = new BuyCarDialogFragment();
        bundle.putSerializable("carInfo", carInfo);
        bundle.putInt("type", fragmentType);
        bundle.putBoolean("reLoad", reLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // Removes the dialog title bar. Window.requestFeature only takes effect before content is
        // added to the window.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return R.layout.dlg_layout_buy_car;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setCancelable(true);
        // The argument must be present, because mCarInfo.getId() a few steps below would throw on
        // a null car.
        mCarInfo = (CarBean) getArguments().getSerializable("carInfo");
        fragmentType = getArguments().getInt("type", 0);
        boolean reLoad = getArguments().getBoolean("reLoad", false);
        mCarId = mCarInfo.getId();
        // With reLoad, the views are filled only after getCarConfig answers. A null result or a
        // failure shows a toast and dismisses the dialog, and bindToLifecycle ties the request to
        // the fragment's lifecycle.
        if (reLoad) {
            DefaultRetrofitAPI.api().getCarConfig(mCarId)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<DataResult<CarBean>>() {
                        @Override
                        public void onSuccess(DataResult<CarBean> result) {
                            if (result != null) {
                                mCarInfo = result.getData();
                                setViewDetail();
                            } else {
                                PromptUtils.getInstance().showLongToast("无法获取座驾信息");
                                dismiss();
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            PromptUtils.getInstance().showLongToast(msg);
                            dismiss();
                        }
                    });
        } else {
            setViewDetail();
        }
    }

    /**
     * Runs once the car is known, either directly or after the reload. A null car only shows a
     * toast and leaves the dialog open with empty fields.
     */
    private void setViewDetail() {
        if (mCarInfo != null) {
            mTargetUserId.setFilters(new InputFilter[]{new TextLengthFilter(8, "...")});
            isPurchased = mCarInfo.isPurchased();
            imm = (InputMethodManager) etChat.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The balance arrives asynchronously, so kucoin can still be -1 when the user taps
            // buy.
            getUserKubi();
            updateDialogView();

            etChat.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The submit button is visible only while the id field has text.
                    if (TextUtils.isEmpty(s)) {
                        mSubmitBtn.setVisibility(View.INVISIBLE);
                    } else {
                        mSubmitBtn.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Returning false lets the editor keep its default handling of the action.
            etChat.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    isSubmitUserId = true;
                }
                return false;
            });
        } else {
            PromptUtils.getInstance().showLongToast("无法获取座驾信息");
        }
    }

    /**
     * Loads the user's coin balance into kucoin. On failure it resets kucoin to -1 so
     * checkUserMoney skips its local check.
     */
    private void getUserKubi() {
        DefaultRetrofitAPI.api()
                .getAssetQuery()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AssetQueryResult>() {

                    @Override
                    public void onSuccess(AssetQueryResult bean) {
                        kucoin = bean.getData().getKucoin();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        kucoin = -1L;
                    }
                });
    }

    /**
     * Fills in the image, the name and the one-month buy price, then the period-dependent total
     * and expiry through updateCarPrice. Glide shows the launcher icon while loading, on error and
     * for a null URL.
     */
    private void updateDialogView() {
        Glide.with(getContext())
                .load(mCarInfo.getUrlIcon())
                .apply(new RequestOptions()
                        .fitCenter()
                        .placeholder(R.mipmap.ic_launcher_icon)
                        .dontAnimate()
                        .error(R.mipmap.ic_launcher_icon)
                        .fallback(R.mipmap.ic_launcher_icon))
                .into(mCarImage);
        mCarName.setText(mCarInfo.getName());
        CarBuyFeeBean carBuyFee = mCarInfo.getCarBuyFee();
        mCarPrice.setText(String.format("%d钻石/月", carBuyFee.getBuy1()));
        updateCarPrice();
    }

    /**
     * Recomputes buyType, the duration label, totalPrice and the expiry text from the current
     * fields. Every selection handler and setGiveDetail call it after changing state.
     */
    private void updateCarPrice() {
        mCarId = mCarInfo.getId();
        buyType = isPurchased ? 2 : 1;

        // When gifting, only the label changes. By this point isPurchased reflects the target user
        // if setGiveDetail has already run.
        if (buyForOther) {
            if (isPurchased) {
                mBuyTimeTxt.setText("续费时长");
            } else {
                mBuyTimeTxt.setText("开通时长");
            }
        } else {
            // For the user's own purchase, the car's own flag decides the label, and with
            // fragmentType 1 an owned car also hides the target-user row.
            if (mCarInfo.isPurchased()) {
                if (fragmentType == 1) {
                    mObjectView.setVisibility(View.GONE);
                    mBuyTimeTxt.setText("续费时长");
                } else {
                    mBuyTimeTxt.setText("开通时长");
                }
                mBuyCarBtn.setImageResource(R.mipmap.ic_launcher_icon);
            } else {
                mObjectView.setVisibility(View.VISIBLE);
                mBuyTimeTxt.setText("开通时长");
                mBuyCarBtn.setImageResource(R.mipmap.ic_launcher_icon);
            }
        }

        long currTime;
        boolean isSameType = false;
        // Scans the cached car list for an entry with this car id and status 2. If one is found,
        // the new period starts from now instead of from the car's current expiry.
        List<CarBean> resultList = Cache.getResult(ObjectCacheID.MY_CAR_LIST.name(), null);
        if (resultList != null) {
            for (CarBean car : resultList) {
                if (car.getCarId() == mCarId && car.getCarStatus() == 2) {
                    isSameType = true;
                }
            }
        }
        // The start time is now in every case except the user's own renewal of an owned car, where
        // the period extends getExpireTime. For example, an expiry on 10 May with buyDate 2 shows
        // 10 August.
        if (isSameType) {
            currTime = System.currentTimeMillis();
        } else if (!buyForOther) {
            if (isPurchased) {
                /**
                 * 当前的有效期时间加上所选购买时间 = 购买时间
                 */
                currTime = mCarInfo.getExpireTime();
            } else {
                currTime = System.currentTimeMillis();
            }
        } else {
            currTime = System.currentTimeMillis();
        }
        CarBuyFeeBean carBuyFee = mCarInfo.getCarBuyFee();
        int year = DateUtils.getYearByTimeStamp(currTime);
        int month = DateUtils.getMonthByTimeStamp(currTime);
        int day = DateUtils.getDayByTimeStamp(currTime);
        // Each buyDate adds 1, 3 or 6 months and picks the renew or buy fee of that length by
        // isPurchased. For example, buyDate 3 on an owned car uses getRenew6.
        if (buyDate == 1) {
            month = month + 1;
            totalPrice = isPurchased ? carBuyFee.getRenew1() : carBuyFee.getBuy1();
        } else if (buyDate == 2) {
            month = month + 3;
            totalPrice = isPurchased ? carBuyFee.getRenew3() : carBuyFee.getBuy3();
        } else if (buyDate == 3) {
            month = month + 6;
            totalPrice = isPurchased ? carBuyFee.getRenew6() : carBuyFee.getBuy6();
        }
        // Months past December wrap into the next year. For example, November plus 3 gives
        // month 14, which shows as 2 of the next year, and July plus 6 gives 13, which shows
        // as 1 of the next year.
        if (month > 12) {
            year += 1;
            month -= 12;
        }
        // Clamps the day to the month length that DateUtils.getDaysByYearMonth returns for the
        // target month, so a start on the 31st never prints a day past the end of a shorter month.
        int dayByYearMonth = DateUtils.getDaysByYearMonth(month);
        if (day > dayByYearMonth) {
            day = dayByYearMonth;
        }

        // Pads single-digit months with a leading zero, so month 3 prints as 03 and month 11 as
        // 11.
        String tempMonth = "";
        if (month < 10) {
            tempMonth = "0";
        }
        tempMonth = tempMonth + month;
        String expireTime = String.format("%d年%s月%d日", year, tempMonth, day);
        mCarValue.setText(String.format("总计：%d钻石", totalPrice));
        mCarTime.setText(String.format("有效期至：%s", expireTime));
    }

    /**
     * Sums DateUtils.getDaysByYearMonth over maxIndex consecutive months starting at the current
     * month and returns a day count. maxIndex 0 returns 0.
     */
    private int getTimeMillisForDay(int maxIndex) {
        int day = 0;
        int month = DateUtils.getCurrentMonth();
        for (int i = 0; i < maxIndex; i++) {
            day += DateUtils.getDaysByYearMonth(month + i);
        }
        return day;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returns CancelableDialog, so a back press or outside touch first closes the id input
        // panel.
        return new CancelableDialog(getActivity());
    }

    /**
     * 设置宽度铺满屏幕并从底部显示
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Stretches the window to the screen's pixel width, anchors it at the bottom and makes its
        // background transparent.
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = getActivity().getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        window.setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * Both the newly checked and the unchecked button of a group fire this handler, and only the
     * checked one is handled. After each branch updates state, updateCarPrice refreshes the price
     * and expiry.
     */
    @OnCheckedChanged({R.id.id_buy_one_month, R.id.id_buy_three_month, R.id.id_buy_six_month, R.id.id_buy_for_other, R.id.id_buy_for_me})
    public void onRadioCheck(CompoundButton view, boolean isChecked) {
        if (isChecked) {
            switch (view.getId()) {
                case R.id.id_buy_one_month:
                    buyDate = 1;
                    break;
                case R.id.id_buy_three_month:
                    buyDate = 2;
                    break;
                case R.id.id_buy_six_month:
                    buyDate = 3;
                    break;
                // Switching back to buying for oneself clears the gift target and restores
                // isPurchased from the car, because a gift lookup may have overwritten it.
                case R.id.id_buy_for_me:
                    targetUser = 0;
                    buyForOther = false;
                    targetNickName = null;
                    mTargetUserId.setText("");
                    mTargetUserName.setText("");
                    mTargetUserId.setVisibility(View.INVISIBLE);
                    mTargetUserName.setVisibility(View.INVISIBLE);
                    isPurchased = mCarInfo.isPurchased();
                    if (isPurchased) {
                        mBuyCarBtn.setImageResource(R.mipmap.ic_launcher_icon);
                    } else {
                        mBuyCarBtn.setImageResource(R.mipmap.ic_launcher_icon);
                    }
                    // Resets the period to one month. If that button was not already checked,
                    // setChecked fires this handler again, which sets buyDate to 1 and recomputes
                    // the price.
                    mBuyOneMonth.setChecked(true);
                    break;
                case R.id.id_buy_for_other:
                    buyForOther = true;
                    mTargetUserId.setVisibility(View.VISIBLE);
                    mTargetUserName.setVisibility(View.VISIBLE);
                    mBuyCarBtn.setImageResource(R.mipmap.ic_launcher_icon);
                    mBuyOneMonth.setChecked(true);
                    mTargetUserId.performClick();
                    break;
            }
            updateCarPrice();
        }
    }

    @OnClick({R.id.id_buy_car, R.id.id_target_user_edit, R.id.id_submit_btn})
    public void onClickBtn(View view) {
        switch (view.getId()) {
            case R.id.id_buy_car:
                if (mCarInfo == null) {
                    return;
                }
                // For a gift, the target id must have been confirmed by a lookup, must have a
                // nickname, and must differ from the current user's id.
                if (buyForOther) {
                    if (targetUser == 0) {
                        PromptUtils.getInstance().showLongToast("赠送人Id填写错误");
                        return;
                    } else if (TextUtils.isEmpty(targetNickName)) {
                        PromptUtils.getInstance().showLongToast("收礼人信息有误");
                        break;
                    } else if (targetUser == UserUtils.getUserInfo().getUserId()) {
                        PromptUtils.getInstance().showLongToast("不可赠送自己");
                        return;
                    }
                }
                // checkUserMoney shows the recharge prompt and returns false when the known
                // balance is below totalPrice. Otherwise a confirm dialog is shown, worded for a
                // purchase when targetUser is 0 and for a gift otherwise.
                if (checkUserMoney()) {
                    LogUtils.e("buyCar", String.format("%d, %d , %d, %d, %d, %d, %d", kucoin, totalPrice, UserUtils.getUserInfo().getUserId(), mCarId, buyType, buyDate, targetUser));
                    if (targetUser == 0) {
                        CenterTipDialog.getDefault().showTipDialog(getActivity(), "购买提示", "是否确认" + (mCarInfo.isPurchased() ? "续费" : "购买") + "此座驾", "取消", "确定", new CenterTipDialog.OnClickListener() {
                            @Override
                            public void onRightBtnClick() {
                                // targetUser is read at the moment the confirm button is tapped.
                                buyCar(targetUser);
                            }

                            @Override
                            public void onLeftBtnClick() {

                            }
                        });
                    } else {
                        CenterTipDialog.getDefault().showTipDialog(getActivity(), "赠送提示", "是否赠送座驾给\n" + targetNickName, "取消", "确定", new CenterTipDialog.OnClickListener() {
                            @Override
                            public void onRightBtnClick() {
                                buyCar(targetUser);
                            }

                            @Override
                            public void onLeftBtnClick() {

                            }
                        });
                    }
                }
                break;

            case R.id.id_target_user_edit:
                // Swaps the main panel for the id input panel and opens the soft keyboard on
                // etChat, pre-filling a previously confirmed target id.
                mMainView.setVisibility(View.GONE);
                mInputView.setVisibility(View.VISIBLE);
                if (imm == null) {
                    imm = (InputMethodManager) etChat.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                etChat.requestFocus();
                if (targetUser > 0) {
                    etChat.setText(String.valueOf(targetUser));
                    etChat.setSelection(etChat.getText().length());
                }
                imm.showSoftInput(etChat, 0);
                break;

            case R.id.id_submit_btn:
                isSubmitUserId = true;
                if (!TextUtils.isEmpty(etChat.getText().toString())) {
                    // Disables the button until the lookup answers so it cannot be submitted
                    // twice. Both response paths enable it again.
                    mSubmitBtn.setEnabled(false);
                    getGiveCarConfirm(etChat.getText().toString(), mCarId);
                }
                break;

            default:
                LogUtils.e("", "");
                break;
        }
    }

    private boolean checkUserMoney() {
        // With kucoin 500 and totalPrice 800, this shows the prompt and returns false. With kucoin
        // -1, it returns true whatever the price.
        if ((kucoin != -1) && kucoin < totalPrice) {
            showHintDialog();
            return false;
        }
        return true;
    }

    /**
     * Looks up the typed id for this car. A successful result passes the returned CarBean to
     * setGiveDetail, and an unsuccessful result or an error clears the target name instead.
     */
    private void getGiveCarConfirm(String userId, long mCarId) {
        DefaultRetrofitAPI.api()
                .getGiveCarConfirm(userId, mCarId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BlockingBaseObserver<CarConfigResult>() {
                    @Override
                    public void onNext(CarConfigResult carConfigResult) {
                        mSubmitBtn.setEnabled(true);
                        if (carConfigResult.isSuccess()) {
                            setGiveDetail(carConfigResult.getData());
                        } else {
                            PromptUtils.getInstance().showLongToast(carConfigResult.getMessage());
                            setGiveDetail(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSubmitBtn.setEnabled(true);
                        PromptUtils.getInstance().showLongToast("无法获取该用户信息");
                        setGiveDetail(null);
                    }
                });
    }

    /**
     * A null car clears only the nickname and keeps targetUser. Otherwise the typed id is parsed
     * into targetUser, and an unparsable id keeps the previous value.
     */
    private void setGiveDetail(CarBean carInfo) {
        if (carInfo == null) {
            mTargetUserName.setText("");
            targetNickName = null;
        } else {
            try {
                targetUser = Long.valueOf(etChat.getText().toString());
            } catch (NumberFormatException e) {
            }
            mTargetUserId.setText(String.valueOf(targetUser));
            // While the input panel is visible, CancelableDialog.cancel only closes that panel and
            // hides the keyboard.
            getDialog().cancel();
            String nickName = carInfo.getNickName();
            targetNickName = nickName;
            if (!TextUtils.isEmpty(nickName)) {
                // Long nicknames are cut for display only: a six-character name shows its first
                // four characters plus "...", while targetNickName keeps the full name for the
                // confirm dialog.
                if (nickName.length() > 4) {
                    nickName = nickName.substring(0, 4) + "...";
                }
            }
            // Pricing for a gift follows whether the target already owns the car.
            isPurchased = carInfo.isPurchased();
            mTargetUserName.setText(String.format("(%s)", nickName));
            updateCarPrice();
        }
    }

    /**
     * Sends the user id, the car id, buyType, buyDate and targetId, which is 0 for the user's own
     * purchase. Code -200003 opens the balance prompt and -100000 shows a cannot-buy toast.
     */
    private void buyCar(long targetId) {
        DefaultRetrofitAPI.api()
                .userBuyCar(
                        UserUtils.getUserInfo().getUserId()
                        , mCarId
                        , buyType
                        , buyDate
                        , targetId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BlockingBaseObserver<CarConfigResult>() {

                    @Override
                    public void onNext(CarConfigResult carConfigResult) {
                        if (carConfigResult.getCode() == -200003) {
                            showHintDialog();
                        } else if (carConfigResult.getCode() == -100000) {
                            PromptUtils.getInstance().showLongToast("无法购买此座驾");
                        } else if (carConfigResult.isSuccess()) {
                            // On success, the dialog is dismissed and UpdateCarListEvent(3) is
                            // posted on the default EventBus before the toast.
                            dismiss();
                            EventBus.getDefault().post(new UpdateCarListEvent(3));
                            String msg;
                            if (targetId != 0) {
                                msg = "赠送成功";
                            } else {
                                msg = mCarInfo.isPurchased() ? "续费成功" : "购买成功";
                            }
                            PromptUtils.getInstance().showLongToast(msg);
                        } else {
                            PromptUtils.getInstance().showLongToast(carConfigResult.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        String msg;
                        if (targetId != 0) {
                            msg = "赠送失败";
                        } else {
                            msg = mCarInfo.isPurchased() ? "续费失败" : "购买失败";
                        }
                        PromptUtils.getInstance().showLongToast(msg);
                    }
                });
    }

    /**
     * Confirming opens the recharge screen through RouterFragmentActivity, and cancelling does
     * nothing.
     */
    private void showHintDialog() {
        CenterTipDialog.getDefault().showTipDialog(getActivity(), "余额提示","账户余额不足，请先充值", "取消", "确定", new CenterTipDialog.OnClickListener() {
            @Override
            public void onRightBtnClick() {
                RouterFragmentActivity.start(getActivity(), Rechargefragment.class);
            }

            @Override
            public void onLeftBtnClick() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    class CancelableDialog extends Dialog {

        CancelableDialog(Context context) {
            // Builds the dialog with the fragment's theme.
            super(context, BuyCarDialogFragment.this.getTheme());
        }

        /**
         * While the input panel is open, cancel hides it and shows the main panel 200 ms later
         * instead of closing the dialog. The keyboard is hidden in both cases, and any exception
         * is caught so a late cancel does not crash.
         */
        @Override
        public void cancel() {
            try {
                if (mInputView.getVisibility() == View.VISIBLE) {
                    locationY = 0;
                    isShowKeyboard = false;
                    mInputView.setVisibility(View.GONE);
                    mMainView.postDelayed(() -> mMainView.setVisibility(View.VISIBLE), 200);
                } else {
                    super.cancel();
                }
                if (imm != null) {
                    imm.hideSoftInputFromWindow(mInputView.getWindowToken(), 0);
                }
            } catch (Exception e) {
            }
        }
    }
}
