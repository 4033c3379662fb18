/*
 * Shows one page of the gift panel as a four-column grid, draws each gift item and keeps one
 * shared combo button under the selected item. The selection lives in static indexes on
 * BaseGiftViewPager, one per panel type, stored as global positions; mOffsetOfPage converts them
 * to and from positions on this page, so setGiftType and setOffsetOfPage must be called before
 * items are bound. A tap on a new item rewrites the matching static index and reports the previous
 * one to the OnGiftTypeSwitchedListener, which also receives send clicks from the combo button.
 * Views are looked up in onFinishInflate, so the page must be inflated from a layout holding the
 * empty views and the recycler view.
 */
package com.zj.uni.widget.gift;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.GiftBean;
import com.zj.uni.utils.GiftAnimationUtil;
import com.zj.uni.widget.gift.combo.ComboButtonView;
import com.zj.uni.widget.gift.combo.LimitClickComboBySendGiftCallBack;

import java.util.List;

public class BaseNestedGiftPage extends FrameLayout {

    /**
     * Empty-state image and text, shown by setData when the list is null or empty and hidden when
     * it has items.
     */
    protected ImageView mEmptyImageView;
    protected TextView mEmptyView;

    protected GiftAdapter mAdapter;
    protected RecyclerView recyclerView;

    /**
     * Receives selection changes, send clicks and combo resets; every use checks it for null, so
     * it may stay unset.
     */
    protected OnGiftTypeSwitchedListener onGiftSwitchListener;

    /**
     * 当前页的偏移页数，与每页条数 {@link BaseGiftViewPager#ITEM_NUM_PER_PAGE} 相乘换算出全局选中下标。
     */
    protected int mOffsetOfPage;

    /**
     * Panel type from 0 to 4: it picks which static selected index on BaseGiftViewPager this page
     * reads and writes, and types 3 and 4 switch items to the alternate layout; other values fall
     * back to the general index.
     */
    protected int mGiftType = 0;

    public BaseNestedGiftPage(Context context) {
        super(context);
    }

