/*
 * Shows incoming gift messages as sliding rows in a GiftComboQueueLayout and merges repeated sends
 * into one combo row. addGift builds a key from the sender, anchor, gift, count and combo id, then
 * either reuses the row already tagged with that key or inflates a new one. addViewForWindow then
 * updates the combo count kept in historyGiftCountList and fills the row through coverGiftView.
 * Every send posts a delayed REMOVE_GIFT_VIEW message to a main-looper Handler; only a message
 * that finds the key idle for MAX_SHOW_TIME removes the row, drops its history entry and posts
 * GiftComboFinishEvent. At most MAX_LINE rows are shown, and the oldest is dropped first.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zj.uni.R;
import com.zj.uni.event.GiftComboFinishEvent;
import com.zj.uni.support.im.entity.IM112Gift;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.utils.ArgbEvaluator;
import com.zj.uni.utils.GiftAnimationUtil;
import com.zj.uni.utils.filter.TextLengthFilter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

public class GiftComboQueueManager {

    private final int ADD_GIFT_VIEW = 0;
    private final int REMOVE_GIFT_VIEW = 1;
    private final int REMOVE_WIN_VIEW = 2;
    /**
     * How long, in milliseconds, a key may stay idle before its row is removed; it is also the
     * window within which a repeat counts as the next combo hit.
     */
    static final long MAX_SHOW_TIME = 2000;
    private final int MAX_LINE = 3;
    /**
     * Base gift icon edge in pixels, which resetGiftIconSize multiplies by its scale.
     */
    private final int defaultGiftIconSize = DisplayUtils.dp2px(42); //基础大小：42dp

    private GiftComboQueueLayout mParentLayout;
    private Context mContext;
    /**
     * For each key, holds the time of the last send in epoch milliseconds and the current combo
     * count; entries leave only through the delayed removal message or destroy().
     */
    private Map<String, Pair<Long, Integer>> historyGiftCountList = new ConcurrentHashMap<>();


    public GiftComboQueueManager(Context context, GiftComboQueueLayout parentLayout) {
        mContext = context;
        mParentLayout = parentLayout;
    }

    /**
     * Digit image slots of the row filled most recently; all rows share these fields, so
     * coverGiftView must reassign them before getResForNumber reads them.
     */
    private ImageView id_ImageView1, id_ImageView2, id_ImageView3, id_ImageView4;

    /**
     * Bound to the main looper, so its view changes run on the UI thread whichever thread posts
     * the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ADD_GIFT_VIEW:

                    break;
                case REMOVE_GIFT_VIEW:
                    String giftUniqueId = (String) msg.obj;
                    Pair<Long, Integer> pair = historyGiftCountList.get(giftUniqueId);
                    // Each send posts its own delayed message, so earlier messages find a newer
                    // timestamp and do nothing. Example: sends at t=0 and t=1500; the first
                    // message runs near t=2000, sees 500 ms idle and skips; the second runs near
                    // t=3500, sees 2000 ms and removes.
                    if (pair != null && System.currentTimeMillis() - pair.first >= MAX_SHOW_TIME) {
                        // The row may already be gone after being pushed out by MAX_LINE; the
                        // history entry is still removed and the finish event still posted.
                        View view = isShowingView(giftUniqueId);
                        if (view != null) {
                            mParentLayout.removeView(view);
                        }
                        historyGiftCountList.remove(giftUniqueId);

                        //通知连击结束
                        EventBus.getDefault().post(new GiftComboFinishEvent(giftUniqueId));
                    }
                    break;
                case REMOVE_WIN_VIEW:
                    RelativeLayout relativeLayout = (RelativeLayout) msg.obj;
                    // Hides only the win amount layout; the win icon layout made visible alongside
                    // it stays as it is.
                    relativeLayout.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Touches views directly, so callers are expected to be on the UI thread.
     */
    public void addGift(IM112Gift.IM112GiftData giftBean) {
        String giftUniqueId = getGiftUniqueId(giftBean);

        // 获取是否正在显示GiftComboItemView
        View giftView = isShowingView(giftUniqueId);
        // With no row for this key, a fresh row is inflated and tagged with the key so that
        // isShowingView and addViewForWindow can find it; a row that is found is only refreshed,
        // not attached again.
        if (giftView == null) {
            giftBean.setAddView(true);
            giftView = LayoutInflater.from(mContext).inflate(R.layout.layout_gift_combo_item, null);
            giftView.setTag(R.id.id_gift, giftUniqueId);
        } else {
            giftBean.setAddView(false);
        }
        addViewForWindow(giftView, giftBean);

    }

    private void addViewForWindow(View giftView, IM112Gift.IM112GiftData giftBean) {
        // The key is read back from the row tag, which addGift set when the row was first
        // inflated.
        String giftUniqueId = (String) giftView.getTag(R.id.id_gift);

        int comboCount = 1;
        Pair<Long, Integer> pair = historyGiftCountList.get(giftUniqueId);
        // A repeat within MAX_SHOW_TIME of the previous send continues the combo, and anything
        // later restarts at 1. Example: with (t, 3) stored, a send 1200 ms later gives 4, while a
        // send 2500 ms later gives 1.
        if (pair != null && System.currentTimeMillis() - pair.first <= MAX_SHOW_TIME) {
            comboCount = pair.second + 1;
        }
        // The timestamp is refreshed on every send, which keeps the handler's idle check from
        // passing while hits keep arriving.
        historyGiftCountList.put(giftUniqueId, new Pair<>(System.currentTimeMillis(), comboCount));

        coverGiftView(giftView, giftBean, comboCount);


        if (giftBean.isAddView()) {
            // Before a new row is attached, the oldest row at index 0 is dropped when MAX_LINE
            // rows are already shown.
            if (mParentLayout.getChildCount() >= MAX_LINE) {
                View view = mParentLayout.getChildAt(0);
                mParentLayout.removeView(view);
            }
            addGiftViewWithAnimal(giftView);
        }

        // One delayed removal message is posted per send, and the handler decides whether it still
        // applies.
        handler.sendMessageDelayed(Message.obtain(handler, REMOVE_GIFT_VIEW, giftUniqueId), MAX_SHOW_TIME);
    }

    private void addGiftViewWithAnimal(View giftView) {
        mParentLayout.addView(giftView);
        // Slides in from 300dp left of its final place over 350 ms, slowing towards the end.
        TranslateAnimation translateAnimation = new TranslateAnimation(DisplayUtils.dp2px(-300), 0, 0, 0);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        translateAnimation.setDuration(350);
        giftView.startAnimation(translateAnimation);
    }

    /**
     * Fills a row from the message: the combo number, digit images for the gift count, the name
     * texts, the optional win badge, and the two images loaded through Glide.
     */
    private void coverGiftView(View giftView, IM112Gift.IM112GiftData giftBean, int comboCount) {
        // 礼物数量
        GiftNumComboLayout giftNumberLayout = giftView.findViewById(R.id.id_combo_number_layer);
        // The combo count is stored as the layout's tag as well as being passed to numberCombo.
        giftNumberLayout.setTag(comboCount);
        giftNumberLayout.numberCombo(comboCount);

        // 礼物背景框
        LinearLayout llGiftBackLayout = giftView.findViewById(R.id.id_gift_back_layer);

        id_ImageView1 = giftView.findViewById(R.id.id_ImageView1);
        id_ImageView2 = giftView.findViewById(R.id.id_ImageView2);
        id_ImageView3 = giftView.findViewById(R.id.id_ImageView3);
        id_ImageView4 = giftView.findViewById(R.id.id_ImageView4);

        TextView userNameTextView = giftView.findViewById(R.id.id_user_name);// 用户名称
        TextView giftCountTextView = giftView.findViewById(R.id.id_gift_hint);// 礼物名称
        RelativeLayout rl_gift_win_icon_lay = giftView.findViewById(R.id.rl_gift_win_icon_lay);// 中奖框
        RelativeLayout rl_win_icon_lay = giftView.findViewById(R.id.rl_win_icon_lay);// 中奖框
        TextView tv_win_count = giftView.findViewById(R.id.tv_win_count);// 中奖数量
        ImageView id_gift_win_icon = giftView.findViewById(R.id.id_gift_win_icon);// 中奖图标
        // setFilters replaces any existing filters on the name view with TextLengthFilter before
        // the nickname is set.
        userNameTextView.setFilters(new InputFilter[]{new TextLengthFilter()});
        userNameTextView.setText(giftBean.getNickname());
        giftCountTextView.setText("个" + giftBean.getGiftName());

        // Relies on the four digit fields assigned just above.
        getResForNumber(giftBean);

        // Any nonzero win amount shows the win badge. removeMessages drops every pending
        // REMOVE_WIN_VIEW, including one aimed at another row, so only the latest hide runs, 1500
        // ms after this call.
        if (giftBean.getWinKucoin() != 0) {
            handler.removeMessages(REMOVE_WIN_VIEW);
            rl_win_icon_lay.setVisibility(View.VISIBLE);
            rl_gift_win_icon_lay.setVisibility(View.VISIBLE);
            id_gift_win_icon.setImageResource(R.mipmap.gift_win_icon);
            SpannableString buildWins = buildWins(giftBean);
            tv_win_count.setText(buildWins);

            GiftAnimationUtil.scale2fTo1f(rl_gift_win_icon_lay);
            handler.sendMessageDelayed(Message.obtain(handler, REMOVE_WIN_VIEW, rl_win_icon_lay), 1500);
        }

        //头像、图标
        ImageView userIconImageView = giftView.findViewById(R.id.id_user_icon);
        ImageView giftIconImageView = giftView.findViewById(R.id.id_gift_icon);

        // The avatar is cropped to fill its view, while the gift icon below is fitted inside its
        // view; both show R.mipmap.push while loading and on error.
        Glide.with(mContext)
                .load(giftBean.getAvatar())
                .apply(
                        new RequestOptions()
                                .placeholder(R.mipmap.push)
                                .dontAnimate()
                                .error(R.mipmap.push)
                                .centerCrop()
                )
                .into(userIconImageView);


        Glide.with(mContext)
                .load(giftBean.getIconUrl())
                .apply(
                        new RequestOptions()
                                .placeholder(R.mipmap.push)
                                .dontAnimate().error(R.mipmap.push)
                                .fitCenter()
                )
                .into(giftIconImageView);
    }

    /**
     * Builds "送{count}个{giftName}" and colours only the count digits. Example: count 12 gives
     * "送12个" plus the name, with the span over indices 1 to 3.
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
     * Same pattern for the win text: amount 88 gives "喜获88钻石", with the span over indices 2 to 4,
     * which covers just the digits.
     */
    private SpannableString buildWins(IM112Gift.IM112GiftData giftBean) {
        String before = "喜获" + giftBean.getWinKucoin() + "钻石";
        String beforeNum = "喜获" + giftBean.getWinKucoin();
        SpannableString builder = new SpannableString(before);
        ForegroundColorSpan otherSpan = new ForegroundColorSpan(Color.parseColor("#F8D563"));
        builder.setSpan(otherSpan, 2, beforeNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Shows one digit image per decimal digit of the count, left to right, for counts of one to
     * four digits. Example: 520 shows slots 1 to 3 with the digits 5, 2 and 0 and hides slot 4.
     * Longer strings leave visibility unchanged and set no image past the fourth digit.
     */
    private void getResForNumber(IM112Gift.IM112GiftData giftBean) {
        String valueOf = giftBean.getCount() + "";
        if (valueOf.length() == 1) {
            id_ImageView1.setVisibility(View.VISIBLE);
            id_ImageView2.setVisibility(View.GONE);
            id_ImageView3.setVisibility(View.GONE);
            id_ImageView4.setVisibility(View.GONE);
        } else if (valueOf.length() == 2) {
            id_ImageView1.setVisibility(View.VISIBLE);
            id_ImageView2.setVisibility(View.VISIBLE);
            id_ImageView3.setVisibility(View.GONE);
            id_ImageView4.setVisibility(View.GONE);
        } else if (valueOf.length() == 3) {
            id_ImageView1.setVisibility(View.VISIBLE);
            id_ImageView2.setVisibility(View.VISIBLE);
            id_ImageView3.setVisibility(View.VISIBLE);
            id_ImageView4.setVisibility(View.GONE);
        } else if (valueOf.length() == 4) {
            id_ImageView1.setVisibility(View.VISIBLE);
            id_ImageView2.setVisibility(View.VISIBLE);
            id_ImageView3.setVisibility(View.VISIBLE);
            id_ImageView4.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < valueOf.length(); i++) {
            valueOf.charAt(i);
            if (i == 0) {
                getForNumber(id_ImageView1, Integer.valueOf(valueOf.substring(0, 1)));
                continue;
            }
            if (i == 1) {
                getForNumber(id_ImageView2, Integer.valueOf(valueOf.substring(1, 2)));
                continue;
            }
            if (i == 2) {
                getForNumber(id_ImageView3, Integer.valueOf(valueOf.substring(2, 3)));
                continue;
            }
            if (i == 3) {
                getForNumber(id_ImageView4, Integer.valueOf(valueOf.substring(3, 4)));
                continue;
            }
        }
    }


    /**
     * Each digit from 0 to 9 has its own image resource; any other value leaves the current image
     * in place.
     */
    private void getForNumber(ImageView id_ImageView, int number) {
        if (number == 0) {
            id_ImageView.setImageResource(R.mipmap.agm);
        } else if (number == 1) {
            id_ImageView.setImageResource(R.mipmap.agn);
        } else if (number == 2) {
            id_ImageView.setImageResource(R.mipmap.ago);
        } else if (number == 3) {
            id_ImageView.setImageResource(R.mipmap.agp);
        } else if (number == 4) {
            id_ImageView.setImageResource(R.mipmap.agq);
        } else if (number == 5) {
            id_ImageView.setImageResource(R.mipmap.agr);
        } else if (number == 6) {
            id_ImageView.setImageResource(R.mipmap.ags);
        } else if (number == 7) {
            id_ImageView.setImageResource(R.mipmap.agt);
        } else if (number == 8) {
            id_ImageView.setImageResource(R.mipmap.agu);
        } else if (number == 9) {
            id_ImageView.setImageResource(R.mipmap.agv);
        }
    }

    /**
     * Sizes the icon as a square of the 42dp base times a scale: 1.6 by default, or with
     * giftEffect 1, 1.2 below 520 and 1.4 at exactly 520. Example: a base of 126 px at effect 1
     * with 100 coins gives 151 px. Returns the new edge length. The icon's layout params must be
     * FrameLayout.LayoutParams for the cast to succeed.
     */
    private int resetGiftIconSize(View giftIconImageView, int totalCoins, int giftEffect) {
        float scale = 1.6f;
        if (giftEffect == 1) {
            if (totalCoins < 520) {
                scale = 1.2f;
            } else if (totalCoins <= 520) {
                scale = 1.4f;
            }
        }
        int width = defaultGiftIconSize;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) giftIconImageView.getLayoutParams();
        int reSize = (int) (width * scale);
        layoutParams.height = reSize;
        layoutParams.width = reSize;
        giftIconImageView.setLayoutParams(layoutParams);
        return reSize;
    }

    /**
     * Scans the current rows in order for one tagged with the key; a child whose tag fails the
     * String cast is skipped through the catch, and null is returned when nothing matches.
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

    /**
     * The same sender, anchor, gift, count and combo id give the same key, so identical sends
     * merge into one row, while a different count starts a separate row.
     */
    public static String getGiftUniqueId(IM112Gift.IM112GiftData giftBean) {
        //userId + "," + anchorId + "," + giftId + "," + giftSum + "," + comboId
        StringBuilder builder = new StringBuilder();
        builder.append(giftBean.getUserId())
                .append(",").append(giftBean.getAnchorId())
                .append(",").append(giftBean.getGiftId())
                .append(",").append(giftBean.getCount())
                .append(",").append(giftBean.getComboId());
        return builder.toString();
    }


    /**
     * Maps a gift total to a colour by interpolating within bands. Above 1314 gives full
     * color_ff0000; 521 to 1314 runs from color_ff9c00 to color_ff0000; 189 to 520 runs from
     * color_50ff2e to color_ff9c00; 100 to 188 runs from color_00c6ff to color_50ff2e; 11 to 99
     * runs from color_b2b954fe to color_00c6ff; 10 or less gives color_33000000. Example: 150
     * gives a fraction of (150-99)/89, about 0.57.
     */
    private int caleColor(int giftSum) {
        float fraction = 0;
        int begin = R.color.color_33000000;
        int end = R.color.color_00c6ff;

        if (giftSum > 520) {
            if (giftSum > 1314) {
                fraction = 1;
            } else {
                fraction = (float) (giftSum - 520) / 794f;
            }
            begin = R.color.color_ff9c00;
            end = R.color.color_ff0000;
        } else if (giftSum > 188 && giftSum <= 520) {
            fraction = (float) (giftSum - 188) / 332f;
            begin = R.color.color_50ff2e;
            end = R.color.color_ff9c00;
        } else if (giftSum > 99 && giftSum <= 188) {
            fraction = (float) (giftSum - 99) / 89f;
            // At this point begin takes the initial end value, color_00c6ff.
            begin = end;
            end = R.color.color_50ff2e;
        } else if (giftSum > 10 && giftSum <= 99) {
            fraction = (float) (giftSum - 10) / 89f;
            begin = R.color.color_b2b954fe;
            end = R.color.color_00c6ff;
        } else {
            end = R.color.color_33000000;
        }

        return (int) ArgbEvaluator.getInstance().evaluate(fraction,
                ContextCompat.getColor(mContext, begin),
                ContextCompat.getColor(mContext, end));
    }

    /**
     * Cancels every pending removal and win-hide message, then clears all rows and the history; no
     * GiftComboFinishEvent is posted for combos cut short here.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        mParentLayout.removeAllViews();
        historyGiftCountList.clear();
    }

}
