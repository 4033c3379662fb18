/*
 * Builds one ranking row from a RankingBean but is not a view itself. The constructor stores the
 * context, ranking type, live-room flag and bean, and createView inflates the row layout and fills
 * in the order, avatar, nickname and a value line. In a live room the value line always shows the
 * heat value. Elsewhere the ranking type string picks which total, unit and level to use.
 */
package com.zj.uni.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zj.uni.R;
import com.zj.uni.support.data.RankingBean;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.StringUtil;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.support.widget.round.RoundImageView;
import com.zj.uni.utils.filter.TextLengthFilter;

public class RankingBottomView {

    private Context mContext;
    private String mRankingType;
    private boolean isLiveRoom;
    private RankingBean mBean;

    public RankingBottomView(Context context, String type, boolean isLiveRoom, RankingBean bean) {
        mContext = context;
        mRankingType = type;
        this.isLiveRoom = isLiveRoom;
        this.mBean = bean;
    }

    public View createView() {

        // Inflated with no parent, so layout_ attributes on the row's root are ignored until a
        // caller adds the row to a container.
        View bottomView = LayoutInflater.from(mContext).inflate(R.layout.ranking_item, null);
        final TextView orderTv = bottomView.findViewById(R.id.order_text);
        // The trailing space is part of the displayed order text.
        orderTv.setText(mBean.getOrder() + " ");
        RoundImageView headImg = bottomView.findViewById(R.id.user_header_pic);
        // With an empty avatar, Glide is not called and the image keeps what the layout sets;
        // while loading or on failure, the launcher icon shows.
        if (!TextUtils.isEmpty(mBean.getAvatar())) {

            Glide.with(mContext)
                    .load(mBean.getAvatar())
                    .apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.mipmap.ic_launcher_icon)
                            .dontAnimate()
                            .error(R.mipmap.ic_launcher_icon)
                            .fallback(R.mipmap.ic_launcher_icon)
                    )
                    .into(headImg);

        }
        TextView gitfTitle = bottomView.findViewById(R.id.user_name_text);
        gitfTitle.setFilters(new InputFilter[]{new TextLengthFilter()}); // 设置最大长度
        gitfTitle.setText(mBean.getNickName());

        TextView topTenStatus = bottomView.findViewById(R.id.status_text);//十大礼物
        topTenStatus.setVisibility(View.INVISIBLE);

        TextView giftSunLight = bottomView.findViewById(R.id.sun_light_text);
        TextView giftKubiValue = bottomView.findViewById(R.id.kubi_text); // 礼物价值
        giftKubiValue.setVisibility(View.GONE);

        giftSunLight.setVisibility(View.VISIBLE);
        giftSunLight.getPaint().setFakeBoldText(true); //字体加粗

        ImageView userLevelImg = bottomView.findViewById(R.id.user_level_img);
        // This cast needs the sun light text to sit in a RelativeLayout in ranking_item; its
        // rightMargin is then set per branch below.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) giftSunLight.getLayoutParams();

        if (isLiveRoom) {

            userLevelImg.setVisibility(View.INVISIBLE);
            giftSunLight.setText(StringUtil.formatNumberForDiamondsWithTwoPoints(mBean.getTotalSunlight()) + "热度");
            giftSunLight.setTextColor(mContext.getResources().getColor(R.color.color_B954FE));
            giftSunLight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            orderTv.setTextColor(mContext.getResources().getColor(R.color.black));
            layoutParams.rightMargin = DisplayUtils.dp2px(14);
        } else {

            giftSunLight.setTextColor(mContext.getResources().getColor(R.color.color_B954FE));
            giftSunLight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            layoutParams.rightMargin = DisplayUtils.dp2px(24);
            orderTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));

            // mRankingType must be non-null here. An unmatched type leaves the value text as the
            // layout defines it and assigns no level resource.
            if (mRankingType.equals("RANK_USER")) {
                UserUtils.setLevelImageResource(userLevelImg, mBean.getUserLevel(), false);
                giftSunLight.setText(UserUtils.getTextWithUnit(mBean.getTotalKucoin()) + "钻石");

            } else if (mRankingType.equals("RANK_PK")) {
                UserUtils.setLevelImageResource(userLevelImg, mBean.getAnchorLevel(), true);
                giftSunLight.setText(UserUtils.getTextWithUnit(mBean.getTotalJifen()) + "积分");

            } else if (mRankingType.equals("RANK_ANCHOR")) {
                UserUtils.setLevelImageResource(userLevelImg, mBean.getAnchorLevel(), true);
                giftSunLight.setText(StringUtil.formatNumberForDiamondsWithTwoPoints(mBean.getTotalSunlight()) + "热度");

            }

            // Runs after the type branches, so the level image is invisible for every type;
            // INVISIBLE still keeps its space in the row.
            userLevelImg.setVisibility(View.INVISIBLE);
        }

        return bottomView;
    }
}