    public BaseNestedGiftPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseNestedGiftPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseNestedGiftPage(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Gift last chosen on this page: the first item after setData, then each tapped item with a
     * positive id; null when the data was empty.
     */
    protected GiftBean mSelectedGift;

    /**
     * The first gift becomes the selected gift even when the stored global index points at another
     * item; on null or empty input only the empty views are shown and the adapter is given no new
     * data.
     */
    public void setData(List<GiftBean> data) {
        if (data != null && data.size() > 0) {
            this.mSelectedGift = data.get(0);
            mEmptyImageView.setVisibility(GONE);
            mEmptyView.setVisibility(GONE);
            mAdapter.setData(data);
        } else {
            this.mSelectedGift = null;
            mEmptyImageView.setVisibility(VISIBLE);
            mEmptyView.setVisibility(VISIBLE);
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These ids must exist in the inflated layout; a missing view leaves a null field and the
        // calls below throw.
        mEmptyImageView = (ImageView) findViewById(R.id.iv_gift_empty_view);
        mEmptyView = (TextView) findViewById(R.id.tv_gift_empty_view);
        recyclerView = (RecyclerView) findViewById(R.id.gift_recycler_view);

        // Four columns per row; clearing the item animator lets notifyItemChanged rebind an item
        // in place without the default change animation.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setItemAnimator(null);
        mAdapter = new GiftAdapter();
        recyclerView.setAdapter(mAdapter);
        // The single combo button is built here, before any item is bound, because convert
        // attaches it to the selected item.
        setComboButtonView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is set on every attach, replacing the previous one on the same adapter.
        mAdapter.setOnItemClickListener(new BaseRecyclerListAdapter.OnItemClickListener<ViewHolder, GiftBean>() {
            @Override
            public void onItemClick(View view, ViewHolder holder, GiftBean gift) {
                // The border is shown and animated on every tap, even on the item that is already
                // selected.
                View iv_select_point = holder.getView(R.id.gift_item_border);
                if (iv_select_point != null) {
                    iv_select_point.setVisibility(VISIBLE);
                    AnimatorSet in = GiftAnimationUtil.scaleGiftNum(iv_select_point);
                    in.start();
                    iv_select_point.setSelected(true);
                }
                // Only a real gift (positive id) at a position other than the current selection
                // changes the state, so tapping the selected item again reports nothing.
                int realSelectIndex = getRealSelectIndex();
                if (gift.getGiftId() > 0 && realSelectIndex != holder.getLayoutPosition()) {
                    mSelectedGift = gift;
                    // Each case saves the old global index, then stores the layout position plus
                    // mOffsetOfPage times ITEM_NUM_PER_PAGE; with 8 items per page, offset 2 and
                    // position 3 the new index is 19. An unknown type changes no index and reports
                    // the general one.
                    int indedx = BaseGiftViewPager.mGlobalSelectedIndex;
                    switch (mGiftType) {
                        case 0:
                            indedx = BaseGiftViewPager.mGlobalSelectedIndex;
                            BaseGiftViewPager.mGlobalSelectedIndex = holder.getLayoutPosition() + mOffsetOfPage * BaseGiftViewPager.ITEM_NUM_PER_PAGE;
                            break;
                        case 1:
                            indedx = BaseGiftViewPager.mGlobalGuardSelectedIndex;
                            BaseGiftViewPager.mGlobalGuardSelectedIndex = holder.getLayoutPosition() + mOffsetOfPage * BaseGiftViewPager.ITEM_NUM_PER_PAGE;
                            break;
                        case 2:
                            indedx = BaseGiftViewPager.mGlobalGoldSelectedIndex;
                            BaseGiftViewPager.mGlobalGoldSelectedIndex = holder.getLayoutPosition() + mOffsetOfPage * BaseGiftViewPager.ITEM_NUM_PER_PAGE;
                            break;
                        case 3:
                            indedx = BaseGiftViewPager.mGlobalPackSelectedIndex;
                            BaseGiftViewPager.mGlobalPackSelectedIndex = holder.getLayoutPosition() + mOffsetOfPage * BaseGiftViewPager.ITEM_NUM_PER_PAGE;
                            break;
                        case 4:
                            indedx = BaseGiftViewPager.mGlobalScrapSelectedIndex;
                            BaseGiftViewPager.mGlobalScrapSelectedIndex = holder.getLayoutPosition() + mOffsetOfPage * BaseGiftViewPager.ITEM_NUM_PER_PAGE;
                            break;
                        default:
                            break;
                    }
                    if (onGiftSwitchListener != null) {
                        // The listener gets the new gift and the previous global index, not the
                        // new one.
                        onGiftSwitchListener.onGiftSwitched(mSelectedGift, indedx);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, GiftBean o) {
                return false;
            }
        });
    }

    private void animateGiftImage(ImageView imageView) {
        ObjectAnimator scaleX = ObjectAnimator
                .ofFloat(imageView, "scaleX", 1, 1.2f, 1);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);

        ObjectAnimator scaleY = ObjectAnimator
                .ofFloat(imageView, "scaleY", 1, 1.2f, 1);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();
    }

    /**
     * Cancels the set stored under the image's id_gift_img tag, then starts and stores a set that
     * keeps both scales at 1, so the next call on a recycled image can cancel it in turn.
     */
    private void clearAnimateGiftImage(ImageView imageView) {
        Object previous = imageView.getTag(R.id.id_gift_img);
        if (previous instanceof AnimatorSet) {
            ((AnimatorSet) previous).cancel();
        }
        ObjectAnimator scaleX = ObjectAnimator
                .ofFloat(imageView, "scaleX", 1, 1, 1);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);

        ObjectAnimator scaleY = ObjectAnimator
                .ofFloat(imageView, "scaleY", 1, 1, 1);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(Integer.MAX_VALUE);
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();
        imageView.setTag(R.id.id_gift_img, animatorSet);
    }

    /**
     * Takes a position within this page, not a global index; the adapter rebinds that item through
     * convert.
     */
    public void notifyItemChanged(int index) {
        mAdapter.notifyItemChanged(index);
    }

    /**
     * Binds GiftBean items into item_gift views; every bind first hides the badges, title and send
     * views, because holders are reused across gifts.
     */
    class GiftAdapter extends BaseRecyclerListAdapter<GiftBean, ViewHolder> {

        @Override
        protected int getItemViewLayoutId() {
            return R.layout.item_gift;
        }

        @Override
        protected void convert(final ViewHolder holder, GiftBean gift, int position) {
            // Gifts with an id of zero or less are bound as invisible cells that still take a grid
            // slot.
            if (gift.getGiftId() > 0) {
                holder.setVisibility(R.id.id_gift_type, false);
                holder.setVisibility(R.id.id_luxury_gift, false);
                holder.setVisibility(R.id.id_gift_type_guard, false);
                holder.setVisibility(R.id.id_gift_type_count, false);
                holder.setVisibility(R.id.id_gift_title, false);
                holder.setVisibility(R.id.rl_send, View.GONE);
                holder.setVisibility(R.id.tv_send, View.GONE);
                View iv_select_point = holder.getView(R.id.gift_item_border);
                RelativeLayout rl_combo_container = (RelativeLayout) holder.getView(R.id.rl_combo_container);
                ImageView iv = (ImageView) holder.getView(R.id.id_gift_img);
                // Emptying the container drops the combo button if this recycled holder last
                // showed the selected gift.
                rl_combo_container.removeAllViews();
                // The fallback icon is used when the icon URL is null.
                Glide.with(getContext())
                        .load(gift.getIconUrl())
                        .apply(new RequestOptions().fitCenter().dontAnimate().fallback(R.mipmap.ic_launcher_icon))
                        .into(iv);
                // Compares the adapter position with the page-local selection from
                // getRealSelectIndex, so at most one item on the page draws as selected.
                if (position == getRealSelectIndex()) {
                    iv_select_point.setVisibility(VISIBLE);
                    iv_select_point.setSelected(true);
                    AnimatorSet in = GiftAnimationUtil.scaleGiftNum3(iv);

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                    // 连送按钮只能挂在一个父布局下，先从旧的选中项中移除
                    if (mComboButtonView.getParent() != null){
                        ((RelativeLayout)mComboButtonView.getParent()).removeAllViews();
                    }
                    // The params make the button fill the container and centre it there.
                    rl_combo_container.addView(mComboButtonView, params);
                    in.start();
                    // Type 4, and a combo that is drawing its progress or is click-limited, keep
                    // the send views hidden; otherwise a click on rl_send hides both send views
                    // and fires the combo button's send.
                    if (4 == mGiftType || mComboButtonView.isDrawProgress() || mComboButtonView.isLimitClick()) {
                        holder.setVisibility(R.id.rl_send, View.GONE);
                        holder.setVisibility(R.id.tv_send, View.GONE);
                    } else {
                        holder.getView(R.id.rl_send).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                holder.setVisibility(R.id.rl_send, View.GONE);
                                holder.setVisibility(R.id.tv_send, View.GONE);
                                mComboButtonView.onSendClick();
                            }
                        });
                    }
                    // The button is told which gift the next send concerns each time the selected
                    // item is bound.
                    mComboButtonView.setGiftBean(gift);
                } else {
                    // The unselected branch resets the image scale through clearAnimateGiftImage,
                    // since this holder may have shown the selected gift before.
                    iv_select_point.setVisibility(INVISIBLE);
                    iv_select_point.setSelected(false);
                    clearAnimateGiftImage(iv);
                    holder.setVisibility(R.id.rl_send, View.GONE);
                    holder.setVisibility(R.id.tv_send, View.GONE);
                }
                // Types 3 and 4 use the alternate layout with a name and a second line; every
                // other type shows price and name.
                if (4 == mGiftType || 3 == mGiftType) {
                    holder.setVisibility(R.id.ll_nomal_gift, View.GONE);
                    holder.setVisibility(R.id.ll_scrap_gift, View.VISIBLE);
                    holder.setText(R.id.id_scrap_gift_name, gift.getGiftName());
                    if (4 == mGiftType) {
                        // Type 4 shows the gift's debris number next to the small icon.
                        holder.setText(R.id.id_scrap_gift_price, String.valueOf(gift.getDebrisNum()));
                        holder.getView(R.id.iv_small_icon_scrap).setVisibility(View.VISIBLE);
                    } else {
                        holder.setText(R.id.id_scrap_gift_price, gift.getExpireTime() + "失效");
                        holder.getView(R.id.iv_small_icon_scrap).setVisibility(View.GONE);
                        // For type 3 the count badge appears only for more than one: a count of
                        // "3" shows 3, while "1" or text that does not parse leaves the count at 1
                        // or 0 and hides the badge.
                        int giftBagNum = 0;
                        try {
                            giftBagNum = Integer.parseInt(gift.getGiftNum());
                        } catch (Exception e) {

                        }
                        if (giftBagNum > 1) {
                            holder.setVisibility(R.id.id_gift_type_count, true);
                            holder.setText(R.id.id_gift_type_count, giftBagNum + "");
                        } else {
                            holder.setVisibility(R.id.id_gift_type_count, false);
                        }
                    }

                } else {
                    holder.setVisibility(R.id.ll_nomal_gift, View.VISIBLE);
                    holder.setVisibility(R.id.ll_scrap_gift, View.GONE);
                    holder.setText(R.id.id_gift_price, String.valueOf(gift.getGiftPrice()));
                    holder.setText(R.id.id_gift_name, gift.getGiftName());

                    int obtainWay = gift.getGiftType();

                    // The title image and the type badge appear only when their condition holds;
                    // the reset at the top of convert keeps them hidden otherwise.
                    if (!TextUtils.isEmpty(gift.getGiftTitleUrl())) {
                        holder.setVisibility(R.id.id_gift_title, true);
                        holder.setImageByUrl(R.id.id_gift_title, gift.getGiftTitleUrl(), 0, 1);
                    }
                    // getGiftType values 2 and 13 each get their own badge image; any other value
                    // keeps the badge hidden.
                    if (obtainWay == 2) {
                        holder.setVisibility(R.id.id_gift_type, true);
                        holder.setImageResource(R.id.id_gift_type, R.mipmap.shenhao);
                    }
                    if (obtainWay == 13) {
                        holder.setVisibility(R.id.id_gift_type, true);
                        holder.setImageResource(R.id.id_gift_type, R.mipmap.xinyun);
                    }
                }
                holder.getConvertView().setVisibility(VISIBLE);
            } else {
                holder.getConvertView().setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Converts the stored global index for mGiftType into a position on this page by subtracting
     * mOffsetOfPage times ITEM_NUM_PER_PAGE: with 8 per page, index 19 gives 3 on offset 2 and -5
     * on offset 3, which matches no position there.
     */
    protected int getRealSelectIndex() {
        int indedx = BaseGiftViewPager.mGlobalSelectedIndex;
        switch (mGiftType) {
            case 0:
                indedx = BaseGiftViewPager.mGlobalSelectedIndex;
                break;
            case 1:
                indedx = BaseGiftViewPager.mGlobalGuardSelectedIndex;
                break;
            case 2:
                indedx = BaseGiftViewPager.mGlobalGoldSelectedIndex;
                break;
            case 3:
                indedx = BaseGiftViewPager.mGlobalPackSelectedIndex;
                break;
            case 4:
                indedx = BaseGiftViewPager.mGlobalScrapSelectedIndex;
                break;
            default:
                break;
        }
        return indedx - mOffsetOfPage * BaseGiftViewPager.ITEM_NUM_PER_PAGE;
    }

    /**
     * Must be called after inflation, since mEmptyView is set in onFinishInflate.
     */
    public void setEmptyViewText(final String text) {
        mEmptyView.setText(text);
    }


    /**
     * 面板切换监听器
     *
     * @param onGiftTypeSwitchedListener
     */
    public void setOnGiftSwitchListener(OnGiftTypeSwitchedListener onGiftTypeSwitchedListener) {
        this.onGiftSwitchListener = onGiftTypeSwitchedListener;
    }

    /**
     * Null after setData received no items.
     */
    public GiftBean getSelectedGift() {
        return mSelectedGift;
    }

    public int getOffsetOfPage() {
        return mOffsetOfPage;
    }

    /**
     * Page-local positions depend on this, so set it before the adapter binds items; changing it
     * later needs a rebind to move the highlight.
     */
    public void setOffsetOfPage(int offsetOfPage) {
        this.mOffsetOfPage = offsetOfPage;
    }


    /**
     * 设置礼物面板类型
     *
     * @param mGiftType
     */
    public void setGiftType(int mGiftType) {
        this.mGiftType = mGiftType;
    }


    /**
     * 礼物连送控件
     */
    protected ComboButtonView mComboButtonView;
    protected ComboButtonView.Params params;

    /**
     * Each call replaces mComboButtonView with a new button; onFinishInflate calls it once.
     */
    public void setComboButtonView() {

        mComboButtonView = new ComboButtonView(getContext());
        // Most setters take a pair of values for ComboButtonView's two states; width and height go
        // from 0 to cb_dimen_58 and the circle duration is 200 * 10 = 2000.
        params = ComboButtonView.Params.create()
                .cornerRadius(0, 0)
                .width(0, dimen(R.dimen.cb_dimen_58))
                .height(0, dimen(R.dimen.cb_dimen_58))
                .morphDuration(300)
                .text("", "")
                .icon(0, R.mipmap.ic_launcher_icon)
                .color(color(R.color.transparent), color(R.color.transparent))
                .colorPressed(color(R.color.transparent), color(R.color.transparent))
                .strokeWidth(0, dimen(R.dimen.cb_dimen_3))
                .strokeColor(Color.parseColor("#FFF989"), Color.parseColor("#FFF989"))
                .circleDuration(200 * 10)
                .padding(-dimen(R.dimen.height_4))
                .textSize(14)
                .textColor(color(R.color.white))
                .textStyle(Typeface.defaultFromStyle(Typeface.BOLD))
                .comboClickListener(new ComboButtonView.ComboClickListener() {
                    // Combo clicks and normal clicks are both forwarded as onGiftSend with the
                    // callback the button supplies.
                    @Override
                    public void onComboClick(LimitClickComboBySendGiftCallBack limitClickCallBack) {
                        if (onGiftSwitchListener != null) {
                            onGiftSwitchListener.onGiftSend(limitClickCallBack);
                        }
                    }

                    @Override
                    public void onNormalClick(LimitClickComboBySendGiftCallBack limitClickCallBack) {
                        if (onGiftSwitchListener != null) {
                            onGiftSwitchListener.onGiftSend(limitClickCallBack);
                        }
                    }

                    @Override
                    public void onInitState() {
                        // When the button returns to its start state the listener's combo id is
                        // cleared with null.
                        if (onGiftSwitchListener != null) {
                            onGiftSwitchListener.onSetCombolID(null);
                        }
                        if (recyclerView != null) {
                            View selectView = recyclerView.getChildAt(getRealSelectIndex());
                            if (selectView != null) {
                                RelativeLayout rl_send = selectView.findViewById(R.id.rl_send);
                                TextView tv_send = (TextView) selectView.findViewById(R.id.tv_send);
                            }
                        }
                    }
                });
        mComboButtonView.settingMorphParams(params);
    }

    /**
     * getDimension returns pixels as a float; the cast drops the fraction, so 57.75 becomes 57.
     */
    private int dimen(int dimenId) {
        return (int) getContext().getResources().getDimension(dimenId);
    }

    private int color(int colorId) {
        return getContext().getResources().getColor(colorId);
    }

    /**
     * Both clear methods check for null because the button exists only after onFinishInflate.
     */
    public void clearComboButtonViewGift() {
        if (mComboButtonView != null) {
            mComboButtonView.setGiftBean(null);
        }
    }

    public void clearCombo() {
        if (mComboButtonView != null) {
            mComboButtonView.stopRun();
        }
    }

}
