/*
 * Binds each RoomItem to one row of the nearby-users list. A live badge appears unless the status
 * is 2, and the age tag background follows sex. Level icons and the last login time come from
 * helper utilities. Distance text is shown unchanged unless it contains "km". In that case the
 * number is parsed, and values over 200 are replaced by the city, while text that cannot be parsed
 * hides the field.
 */
package com.zj.uni.fragment.message.near;

import android.text.TextUtils;
import android.view.View;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.util.TimeUtil;
import com.zj.uni.support.util.UserUtils;

public class NearUsersAdapter extends BaseRecyclerListAdapter<RoomItem, ViewHolder> {

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.recycle_item_nearer_users;
    }

    @Override
    protected void convert(final ViewHolder holder, final RoomItem upUserRankItem, final int position) {

        // Status 2 hides tv_live_state, and every other status shows it.
        holder.setVisibility(R.id.tv_live_state, (upUserRankItem.getStatus() == 2 ? View.GONE : View.VISIBLE));
        holder.setText(R.id.tv_name,upUserRankItem.getNickName());
        holder.setImageByUrl(R.id.id_item_icon,upUserRankItem.getAvatar());
        // Only sex 1 gets the user_sex background. Any other value, including unset ones, gets
        // anchor_sex.
        if (upUserRankItem.getSex() == 1){
            holder.setBackgroundResource(R.id.tv_age,R.mipmap.user_sex);
        }else {
            holder.setBackgroundResource(R.id.tv_age,R.mipmap.anchor_sex);
        }
        // The age is computed from the birthday millis and made into text by appending an empty
        // string.
        holder.setText(R.id.tv_age,TimeUtil.getAgeFromBirthTimeMillion(upUserRankItem.getBirthday())+ "");

        holder.setImageResource(R.id.tv_anchor_level, UserUtils.getAnchorLevelId(upUserRankItem.getAnchorLevel()));
        holder.setImageResource(R.id.tv_user_level, UserUtils.getUserLevelId(upUserRankItem.getUserLevel()));

        if (!TextUtils.isEmpty(upUserRankItem.getDistance())){
            holder.setVisibility(R.id.tv_distance,View.VISIBLE);
            // Distance strings without "km" are shown exactly as received.
            if (!upUserRankItem.getDistance().contains("km") ){
                holder.setText(R.id.tv_distance,upUserRankItem.getDistance());
            }else {
                try {
                    // Example: "12.5km" becomes 12.5, which is at most 200, so "12.5km" is shown.
                    // "350km" becomes 350, which is over 200, so the city is shown instead.
                    Double aDouble = Double.valueOf(upUserRankItem.getDistance().replace("km", ""));
                    if (aDouble  > 200){
                        holder.setText(R.id.tv_distance,upUserRankItem.getCity());

                    }else {
                        holder.setText(R.id.tv_distance,upUserRankItem.getDistance());
                    }

                } catch (Exception e) {
                    // A "km" value whose remainder is not a number makes Double.valueOf throw, and
                    // the distance field is hidden.
                    holder.setVisibility(R.id.tv_distance,View.GONE);
                }
            }
        }else {
            // A null or empty distance hides the field entirely.
            holder.setVisibility(R.id.tv_distance,View.GONE);
        }

        // The login time string is parsed as a long before TimeUtil formats it.
        holder.setText(R.id.tv_login_time,TimeUtil.getChatTime(Long.valueOf(upUserRankItem.getLoginTime())));
        // A null or empty signature falls back to a fixed placeholder line.
        if (TextUtils.isEmpty(upUserRankItem.getSignName())){
            holder.setText(R.id.tv_sign,"这个人很懒，什么签名都没留下！");
        }else {
            holder.setText(R.id.tv_sign,upUserRankItem.getSignName());
        }
    }


}
