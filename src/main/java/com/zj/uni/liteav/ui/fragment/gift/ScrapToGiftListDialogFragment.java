/*
 * Shows a bottom-sheet dialog where the user trades a scrap balance for gifts. initEventAndData
 * attaches a reused gift pager and asks the presenter for user attributes. The pager's scrap-list
 * callback asks for the exchange list, which getScrapListSuccess loads along with the balance. The
 * confirm button flows through a confirmation dialog to presenter.toExchangeGift, and
 * exchangeSuccess then updates the balance. The shared state is mDebrisNum, the balance that each
 * path compares with the selected gift's scrap cost to enable or disable the confirm button, plus
 * a static instance that onDismiss clears.
 */
package com.zj.uni.liteav.ui.fragment.gift;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.MVPBaseDialogFragment;
import com.zj.uni.fragment.me.scrapshop.GiftToScrapListFragment;
import com.zj.uni.fragment.me.scrapshop.ScrapGiftDialogUtil;
import com.zj.uni.support.data.CloseGiftDialogEvent;
import com.zj.uni.support.data.GiftBean;
import com.zj.uni.support.data.UserAttrInfo;
import com.zj.uni.support.data.UserInfo;
import com.zj.uni.support.result.ExchangeGiftResult;
import com.zj.uni.support.result.GetDecomposeGiftResult;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.utils.LevelUtils;
import com.zj.uni.widget.gift.BaseGiftViewPager;
import com.zj.uni.widget.gift.BaseNestedGiftPage;
import com.zj.uni.widget.gift.OnGiftTypeSwitchedListener;
import com.zj.uni.widget.gift.combo.LimitClickComboBySendGiftCallBack;

import org.greenrobot.eventbus.Subscribe;

public class ScrapToGiftListDialogFragment extends MVPBaseDialogFragment<ScrapToGiftContract.View, ScrapToGiftDialogPresenter> implements ScrapToGiftContract.View, OnGiftTypeSwitchedListener {

    /**
     * The single live instance: newInstance creates it lazily and onDismiss sets it back to null,
     * so the next newInstance builds a fresh dialog.
     */
    public static ScrapToGiftListDialogFragment dialogFragment;
    public static final int DEFAULT_SIZE = 20;
    View idCloseView;
    TextView idUserLevel;
    ProgressBar giftDialogRicherLevel;
    TextView idUserNeedExp;
    ImageView ivScrapRule;
    TextView tvGiftToScrap;
    FrameLayout mGiftFrameLayout;
    LinearLayout mPageIndicator;
    TextView tvMyScrap;
    TextView tvConfirmExchange;
    LinearLayout idBottomView;
    RelativeLayout rootView;

    /**
     * Built once per instance and reused whenever initEventAndData runs again.
     */
    BaseGiftViewPager pager;
    /**
     * Reset to false before each user-attribute request and set true only after a non-null result
     * has been applied.
     */
    private boolean loadUserDataSuccess = false;
    /**
     * The current scrap balance, set from the scrap list, an exchange result or a
     * CloseGiftDialogEvent.
     */
    private long mDebrisNum;


