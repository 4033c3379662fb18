/*
 * Binds one nearby-user RoomItem into a row of recycle_item_nearer_users_new, choosing a live
 * layout when status is 1 and an offline layout otherwise. The live layout shows the viewer count,
 * an animated GIF and the "live" label. The offline layout shows a last-login time capped at a
 * seven-day label. The other fields are bound with fallbacks: an empty profession, emotion or
 * distance hides its view, and a missing city shows the fixed "火星" text. Rows are recycled, so
 * each optional view is set both visible and gone in its branches, which keeps one item's state
 * from leaking into the next.
 */
package com.zj.uni.fragment.message.near;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.util.TimeUtil;
import com.zj.uni.support.util.UserUtils;

public class NearUsersNewAdapter extends BaseRecyclerListAdapter<RoomItem, ViewHolder> {
    @Override
    protected int getItemViewLayoutId() {
        return R.layout.recycle_item_nearer_users_new;
    }

    @Override
    protected void convert(ViewHolder holder, RoomItem data, int position) {
        // Only status 1 counts as live. Any other value, including 0, takes the offline branch.
        if( data.getStatus() != 1){
            holder.setVisibility(R.id.tv_live_state,View.GONE);
            holder.setVisibility(R.id.img_live_state,View.GONE);
            // The time text from TimeUtil.getChatTime is parsed as text. If it contains "天", the
            // part before "天" is read as a day count, so "9天前" gives d=9 and becomes "7天前", while
            // "3天前" is kept. The prefix must be a plain integer, otherwise Integer.valueOf throws
            // out of convert.
            String timeStr= TimeUtil.getChatTime(data.getLoginTime());
            String itemTime = timeStr;
            if(timeStr.contains("天")){
                int d=Integer.valueOf(timeStr.substring(0, timeStr.indexOf("天")));
                if(d>=7){
                    itemTime = "7天前";
                }
            }else if( timeStr.contains("-")){
                itemTime = "7天前";
            }
            holder.setText(R.id.tv_login_time,""+itemTime);
            // The selected flag is cleared here and set in the live branch, so a recycled row
            // never keeps the other state.
            holder.getView(R.id.tv_login_time).setSelected(false);
        } else {
            holder.setVisibility(R.id.tv_live_state,View.VISIBLE);
            holder.setVisibility(R.id.img_live_state,View.VISIBLE);
            holder.setText(R.id.tv_live_state,data.getAudienceNum()+"人在看");
            holder.setText(R.id.tv_login_time,"直播中");
            holder.getView(R.id.tv_login_time).setSelected(true);
            ImageView iv = (ImageView) holder.getView(R.id.img_live_state);
            // The ImageView is passed to Glide so the GIF load is bound to the lifecycle of the
            // activity or fragment hosting this adapter's views.
            Glide.with(iv).asGif().load(R.mipmap.bai_dong).into(iv);
        }
        if( data.getProfession() != null && !data.getProfession().isEmpty()){
            holder.setVisibility(R.id.tv_work,View.VISIBLE);
            holder.setText(R.id.tv_work,data.getProfession());
        } else {
            holder.setVisibility(R.id.tv_work,View.GONE);
        }
        if( data.getEmotionStatus() != null && !data.getEmotionStatus().isEmpty()){
            holder.setVisibility(R.id.tv_xinqing,View.VISIBLE);
            holder.setText(R.id.tv_xinqing,data.getEmotionStatus());
        }else {
            holder.setVisibility(R.id.tv_xinqing,View.GONE);
        }
        // A city that contains "火星" anywhere is shortened to just "火星". A null or empty city also
        // shows "火星", so the address text is never left blank.
        if( data.getCity() != null && !data.getCity().isEmpty()){
            if(data.getCity().contains("火星"))
            holder.setText(R.id.tv_address,"火星");
            else
            holder.setText(R.id.tv_address,data.getCity());
        } else {
            holder.setText(R.id.tv_address,"火星");
        }
        holder.setText(R.id.tv_name,data.getNickName());
        holder.setImageByUrl(R.id.id_item_icon,data.getLivingImg());
        // Only sex 1 gets the first icon. Every other value, including unknown ones, gets the
        // second.
        if(data.getSex()==1){
            holder.setImageResource(R.id.img_sex,R.mipmap.drawable_nan);
        }else {
            holder.setImageResource(R.id.img_sex,R.mipmap.drawablei_nv);
        }
        // The age is computed from the birthday and prefixed with a bullet separator.
        holder.setText(R.id.tv_age," • "+ TimeUtil.getAgeFromBirthTimeMillion(data.getBirthday()));

        holder.setImageResource(R.id.tv_anchor_level, UserUtils.getAnchorLevelId(data.getAnchorLevel()));
        holder.setImageResource(R.id.tv_user_level, UserUtils.getUserLevelId(data.getUserLevel()));

        // TextUtils.isEmpty covers both null and "". Either one hides the whole
        // address-and-distance group.
        if(!TextUtils.isEmpty(data.getDistance())){
            holder.setVisibility(R.id.ll_address_m,View.VISIBLE);
            holder.setVisibility(R.id.tv_distance,View.VISIBLE);
            // Text without "km" is shown as it is. With "km", the text is shown only if the rest
            // parses as a double. For example, "3.5km" is shown, but "abckm" throws inside the try
            // and hides just tv_distance, while ll_address_m stays visible.
            if( !data.getDistance().contains("km") ){
                holder.setText(R.id.tv_distance, data.getDistance());
            } else {
                try{
                    Double distance = Double.valueOf(data.getDistance().replace("km",""));
                    if( distance > 200 ){
                        holder.setText(R.id.tv_distance, data.getDistance());
                    }else {
                        holder.setText(R.id.tv_distance, data.getDistance());
                    }
                } catch ( Exception e ){
                    holder.setVisibility(R.id.tv_distance,View.GONE);
                }
            }

        }else {
            holder.setVisibility(R.id.ll_address_m,View.GONE);
            holder.setVisibility(R.id.tv_distance,View.GONE);
        }
        holder.setText(R.id.tv_gz, "关注");
        // A null or empty signature falls back to the fixed placeholder sentence.
        if( TextUtils.isEmpty(data.getSignName())){
            holder.setText(R.id.tv_sign,"这个人很懒，什么签名都没留下！");
        } else {
            holder.setText(R.id.tv_sign,data.getSignName());
        }

    }

}
