/*
 * Shows win messages as rows in a GiftComboQueueWinLayout; each call gets a freshly inflated row
 * that slides in from the left. addGift keys the row with the sender, anchor, gift, count, combo
 * id and current millisecond. addViewForWindow then records the send in historyGiftCountList,
 * fills the row and posts a delayed REMOVE_GIFT_VIEW message. After MAX_SHOW_TIME the main-looper
 * handler removes the row and its history entry. At most MAX_LINE rows are shown, and the oldest
 * is dropped first.
 */
package com.zj.uni.widget.gift;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.support.im.entity.IM112Gift;
import com.zj.uni.support.im.entity.IM138Gift;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.utils.filter.TextLengthFilter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GiftComboQueueWinManager {

    private final int ADD_GIFT_VIEW = 0;
    private final int REMOVE_GIFT_VIEW = 1;
    /**
     * Lifetime of each win row in milliseconds; also the window used for the combo count.
     */
    static final long MAX_SHOW_TIME = 3000;
    /**
     * No more than two win rows are kept on screen.
     */
    private final int MAX_LINE = 2;
    private final int defaultGiftIconSize = DisplayUtils.dp2px(42); //基础大小：42dp

    private GiftComboQueueWinLayout mParentLayout;
    private Context mContext;
    private Map<String, Pair<Long, Integer>> historyGiftCountList = new ConcurrentHashMap<>();

    public GiftComboQueueWinManager(Context context, GiftComboQueueWinLayout parentLayout) {
        mContext = context;
        mParentLayout = parentLayout;
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ADD_GIFT_VIEW:

                    break;
                case REMOVE_GIFT_VIEW:
                    String giftUniqueId = (String) msg.obj;
                    Pair<Long, Integer> pair = historyGiftCountList.get(giftUniqueId);
                    // Keys rarely repeat, so usually the single message for a key finds it idle
                    // for MAX_SHOW_TIME and removes it; the row may already have been pushed out
                    // by MAX_LINE.
                    if (pair != null && System.currentTimeMillis() - pair.first >= MAX_SHOW_TIME) {
                        View view = isShowingView(giftUniqueId);
                        if (view != null) {
                            LogUtils.e("wcgcg", "removeView：");
                            mParentLayout.removeView(view);
                        }
                        historyGiftCountList.remove(giftUniqueId);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void addGift(IM138Gift.IM138GiftData giftBean) {
        String giftUniqueId = getGiftUniqueId(giftBean);
        LogUtils.e("wcgcg", "IM138giftUniqueId0：" + giftUniqueId);

        // Rows are never reused here: every call inflates and attaches a new row.
        giftBean.setAddView(true);
        View giftView = LayoutInflater.from(mContext).inflate(R.layout.layout_gift_combo_win_item, null);
        giftView.setTag(R.id.id_gift, giftUniqueId);
        addViewForWindow(giftView, giftBean);
    }

    private void addViewForWindow(View giftView, IM138Gift.IM138GiftData giftBean) {
        String giftUniqueId = (String) giftView.getTag(R.id.id_gift);

        int comboCount = 1;
        Pair<Long, Integer> pair = historyGiftCountList.get(giftUniqueId);
        // Because the key carries the current millisecond, a call shares an entry only with
        // another call in that same millisecond, so comboCount is 1 in almost every case.
        if (pair != null && System.currentTimeMillis() - pair.first <= MAX_SHOW_TIME) {
            comboCount = pair.second + 1;
        }
        historyGiftCountList.put(giftUniqueId, new Pair<>(System.currentTimeMillis(), comboCount));

        coverGiftView(giftView, giftBean, comboCount);

        if (giftBean.isAddView()) {
            // Drops the oldest row at index 0 before a third one would be attached.
            if (mParentLayout.getChildCount() >= MAX_LINE) {
                View view = mParentLayout.getChildAt(0);
                mParentLayout.removeView(view);
            }
            addGiftViewWithAnimal(giftView);
        }
        handler.sendMessageDelayed(Message.obtain(handler, REMOVE_GIFT_VIEW, giftUniqueId), MAX_SHOW_TIME);
    }

    private void addGiftViewWithAnimal(View giftView) {
        mParentLayout.addView(giftView);

        // Same slide-in as the combo queue: from 300dp to the left over 350 ms, with deceleration.
        TranslateAnimation translateAnimation = new TranslateAnimation(DisplayUtils.dp2px(-300), 0, 0, 0);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        translateAnimation.setDuration(350);
        giftView.startAnimation(translateAnimation);
    }

    private void coverGiftView(View giftView, IM138Gift.IM138GiftData giftBean, int comboCount) {
        // 礼物背景框
        LinearLayout llGiftBackLayout = giftView.findViewById(R.id.id_gift_back_layer);

        TextView userNameTextView = giftView.findViewById(R.id.id_user_name);
        TextView winCount = giftView.findViewById(R.id.tv_win_count);
        userNameTextView.setFilters(new InputFilter[]{new TextLengthFilter()});
        userNameTextView.setText(giftBean.getNickname());
        // The win amount is shown as a plain number, with no span or suffix.
        winCount.setText(giftBean.getWinKucoin()+"");
    }

    /**
     * Builds "送{count}个{giftName}" from an IM112 gift with the count digits coloured; for example,
     * count 3 spans indices 1 to 2.
     */
    private SpannableString buildGiftCountImg(IM112Gift.IM112GiftData giftBean) {
        String before = "送" + giftBean.getCount() + "个" + giftBean.getGiftName();
        String beforeNum = "送" + giftBean.getCount();
        SpannableString builder = new SpannableString(before);
        ForegroundColorSpan otherSpan = new ForegroundColorSpan(Color.parseColor("#F04F4F"));
        builder.setSpan(otherSpan, 1, beforeNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Scans the rows in order for one tagged with the key; children whose tag is not a String are
     * skipped through the catch.
     */
    private View isShowingView(String giftUniqueId) {
        int childCount = mParentLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            try {
                View childAt = mParentLayout.getChildAt(i);
                if (childAt != null) {
                    if (childAt.getTag(R.id.id_gift) != null) {
                        String tag = (String) childAt.getTag(R.id.id_gift);
                        if (!TextUtils.isEmpty(tag) && tag.equals(giftUniqueId)) {
                            return childAt;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    public static String getGiftUniqueId(IM138Gift.IM138GiftData giftBean) {
        //userId + "," + anchorId + "," + giftId + "," + giftSum + "," + comboId + "," + 当前时间
        StringBuilder builder = new StringBuilder();
        builder.append(giftBean.getUserId())
                .append(",").append(giftBean.getAnchorId())
                .append(",").append(giftBean.getGiftId())
                .append(",").append(giftBean.getCount())
                .append(",").append(giftBean.getComboId())
                .append(",").append(System.currentTimeMillis());
        return builder.toString();
    }

    /**
     * Cancels pending removals, removes all rows and clears the history.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        mParentLayout.removeAllViews();
        historyGiftCountList.clear();
    }

}