    /**
     * Double-checked creation: this returns the same instance until onDismiss clears it.
     */
    public static ScrapToGiftListDialogFragment newInstance() {
        if (dialogFragment == null) {
            synchronized (ScrapToGiftListDialogFragment.class) {
                if (dialogFragment == null) {
                    dialogFragment = new ScrapToGiftListDialogFragment();
                }
            }
        }
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BottomDialogTransparent);
    }

    @Override
    protected int getLayoutId() {
        // Calls getDialog() as a side step, so it relies on the dialog already existing when the
        // base class asks for the layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.layout_scrap_to_gift;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of zero leaves the content behind uncovered; the changed params only take
        // effect when setAttributes runs below.
        params.dimAmount = 0f;
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        // Full screen width with height wrapping the content, anchored to the bottom by the
        // gravity above.
        window.setLayout(getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAttributes(params);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        if (pager == null) {
            // The listener lets the pager request the exchange list from the presenter whenever it
            // needs one.
            pager = new BaseGiftViewPager(getContext(), 4);
            pager.setScrapListListener(new BaseGiftViewPager.GetScrapListListener() {
                @Override
                public void getScrapList() {
                    presenter.getExchangeList();

                }
            });
        }
        // Resets the shared selection to the first gift and clears the pager's data before the new
        // list arrives.
        BaseGiftViewPager.mGlobalScrapSelectedIndex = 0;
        pager.updateDecomposeGift(null);
        pager.setOnGiftTypeSwitched(this);
        // A reused pager may still sit in an earlier container, and Android refuses to add a view
        // that already has a parent, so it is detached first.
        if (pager.getParent() != null) {
            ((ViewGroup) pager.getParent()).removeAllViews();
        }
        mGiftFrameLayout.addView(pager);
        loadUserDataSuccess = false;
        presenter.getUserAttrs();
        // The indicator is rebuilt from the page count as it stands 300 ms later, not at once.
        pager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pager != null) {
                    resetPageIndicator(pager.getPageCount());
                    updatePageIndicator();
                }
            }
        }, 300);
    }

    @Override
    public void getScrapListSuccess(GetDecomposeGiftResult result) {
        pager.updateDecomposeGift(result);
        mDebrisNum = result.getData().getDebrisNum();
        tvMyScrap.setText("" + mDebrisNum);
        // Without a selected gift, the button keeps its current state; for example, a balance of
        // 50 against a cost of 80 disables it.
        if (pager.getSelectedGift() != null) {
            setEnableChage(mDebrisNum >= pager.getSelectedGift().getDebrisNum());
        }
    }

    @Override
    public void exchangeSuccess(GiftBean giftBean, ExchangeGiftResult result) {
        // The balance and dialog update only when the returned scrap count is zero or more; a null
        // result or a negative count leaves the display as it was.
        if (result != null && result.getData().getDebrisNum() >= 0) {
            ScrapGiftDialogUtil.getInstance().showScrapToGiftCompleteDialog(getActivity(), giftBean);
            mDebrisNum = result.getData().getDebrisNum();
            tvMyScrap.setText("" + mDebrisNum);
            setEnableChage(mDebrisNum >= giftBean.getDebrisNum());
        }

    }


    /**
     * Every path that changes the balance or the selection goes through here to toggle the confirm
     * button.
     */
    private void setEnableChage(boolean isEnableClick) {
        tvConfirmExchange.setEnabled(isEnableClick);
    }

    @Override
    public void getUserAttrsSuccess(UserAttrInfo userAttrInfo) {
        // Copies level and experience into the cached UserInfo and stores it back before updating
        // the header; a null result changes nothing and leaves the loaded flag false.
        if (userAttrInfo != null) {
            UserInfo userInfo = Cache.getUserInfo();
            userInfo.setUserLevel(userAttrInfo.getUserLevel());
            userInfo.setUserExp(userAttrInfo.getUserEx());
            userInfo.setLevelUpNeedExpUser(userAttrInfo.getUserNextEx());
            Cache.addUserInfo(userInfo);
            idUserLevel.setText("LV" + userAttrInfo.getUserLevel());

            long userExp = userAttrInfo.getUserEx();
            double cLevelExp = LevelUtils.getUserExpByLevel(userAttrInfo.getUserLevel());
            double nLevelExp = LevelUtils.getUserNextExpByLevel(userAttrInfo.getUserLevel());
            // Level 120 shows the fixed full-level text, otherwise the text shows next-level
            // experience minus current experience, truncated to int; with thresholds 1000 and 2000
            // and experience 1500 it reads 500.
            idUserNeedExp.setText(userAttrInfo.getUserLevel() == 120 ? "已满级" : "需" + (int) (nLevelExp - userExp) + "升级");
            // Progress is the share of the current level's span already earned: (1500 − 1000) /
            // (2000 − 1000) × 100 = 50.
            giftDialogRicherLevel.setProgress((int) (((userExp - cLevelExp) / (nLevelExp - cLevelExp)) * 100));
            loadUserDataSuccess = true;
        }
    }


    private void updatePageIndicator() {
        int current = pager.getCurrentItem();
        // The highlighted dot comes from the current page's own offset, not directly from the
        // pager index.
        BaseNestedGiftPage page = pager.getPageView(current);
        if (page != null) {
            drawPageIndicatorPoint(page.getOffsetOfPage());
        }
    }

    private void resetPageIndicator(int count) {
        mPageIndicator.removeAllViews();
        // The count is clamped to at least 1, and a lone dot is made INVISIBLE, so it still takes
        // up its space.
        count = (count >= 1) ? count : 1;
        if (count == 1) {
            mPageIndicator.setVisibility(View.INVISIBLE);
        } else {
            mPageIndicator.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(getContext());
            point.setBackgroundResource(R.mipmap.img_expression_point_normal);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearParams.leftMargin = DisplayUtils.dp2px(4);
            linearParams.rightMargin = DisplayUtils.dp2px(4);
            mPageIndicator.addView(point, linearParams);
        }
    }

    /**
     * Only the dot whose index equals selected gets the selected image; an index outside the range
     * leaves all dots normal.
     */
    private void drawPageIndicatorPoint(int selected) {
        int count = mPageIndicator.getChildCount();
        for (int i = 0; i < count; i++) {
            mPageIndicator.getChildAt(i).setBackgroundResource((selected == i) ? R.mipmap.img_expression_point_selected : R.mipmap.img_expression_point_normal);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_close_view:
                dismiss();
                break;
            case R.id.iv_scrap_rule:
                ScrapGiftDialogUtil.getInstance().showRuleDialog(getActivity());
                break;
            case R.id.tv_gift_to_scrap:
                RouterFragmentActivity.start(getActivity(), GiftToScrapListFragment.class);
                break;
            case R.id.tv_confirm_exchange:
                // Nothing happens with no selection; the confirm callback ignores num and
                // exchanges whatever gift is selected when it fires.
                if (pager.getSelectedGift() != null) {
                    ScrapGiftDialogUtil.getInstance().showScrapToGiftConfirmDialog(getActivity(), pager.getSelectedGift(), new ScrapGiftDialogUtil.OnclickCofirmListener() {
                        @Override
                        public void onclickConfirm(int num) {
                            presenter.toExchangeGift(pager.getSelectedGift());
                        }
                    });
                }
                break;
        }
    }

    @Subscribe
    public void onEvent(CloseGiftDialogEvent entity) {
        // An event that does not ask to close updates the balance and button; a null event or one
        // that asks to close dismisses the dialog.
        if (entity != null && !entity.isIsclose()) {
            mDebrisNum = entity.getDebrisNum();
            tvMyScrap.setText("" + mDebrisNum);
            if (pager.getSelectedGift() != null) {
                setEnableChage(mDebrisNum >= pager.getSelectedGift().getDebrisNum());
            }
        } else {
            dismiss();
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing the static instance makes the next newInstance call build a new fragment.
        dialogFragment = null;
        super.onDismiss(dialog);
    }


    @Override
    public void onGiftSwitched(GiftBean bean, int index) {
        // The previous index is read from the shared static before the pager is told about the
        // change, so both the old and the new positions are passed.
        int oldSelectedIndex = BaseGiftViewPager.mGlobalScrapSelectedIndex;
        pager.notifyItemsChanged(index, oldSelectedIndex);
        //设置可兑换按钮
        setEnableChage(mDebrisNum >= bean.getDebrisNum());
    }

    @Override
    public void onGiftPageSwitched(int position) {
        // Scrolls only when the pager is not already there; the indicator is refreshed either way.
        if (pager.getCurrentItem() != position) {
            pager.setCurrentItem(position, true);
        }
        updatePageIndicator();
    }

    /**
     * Sending and combo IDs are not used in this dialog, so both callbacks are left empty.
     */
    @Override
    public void onGiftSend(LimitClickComboBySendGiftCallBack callBack) {

    }

    @Override
    public void onSetCombolID(String id) {

    }

}
